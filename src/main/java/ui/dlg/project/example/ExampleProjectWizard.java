/*
 * Builds a wizard that creates a project from a predefined template by reusing the new-project
 * wizard pages and replacing their Next actions so each page jumps to a fixed successor. The pages
 * are appended in the order template chooser, name, part chooser, template options, completion,
 * with a welcome page first only when the upgraded look and feel is off. The inherited page fields
 * are the shared state: addPages assigns them, and the inner pages' Next actions and queries read
 * them through the enclosing wizard. The project-type page is built but never appended; it answers
 * template, part, board and connection queries by forwarding them to the part chooser page.
 */
package ui.dlg.project.example;

import com.jidesoft.dialog.PageList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.data.Board;
import ui.data.BoardConnectionPairVector;
import ui.data.device.model.DeviceInfo;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.dlg.project.newproject.page.CompletionPage;
import ui.dlg.project.newproject.page.NamePage;
import ui.dlg.project.newproject.page.PartChooserPage;
import ui.dlg.project.newproject.page.ProjectTypePage;
import ui.dlg.project.newproject.page.TemplateOptionsPage;
import ui.dlg.project.newproject.page.TemplateProjectPage;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.swing.label.HStyledLabel;

public class ExampleProjectWizard extends NewProjectWizard {

    @SuppressWarnings({"FieldCanBeLocal"})
    private UserPreferences userPreferences = UserPreferences.sharedInstance();

    protected static final String TITLE = "Open Example Project";


    //---------------------------------------------------------------------------
    public ExampleProjectWizard() {

        super(TITLE);
    }

    //---------------------------------------------------------------------------
    @Override
    protected void addPages(PageList model) {

        // Created every time but appended only when the upgraded look and feel is off.
        WelcomePage welcomePage = new WelcomePage();

        // All pages are assigned to the inherited fields before any is appended, because the Next
        // actions built below look them up through those fields when clicked.
        m_namePage = new TemplateNamePage(this);
        m_projectTypePage = new TemplateProjectTypePage(this);
        m_templateProjectPage = new TemplateProjectPage(this) {
            @Override
            protected void updateNextPage() {
                // Under the upgraded look and feel the welcome page is not appended, so this page
                // is the first one shown; the extra button event is sent only in that case.
                if (HSystem.upgradeLookAndFeel()) {
                    fireButtonEvent(3302, "BACK");
                }
                // The Next action is replaced each time the page updates, so Next always leads to
                // the name page rather than relying on the base wizard's navigation.
                setNextAction(new AbstractAction("Next") {
                    public void actionPerformed(ActionEvent e) {
                        setCurrentPage(m_namePage);
                    }
                });
            }
        };
        m_partChooserPage = new PartChooserPage(this);
        m_templateOptionsPage = new TemplateOptionsPage(this);
        m_completionPage = new CompletionPage(this);

        // the welcome page is skipped with the upgraded look and feel
        if (!HSystem.upgradeLookAndFeel()) {
            model.append(welcomePage);
        }
        model.append(m_templateProjectPage);
        model.append(m_namePage);
        model.append(m_partChooserPage);
        model.append(m_templateOptionsPage);
        model.append(m_completionPage);

        // Only the five pages after the welcome page are registered, so the welcome page is in the
        // model but never among the navigation pages.
        addNavigationPage(m_templateProjectPage);
        addNavigationPage(m_namePage);
        addNavigationPage(m_partChooserPage);
        addNavigationPage(m_templateOptionsPage);
        addNavigationPage(m_completionPage);
    }

    //---------------------------------------------------------------------------
    protected class WelcomePage extends HWelcomeWizardPage {

        /**
         * Built per instance from the application name, so it carries whatever name HSystem
         * reports when the page is created.
         */
        protected final String DESCRIPTION =
                "This wizard will guide you through the creation of a new " + HSystem.getAppName() +
                        " project from a predefined template.";

        //-----------------------------------------------------------------------------------------
        public WelcomePage() {

            super("Create an Example Project");
        }

        //-----------------------------------------------------------------------------------------
        protected void initContentPane() {

            super.initContentPane();

            String txt = "To create a project you will need to provide a name and a location for " +
                    "your project files. Next, you will specify the type of template project " +
                    "you would like to create and choose a default part.";

            String msg = "<html>To create a " + HSystem.getAppName() +
                    " project you will specify the type of template project " +
                    "you would like to create. Next, you will need to provide a name and a location for " +
                    "your project files and choose a default board.</html>";

            // DESCRIPTION is plain text and needs the root tags added, while msg already carries
            // its own html tags.
            HStyledLabel label = new HStyledLabel(HtmlUtils.addHTMLRootTags(DESCRIPTION));
            addComponent(label);

            label = new HStyledLabel(msg);
            addComponent(label);
        }

        //-----------------------------------------------------------------------------------------
        public void setupWizardButtons() {

            super.setupWizardButtons();

            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3307, "NEXT");

            // Next on the welcome page does not switch pages directly: it fires a button event and
            // asks the template page to update, handing it a Runnable that switches to the
            // template page.
            ExampleProjectWizard.this.setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {

                    // The page switch sits in this callback so it happens only when the template
                    // page's update runs it, not at the moment Next is clicked.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            fireButtonEvent(3301, "NEXT");
                            ExampleProjectWizard.this.setCurrentPage(m_templateProjectPage);
                        }
                    };

                    fireButtonEvent(3302, "NEXT");

                    m_templateProjectPage.update(runnable);
                }
            });
        }
    }

    //-------------------------------------------------------------------------------
    protected class TemplateNamePage extends NamePage {

        protected final static String DESCRIPTION = "Enter a name for your project " +
                "and specify a directory where the project data " + "files will be stored.";

        //-------------------------------------------------------------------------------
        private TemplateNamePage(ExampleProjectWizard wizard) {

            super(wizard, "Project Name", DESCRIPTION);
        }

        //---------------------------------------------------------------------------
        public void setupWizardButtons() {

            super.setupWizardButtons();

            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(3301, "BACK");
            }

            // Next stays on this page when the path is invalid or when either project check fails;
            // it moves on only when all three checks pass.
            m_wizardDialog.setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {

                    if (!m_projectNameChooser.isProjectPathValid()) {
                        return;
                    }

                    // The checks short-circuit, so the directory check runs only after the
                    // existing-file check passes.
                    if (m_projectNameChooser.checkExistingProjectFile(false) &&
                            m_projectNameChooser.checkProjectDirectory()) {

                        // The part chooser page becomes current first, then its chooser and page
                        // contents are refreshed for the name and location just entered.
                        setCurrentPage(m_partChooserPage);
                        m_partChooserPage.getPartChooser().update();
                        m_partChooserPage.updatePage();
                    }
                }
            });
        }
    }

    //-----------------------------------------------------------------------------------------
    protected class TemplateProjectTypePage extends ProjectTypePage {

        //---------------------------------------------------------------------------
        private TemplateProjectTypePage(NewProjectWizard wizard) {

            super(wizard);
        }

        //-----------------------------------------------------------------------------------------
        public boolean isTemplateProject() {

            // Always reports a template project, whatever the page's own selection holds.
            return true;
        }

        //-----------------------------------------------------------------------------------------
        public DeviceInfo getSelectedPart() {

            // Selection queries here and below are answered by the part chooser page, so this
            // page's callers see what the user picked there.
            return ExampleProjectWizard.this.m_partChooserPage.getSelectedPart();
        }

        //-----------------------------------------------------------------------------------------
        public Board getSelectedBoard() {

            return ExampleProjectWizard.this.m_partChooserPage.getSelectedBoard();
        }

        //-----------------------------------------------------------------------------------------
        public BoardConnectionPairVector getConnectionPairs() {

            return ExampleProjectWizard.this.m_partChooserPage.getConnectionPairs();
        }
    }
}
