package ui.frank.cmd.open;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.views.BaseTab;

/**
 * This class can open the default browser and point to a specific location. Usually this used to point to a documentation or
 * help location or also to the UG (User guide).
 * 
 * This class uses HUtils. openURL(String)
 */

public class FrankOpenBrowserHandler extends FrankCommandHandler {
	/**
	 * The location given at construction; it is not checked here and is passed unchanged to the
	 * browser call.
	 */
	private String m_url;

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 * @param url : location to open in the browser
	 */
	public FrankOpenBrowserHandler(BaseTab baseTab, String url) {
		super(baseTab);
		m_url = url;
	}

	/*
	 * This command can only run in Frank mode.
	 *
	 * @return true if this command can be allowed to run.
	 */
	@Override
	protected boolean canRun() {
		// Even if registered, the command refuses to run outside Frank mode.
		return HSystem.isFrankMode();
	}

	/**
	 * Invoke HUTILS to open browser
	 */
	@Override
	protected void run() {
		// The URL is handed straight to HUtils.openURL each time the command runs.
		HUtils.openURL(m_url);
	}

	/**
	 * This returns the name of this handler. Ideally, and usually this will be the underlying command or the name of the action which is
	 * running under this handler
	 */
	@Override
	public String getHandlerName() {
		return "OpenBrowserHandler";
	}

}
