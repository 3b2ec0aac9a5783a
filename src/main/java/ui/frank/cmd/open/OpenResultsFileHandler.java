package ui.frank.cmd.open;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;

/**
 * Handler for opening a results file. Running it only shows the "sorry" dialog.
 */

public class OpenResultsFileHandler extends FrankCommandHandler {

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 */
	public OpenResultsFileHandler(BaseTab baseTab) {
		// Takes only the tab; this handler has no file or URL state.
		super(baseTab);
	}

	/**
	 * This command can only run in Frank mode.
	 */
	@Override
	protected boolean canRun() {
		return HSystem.isFrankMode();
	}

	/**
	 * Show the "sorry" dialog over the main window.
	 */
	@Override
	protected void run() {
		// Running the command only shows this dialog; no file is opened.
		HOptionPane.showSorryDaveDialog(m_baseTab.getMainWindow());
	}

	/*
	 * This returns the name of this handler. Ideally, and usually this will be the underlying command or the name of the action which is
	 * running under this handler.
	 */
	@Override
	public String getHandlerName() {
		return "OpenResultsFile";
	}
}
