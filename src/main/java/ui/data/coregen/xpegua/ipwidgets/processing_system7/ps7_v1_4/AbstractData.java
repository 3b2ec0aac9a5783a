/*
 * Base class for table data objects that expose customizer parameters as cells. Subclasses resolve
 * parameter ids through getParameter, then use the protected helpers to read values, editors,
 * tooltips and ranges, all through the shared HACGCJModel. The Selectable methods report m_name,
 * which subclasses must set, as name, info and string form, and every object is typed as a core
 * folder. Subclasses supply their own per-column values, editors and enabled state.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.xpegua.HACGCJUtils;

public abstract class AbstractData implements Selectable {
    /**
     * Lookup of parameters keyed by upper-case id; getParameter only reads from it.
     */
    private HashMap<String, Parameter> m_mioParamMap;
    protected HACGCJModel m_model;
    protected String m_name;

    public AbstractData(HACGCJModel model, HashMap<String, Parameter> mioParamMap) {
        m_mioParamMap = mioParamMap;
        m_model = model;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public RDISelectableType getObjectType() {
        return RDISelectableType.CORE_FOLDER;
    }

    public String getTypeName() {
        return null;
    }

    public String getInfo(boolean html) {
        return getName();
    }

    public String toString() {
        return getName();
    }

    public String getName() {
        return m_name;
    }

    /**
     * Returns null for a null id or for an id absent from the map. Ids are matched by
     * upper-casing, so "ddr_clk" finds the entry stored as "DDR_CLK". When the IP view also has a
     * GUI parameter with that id, the parameter's components are created against the model on
     * every call.
     */
    protected Parameter getParameter(String paramId) {

        if (paramId == null) {
            return null;
        }

        paramId = paramId.toUpperCase();

        Parameter param = m_mioParamMap.get(paramId);
        HACGCGuiParam _uiparam = getXPGGuiparam(paramId);

        if ((param != null) && (_uiparam != null)) {
            param.createComponents(m_model, _uiparam);
        }
        return param;

    }

    private HACGCGuiParam getXPGGuiparam(String paramName) {
        return (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView()
                .getGuiParam(paramName, false));
    }

    /**
     * Looks up the model value by the GUI parameter's "param" attribute; a null parameter gives
     * null.
     */
    protected Object getParamValue(Parameter param) {
        if (param != null)
            return m_model.getParamValue(param.getGuiParam().getAttributeValue("param"));
        return null;
    }

    protected JComponent getParamEditor(Parameter param) {
        if (param != null)
            return param.getEditor();
        return null;
    }

    public boolean isValid() {
        return true;
    }

    public String getToolTip() {
        return null;
    }

    /**
     * Builds an HTML error tooltip from the XML parameter data only when that data is in an
     * invalid state; otherwise, and for a null parameter, it returns null.
     */
    protected String getToolTipOfParam(Parameter param) {

        if (param != null) {
            JComponent editor = param.getEditor();
            HACGCParameter xmlparam = getXPGGuiparam(param.getGuiParam().getParamId())
                    .getXmlData(param.getGuiParam().getParamId());
            if (xmlparam != null && !xmlparam.isValidState()) {
                String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
                szError = "<html> " + HACGCJUtils.formatedStr(editor, szError) + " </html>";
                if (szError != null && szError.length() > 0) {
                    return szError;
                }
            }
        }
        return null;
    }

    /**
     * Gives "min : max" only for a continuous range whose label is displayed, and an empty string
     * in every other case, including an id the IP view does not know.
     */
    protected String getParamRange(String id) {
        String rangeStr = "";
        HACGCGuiParam guiParam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView()
                .getGuiParam(id, false));
        if (guiParam != null) {
            HACGCUserParameter xmlparam = guiParam.getXmlData(guiParam.getName());
            if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.CONTINUOUS && guiParam.isRangeLabelDisplayed()) {
                return xmlparam.getMinimumValue() + " : " + xmlparam.getMaximumValue();
            }
        }
        return rangeStr;
    }

    public abstract Object getValue(int col);

    public abstract JComponent getEditor(int col);

    public abstract String getParamId(String paramId);

    public abstract boolean isEnabled();
}
