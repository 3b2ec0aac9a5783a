/*
 * Builds the page list of the new project wizard and is the place where pages look each other up.
 * addPages creates the page objects and appends them in the order of the longest path. Which pages
 * are appended depends on the look-and-feel setting and on the lab tools standalone and system
 * view modes, and in lab tools standalone mode most page fields stay null. Pages reach each other
 * through the getters and may replace the Next action to jump ahead. Cancelling may remove the
 * directory the name page made, and finishing brings the main window to the front.
 */
package ui.dlg.project.newproject;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;

import java.awt.Dimension;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import ui.MainWindow;
import ui.dlg.project.newproject.page.CompletionPage;
import ui.dlg.project.newproject.page.ConstraintsPage;
import ui.dlg.project.newproject.page.HardwareFilesChooserPage;
import ui.dlg.project.newproject.page.IPPage;
import ui.dlg.project.newproject.page.ISEResultsPage;
import ui.dlg.project.newproject.page.ImportPortsPage;
import ui.dlg.project.newproject.page.ImportSettingsPage;
import ui.dlg.project.newproject.page.ImportedProjectPage;
import ui.dlg.project.newproject.page.NamePage;
import ui.dlg.project.newproject.page.NetlistPage;
import ui.dlg.project.newproject.page.PartChooserPage;
import ui.dlg.project.newproject.page.ProjectTypePage;
import ui.dlg.project.newproject.page.RTLSourcesPage;
import ui.dlg.project.newproject.page.TemplateOptionsPage;
import ui.dlg.project.newproject.page.TemplateProjectPage;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;

/**
 * The new project wizard. It holds the pages (name, project type, sources, constraints, part,
 * summary, ...); the pages find each other through it and choose the next page from the project
 * type. The summary page creates the project and hands it back with setProject. Subclasses (the
 * example project and IP location wizards) put their own pages in addPages.
 */
public class NewProjectWizard extends HWizardDialog {
    /**
     * Used by the MainWindow constructor; the String constructor lets a caller pass its own title.
     */
    protected static final String TITLE = "New Project";

    /** The project the wizard created, null until the summary page made it. */
    protected Project m_project;

    protected NamePage m_namePage;
    protected ProjectTypePage m_projectTypePage;
    protected RTLSourcesPage m_rtlSourcesPage;
    protected IPPage m_ipPage;
    protected NetlistPage m_netlistPage;
    protected HardwareFilesChooserPage m_hardwareSourcesPage;
    protected ConstraintsPage m_constraintsPage;
    protected ImportPortsPage m_importPortsPage;
    protected ImportSettingsPage m_importSettingsPage;
    protected ImportedProjectPage m_importedProjectPage;
    protected ISEResultsPage m_iseResultsPage;
    protected PartChooserPage m_partChooserPage;
    protected PartChooserPage m_examplePartChooserPage;
    protected TemplateProjectPage m_templateProjectPage;
    protected TemplateOptionsPage m_templateOptionsPage;
    protected CompletionPage m_completionPage;

    /**
     * Final and possibly null; getMainWindow falls back to the active main window when it is null.
     */
    private final MainWindow m_mainWindow;

    public NewProjectWizard(MainWindow mainWindow) {
        this(mainWindow, TITLE);
    }

    /**
     * Takes the main window that is active at the moment the wizard is built.
     */
    public NewProjectWizard(String title) {
        this(PAUtils.getActiveMainWindow(), title);
    }

    private NewProjectWizard(MainWindow mainWindow, String title) {
        super(mainWindow, title);
        m_mainWindow = mainWindow;
        initPages();
        // Enter inside a page must not finish the wizard.
        setAutoProcessEnterEvent(false);
        setPreferredSize(SwingUtils.scaleSize(new Dimension(WIZARD_WIDTH, WIZARD_HEIGHT)));
    }

    /**
     * All pages are in the list in the order of the longest path; the pages skip the ones the
     * project type does not need by setting the next page.
     */
    @Override
    protected void addPages(PageList model) {
        // The name and completion pages are made before any branch because every path, the lab
        // tools one included, starts with the name page and ends with the completion page.
        m_namePage = new NamePage(this);
        m_completionPage = new CompletionPage(this);
        // The welcome page is added only for the older look and feel; with the upgraded one the
        // wizard opens directly on the name page.
        if (!HSystem.upgradeLookAndFeel()) {
            model.append(new WelcomePage());
        }
        model.append(m_namePage);
        // The early return leaves every page field below null, and m_hardwareSourcesPage is set
        // only here. In other modes getHardwareSourcesPage therefore returns null, so callers must
        // check, as ConstraintsPage does for getNetlistPage.
        if (HSystem.isLabtoolsStandaloneMode()) {
            // a lab project has hardware files only
            m_hardwareSourcesPage = new HardwareFilesChooserPage(this);
            model.append(m_hardwareSourcesPage);
            model.append(m_completionPage);
            return;
        }
        // These pages are created even in system view mode, so their getters return objects there
        // although the pages are not in the list.
        m_projectTypePage = new ProjectTypePage(this);
        m_importSettingsPage = new ImportSettingsPage(this);
        m_rtlSourcesPage = new RTLSourcesPage(this);
        m_ipPage = new IPPage(this);
        m_netlistPage = new NetlistPage(this);
        m_constraintsPage = new ConstraintsPage(this);
        m_importPortsPage = new ImportPortsPage(this);
        m_templateProjectPage = new TemplateProjectPage(this);
        m_partChooserPage = new PartChooserPage(this);
        m_templateOptionsPage = new TemplateOptionsPage(this);
        m_importedProjectPage = new ImportedProjectPage(this);
        m_iseResultsPage = new ISEResultsPage(this);

        // Worked path: in system view mode with the upgraded look and feel, the list is name, part
        // chooser, template options, imported project, ISE results and completion.
        if (!HSystem.isSystemViewMode()) {
            model.append(m_projectTypePage);
            model.append(m_importSettingsPage);
            model.append(m_rtlSourcesPage);
            model.append(m_ipPage);
            model.append(m_netlistPage);
            model.append(m_constraintsPage);
            model.append(m_importPortsPage);
            model.append(m_templateProjectPage);
        }
        // Pages that a project type does not need are skipped by setting the next page.
        // ConstraintsPage, for example, jumps from constraints straight to the part page, past
        // import ports and template project.
        model.append(m_partChooserPage);
        model.append(m_templateOptionsPage);
        model.append(m_importedProjectPage);
        model.append(m_iseResultsPage);
        model.append(m_completionPage);
    }

    /** First page of the classic look and feel: what the wizard does. */
    private class WelcomePage extends HWelcomeWizardPage {
        WelcomePage() {
            super("Create a New " + HSystem.getAppName() + " Project",
                  "This wizard will guide you through the creation of a new project.");
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            addText("To create a " + HSystem.getAppName() + " project you will need to provide a name and a location"
                    + " for your project files. Next, you will specify the type of flow you'll be working with."
                    + " Finally, you will specify your project sources and choose a default part.");
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3307, "NEXT");
            setDefaultNextAction();
            // Points Next at the name page explicitly, whatever the list order.
            setNextPage(m_namePage);
        }
    }

    public MainWindow getMainWindow() {
        // The fallback is looked up at call time, so a wizard built while no main window was
        // active can still find one later.
        return m_mainWindow != null ? m_mainWindow : PAUtils.getActiveMainWindow();
    }

    public Project getProject() {
        return m_project;
    }

    public void setProject(Project project) {
        m_project = project;
    }

    public NamePage getNamePage() {
        return m_namePage;
    }

    public ProjectTypePage getProjectTypePage() {
        return m_projectTypePage;
    }

    public RTLSourcesPage getRtlSourcesPage() {
        return m_rtlSourcesPage;
    }

    public IPPage getIpPage() {
        return m_ipPage;
    }

    public NetlistPage getNetlistPage() {
        return m_netlistPage;
    }

    public HardwareFilesChooserPage getHardwareSourcesPage() {
        return m_hardwareSourcesPage;
    }

    public ConstraintsPage getConstraintsPage() {
        return m_constraintsPage;
    }

    public ImportPortsPage getImportPortsPage() {
        return m_importPortsPage;
    }

    public ImportSettingsPage getImportSettingsPage() {
        return m_importSettingsPage;
    }

    public ImportedProjectPage getImportedProjectPage() {
        return m_importedProjectPage;
    }

    public ISEResultsPage getIseResultsPage() {
        return m_iseResultsPage;
    }

    public PartChooserPage getPartChooserPage() {
        return m_partChooserPage;
    }

    /** The part page of the example wizards; the plain wizard has none. */
    public PartChooserPage getExamplePartChooserPage() {
        return m_examplePartChooserPage;
    }

    public TemplateProjectPage getTemplateProjectPage() {
        return m_templateProjectPage;
    }

    public TemplateOptionsPage getTemplateOptionsPage() {
        return m_templateOptionsPage;
    }

    public CompletionPage getCompletionPage() {
        return m_completionPage;
    }

    @Override
    public void setCurrentPage(AbstractDialogPage page) {
        // Focus moves only after super has shown the page, and only when the Next button exists
        // and is enabled; otherwise the focus is left as it is.
        super.setCurrentPage(page);
        // after the page is shown the Next button gets the focus
        AbstractButton nextButton = getNextButton();
        if (nextButton != null && nextButton.isEnabled()) {
            nextButton.requestFocusInWindow();
        }
    }

    @Override
    public boolean setCurrentPage(AbstractDialogPage page, boolean isBack) {
        return super.setCurrentPage(page, isBack);
    }

    /**
     * Pages install their own Next action through this, as ConstraintsPage does so that it moves
     * on only when checkFiles accepts its files.
     */
    @Override
    public void setNextAction(AbstractAction action) {
        super.setNextAction(action);
    }

    @Override
    public void setBackAction(AbstractAction action) {
        super.setBackAction(action);
    }

    /**
     * Cancelling removes the project directory when the name page made it and it is still empty.
     */
    @Override
    public void onCancel() {
        // The delete is limited to a directory for which the chooser reports directoryWasCreated.
        if (m_namePage != null && m_namePage.getProjectNameChooser() != null
            && m_namePage.getProjectNameChooser().directoryWasCreated()) {
            File dir = new File(m_namePage.getProjectNameChooser().getProjectDirectory(false));
            // File.delete removes a directory only when it is empty and otherwise returns false,
            // which is not checked, so files already in it stay; super.onCancel runs either way.
            dir.delete();
        }
        super.onCancel();
    }

    @Override
    public void onFinish() {
        // super.onFinish runs first. The window from getMainWindow, fallback included, is brought
        // to the front only when it is visible.
        super.onFinish();
        MainWindow mainWindow = getMainWindow();
        if (mainWindow != null && mainWindow.isVisible()) {
            mainWindow.toFront();
        }
    }
}
