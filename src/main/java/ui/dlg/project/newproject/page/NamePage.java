/*
 * Collects the project name and directory on the first new-project wizard page, holding both in a
 * ProjectNameChooser that later pages read through the getters. createWizardContent places the
 * chooser on a grid panel and listens to its name field so Next is re-evaluated on every edit.
 * setupWizardButtons installs a Next action that runs three chooser checks in order and only then
 * advances. The next page is the part chooser in system view mode, otherwise the project type
 * page.
 */
package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.utils.HSystem;

public class NamePage extends NPWBasePage {

	public static final String TITLE = "Project Name";

	protected static final String DESCRIPTION = "Enter a name for your project and specify a directory where the project data files will be stored.";

	/**
	 * Built in the constructor, so the getters work even before createWizardContent has run.
	 */
	protected ProjectNameChooser m_projectNameChooser;

	public NamePage(final NewProjectWizard wd) {
		this(wd, TITLE, DESCRIPTION);
	}

	public NamePage(final NewProjectWizard wd, final String title,
			final String description) {
		super(wd, title, description);
		m_projectNameChooser = new ProjectNameChooser(m_wizardDialog, title, false);
	}

	@Override
	public JComponent createWizardContent() {
		NewProjectWizard m_wizardDialog = this.m_wizardDialog;
		final GridPanel panel = new GridPanel(false,NewProjectWizard.CONTENT_INSETS);
		m_projectNameChooser.addToGridPanel(panel, 0, 0);
		// Any change to the name text, whether insert, remove or attribute change, re-evaluates
		// Next so the button follows validity as the user types.
		m_projectNameChooser.getProjectNameTF().getDocument()
				.addDocumentListener(new DocumentListener() {
					public void removeUpdate(final DocumentEvent e) {
						processNextButton();
					}

					public void insertUpdate(final DocumentEvent e) {
						processNextButton();
					}

					public void changedUpdate(final DocumentEvent e) {
						processNextButton();
					}
				});
		return panel;
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		if (HSystem.upgradeLookAndFeel()) {
			this.fireButtonEvent(3302, "BACK"); // Will
												// disable
												// "BACK"
												// button.
		}
		m_wizardDialog.setNextAction(new AbstractAction("Next") {
			public void actionPerformed(final ActionEvent e) {
				// Check for invalid chars in user entered project path
				if (!m_projectNameChooser.isProjectPathValid()) {
					return;
				}

				// Check pre-existing project file
				if (!m_projectNameChooser.checkExistingProjectFile(false)) {
					return;
				}

				// Check the existence of project directory
				if (!m_projectNameChooser.checkProjectDirectory()) {
					return;
				}

				// In system view mode the wizard jumps straight to part selection; otherwise the
				// project type page comes next.
				m_wizardDialog
						.setCurrentPage(HSystem.isSystemViewMode() ? getPartChooserPage()
								: getProjectTypePage());
			}
		});
	}

	public String getProjectName() {
		return m_projectNameChooser.getProjectName();
	}

	public String getProjectDirectory(final boolean saveRoot) {
		return m_projectNameChooser.getProjectDirectory(saveRoot);
	}

	public ProjectNameChooser getProjectNameChooser() {
		return m_projectNameChooser;
	}

	/**
	 * Only the name check drives the Next event here; the path, existing-file and directory checks
	 * wait for the Next action itself.
	 */
	final void processNextButton() {
		if (m_projectNameChooser.isProjectNameValid()) {
			fireButtonEvent(3301, "NEXT");
		} else {
			fireButtonEvent(3302, "NEXT");
		}
	}
}
