/*
 * Shows one checkbox that controls the shared "CONFIRM_EXIT_APPLICATION" user preference, which
 * defaults to true when unset. buildSettingsPanel builds the checkbox from the stored value,
 * registers the inherited listener so that toggling it enables the dialog's Apply button, and then
 * assigns mnemonics over the finished panel. onApply writes the checkbox state back, and onCancel
 * restores it from preferences. The checkbox exists only after buildSettingsPanel has run, so the
 * other methods must be called after it.
 */
package ui.frank.setting.page.window;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * This class is responsible for displaying the Window Behavior Warnings settings panel.
 */
public class FrankSettingsWindowBehaviorWarningsPage extends FrankSettingsWindowBehaviorPage {

	private static final String TITLE = "Warnings";

	private HCheckBox m_confirmExitVitis;

	public FrankSettingsWindowBehaviorWarningsPage(FrankSettingsDialog parent) {
		super(parent, TITLE);
	}

	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();

		int gridy = 0;
		JPanel panel = createWarningOptions();
		gp.addComponent(0, gridy, panel, true);

		m_settingsPanel = sgp;

		addActionListeners();

		SwingUtils.assignMnemonics(m_settingsPanel);

	}

	@Override
	protected String getPageInfoText() {
		return "Personalize Vitis Analyzer warnings.";
	}

	private JPanel createWarningOptions() {
		GridPanel gp = new GridPanel();
		int gridy = 0;

		m_confirmExitVitis = gp.createCheckBox(0, gridy++, "Show warning dialog before exiting Vitis Analyzer", m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true), FrankResource.FrankSettingsWindowBehaviorWarningsPage_SHOW_WARNING_DIALOG_BEFORE_EXITING, true, true);
		// Gives the checkbox a fixed component name that does not depend on the label text it
		// shows.
		m_confirmExitVitis.setName("confirm_exit_vitis_analyzer");

		return gp;
	}

	public void updateWindowBehavior() {
		// Uses the same default of true as createWarningOptions, so a reset matches the state the
		// page was first built with.
		m_confirmExitVitis.setSelected(m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true));
	}

	private void addActionListeners() {
		m_confirmExitVitis.addActionListener(m_actionListener);
	}

	@Override
	public boolean onApply() {

		// The preference is written only on apply; until then a toggle only enables the Apply
		// button through the inherited listener.
		m_prefs.setPreference("CONFIRM_EXIT_APPLICATION", m_confirmExitVitis.isSelected());
		return true;
	}

	@Override
	public void onCancel() {
		// Reset the settings without saving them
		updateWindowBehavior();
	}
}
