/*
 * Wraps one clock's parameters, looked up by name from the shared parameter map, so a clock tree
 * table can show and edit them column by column. The constructors resolve the parameters once,
 * mostly through setParameters, and later reads go through the model so that values stay current.
 * getValue and getEditor both pick a ClkConfigTreeModel.Column by position and map it to a
 * parameter. The clock source and requested frequency get editors only while the enable parameter
 * reads "1" and the override parameter does not. The range column comes either from a CPU range
 * parameter or from the requested frequency's parameter range.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;

public class ClkData extends AbstractData {
	Parameter m_fclk = null;

	Parameter m_clkSource = null;

	Parameter m_reqFreq = null;

	Parameter m_actFreq = null;

	Parameter dynRange = null;
	
	Parameter m_enable = null;

	/** Determines if this clock is enabled by the user */
	boolean m_isEnable = true;

	Parameter m_override = null;

	String m_range = null;

	String m_dynRange = null;

	String m_class = null;

	public ClkData(HACGCJModel model,
			HashMap<String, Parameter> mioParamMap,
			String fClk,
			String clkSrc,
			String reqFreq,
			String actFreq,
			String paramEnable,
			String cpuRange) {

			super(model, mioParamMap);
			m_class = null;

			setParameters(fClk, clkSrc, reqFreq, actFreq, paramEnable, cpuRange);
		}
	
	public ClkData(HACGCJModel model,
			HashMap<String, Parameter> mioParamMap,
			String clkSrc,
			String reqFreq,
			String actFreq,
			String paramEnable,
			String cpuRange) {

			super(model, mioParamMap);
			m_fclk = null;
			m_class = null;

			setParameters(null,
					clkSrc,
					reqFreq,
					actFreq,
					paramEnable,
					cpuRange);
		}

	public ClkData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, String fClk) {

		super(model, mioParamMap);
		m_class = null;

		// This constructor skips setParameters, so only the fabric clock parameter is set, and the
		// name is taken from it rather than from the requested frequency.
		m_fclk = getParameter(fClk);
		m_name = m_fclk.getGuiParam().getAttributeValue("name");
	}

	void setParameters(String fclk, String clkSrc, String reqFreq,
			 String actFreq, String paramEnable, String cpuRange) {
		m_clkSource = getParameter(clkSrc);
		m_reqFreq = getParameter(reqFreq);
		m_actFreq = getParameter(actFreq);
		m_fclk = getParameter(fclk);
		// The row name is read from the requested frequency's GUI attribute, so reqFreq must
		// resolve to a parameter here.
		m_name = m_reqFreq.getGuiParam().getAttributeValue("name");

		m_enable = getParameter(paramEnable);

		m_override = getParameter(ParamNames.OVERRIDE_BASIC_CLOCK);

		// When a fabric clock parameter exists, it replaces the enable parameter, so isEnabled
		// follows the fabric clock's value rather than paramEnable.
		if (m_fclk != null) {
			m_enable = m_fclk;
		}
		dynRange = null;
		m_dynRange = null;
		m_range = "";
		// A non-null cpuRange selects the dynamic range; m_dynRange is non-null only on this path,
		// and getValue tests that to choose the RANGE branch.
		if (cpuRange != null) {
			dynRange = getParameter(cpuRange);
			m_dynRange = "0 : " + m_model.getParamValue(dynRange.getGuiParam().getAttributeValue("param"));
		} else {
			m_range = getParamRange(m_reqFreq.getGuiParam().getAttributeValue("param"));
		}
		m_isEnable = true;
		if (paramEnable != null) {
			// The enable value must be integer text; for example "1" gives true and "0" gives
			// false, while anything non-numeric makes Integer.valueOf throw NumberFormatException.
			String val = m_model.getParamValue(paramEnable);
			m_isEnable = Integer.valueOf(val).intValue() == 1;
		}
	}
	
	/**
	 * Sets the classification for clocks, which defines which clock "group"
	 * it belongs to.
	 */
	public void setClass(String classification) {
		m_class = classification;
	}

	/**
	 * Rebuilds the range text from the model on each call so it tracks the range parameter's
	 * current value; for a value of 667 it returns "50.0 : 667.0".
	 */
	private String getDynRange() {
		if (null != dynRange) {
			m_dynRange = "50.0 : " + m_model.getParamValue(dynRange.getGuiParam().getAttributeValue("param")) + ".0";
		}
		return m_dynRange;
	}

	@Override
	public JComponent getEditor(int col) {
		// The int column is a position in the Column list, so an index outside that list makes
		// List.get throw.
		ClkConfigTreeModel.Column column = ClkConfigTreeModel.Column.getColumns().get(col);
		switch (column) {
		case COMP:
			return getParamEditor(m_fclk);
		case CLKSRC:
			if (isEnabled()) {
				return getParamEditor(m_clkSource);
			}
			break;
		case REQFREQ:
			if (isEnabled()) {
				return getParamEditor(m_reqFreq);
			}
			break;
		case ACTFREQ:
			return null;
		case RANGE:
			return null;
		default:
			break;
		}
		return null;
	}

	@Override
	public Object getValue(int col) {
		ClkConfigTreeModel.Column column = ClkConfigTreeModel.Column.getColumns().get(col);
		switch (column) {
		case COMP:
			// The name cell holds this ClkData object itself rather than a parameter value.
			return this;
		case CLKSRC:
			return getParamValue(m_clkSource);
		case REQFREQ:
			return getParamValue(m_reqFreq);
		case ACTFREQ:
			return getParamValue(m_actFreq);
		case RANGE:
			if (null != m_dynRange) {
				return getDynRange();
			}
			// The static range is recomputed on each read so that it reflects the current
			// parameter range of the requested frequency.
			m_range = getParamRange(m_reqFreq.getGuiParam().getAttributeValue("param"));
			return m_range;
		case CLASS:
			return m_class;
		default:
			return null;
		}
	}

	public boolean isFabClkData() {
		return m_fclk != null;
	}

	@Override
	public String getParamId(String paramId) {
		return null;
	}

	private boolean isOverrideEnabled() {
		// Only the exact string "1" counts as override on; m_override must have resolved, since it
		// is dereferenced without a check.
		String value = m_model
				.getParamValue(m_override.getGuiParam().getAttributeValue("param"));
		return value.equals("1");

	}

	/**
	 * Computes whether this field should be enabled or not.
	 * 
	 * @return <code>true</code> if it is enabled, <code>false</code>
	 * otherwise.
	 */
	@Override
	public boolean isEnabled() {
		// getEnableObject yields "1" when there is no enable parameter, so such clocks are enabled
		// unless the override is on.
		String value = (String) getEnableObject();
		return value.equals("1") && !isOverrideEnabled();
	}

	public Object getEnableObject() {
		if (m_enable != null) {
			return m_model.getParamValue(m_enable.getGuiParam().getAttributeValue("param"));
		}
		return "1";
	}

	@Override
	public String getToolTip() {
		if (m_reqFreq != null) {
			return getToolTipOfParam(m_reqFreq);
		}
		return "";
	}

}
