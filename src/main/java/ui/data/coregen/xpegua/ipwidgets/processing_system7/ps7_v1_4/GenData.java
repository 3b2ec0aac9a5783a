/*
 * Holds one general-setting parameter, looked up by name in the parameter map given to
 * AbstractData. getEditor and getValue map a column index, through GenSettingTreeModel.Column, to
 * that parameter's editor, current value or description.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;

public class GenData extends AbstractData {
	Parameter m_param;

	public GenData(HACGCJModel model, HashMap<String, Parameter> mioParamMap, final String param) {
		super(model, mioParamMap);
		setParameters(param);
	}

	/**
	 * The display name comes from the GUI parameter's "name" attribute. getParameter's result is
	 * used directly, with no null check.
	 */
	void setParameters(final String param) {
		m_param = getParameter(param);
		m_name = m_param.getGuiParam().getAttributeValue("name");
	}

	/**
	 * Only PARAM offers an editor, the parameter's own; NAME and DESC return null.
	 */
	public JComponent getEditor(int col) {
		GenSettingTreeModel.Column column =
				(GenSettingTreeModel.Column)GenSettingTreeModel.Column.getColumns().get(col);
		switch (column) {
			case NAME:
				return null;
			case PARAM:
				return m_param.getEditor();
			case DESC:
				return null;
			default:
				return null;
		}
	}

	/**
	 * NAME returns this data object for the renderer. PARAM reads the live value from the model,
	 * keyed by the GUI parameter's "param" attribute.
	 */
	public Object getValue(int col) {
		GenSettingTreeModel.Column column =
				(GenSettingTreeModel.Column)GenSettingTreeModel.Column.getColumns().get(col);
		switch (column) {
			case NAME:
				return this;
			case PARAM:
				return m_model.getParamValue(m_param.getGuiParam().getAttributeValue("param"));
			case DESC:
				return m_param.getDescription();
			default:
				return null;
		}
	}

	public String getParamId(String paramId) {
		return null;
	}

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Returns null when no parameter has been set.
	 */
	public String getToolTip() {
		if (m_param != null) {
			return getToolTipOfParam(m_param);
		}
		return null;
	}

}
