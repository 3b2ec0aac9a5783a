/*
 * Wizard dialog for securing an IP component. It presents four pages in order: welcome, encryption
 * choice, license feature setup and a completion page whose editor marks the component as
 * security-checked on a forward transition. The dialog holds the component and project given to it
 * and hands the component to its pages through getComponentObj. On finish it closes and disposes
 * itself, runs an integrity check and save, and when that returns it fires an event with ID 285 on
 * the project. Two static helpers collect the synthesis-related and simulation file groups of a
 * core.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.dlg.packager.widgets.ComponentSecurityPanel;
import ui.dlg.packager.widgets.SourceEncryptionAlertPanel;
import ui.frmwork.event.HEvent;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.checkbox.HMultilineCheckBox;
import ui.utils.jide.checkbox.HMultilineCheckBoxPanel;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.views.packager.WizardView;

/**
 * This class creates the security wizard for an IP.<br>
 * The wizard is embedded in JIDE pages.<br>
 * It has several pages for source encryption and license features.<br>
 */

public class SecurityWizard extends HWizardDialog implements PackagerWizardInterface {

    /**
     * May be null; isReadyToStart reports false in that case.
     */
    private final IPComponentDefinition m_component;
    private final Project m_project;


    public SecurityWizard(Component owner, Project project, IPComponentDefinition component) {
        super(owner, WizardView.SECURITY.getWizardName());
        setResizable(true);
        m_component = component;
        m_project = project;
        // Fields are assigned before initPages, so page setup that calls getComponentObj sees
        // them.
        initPages();
    }

    /**
     * The append order sets the order in which the pages are shown.
     */
    protected void addPages(PageList model) {

        SecurityWelcomePage welcomePage = new SecurityWelcomePage();
        EncryptChoicePage encryptChoicePage = new EncryptChoicePage(this);
        LicenseSetupPage securityPage = new LicenseSetupPage(this);
        SecurityFinishPage finishPage = new SecurityFinishPage();

        model.append(welcomePage);
        model.append(encryptChoicePage);
        model.append(securityPage);
        model.append(finishPage);

    }

    /**
     * This class is the welcome page of the Security wizard.<br>
     */
    private static class SecurityWelcomePage extends HWelcomeWizardPage {
        private SecurityWelcomePage() {
            // The welcome page is given an empty description.
            super(WizardView.SECURITY.getWizardPageTitle(),"");
        }
        @SuppressWarnings("StringBufferReplaceableByString")
        @Override
        protected void initContentPane() {
            // Base content is set up first; the text blocks are then added in display order.
            super.initContentPane();

            String txt;

            txt = "This wizard will guide you through securing your IP." +
                    "  You will be alerted to any unencrypted files and given several choices to fix the " +
                    "potential issues.  In addition, you will be able to provide any 'License Feature' " +
                    "strings necessary for your IP.";
            addText(txt);
            addSpace();

            txt = "Click 'Next' to continue.";
            addText(txt);

        }
    }

    private static class EncryptChoicePage extends PackagerWizardPage {

        private static final String TITLE = "Choose Source Encryption Method Page";
        /**
         * This text becomes the banner tooltip through updateHeaderPanel, newline included.
         */
        private static final String DESCRIPTION = "This page will alert you to unencrypted source files and\n" +
                "guide you through securing your IP.";
        private final static String tip = "This page will alert you to unencrypted source files and " +
                "guide you through securing your IP.";

        SourceEncryptionAlertPanel m_sourceFileInfo;
        HMultilineCheckBox m_runEncryption;

        public EncryptChoicePage(HWizardDialog parent)  {
            super(TITLE, DESCRIPTION, parent);
        }

        public JComponent createWizardContent() {
            // The source encryption alert panel is the only child added to the returned content.
            ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()){};

            m_sourceFileInfo = new SourceEncryptionAlertPanel();
            content.add(m_sourceFileInfo, BorderLayout.CENTER);

            HMultilineCheckBoxPanel buttonPanel = new HMultilineCheckBoxPanel();
            String tip = "Run third-party encryption. Choose your own executable and run encryption on each source HDL file.";
            String caption = "Run third-party encryption\n" +
                    "Choose your own executable and run encryption on each source HDL file.";
            // The returned checkbox is kept in a field; finishAdding is called after every button
            // has been added.
            m_runEncryption = buttonPanel.addButton(caption,
                    PAResourceQtoS.SecurityWizard_RUN_THIRD_PARTY_ENCRYPTION_CHOOSE_YOUR);
            m_runEncryption.setMnemonic('R');
            buttonPanel.finishAdding();
            buttonPanel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder(" Choose an Option(s) to Encrypt the Files "),SwingUtils.createEmptyBorder(5, 5, 5, 5)));

            return content;
        }

    }

    /**
     * Builds its content in initContentPane around a ComponentSecurityPanel instead of overriding
     * createWizardContent.
     */
    private static class LicenseSetupPage extends PackagerWizardPage {
        private static final String TITLE = "IP License Feature Setup Page";
        private static final String DESCRIPTION = "Enter License Features contained within your IP.";

        public LicenseSetupPage(HWizardDialog parent)  {
            super(TITLE, DESCRIPTION, parent);
        }

        protected void initContentPane() {
            super.initContentPane();

            ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()){};

            ComponentSecurityPanel panelLicenseFeatures = new ComponentSecurityPanel();
            content.add(panelLicenseFeatures, BorderLayout.CENTER);

            addComponent(content, true);

        }

    }

    /**
     * Completion page; its editor panel marks the component as security-checked when the wizard
     * moves forward.
     */
    private static class SecurityFinishPage extends HCompletionWizardPage {

        private static final String TITLE = "IP License Finish Page";
        private static final String DESCRIPTION = "You have completed the IP Licensing Wizard.";

        private SecurityFinishPage() {
            super(TITLE,DESCRIPTION);
        }

        @SuppressWarnings("StringBufferReplaceableByString")
        @Override
        protected void initCompletionPage() {

            String txt;

            addTitle(TITLE);

            txt = DESCRIPTION;
            addText(txt);

            ComponentEditorPanel content = new ComponentEditorPanel() {
                public void transition(WizardPageHelper.TransitionType transition) {

                    // Only perform the transition if we are leaving the page going fwd by FINISH or NEXT
                    if (WizardPageHelper.TransitionType.isCancelOrExitOrPrev(transition)) {
                        return;
                    }
                    IPComponentDefinition component = getComponentObj();
                    if (component == null) {
                        return;
                    }

                    // set as checked
                    if (!component.getSecurityChecked()) {
                        IPComponentProperties.setSecurityChecked(component, true);
                    }
                }
            };
            addComponent(content);

            addSpace();
            txt = "Click Finish to complete the wizard.";
            addText(txt);

        }

        /**
         * Initializes the buttons on this wizard page and enables FINISH.
         */
        public void setupWizardButtons() {
            // The base method disables FINISH with 3302, so FINISH is enabled again after it.
            super.setupWizardButtons();
            fireButtonEvent(3301, "FINISH");
        }

    }


    /**
     * Pairs with reasonNotToStart, whose message explains a false result here.
     */
    public boolean isReadyToStart() {
        return (getComponentObj() != null);
    }

    public String reasonNotToStart() {
        return "You have no IP loaded.  You must either open an existing IP or create a new IP.";
    }


    public IPComponentDefinition getComponentObj() {
        return m_component;
    }

    public WizardView getWizardView() {
        return WizardView.SECURITY;
    }

    /**
     * Collects the synthesis, source and synthesis netlist file groups of the core.
     *
     * @param core The core to check.
     * @return The file groups found; empty if the core is null.
     */
    public static ArrayList<FileGroup> getCoreSynthesisView(IPComponentDefinition core) {

        // Order of results: primary synthesis views, then primary source views, then the synthesis
        // netlist. Missing groups are skipped, and repeats are not removed.
        ArrayList<FileGroup> synthViews = new ArrayList<FileGroup>();

        if (core != null) {

            // synthesizable?
            for (FileGroupType fileGroupType : FileGroupUtils.getPrimarySynthesisViews()) {
                FileGroup fileGroup = core.getFileGroup(fileGroupType.getViewName());
                if (fileGroup != null) {
                    synthViews.add(fileGroup);
                }
            }

            for (FileGroupType fileGroupType : FileGroupUtils.getPrimarySourceViews()) {
                FileGroup fileGroup = core.getFileGroup(fileGroupType.getViewName());
                if (fileGroup != null) {
                    synthViews.add(fileGroup);
                }
            }

            FileGroup fileGroup = core.getFileGroup(FileGroupTypes.SYNTHNETLIST().getViewName());
            if (fileGroup != null) {
                synthViews.add(fileGroup);
            }

        }

        return synthViews;

    }

    /**
     * Collects the simulation file groups of the core.
     *
     * @param core The core to check.
     * @return The file groups found; empty if the core is null.
     */
    public static ArrayList<FileGroup> getCoreSimulationView(IPComponentDefinition core) {

        // Only the primary simulation views are collected, each one only if the core has a group
        // under its view name.
        ArrayList<FileGroup> simViews = new ArrayList<FileGroup>();

        if (core != null) {

            // simulation views
            for (FileGroupType fileGroupType : FileGroupUtils.getPrimarySimulationViews()) {
                FileGroup fileGroup = core.getFileGroup(fileGroupType.getViewName());
                if (fileGroup != null) {
                    simViews.add(fileGroup);
                }
            }

        }

        return simViews;

    }


    public void onFinish() {
        // The current page is closed with the FINISH button as source, and only then is the dialog
        // hidden and disposed.
        closeCurrentPage(getButtonPanel().getButtonByName("FINISH"));
        setVisible(false);
        dispose();

        // The integrity check and save run after the dialog is gone, and the project event is
        // fired only from the task callback, whose return value is not used.
        IntegrityCheckUtils.checkIntegrityAndSave(getComponentObj(), true, new PackagerLongTask.TaskCallBack() {
            public void handleReturnValue(Object returnValue) {
                // The event source is this wizard and its payload is the component that was saved.
                m_project.fireEvent(new HEvent(285, SecurityWizard.this, getComponentObj()));
            }
        });
    }

}
