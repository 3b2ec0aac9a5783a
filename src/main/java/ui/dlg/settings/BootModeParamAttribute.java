/*
 * Holds the values needed for one boot-mode parameter widget: the grid panel that contains it, the
 * parameter name, its display name and description, the widget object, a unique id and a
 * peripheral name. Every value is fixed by the constructor except the default value, which
 * setDefaultValue() can replace.
 */
package ui.dlg.settings;

import ui.dlg.common.gridpanel.GridPanel;

/**
 * This class is used to store miscellaneous attributes for custom boot mode
 * parameter widgets.
 */
public class BootModeParamAttribute
{
	private GridPanel m_panel;
	private String m_name;
	private String m_defaultValue;
	private String m_description;
	private String m_displayName;
	/**
	 * Kept as a plain Object, so callers must cast it to the widget type they created.
	 */
	private Object m_widget;
	private String m_uniqueId;
	private String m_peripheralName;

	public BootModeParamAttribute
	(
		GridPanel panel,
		String paramName,
		String defaultValue,
		String description,
		String displayName,
		Object widget,
		String uniqueId,
		String peripheralName
	)
	{
		m_panel = panel;
		m_name = paramName;
		m_defaultValue = defaultValue;
		m_description = description;
		m_displayName = displayName;
		m_widget = widget;
		m_uniqueId = uniqueId;
		m_peripheralName = peripheralName;
	}

	public GridPanel getPanel() {
		return m_panel;
	}

	public String getParamName() {
		return m_name;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}

	/**
	 * The only setter, so callers can store a new default after the widget is built.
	 */
	public void setDefaultValue(String newVal) {
		m_defaultValue = newVal;
	}

	public String getDescription() {
		return m_description;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public Object getWidget() {
		return m_widget;
	}

	public String getUniqueId() {
		return m_uniqueId;
	}

	public String getPeripheralName() {
		return m_peripheralName;
	}
}
