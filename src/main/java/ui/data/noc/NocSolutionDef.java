/*
 * Lists the NoC solution states. Each is tied to an integer id read from the native layer when the
 * enum is initialised, and to a display name that getName and toString return. getType maps an id
 * back to its constant.
 */
package ui.data.noc;

import ui.data.nocutils.nocutilsi;

public enum NocSolutionDef
{
     NO_SOLUTION(nocutilsi.get_NO_SOLUTION(), "No Solution"),
     OPTIMAL(nocutilsi.get_OPTIMAL(), "Optimal Solution"),
     SUBOPTIMAL(nocutilsi.get_SUBOPTIMAL(), "Sub-Optimal Solution"),
     DEADLOCKS(nocutilsi.get_DEADLOCKS(), "Deadlocked Solution");

    // ---------------------------------------------------------------------------------------------------
    // data members

    private int m_id;
    public String m_name;

    NocSolutionDef(int id, String name)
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
     * Does a linear search over all constants. An id that matches none returns null instead of
     * throwing.
     */
    public static NocSolutionDef getType(int id)
    {
        for (NocSolutionDef typ : values())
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
