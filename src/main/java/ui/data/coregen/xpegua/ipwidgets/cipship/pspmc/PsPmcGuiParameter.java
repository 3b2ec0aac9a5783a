package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;

/**
 * A PS/PMC parameter whose value, choices, enablement and error message come from the PS DRC
 * model, and whose edits go back to it.
 */
public class PsPmcGuiParameter extends SubcoreGuiParameter {

	public PsPmcGuiParameter(PsPmcDrcModel drcModel, String name, ParamType paramType) {
		super(name, drcModel);
		// A null type is left for getParamType to work out from the range.
		m_paramType = paramType;
		m_subcoreIPType = SubcoreIPType.PS;
		refreshParam();
	}

	/**
	 * Reloads everything from the DRC model; a missing value reads as an empty string.
	 */
	@Override
	public void refreshParam() {
		m_value = m_drcModel.getParamValue(m_name);
		if (m_value == null) {
			m_value = "";
		}
		// The range may be null or empty; getParamType treats both as having no choices.
		m_range = m_drcModel.getParamRange(m_name);
		m_isEnabled = m_drcModel.getParamEnabled(m_name);
		m_errorMsg = m_drcModel.getParamErrorMsg(m_name);
	}

	/**
	 * Without a given type, two choices of "0"/"1"/"true"/"false" make a CHECKBOX, other choices a
	 * COMBOBOX, and no choices a TEXTFIELD.
	 */
	@Override
	public ParamType getParamType() {
		if (m_paramType == null) {
			// The key test is exact and case-sensitive: {"0","1"} gives CHECKBOX, while
			// {"TRUE","FALSE"} and {"0","2"} give COMBOBOX.
			boolean isCheckbox = m_range != null && m_range.size() == 2;
			if (isCheckbox) {
				for (HACGCPairStrStrWrapper pair : m_range) {
					String key = pair.getPair().getFirst();
					if (!key.equals("0") && !key.equals("1") && !key.equals("true") && !key.equals("false")) {
						isCheckbox = false;
					}
				}
			}
			// The type is kept, so a later refreshParam that changes the range does not change it.
			if (isCheckbox) {
				m_paramType = ParamType.CHECKBOX;
			} else if (m_range != null && m_range.size() > 0) {
				m_paramType = ParamType.COMBOBOX;
			} else {
				m_paramType = ParamType.TEXTFIELD;
			}
		}
		return m_paramType;
	}

	/**
	 * Writes to the DRC model only; m_value keeps the old value until refreshParam runs.
	 */
	@Override
	public void setParamValue(String value) {
		m_drcModel.setParamValue(m_name, value);
	}
}
