package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.utils.swing.combobox.HComboBox;

/**
 * The Class DDRData.
 */
public class DDRData extends AbstractData {

    /** The m_param. */
    Parameter m_param;

    /** The m_delay combo. */
    HComboBox m_delayCombo;

    /**
     * Instantiates a new DDR data for a parameter.
     * 
     * @param model the model
     * @param mioParamMap the mio param map
     * @param param the param
     */
    public DDRData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String param) {
        // setParameters must run after the superclass constructor because getParameter reads the
        // map set up there.
        super(model, mioParamMap);
        setParameters(param);
        m_delayCombo = null;
    }

    /**
     * Instantiates a new DDR data.
     * 
     * @param model the model
     * @param mioParamMap the mio param map
     * @param delayCombo the delay combo
     * @param name the name
     */
    public DDRData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, HComboBox delayCombo, String name) {
        super(model, mioParamMap);
        m_delayCombo = delayCombo;
        m_name = name;
        m_param = null;
    }

    /**
     * Sets the parameters.
     * 
     * @param param the new parameters
     */
    void setParameters(String param) {
        m_param = getParameter(param);
        // The display name comes from the GUI parameter's "name" attribute, not from the parameter
        // id.
        m_name = m_param.getGuiParam().getAttributeValue("name");
    }

    /**
     * Gets the editor.
     * 
     * @param col the col
     * 
     * @return the editor
     */
    public JComponent getEditor(int col) {

        DDRConfigTreeModel.Column column = (DDRConfigTreeModel.Column) DDRConfigTreeModel.Column.getColumns().get(col);
        switch (column) {

        case NAME:
            return null;

        case PARAM:
            // A combo-backed row has no parameter, so it must be checked first; otherwise
            // m_param.getEditor() would dereference null.
            if (m_delayCombo != null) {
                return m_delayCombo;
            } else {
                return m_param.getEditor();
            }
        case DESC:
            return null;
        default:
            return null;
        }
    }

    /**
     * Gets the value.
     * 
     * @param col the col
     * 
     * @return the value
     */
    public Object getValue(int col) {
        DDRConfigTreeModel.Column column = (DDRConfigTreeModel.Column) DDRConfigTreeModel.Column.getColumns().get(col);
        switch (column) {
        case NAME:
            // NAME returns the data object itself, leaving the renderer to choose what text to
            // show.
            return this;
        case PARAM:
            if (m_delayCombo != null) {
                return m_delayCombo.getSelectedItem();
            } else {
                return getParamValue(m_param);
            }
        case DESC:
            if (m_param != null) {
                // Only the operating-frequency row has its allowed range and unit added, for
                // example "<description> (<range>) MHz.".
                if (m_param.getGuiParam().getParamId().equals(ParamNames.DDR_OP_FREQ)) {
                    String range = getParamRange(ParamNames.DDR_OP_FREQ);
                    return m_param.getDescription() + " (" + range + ") MHz.";
                } else {
                    return m_param.getDescription();
                }
            }
            // Combo-backed rows have no parameter, so their DESC is null.
            break;
        default:
            break;
        }
        return null;
    }

    /**
     * Gets the param id.
     * 
     * @param paramId the param id
     * 
     * @return the param id
     */
    public String getParamId(String paramId) {
        return null;
    }

    /**
     * Checks if is enabled.
     * 
     * @return true, if is enabled
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Gets the tool tip.
     * 
     * @return the tool tip
     */
    public String getToolTip() {
        if (m_param != null) {
            return getToolTipOfParam(m_param);
        }
        // Rows without a parameter get an empty tooltip rather than null.
        return "";
    }

}
