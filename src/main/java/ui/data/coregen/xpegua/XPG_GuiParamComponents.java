package ui.data.coregen.xpegua;

import java.util.Vector;

/**
 * Groups the controls produced for one parameter.
 */
public class XPG_GuiParamComponents
{
    /**
     * Set at construction and never changed.
     */
    private boolean _bRow; // this flag is used to decide whether controls need to be added to a row, or a row has to be created
    private Vector<XPG_GuiComponent> vInnerComps = new Vector<XPG_GuiComponent>();
        
    public XPG_GuiParamComponents(boolean bRow)
    {
        _bRow = bRow;
    }

    public void add(XPG_GuiComponent comp)
    {
        vInnerComps.add(comp);
    }

    public Vector<XPG_GuiComponent> getComponents()
    {
        return vInnerComps;
    }

    public boolean isRow()
    {
        return _bRow;
    }
}
