package ui.dlg.ced;

import java.awt.BorderLayout;

import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;

/**
 * A panel holding the check box of a template parameter, so the parameter can get a border (grey
 * when valid, red when not) around the box and its label.
 */
public class HCEDCustomizedCheckBox extends HPanel {
	private final HResource m_resource;
	private HCheckBox m_checkBox;

	public HCEDCustomizedCheckBox(HResource resource) {
		super(new BorderLayout());
		m_resource = resource;
		// The panel is not opaque, so the background behind it shows through around the box.
		setOpaque(false);
	}

	/**
	 * Builds the check box; without a label the box is shown alone at the left.
	 */
	protected void createCustomizedCheckBox(boolean showLabel) {
		// The old box is removed before a new one is built, so repeated calls never stack check
		// boxes.
		if (m_checkBox != null) {
			remove(m_checkBox);
		}
		m_checkBox = new HCheckBox(m_resource);
		m_checkBox.setOpaque(false);
		add(m_checkBox, showLabel ? BorderLayout.CENTER : BorderLayout.WEST);
	}

	/**
	 * This is null until createCustomizedCheckBox has run.
	 */
	public HCheckBox getCheckBox() {
		return m_checkBox;
	}
}
