package ui.pdm.npw.page;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.task.project.PdmNewProjectTask;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HCompletionWizardPage;

/**
 * The last page in the new project wizard, which shows a summary of the
 * project that will be created.
 */
public class PdmNewProjectCompletionPage extends HCompletionWizardPage {
	/** The title of this page. */
	protected static final String TITLE = "New Project Summary";

	/** The wizard that contains this page. */
	protected PdmNewProjectWizard m_wizard;

	/**
	 * Initialize this object.
	 * 
	 * @param wizard the wizard that contains this page.
	 */
	public PdmNewProjectCompletionPage(PdmNewProjectWizard wizard) {
		super(TITLE);
		m_wizard = wizard;
	}

	/**
	 * Set up the wizard buttons.
	 */
	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();

		// The button event IDs are passed through unexplained; they are applied in this order, and
		// the same IDs are used for the NEXT button on the other pages.
		fireButtonEvent(3299, "FINISH");
		fireButtonEvent(3302, "NEXT");
		fireButtonEvent(3307, "FINISH");
		fireButtonEvent(3301, "FINISH");

		m_wizard.setFinishAction(new AbstractAction("Finish") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Deferred so the action handler returns before the wizard is closed from inside
				// its own button event.
				SwingUtilities.invokeLater(() -> createProject());
			}
		});

		m_wizard.setBackAction(new AbstractAction("Back") {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_wizard.updateCurrentPage();
			}
		});
	}

	/**
	 * Create the new project.
	 */
	public void createProject() {
		// The wizard is closed first; the task below is still handed the wizard to read the user's
		// choices from its pages.
		m_wizard.close();
		// Runs on a later event-loop pass, so the wizard has closed before the progress dialog is
		// shown.
		SwingUtilities.invokeLater(() -> {
			PdmNewProjectTask createProjectTask = new PdmNewProjectTask(m_wizard);
			
			//Execute the createProjectTask
			ProgressDialog dlg = new ProgressDialog(m_wizard, createProjectTask, false, false);
			dlg.startLongTask();
		});
	}

	/**
	 * Creates the summary page showing what the user has done in the wizard.
	 */
	@Override
	protected void initCompletionPage() {
		clearCompletionPage();
		addTitle(TITLE);
		addGap();
		addGap();
		addMessages();
		addGap();
		addGap();
		addSpace();
		addText("To create the project, click Finish");
	}

	/**
	 * Add the messages created by the user.
	 */
	protected void addMessages() {
		String projName = m_wizard.getNamePage().getProjectName();
		String msg = "A new " + HSystem.getAppName() + " project named '" + projName + "' will be created.";
		addInfo(msg);
		addGap();
		// The XPE import takes precedence when both import boxes are selected, matching the order
		// used by the NEXT action on the name page.
		if (m_wizard.getNamePage().isImportXpeCBSelected()) {
			msg = "Importing XPE file " + m_wizard.getNamePage().getXpeFileName();
			addInfo(msg);
		} else if (m_wizard.getNamePage().isImportArchEvalCBSelected()) {
			msg = "Importing Architecture Evaluation file " + m_wizard.getNamePage().getArchEvalFileName();
			addInfo(msg);
		} else {
			// Only reached when no file is imported, so the part chooser page has been visited and
			// its panel built.
			msg = m_wizard.getPartChooserPage().getArchitecture() + " part " + m_wizard.getPartChooserPage().getDevice();
			addInfo(msg);
		}
	}

}
