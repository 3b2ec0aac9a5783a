/*
 * Shows one checkbox that reads and writes the shared "ALERT_UNSUPPORTED_OS" user preference,
 * which defaults to true when unset. buildSettingsPanel creates the checkbox from the stored
 * value, connects it to the inherited listener that enables the dialog's Apply button, and then
 * assigns mnemonics over the finished panel. onApply stores the checkbox state, and onCancel
 * reloads it from preferences. buildSettingsPanel must run before updateWindowBehavior, onApply or
 * onCancel, because each of those uses the checkbox it creates.
 */
package ui.frank.setting.page.window;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * This class is responsible for displaying the Window Behavior Alerts settings panel.
 */
public class FrankSettingsWindowBehaviorAlertsPage extends FrankSettingsWindowBehaviorPage {

	private static final String TITLE = "Alerts";

	private HCheckBox m_alertUnsupportedOS;

	public FrankSettingsWindowBehaviorAlertsPage(FrankSettingsDialog parent) {
		super(parent, TITLE);
	}

	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();

		int gridy = 0;
		JPanel panel = createAlertOptions();
		gp.addComponent(0, gridy, panel, true);

		// The panel is stored in the inherited field first, so that assignMnemonics below works on
		// the complete page.
		m_settingsPanel = sgp;

		addActionListeners();

		SwingUtils.assignMnemonics(m_settingsPanel);

	}

	@Override
	protected String getPageInfoText() {
		return "Personalize " + HSystem.getAppName() + " alerts.";
	}

	private JPanel createAlertOptions() {
		GridPanel gp = new GridPanel();

		int gridy = 0;
		String tip = "Alert when running on an unsupported operating system";
		m_alertUnsupportedOS = gp.createCheckBox(0, gridy, tip, m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true), FrankResource.FrankSettingsWindowBehaviorAlertsPage_ALERT_WHEN_RUNNING_ON_UNSUPPORTED, true, true);

		return gp;
	}

	private void addActionListeners() {
		m_alertUnsupportedOS.addActionListener(m_actionListener);
	}

	/**
	 * Uses the same default of true as createAlertOptions, so a reset shows the state the page was
	 * first built with.
	 */
	public void updateWindowBehavior() {
		m_alertUnsupportedOS.setSelected(m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true));
	}

	@Override
	public boolean onApply() {

		// The preference is written only here; toggling the checkbox by itself only enables Apply.
		m_prefs.setPreference("ALERT_UNSUPPORTED_OS", m_alertUnsupportedOS.isSelected());
		return true;
	}

	@Override
	public void onCancel() {
		// Reset the settings without saving them
		updateWindowBehavior();
	}
}
