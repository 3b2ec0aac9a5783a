package ui.dlg.ced;

import java.util.ArrayList;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDPairStrStr;
import ui.frmwork.HCEDParameter;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HCEDUtils;
import ui.frmwork.HCEDVectorPairStrStrItr;

/**
 * Keeps the model of a combo box cell of a template table in step with its parameter: the choices
 * (the discrete range, the integer or double range, true/false for a check box), the current
 * value, and the writing of a chosen value back to the template.
 */
public class HCEDComboHelper {
    private final HCEDTemplate m_template;
    private final HCEDGuiParam m_param;
    private final DefaultComboBoxModel m_model;

    /**
     * @param model the combo model the helper fills
     * @param owner the renderer or editor using the helper (not kept)
     */
    public HCEDComboHelper(HCEDTemplate template, HCEDGuiParam param, DefaultComboBoxModel model, Object owner) {
        // The fields are set before refreshModel because that method reads all of them.
        m_template = template;
        m_param = param;
        m_model = model;
        // The model is filled and its selection set as soon as the helper exists.
        refreshModel();
    }

    public HCEDGuiParam getGuiComponent() {
        return m_param;
    }

    /** True while the template updates its GUI, when value changes must not be written back. */
    public boolean checkIfUpdateIsInProgress() {
        return m_template.isGUIUpdateInProgress();
    }

    /** The choices of the parameter: value/display pairs, or plain strings. */
    public ArrayList<Object> getValues() {
        ArrayList<Object> values = new ArrayList<Object>();
        HCEDParameter xmlparam = m_param.getParameter();
        if (xmlparam == null) {
            return values;
        }
        // A check box always offers true and false, whatever range its parameter declares.
        if (m_param.getWidget() == HCEDGuiParam.HCED_GUI_CHECK_BOX) {
            values.add("true");
            values.add("false");
            return values;
        }
        if (xmlparam.getRangeType() == HCEDParameter.DISCRETE) {
            // Each pair is copied into a new pair, so the choices do not depend on the parameter's
            // range storage after the loop.
            HCEDVectorPairStrStrItr it = xmlparam.getRange().createIter();
            while (it.hasNext()) {
                HCEDPairStrStr choice = it.next();
                HCEDPairStrStr pair = new HCEDPairStrStr();
                pair.setFirst(choice.getFirst());
                pair.setSecond(choice.getSecond());
                values.add(new HCEDPairStrStrWrapper(pair));
            }
        } else if (xmlparam.getRangeType() != HCEDParameter.NONE) {
            if (xmlparam.getParamType() == HCEDParameter.DOUBLE) {
                double min = HCEDUtils.convertStringToDouble(xmlparam.getMinValue());
                double max = HCEDUtils.convertStringToDouble(xmlparam.getMaxValue());
                double current = HCEDUtils.convertStringToDouble(xmlparam.getValue());
                // The loop steps by 1 from min up to max. For example, min 0.5 and max 2.5 give
                // 0.5, 1.5 and 2.5.
                for (double v = min; v <= max; v = v + 1) {
                    // The current value keeps its own text, so getCurrentValue can match it. Other
                    // steps are written as "%f" with a dot, for example "1.500000".
                    values.add(v == current ? xmlparam.getValue() : String.format(Locale.ROOT, "%f", v));
                }
            } else {
                long min = HCEDUtils.convertStringToLong(xmlparam.getMinValue());
                long max = HCEDUtils.convertStringToLong(xmlparam.getMaxValue());
                // Every integer from min to max is listed, inclusive, so a wide range gives one
                // entry per value.
                for (long v = min; v <= max; v++) {
                    values.add(String.format("%d", v));
                }
            }
        }
        // If there is no range, or min is greater than max, the combo still offers the parameter's
        // current value.
        if (values.isEmpty()) {
            values.add(xmlparam.getValue());
        }
        return values;
    }

    /** The choice matching the parameter's value, or the value itself. */
    public Object getCurrentValue() {
        HCEDParameter xmlparam = m_param.getParameter();
        // With no parameter the value is "", which matches only a choice whose text is "".
        String value = xmlparam == null ? "" : xmlparam.getValue();
        for (Object choice : getValues()) {
            // Pairs match on their first element, and other choices match on their text.
            if (value.equals(toValue(choice))) {
                return choice;
            }
        }
        return value;
    }

    private static String toValue(Object choice) {
        // String.valueOf turns a null choice into "null" instead of failing.
        return choice instanceof HCEDPairStrStrWrapper ? ((HCEDPairStrStrWrapper) choice).getPair().getFirst() : String.valueOf(choice);
    }

    /** Refills the combo model from the parameter and selects its value. */
    public void refreshModel() {
        // The model is cleared first, so refilling it does not leave duplicate choices.
        m_model.removeAllElements();
        for (Object choice : getValues()) {
            m_model.addElement(choice);
        }
        // The selection falls back to the plain value when no choice matches it.
        m_model.setSelectedItem(getCurrentValue());
    }

    /** Writes the chosen value to the template when it differs from the parameter's value. */
    public void changeValue(Object choice) {
        HCEDParameter xmlparam = m_param.getParameter();
        if (xmlparam == null || choice == null) {
            return;
        }
        String value = toValue(choice);
        // Choosing the value the parameter already has writes nothing to the template.
        if (!value.equals(xmlparam.getValue())) {
            m_template.setValue(xmlparam.getValueConfigId(), value);
        }
    }
}
