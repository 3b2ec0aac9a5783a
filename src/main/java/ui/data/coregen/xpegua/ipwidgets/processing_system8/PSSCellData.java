/*
 * Holds one table cell's content. A cell is either bound to a PSSGUIParam, which makes it editable
 * by default, or holds a fixed string and is read-only. Extra flags mark editability and whether
 * the cell is a range parameter.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSCellData
{

    boolean m_hasPrameter;
    PSSGUIParam m_param;
    String m_staticValue;
    boolean m_editable;
    boolean m_isRangeParam;

    public PSSCellData(PSSGUIParam param)
    {
        m_param = param;
        m_staticValue = null;
        m_hasPrameter = true;
        m_editable = true;
        m_isRangeParam = false;
    }

    /**
     * A fixed-text cell leaves m_isRangeParam at its default, false.
     */
    public PSSCellData(String value)
    {
        m_staticValue = value;
        m_hasPrameter = false;
        m_param = null;
        m_editable = false;
    }

    public void setEditable(boolean edit)
    {
        m_editable = edit;
    }

    public void setRangeParam(boolean range)
    {
        m_isRangeParam = range;
    }

    public boolean isRangeParam()
    {
        return m_isRangeParam;
    }

    public boolean isEditable()
    {
        return m_editable;
    }

    public boolean hasParameter()
    {
        return m_hasPrameter;
    }

    public PSSGUIParam getParameter()
    {
        return m_param;
    }

    public String getValue()
    {
        return m_staticValue;
    }

    public String toString()
    {
        // A parameter cell whose widget type is "checkBox" shows the parameter name; other
        // parameter cells show the parameter's current value.
        if (hasParameter()) {
            if (m_param.getWidType().equals("checkBox")) {
                return m_param.getName();
            }
            return m_param.getParamValue();
        }
        return m_staticValue;
    }

    public boolean isValid()
    {
        // Fixed-text cells always count as valid. Parameter cells defer to the parameter's own
        // state.
        if (m_hasPrameter)
            return m_param.hasValidState();
        return true;
    }

    public String getToolTip()
    {

        // Gives an empty string for fixed-text cells, since they have no parameter to ask.
        if (m_param != null)
            return m_param.getEditorToolTip();
        return "";
    }

}
