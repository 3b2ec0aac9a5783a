/*
 * Asks the user for an alias name for a System Monitor sensor. createActionContent lays out one
 * labeled text field, and showDialog, setDefaultLibName and getAliasName all work on the field
 * created there. onOK validates the text with Strings.isLegalObjectName and shows an error instead
 * of accepting when the check fails.
 */
package ui.views.cmdhandler.labtools.sysmon;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class SetSensorAliasDialog extends BaseMsgDialog {
	
	private HTextField m_aliasName;

	private static final String TITLE = "Set Sensor Alias";
	
	public SetSensorAliasDialog(ProjectTab projTab) {
		super(projTab.getTopLevelFrame(), TITLE);
		init();
	}

	@Override
	protected String getInfoText() {
		return "Set the alias name for selected System Monitor Sensor.";
	}

	@Override
	protected Component createActionContent() {
		GridPanel panel = getBorderedPanel(TITLE + " To");
		// The label sits at l, r and the text field at l + 1, r, on the same row beside it.
		int l = 0;
		int r = 0;
		
		panel.createLabel(l, r, "Alias name: ");
		String tip = "Alias Name";
		m_aliasName = new HTextField(PAResourceQtoS.SetSensorAliasDialog_ALIAS_NAME);
		panel.addComponent(l + 1, r, m_aliasName, true);
		
		return panel;
	}

	@Override
	public void onOK() {
		String txt = m_aliasName.getText();
		// On invalid input this returns without calling super.onOK, so the dialog is not accepted
		// and the user can correct the name.
		if (!Strings.isLegalObjectName(txt)) {
			String msg = "Please specify a valid alias name";
			HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		super.onOK();
	}
	
	@Override
	public void showDialog() {
		// The focus request is queued on the event thread rather than called directly, so it runs
		// on a later event pass after display has begun.
		SwingUtilities.invokeLater(() -> {
			m_aliasName.requestFocus();
		});
		super.showDialog();
	}

	/**
	 * Prefills the alias field. Call it only after the content is built, because the field is null
	 * until then.
	 */
	public void setDefaultLibName(String name) {
		m_aliasName.setText(name);
	}
	
	public String getAliasName() {
		return m_aliasName.getText();
	}
}
