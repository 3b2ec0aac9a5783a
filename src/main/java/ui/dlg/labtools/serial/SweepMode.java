/*
 * Three sweep modes, each with a display label returned by toString and a numeric ID from 0 to 2
 * returned by getID.
 */
package ui.dlg.labtools.serial;

/**
 * The sweep modes: semi-custom, full-custom and exhaustive.
 */
public enum SweepMode
{
    SEMI_CUSTOM("Semi Custom", 0),
    FULL_CUSTOM("Full Custom", 1),
    EXHAUSTIVE("Exhaustive", 2);

    private String m_description;
    private int m_id;

    SweepMode(String description, int id)
    {
        m_description = description;
        m_id = id;
    }

    @Override
    public String toString()
    {
        return m_description;
    }

    public int getID()
    {
        return m_id;
    }
}
