package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;

public class GICData extends AbstractData 
{   
    Parameter m_param;
    String    m_id;
    
    /**
     * Create a new GICData (with no Interrupt ID) for the given param
     * @param model The params model
     * @param mioParamMap A map of parameters to construct rows from
     * @param param The parameter of interest
     */
    public GICData(HACGCJModel model,  HashMap<String, Parameter> mioParamMap, String param)
    {
        super(model, mioParamMap);
        setParameters(param);
    }
    
    /**
     * Create a new GICData with the given parameter & Associated ID
     * @param model The params model
     * @param mioParamMap A map of parameters to construct rows from
     * @param param The parameter of interest
     * @param id Interrupt ID associated with the parameter; <code>null</code> if none
     */
    public GICData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String param, String id)
    {
        super(model, mioParamMap);
        setParameters(param);
        m_id = id;
    }
    
    /**
     * Set the parameter and take the row name from it
     * @param param
     */
    void setParameters(String param)
    {
        m_param = getParameter(param);
        // The row name comes from the GUI parameter's "name" attribute. m_param must not be null
        // here, or this line throws.
        m_name = m_param.getGuiParam().getAttributeValue("name");
    }

    public JComponent getEditor(int col)
    {
        GICTreeModel.Column column = (GICTreeModel.Column) GICTreeModel.Column.getColumns().get(col);

        // Only the PORT column is editable. ID and DESC have no editor.
        switch (column)
        {
            case PORT:
                return m_param.getEditor();
            case ID:
                return null;
            case DESC:
                return null;
            default:
                return null;
        }
    }

    public Object getValue(int col)
    {
        GICTreeModel.Column column = (GICTreeModel.Column) GICTreeModel.Column.getColumns().get(col);
        switch (column)
        {
            case PORT:
                return m_name;
            case ID:
                // This is null when the constructor without an ID was used.
                return m_id;
            case DESC:
                return m_param.getDescription();
            default:
                return null;
        }
    }
    
    public String getParamId(String paramId)
    {
        return null;
    }
    
    public boolean isEnabled()
    {
        return true;
    }
    
    public String getToolTip()
    {      
        String tip = null;
        
        // The null check is redundant, since setParameters would already have failed on a null
        // m_param.
        if (m_param != null)
        {
            tip = getToolTipOfParam(m_param);
        }
        
        return tip;
    }
}
