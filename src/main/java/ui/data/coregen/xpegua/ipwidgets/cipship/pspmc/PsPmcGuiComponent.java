/*
 * Builds the on-screen control for one subcore parameter and turns the user's edits into writes
 * through that parameter. The constructor runs initComponent. For IO_CONFIG and SUBPRESET types it
 * builds a combo box from the parameter's range; for other types the base class builds the
 * control. Control events reach setValue, which reads the new value from whichever control fired,
 * maps a checkbox state to a key from the range, and may ask the user to confirm before calling
 * setParamValue. The confirmation flag, messages and parent window must be set before the edit
 * they are meant to guard.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.awt.AWTEvent;
import java.awt.Window;

import javax.swing.JOptionPane;

import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiComponent;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * Widget of one PS/PMC parameter. Edits are written to the DRC model through the parameter; a
 * change can be made to ask for confirmation first (one message for switching on, one for off).
 */
public class PsPmcGuiComponent extends SubcoreGuiComponent {
	private boolean m_needsConfirmation;
	private String m_enableConfirmMsg;
	private String m_disableConfirmMsg;
	private Window m_parentDialog;

	public PsPmcGuiComponent(String name, SubcoreGuiParameter guiParam, HResource resource) {
		super(name, guiParam, resource);
		initComponent(resource);
	}

	/**
	 * IO_CONFIG and SUBPRESET parameters are chosen from their range like a COMBOBOX.
	 */
	@Override
	protected void initComponent(HResource resource) {
		SubcoreGuiParameter.ParamType type = m_guiParam.getParamType();
		if (type != SubcoreGuiParameter.ParamType.IO_CONFIG && type != SubcoreGuiParameter.ParamType.SUBPRESET) {
			super.initComponent(resource);
			return;
		}
		Object value = getValue();
		HComboBox comboBox = new HComboBox(m_guiParam.getDisplayName(), m_guiParam.getRange().iterator(), resource);
		for (HACGCPairStrStrWrapper pair : m_guiParam.getRange()) {
			// The value is matched against each pair's key ignoring case, so a value of "mio"
			// selects the pair keyed "MIO". If several keys match, each one is selected in turn
			// and the last match stays selected.
			if (pair.getPair().getFirst().equalsIgnoreCase(String.valueOf(value))) {
				comboBox.setSelectedItem(pair);
				pair.setInvalid(m_guiParam.hasError());
			}
		}
		comboBox.addItemListener(this);
		m_actualComponent = comboBox;
		updateEnablement();
		updateValidity();
	}

	public void setNeedsConfirmation(boolean needsConfirmation) {
		m_needsConfirmation = needsConfirmation;
	}

	public void setConfirmMsg(String enableConfirmMsg, String disableConfirmMsg) {
		m_enableConfirmMsg = enableConfirmMsg;
		m_disableConfirmMsg = disableConfirmMsg;
	}

	public void setParentDialog(Window parentDialog) {
		m_parentDialog = parentDialog;
	}

	@Override
	protected void setValue(AWTEvent e) {
		Object currentValue = getValue();
		Object modifiedValue = null;
		Object source = e.getSource();
		if (source instanceof HCheckBox) {
			modifiedValue = ((HCheckBox) source).isSelected();
		} else if (source instanceof HComboBox) {
			Object value = ((HComboBox) source).getSelectedItem();
			modifiedValue = (value instanceof HACGCPairStrStrWrapper) ? ((HACGCPairStrStrWrapper) value).getPair().getFirst()
					: ((HComboBox) source).getSelectedValue();
		} else if (source instanceof HTextField) {
			modifiedValue = ((HTextField) source).getText();
		}
		// An unchanged value returns at once, so choosing the current item again neither writes to
		// the model nor brings up a confirmation.
		if (modifiedValue == null || modifiedValue.equals(currentValue)) {
			return;
		}
		String newValue = modifiedValue.toString();
		// Stays true for combo box and text field edits, so those edits are confirmed with the
		// enable message.
		boolean enabling = true;
		if (modifiedValue instanceof Boolean) {
			enabling = ((Boolean) modifiedValue).booleanValue();
			// Writes "1" or "0" unless the range has a key equal to "true" or "false" ignoring
			// case. For example, with the keys "TRUE" and "FALSE", ticking the box writes "TRUE".
			newValue = enabling ? "1" : "0";
			if (m_guiParam.getRange() != null) {
				for (HACGCPairStrStrWrapper pair : m_guiParam.getRange()) {
					if (pair.getPair().getFirst().equalsIgnoreCase(String.valueOf(enabling))) {
						newValue = pair.getPair().getFirst();
					}
				}
			}
		}
		if (m_needsConfirmation && !confirm(enabling ? m_enableConfirmMsg : m_disableConfirmMsg)) {
			// Declined: show the model's value again.
			updateValue();
			return;
		}
		m_guiParam.setParamValue(newValue);
	}

	/**
	 * No message for the direction means no question.
	 */
	private boolean confirm(String msg) {
		if (!Strings.isValid(msg)) {
			return true;
		}
		return HOptionPane.showConfirmDialog(m_parentDialog, msg, "Select an Option", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
