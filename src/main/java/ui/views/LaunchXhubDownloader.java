package ui.views;

import ui.PABaseTab;
import ui.dlg.XhubDialog;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Opens the dialog that downloads the latest boards from the board store.
 */
public class LaunchXhubDownloader extends BaseCommandHandler {

	public LaunchXhubDownloader(PABaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		// Offered only outside labtools standalone mode and when the stores are to be shown.
		return !HSystem.isLabtoolsStandaloneMode() && HSystem.showXhubStores();
	}

	@Override
	public void run() {
		// The dialog is owned by the tab's top-level window.
		new XhubDialog(m_baseTab.getTopLevelFrame(), m_project).showDialog();
	}

	@Override
	public String getHandlerName() {
		return "LaunchXhubDownloader";
	}
}
