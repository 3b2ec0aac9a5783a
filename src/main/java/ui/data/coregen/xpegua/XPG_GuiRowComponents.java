/*
 * Holds one layout row as an ordered list of parameter groups, each an XPG_GuiParamComponents of
 * XPG_GuiComponent cells. Every query walks the groups and then their cells in insertion order.
 * Because of this, a cell's position in getRowConstraints matches the index XPG_GuiPanelComponents
 * uses when it merges constraints across rows. A row counts as filler if it is flagged directly or
 * if any cell is a filler, and it stretches when any cell stretches.
 */
package ui.data.coregen.xpegua;

import java.util.Vector;

public class XPG_GuiRowComponents
{
    /**
     * Insertion order fixes each cell's column index in the constraint array.
     */
    private Vector<XPG_GuiParamComponents> vMidComps = new Vector<XPG_GuiParamComponents>();
    private boolean _bFiller = false;


    public XPG_GuiRowComponents()
    {
        this(false);
    }

    public XPG_GuiRowComponents(boolean filler)
    {
        _bFiller = filler;
    }

    public void setFiller(boolean filler)
    {
        _bFiller = filler;
    }

    public boolean isFiller()
    {
        // The explicit flag and the cell scan are OR-ed, so setFiller(false) cannot clear filler
        // status that comes from a filler cell.
        return _bFiller || isCompFiller();
    }

    public void add(XPG_GuiParamComponents comps)
    {
        vMidComps.add(comps);
    }

    public Vector<XPG_GuiParamComponents> getComponents()
    {
        return vMidComps;
    }

    /**
     * Sums the group sizes, giving the number of cells across all groups; an empty row gives 0.
     */
    public int getCompCount()
    {
        int count = 0;
        for (XPG_GuiParamComponents comps : vMidComps)
        {
            count += comps.getComponents().size();
        }
        return count;
    }

    public int getCellCount()
    {
        // Counts by visiting every cell, so the result equals the length of the array built in
        // getRowConstraints.
        int count = 0;
        for (XPG_GuiParamComponents comps : vMidComps)
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                count++;
            }
        }
        return count;
    }

    public boolean isCompFiller()
    {
        for (XPG_GuiParamComponents comps : vMidComps)
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                if (comp.isFiller())
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts only cells whose isSpan is true; a nested panel's answer comes from its own rows.
     */
    public int getSpanCellCount()
    {
        int count = 0;
        for (XPG_GuiParamComponents comps : vMidComps)
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                if (comp.isSpan())
                {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * One entry per cell, filled in traversal order. Example: a group holding a span-0 control
     * followed by an image gives ["[pref!]", "[grow,fill]"]. An empty row gives an empty array.
     */
    public String[] getRowConstraints()
    {
        String[] constraints = new String[getCellCount()];

        int i = 0;
        for (XPG_GuiParamComponents comps : getComponents())
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                constraints[i] = comp.getColConstraints();
                i++;
            }
        }

        return constraints;
    }

    public boolean isStretch()
    {
        for (XPG_GuiParamComponents comps : getComponents())
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                if (comp.isStretch())
                {
                    return true;
                }    
            }
        }

        return false;
    }

    public boolean isSpan()
    {
        // a row holding only a single XPG_CheckBox does not span
        int count = getCellCount();
        for (XPG_GuiParamComponents comps : getComponents())
        {
            for (XPG_GuiComponent comp : comps.getComponents())
            {
                if ((count == 1) && (comp.getComp() instanceof XPG_CheckBox))
                {
                    return false;
                }
            }
        }
        
        return true;
    }
}
