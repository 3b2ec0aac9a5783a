package ui.frank.setting.page.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.setting.helper.FrankFilterableSettingsPanel;
import ui.frmwork.UserPreferences;

/**
 * This class is responsible for displaying the Window Behavior settings panel.
 */
public class FrankSettingsWindowBehaviorPage extends FrankFilterableSettingsPanel {

	private static final String TITLE = "Window Behavior";

	/**
	 * The Listener used to determine any changes to the panel.
	 */
	protected transient ActionListener m_actionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			enableApplyButton();
		}
	};

	/**
	 * The user preferences settings.
	 */
	protected UserPreferences m_prefs = UserPreferences.sharedInstance();

	public FrankSettingsWindowBehaviorPage(FrankSettingsDialog parent) {
		// Constructor for the top-level page, titled "Window Behavior".
		super(parent, TITLE);
	}

	public FrankSettingsWindowBehaviorPage(FrankSettingsDialog parent, String title) {
		// Constructor for sub-pages: the given title names the page and TITLE names its parent
		// section.
		super(parent, title, TITLE);
	}

	/**
	 * Builds the main options panel.
	 */
	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false);
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();

		int gridy = 0;


		// Add sub-sections
		addSubSections(gp, gridy, TITLE);

		m_settingsPanel = sgp;
	}

	@Override
	protected String getPageInfoText() {
		return "Personalize window behavior options.";
	}

	@Override
	public boolean onApply() {

		// Nothing to save at this level; sub-pages persist their own settings.
		return true;
	}

	@Override
	public void onCancel() {
	}
}
