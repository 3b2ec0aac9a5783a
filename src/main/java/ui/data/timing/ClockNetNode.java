/*
 * Tree node pairing a selectable item with its clock-network load object. toString builds the
 * display label, and equals and hashCode treat both fields, null included, as the node's identity.
 */
package ui.data.timing;

import java.text.DecimalFormat;

import ui.data.Selectable;

public class ClockNetNode
{

    private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.00");

    private Selectable m_object;
    private ClockNWLoadObj m_loadObj;

    public ClockNetNode(Selectable object, ClockNWLoadObj loadObj)
    {
        m_object = object;
        m_loadObj = loadObj;
    }

    public ClockNWLoadObj getLoadObject() { 
        return m_loadObj; 
    }

    public Selectable getObject() 
    { 
        return m_object; 
    }

    public String toString()
    {
        String retval = "";
        if (getObject() != null)
        {
            // Clock networks get a frequency and load-count label; any other object shows only its
            // name.
            if (getObject() instanceof ClockNetwork)
            {
                ClockNetwork cn = (ClockNetwork)getObject();
                // E.g. a network named clk with frequency 100 and 3 end loads shows "clk (100.00
                // MHz) (drives 3 loads)"; one load uses the singular.
                retval = cn.getName() + " (" + DECIMAL_FORMATTER.format(cn.getFrequency()) + " MHz)";
                int endLoadCount = cn.getEndLoadCount();
                if (endLoadCount > 0)
                {
                    retval += " (drives " + endLoadCount + (endLoadCount == 1 ? " load)" : " loads)");
                }
            }
            else
            {
                retval = getObject().getName();
            }
        }
        return retval;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ClockNetNode))
        {
            return false;
        }
        // compare all members for equality
        ClockNetNode o = (ClockNetNode)obj;
        // Each field matches if both are the same reference, including both null, or if equals
        // holds.
        return (m_object == o.getObject() || m_object != null && m_object.equals(o.getObject()))
                &&
                (m_loadObj == o.getLoadObject() || m_loadObj != null && m_loadObj.equals(o.getLoadObject()));
    }

    public int hashCode()
    {
        int c = 71;
        // Uses the same two fields as equals, with null mapped to 0, so equal nodes hash alike.
        c = 37 * c + (m_object != null ? m_object.hashCode() : 0);
        c = 37 * c + (m_loadObj != null ? m_loadObj.hashCode() : 0);
        return c;
    }
}
