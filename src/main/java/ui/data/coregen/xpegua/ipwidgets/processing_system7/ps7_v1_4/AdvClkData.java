/*
 * Backs one row of the advanced clock table, holding the parameters for a clock's source, two
 * divisors, enable flag and actual frequency, plus an optional fabric clock and CPU range. The
 * constructor resolves them through getParameter and attaches 1..63 verifiers to the divisor text
 * fields. After that, getValue and getEditor answer per column from current model values. The
 * override-basic-clock parameter gates the source and divisor editors, and divisors count only
 * when the source is a PLL.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCTextField;

public class AdvClkData extends AbstractData {
    Parameter m_fclk = null;
    Parameter m_clkSource = null;
    Parameter m_divisor0 = null;
    Parameter m_divisor1 = null;
    Parameter m_enable = null;
    Parameter m_actFreq = null;
    Parameter dynRange = null;
    Parameter m_override = null;
    /**
     * Classification shown in the CLASS column; null until setClass is called.
     */
    String m_class = null;
    /**
     * Non-null only when a CPU range parameter was given, which makes the RANGE column use
     * getDynRange.
     */
    String m_dynRange = null;
    boolean m_isEnable;
    String m_range = null;

    public AdvClkData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String clkSrc, String divisor0,
            String divisor1, String actFreq, String enable, String cpuRange, String fclk) {
        super(model, mioParamMap);

        m_class = null;
        setParameters(fclk, clkSrc, divisor0, divisor1, actFreq, enable, cpuRange);

        if (fclk != null) {
            m_isEnable = true;
        }
    }

    /**
     * clkSrc must resolve to a parameter, because its "name" attribute becomes m_name. A given
     * fabric clock replaces the enable parameter, so isEnabled then reads the fabric clock value.
     * The enable id is read directly from the model and must parse as an integer, or
     * Integer.valueOf throws; 1 sets m_isEnable and any other number clears it.
     */
    void setParameters(String fclk, String clkSrc, String divisor0, String divsior1, String actFreq, String enable,
            String cpuRange) {
        m_clkSource = getParameter(clkSrc);
        m_divisor0 = getParameter(divisor0);
        m_divisor1 = getParameter(divsior1);
        m_enable = getParameter(enable);
        m_fclk = getParameter(fclk);
        m_actFreq = getParameter(actFreq);
        m_override = getParameter(ParamNames.OVERRIDE_BASIC_CLOCK);
        m_name = m_clkSource.getGuiParam().getAttributeValue("name");

        if (m_fclk != null) {
            m_enable = m_fclk;
        }

        // Range of FCLK_CPU
        dynRange = null;
        m_dynRange = null;
        m_range = "";

        if (cpuRange != null) {
            dynRange = getParameter(cpuRange);
            // This initial text only marks that a dynamic range exists; getDynRange rebuilds it
            // before it is shown.
            m_dynRange = "0 : " + m_model.getParamValue(dynRange.getGuiParam().getAttributeValue("param"));
        }

        m_isEnable = true;
        if (enable != null) {
            String val = m_model.getParamValue(enable);
            m_isEnable = Integer.valueOf(val) == 1;
        }

        // Add input verifier to divisor0
        if (m_divisor0 != null) {
            JComponent editor = m_divisor0.getEditor();
            if (editor instanceof HACGCTextField) {
                ((HACGCTextField) editor).getTextField()
                        .setInputVerifier(new TextInputVerifier(m_divisor0, 1, 63));
            }
        }

        // Add input verifier to divisor1
        if (m_divisor1 != null) {
            JComponent editor = m_divisor1.getEditor();
            if (editor instanceof HACGCTextField) {
                ((HACGCTextField) editor).getTextField()
                        .setInputVerifier(new TextInputVerifier(m_divisor1, 1, 63));
            }
        }
    }

    public void setClass(String classification) {
        m_class = classification;

    }

    /**
     * The component column edits the fabric clock, which gives null for non-fabric rows. The
     * source editor needs the override set to "1", and each divisor editor needs that plus a PLL
     * source. Every other case gives null.
     */
    public JComponent getEditor(int col) {
        AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.Column.getColumns().get(col);

        switch (column) {
        case COMP:
            return getParamEditor(m_fclk);

        // clk source
        case CLKSRC:
            if (isOverrideEnabled()) {
                return getParamEditor(m_clkSource);
            }
            break;

        case DIVISOR0:
            if (isOverrideEnabled() && hasPLL()) {
                return getParamEditor(m_divisor0);
            }
            break;
        case DIVISOR1:
            if (isOverrideEnabled() && hasPLL()) {
                return getParamEditor(m_divisor1);
            }
        case RANGE:
            return null;
        }
        return null;
    }

    /**
     * A divisor shows "NA" unless the source is a PLL and a value exists. Without a CPU range, the
     * range text is recomputed from the actual-frequency parameter each time and cached in
     * m_range.
     */
    public Object getValue(int col) {
        AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.Column.getColumns().get(col);

        Object ret = null;
        switch (column) {
        case COMP:
            return this;

        // clk source
        case CLKSRC:
            return getParamValue(m_clkSource);
        case DIVISOR0:
            ret = getParamValue(m_divisor0);
            if (hasPLL() && ret != null)
                return ret;
            else
                return "NA";
        case DIVISOR1:
            ret = getParamValue(m_divisor1);
            if (hasPLL() && ret != null)
                return ret;
            else
                return "NA";
        case RANGE:
            if (m_dynRange != null) {
                return getDynRange();
            } else {
                return m_range = getParamRange(m_actFreq.getGuiParam().getAttributeValue("param"));
            }
        case ACT_FREQ:
            return getParamValue(m_actFreq);
        case CLASS:
            return m_class;
        default:
        }
        return null;
    }

    /**
     * Reads the current CPU range value on each call, so a model value of 800 gives "50.0 :
     * 800.0".
     */
    private String getDynRange() {
        if (dynRange != null) {
            m_dynRange = "50.0 : " + m_model.getParamValue(dynRange.getGuiParam().getAttributeValue("param")) + ".0";
        }
        return m_dynRange;
    }

    public boolean isFabClkData() {
        return (m_fclk != null);
    }

    public String getParamId(String paramId) {
        return null;
    }

    /**
     * Requires the override parameter to have resolved. Any value other than "1", including "0",
     * counts as off.
     */
    private boolean isOverrideEnabled() {
        String TRUE = m_model.getParamValue(m_override.getGuiParam().getAttributeValue("param"));
        return TRUE.equals("1");
    }

    public boolean isEnabled() {
        String TRUE = (String) getEnableObject();
        return TRUE.equals("1");
    }

    /**
     * True only for the exact strings "DDR PLL", "ARM PLL" and "IO PLL"; a missing source
     * parameter gives false.
     */
    public boolean hasPLL() {
        String pll = "";
        if (m_clkSource != null) {
            pll = m_model.getParamValue(m_clkSource.getGuiParam().getAttributeValue("param"));
        }
        if (pll.equals("DDR PLL") || pll.equals("ARM PLL") || pll.equals("IO PLL"))
            return true;
        else
            return false;

    }

    /**
     * Without an enable parameter the row defaults to "1", so isEnabled returns true.
     */
    public Object getEnableObject() {
        if (m_enable != null) {
            return m_model.getParamValue(m_enable.getGuiParam().getAttributeValue("param"));
        }
        return "1";

    }

    public String getToolTip() {
        return "";
    }
};
