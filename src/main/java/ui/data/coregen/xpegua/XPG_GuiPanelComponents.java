package ui.data.coregen.xpegua;

import java.util.Vector;

/**
 * Holds the rows of one panel, in the order they are added.
 */
public class XPG_GuiPanelComponents
{
    private Vector<XPG_GuiRowComponents> vComps = new Vector<XPG_GuiRowComponents>();

    public void add(XPG_GuiRowComponents comps)
    {
        vComps.add(comps);
    }

    public Vector<XPG_GuiRowComponents> getComponents()
    {
        return vComps;
    }

    public int getMaxCellCount()
    {
        int maxCount = 0;

        for (XPG_GuiRowComponents rowComps : getComponents())
        {
            int count = rowComps.getCellCount();
            if (count > maxCount)
            {
                maxCount = count;
            }
        }

        return maxCount;
    }

    /**
     * Returns the first row that has the largest cell count; null only when there are no rows.
     */
    public XPG_GuiRowComponents getMaxCellRow()
    {
        int maxCount = getMaxCellCount();
        for (XPG_GuiRowComponents rowComps : getComponents())
        {
            int count = rowComps.getCellCount();
            if (count == maxCount)
            {
                return rowComps;
            }
        }

        return null;
    }

    // ensure that column constraints for max cell row can have correct values
    // as this is the row typically responsible for horizontally spanning the full width of panel
    public String getRowConstraints()
    {
        int maxCount = getMaxCellCount();
        String[] constraints = getMaxCellRow().getRowConstraints();

        for (XPG_GuiRowComponents rowComps : getComponents())
        {
            int i = 0;
            // Only rows with the full cell count can change the template, so a shorter row never
            // indexes past its end.
            int cellCount = rowComps.getCellCount();
            for (XPG_GuiParamComponents comps : rowComps.getComponents())
            {
                for (XPG_GuiComponent comp : comps.getComponents())
                {
                    // CASE 1. panels alone cannot determine whether they are to span horizontally, that is decided by owning panel
                    // CASE 2. max cell row can have col constraints updated as per 'combined requirement' of rows above
                    // and below

                    if ((cellCount < maxCount) && (comp.isPanel()))
                    {
                    }
                    else if (cellCount == maxCount)
                    {
                        // Example: template "[pref!][grow,fill]" with a full-width row whose first
                        // control spans becomes "[grow,fill][grow,fill]".
                        if ("[pref!]".equals(constraints[i]))
                        {
                            constraints[i] = comp.getColConstraints(); // only over-ride, never downgrade
                        }
                    }

                    i++;
                }
            }
        }

        // The column strings are joined with no separator, e.g. "[pref!][grow,fill]".
        String szConstraints = "";
        for (String constraint : constraints)
        {
            szConstraints += constraint;
        }

        return szConstraints;
    }

    // if any one of the rows span, this panel has to span (in case it is inside another panel or dialog)
    public boolean isSpan()
    {
        for (XPG_GuiRowComponents rowComps : getComponents())
        {
           if (rowComps.isSpan())
           {
               return true;
           }
        }
        return false;
    }

    // if any one of the rows stretch, this panel has to stretch (in case it is inside another panel or dialog)
    public boolean isStretch()
    {
        for (XPG_GuiRowComponents rowComps : getComponents())
        {
           if (rowComps.isStretch())
           {
               return true;
           }
        }
        return false;
    }

    /**
     * Stretching panels fill both directions; other panels fill only horizontally and drop their
     * insets. hidemode 3 gives hidden controls no space.
     */
    public String getLayoutConstraints()
    {
        if (isStretch())
        {
            return "hidemode 3,fill";
        }
        else
        {
            return "hidemode 3,fillx,insets 0";
        }
    }

}
