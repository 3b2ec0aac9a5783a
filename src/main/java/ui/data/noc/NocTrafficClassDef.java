/*
 * Lists the NoC traffic classes, pairing each with an integer id fetched from the native layer at
 * class initialisation and with a display name. getType turns a native id back into a constant, as
 * NocPerformanceSpec does for its first field.
 */
package ui.data.noc;

import ui.data.nocutils.nocutilsi;

public enum NocTrafficClassDef
{
    TC_BE(nocutilsi.get_TC_BE(), "Best Effort"),
    TC_LL(nocutilsi.get_TC_LL(), "Low Latency"),
    TC_ISOC(nocutilsi.get_TC_ISOC(), "Isochronous"),
    TC_BW(nocutilsi.get_TC_BW(), "TC_BW");

    // ---------------------------------------------------------------------------------------------------
    // data members

    private int m_id;
    public String m_name;

    NocTrafficClassDef(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    public int getID()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * An id that matches no class gives null, so callers must handle a missing class.
     */
    public static NocTrafficClassDef getType(int id)
    {
        for (NocTrafficClassDef typ : values())
        {
            if (typ.getID() == id) { return typ; }
        }

        return null;
    } // end of getType

    @Override
    public String toString()
    {
        return m_name;
    }

} // end of enum
