/*
 * Base class for the new-project wizard pages: it holds the wizard a page belongs to and forwards
 * every navigation and lookup call to it. Pages look up their sibling pages through the wizard
 * instead of creating them, and move on by passing one of those pages to setCurrentPage inside a
 * Next action set with setNextAction. A subclass must hand the wizard to a constructor, because
 * every method here goes through m_wizardDialog.
 */
package ui.dlg.project.newproject.page;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.wizard.WizardDialogPane;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import ui.dlg.project.newproject.NewProjectWizard;
import ui.project.Project;
import ui.utils.jide.wizard.HWizardPage;

public abstract class NPWBasePage extends HWizardPage {

	/**
	 * Set by the constructors; subclasses also use it directly, as ImportSettingsPage does for
	 * navigation.
	 */
	protected NewProjectWizard m_wizardDialog;

	protected NPWBasePage(NewProjectWizard npw, String title) {
		super(title);
		m_wizardDialog = npw;
	}

	/**
	 * This is the variant used by the pages in this package that supply a description string.
	 */
	protected NPWBasePage(NewProjectWizard npw, String title, String description) {
		super(title, description);
		m_wizardDialog = npw;
	}

	protected NamePage getNamePage() {
		return m_wizardDialog.getNamePage();
	}

	protected ProjectTypePage getProjectTypePage() {
		return m_wizardDialog.getProjectTypePage();
	}

	protected RTLSourcesPage getRtlSourcesPage() {
		return m_wizardDialog.getRtlSourcesPage();
	}

	protected NetlistPage getNetlistPage() {
		return m_wizardDialog.getNetlistPage();
	}

	protected HardwareFilesChooserPage getHardwareSourcesPage() {
		return m_wizardDialog.getHardwareSourcesPage();
	}

	protected CompletionPage getCompletionPage() {
		return m_wizardDialog.getCompletionPage();
	}

	protected ISEResultsPage getIseResultsPage() {
		return m_wizardDialog.getIseResultsPage();
	}

	protected ImportedProjectPage getImportedProjectPage() {
		return m_wizardDialog.getImportedProjectPage();
	}

	protected TemplateProjectPage getTemplateProjectPage() {
		return m_wizardDialog.getTemplateProjectPage();
	}

	protected TemplateOptionsPage getTemplateOptionsPage() {
		return m_wizardDialog.getTemplateOptionsPage();
	}

	/**
	 * Public, unlike the other page getters, so callers outside this package and its subclasses
	 * can reach the import-ports page.
	 */
	public ImportPortsPage getImportPortsPage() {
		return m_wizardDialog.getImportPortsPage();
	}

	protected IPPage getIpPage() {
		return m_wizardDialog.getIpPage();
	}

	protected ConstraintsPage getConstraintsPage() {
		return m_wizardDialog.getConstraintsPage();
	}

	protected PartChooserPage getPartChooserPage() {
		return m_wizardDialog.getPartChooserPage();
	}

	protected PartChooserPage getExamplePartChooserPage() {
		return m_wizardDialog.getExamplePartChooserPage();
	}

	protected ImportSettingsPage getImportSettingsPage() {
		return m_wizardDialog.getImportSettingsPage();
	}

	protected void setBackAction(AbstractAction action) {
		m_wizardDialog.setBackAction(action);
	}

	/**
	 * Replaces the wizard's Next behaviour; the import pages install their validating actions
	 * through this method.
	 */
	protected void setNextAction(AbstractAction action) {
		m_wizardDialog.setNextAction(action);
	}

	protected AbstractDialogPage getCurrentPage() {
		return m_wizardDialog.getCurrentPage();
	}

	protected void setCurrentPage(AbstractDialogPage wizardPage) {
		m_wizardDialog.setCurrentPage(wizardPage);
	}

	/**
	 * Passes isBack through to the wizard and returns whatever the wizard reports.
	 */
	protected boolean setCurrentPage(AbstractDialogPage dialogPage, boolean isBack) {
		return m_wizardDialog.setCurrentPage(dialogPage, isBack);
	}

	protected AbstractDialogPage getNextPage() {
		return m_wizardDialog.getNextPage();
	}

	protected void setNextPage(AbstractDialogPage wizardPage) {
		m_wizardDialog.setNextPage(wizardPage);
	}

	protected AbstractButton getNextButton() {
		return m_wizardDialog.getNextButton();
	}

	public WizardDialogPane getWizardDialogPane() {
		return m_wizardDialog.getWizardDialogPane();
	}

	/**
	 * Asks the wizard for the project on each call instead of keeping a copy.
	 */
	protected Project getProject() { return m_wizardDialog.getProject(); }
}
