package ui.pdm.npw.page;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;

import ui.pdm.npw.PdmNewProjectWizard;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HWelcomeWizardPage;

/**
 * The welcome page in the new project wizard.
 */
public class PdmNewProjectWelcomePage extends HWelcomeWizardPage {
	/** The description shown on this page. */
	protected static final String DESCRIPTION = "This wizard will guide you through the creation of a new project.";

	/** The wizard that contains this page. */
	protected PdmNewProjectWizard m_wizard;

	/**
	 * Initialize this object.
	 * 
	 * @param wizard the wizard that contains this page.
	 */
	public PdmNewProjectWelcomePage(PdmNewProjectWizard wizard) {
		super("Create a New " + HSystem.getAppName() + " Project", DESCRIPTION);
		m_wizard = wizard;
		this.addPageListener(new PageListener() {
			@Override
			public void pageEventFired(PageEvent evt) {
				// The page resets its state whenever it receives this page event ID.
				if (evt.getID() == 3199) {
					reset();
				}
			}
		});
	}

	/**
	 * Add additional info to the content pane.
	 */
	@Override
	protected void initContentPane() {
		super.initContentPane();
		String msg = "To create a " + HSystem.getAppName()
			+ " project you will need to provide a name and a location for "
			+ "your project files. Next, you will choose a part.";
		addText(msg);
	}

	/**
	 * Set up the wizard buttons and select the next page.
	 */
	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		fireButtonEvent(3299, "NEXT");
		fireButtonEvent(3302, "FINISH");
		fireButtonEvent(3307, "NEXT");
		// Restores the plain NEXT behaviour, since later pages replace the next action with their
		// own.
		m_wizard.setDefaultNextAction();
		// The name page always follows the welcome page.
		m_wizard.setNextPage(m_wizard.getNamePage());
	}
}
