/*
 * Runs a multi-page dialog in which the user lays out the configuration GUI of an IP component:
 * optionally choosing catalog icons, placing user parameters onto named pages and groups, ordering
 * them, reviewing a summary, and optionally generating GUI files at the end. addPages appends only
 * the welcome page; later pages are added to the page list or picked as the next or current page
 * on the fly, from setupWizardButtons and from events fired by the embedded panels. The shared
 * string m_currentPage names the page being configured and is passed to each new panel, so it has
 * to be set before a selection, group or ordering page builds its content. onFinish closes the
 * dialog, marks default parameters as added, optionally generates GUI files, saves with an
 * integrity check and notifies the project.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.PageChangerListener;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.widgets.CreateParameterGroupPanel;
import ui.dlg.packager.widgets.CreateParameterPagePanel;
import ui.dlg.packager.widgets.OrderParameterPagePanel;
import ui.dlg.packager.widgets.ParameterPageSummaryPanel;
import ui.dlg.packager.widgets.SetCoregenIconPanel;
import ui.frmwork.event.HEvent;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.file.HFileUtils;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.packager.WizardView;

/**
 * Implements PackagerWizardInterface so the finish page, which holds only that interface, can read
 * the component being edited.
 */
public class GUIDesignWizard extends HWizardDialog implements PackagerWizardInterface {

    /**
     * Icon, summary and finish pages are created once in addPages and reused; the selection and
     * ordering pages are replaced with new instances whenever the flow needs a fresh one.
     */
    private CustomizeCoregenIconsPage m_iconPage;
    private ParameterPageSelection m_configurePage;
    private ParameterPageOrdering m_orderOnPage;
    private ParameterPageSummaryPage m_pageSummary;
    private GUIFinishPage m_finishPage;
    /**
     * Name of the configuration page being built, reset to "Page 1" in addPages, updated from
     * panel events and the summary page, and read whenever a new page panel is constructed.
     */
    private String m_currentPage;
    private final IPComponentDefinition m_component;
    private final Project m_project;
    private HHyperLinkButton m_jumpToFinishPage;

    public GUIDesignWizard(Component owner, Project project, IPComponentDefinition component) {
        super(owner, WizardView.LAYOUT.getWizardName());
        setResizable(true);

        m_component = component;
        m_project = project;
        initPages();
    }

    /**
     * First page; it builds the jump-to-finish link and decides which page follows it.
     */
    private class DesignWizardWelcomePage extends HWelcomeWizardPage {

        private static final String DESCRIPTION = "Begin to design the GUI Layout of the IP Configuration Dialog.";

        private final HWizardDialog m_parent;
        private JPanel optionsPanel;
        private HRadioButton m_guideRadio;
        private HRadioButton m_summaryRadio;
        private HRadioButton m_radioYes;
        private HRadioButton m_radioNo;

        public DesignWizardWelcomePage(HWizardDialog parent) {
            super(WizardView.LAYOUT.getWizardPageTitle(),DESCRIPTION);
            m_parent = parent;
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            String txt = "This wizard will aid you in creating the IP Configuration Dialog. "
                    + "You will be able to organize the parameters you choose to be visible onto pages and groups.";
            addText(txt);
            addSpace();

            // A change to either radio button rebuilds the page chain after this page, so the icon
            // page is inserted or dropped at once.
            ItemListener radioButtonListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    updateNextPage();
                }
            };

            JPanel iconPanel = new JPanel(new BorderLayout());
            iconPanel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder(" IP Catalog Icons "),SwingUtils.createEmptyBorder(5,5,5,5)));
            HLabel questionLabel = new HLabel("Do you want to customize the icons shown in IP Catalog?");
            questionLabel.setShowToolTip(true);
            iconPanel.add(questionLabel, BorderLayout.CENTER);
            m_radioYes = new HRadioButton("Yes",PAResourceEtoH.GUIDesignWizard_YES);
            m_radioYes.addItemListener(radioButtonListener);
            // No is preselected, so the icon page is skipped unless the user opts in.
            m_radioNo = new HRadioButton("No",true,PAResourceEtoH.GUIDesignWizard_NO);
            m_radioNo.addItemListener(radioButtonListener);
            // Because the buttons are grouped, one click deselects one and selects the other,
            // firing the listener twice; each run rebuilds the chain from scratch, so only the
            // final selection matters.
            ButtonGroup radioGroup = new ButtonGroup();
            radioGroup.add(m_radioYes);
            radioGroup.add(m_radioNo);

            JPanel buttonPanel = new JPanel(new GridLayout(1,2));
            buttonPanel.add(m_radioYes,0);
            buttonPanel.add(m_radioNo,1);
            iconPanel.add(buttonPanel,BorderLayout.EAST);

            HPanel jumpPanel = new HPanel(new FlowLayout(FlowLayout.LEADING));
            HLabel guideText = new HLabel("Click Next to continue OR");
            m_jumpToFinishPage = new HHyperLinkButton("jump",PAResourceEtoH.GUIDesignWizard_JUMP);
            HLabel finishText = new HLabel("to finish page");
            jumpPanel.add(guideText);
            jumpPanel.add(m_jumpToFinishPage);
            jumpPanel.add(finishText);
            // The link moves the finish page to the end of the list, dropping any earlier copy,
            // and shows it straight away, bypassing the layout pages.
            m_jumpToFinishPage.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addToPageList(m_finishPage);
                    setCurrentPage(m_finishPage);
                }

            });

            addComponent(jumpPanel);
        }

        /**
         * Rebuilds everything after the welcome page. Already configured pages lead to the summary
         * page, otherwise to a fresh selection page. A component with no user parameters leads to
         * the finish page instead, and when Yes is selected the icon page is put first and
         * forwards to whatever was chosen. Example: no parameters and Yes gives welcome, icon
         * page, then finish from the icon page.
         */
        private void updateNextPage() {
            ArrayList<UserParameter> userParameters = GUILayoutUtils.getAllParameters(getComponentObj());

            // if there are no parameters, don't allow the user access to gui pages
            boolean enableRadioButtons = userParameters.size() > 0;

            // Clearing the tail first keeps repeated calls from stacking duplicate pages.
            removeAllPagesAfter(getCurrentPage());

            if (getComponentObj()!= null && (GUILayoutUtils.getNumberOfConfiguredPages(getComponentObj()) > 0)) {
                addToPageList(m_pageSummary);
                setNextPage(m_pageSummary);
            } else {
                // A new instance is made so its panel is built from the current m_currentPage.
                m_configurePage = new ParameterPageSelection(m_parent);
                addToPageList(m_configurePage);
                setNextPage(m_configurePage);
            }

            // The finish page is appended after the page added above and replaces it as the next
            // page.
            if (!enableRadioButtons) {
                addToPageList(m_finishPage); // jump straight to the finish page instead of the gui pages
                setNextPage(m_finishPage);
            }

            // The icon page takes over as next and inherits the previous next page; with no
            // parameters it gets null, so it offers to finish itself.
            if (m_radioYes.isSelected()) {
                if (enableRadioButtons) {
                    m_iconPage.setNextPage(getNextPage());
                } else {
                    m_iconPage.setNextPage(null);
                }
                // Inserted directly after the welcome page rather than appended, so it comes
                // before the layout pages in the list.
                addToPageList(m_iconPage, getCurrentPage());
                setNextPage(m_iconPage);
            }
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Recomputing on every showing keeps the chain in step with pages or parameters
            // configured since.
            updateNextPage();
        }
    }

    /**
     * Holds its own next page because the welcome page, not this page, decides where the icon step
     * leads.
     */
    private static class CustomizeCoregenIconsPage extends PackagerWizardPage {

        private static final String TITLE = "IP Catalog Icon Customization Page";
        private static final String DESCRIPTION = "Choose the icons that will be displayed with your IP in the catalog";

        private AbstractDialogPage m_nextPage = null;

        public CustomizeCoregenIconsPage(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION, wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            addComponent(new SetCoregenIconPanel(), true);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            // With a target it routes there; with none it fires the NEXT and FINISH button events
            // instead.
            if (m_nextPage != null) {
                m_Wizard.setNextPage(m_nextPage);
            } else {
                fireButtonEvent(3302, "NEXT");
                fireButtonEvent(3301, "FINISH");
            }
        }

        /**
         * Only stores the target; it takes effect the next time setupWizardButtons runs.
         */
        public void setNextPage(AbstractDialogPage nextPage) {
            m_nextPage = nextPage;
        }
    }

    /**
     * Lets the user pick the parameters for the page named by m_currentPage; callers create a new
     * instance each time a page is to be configured.
     */
    private class ParameterPageSelection extends PackagerWizardPage {

        private static final String TITLE = "New Configuration Page Creation";
        private static final String DESCRIPTION = "Move the parameters to the right that you want to see on this Page.";

        private CreateParameterPagePanel m_content;

        public ParameterPageSelection(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION, wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            // The panel starts from the current page name, and its setCurrentPage event writes its
            // chosen name back to m_currentPage so later pages use it.
            m_content = new CreateParameterPagePanel(m_currentPage);
            m_content.addPropertyChangeListener("setCurrentPage", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    m_currentPage = evt.getNewValue().toString();
                }
            });

            addComponent(m_content, true);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // A new ordering page is created on every showing and made the next page, so it builds
            // its panel from the page name current at that time.
            m_orderOnPage = new ParameterPageOrdering(m_Wizard);
            setNextPage(m_orderOnPage);
        }
    }

    /**
     * Names a group and places parameters in it; it is opened from the ordering page and returns
     * to m_orderOnPage.
     */
    private class ParameterGroupCreation extends PackagerWizardPage implements PageChangerListener {

        private static final String TITLE = "New Group Creation Page";
        private static final String DESCRIPTION = "Name the Group then Move and Order the parameters to the right side.";

        private CreateParameterGroupPanel m_content = null;

        public ParameterGroupCreation(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION, wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            // A panel is created here only when setGroupName has not already supplied one, so a
            // named group panel is kept.
            if (m_content == null) {
                m_content = new CreateParameterGroupPanel(m_currentPage, null);
            }
            m_content.addPageChangeListener(this);
            m_content.addPropertyChangeListener(this);
            addComponent(m_content, true);
        }

        /**
         * Replaces the panel with one built for the given group name (initContentPane would pass
         * null) and rebuilds the content at once.
         */
        public void setGroupName(String groupName) {
            m_content = new CreateParameterGroupPanel(m_currentPage, groupName);
            initContentPane();
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            setNextPage(m_orderOnPage);
        }

        /**
         * The panel reports a Boolean; true returns to the ordering page, false leaves this page
         * showing.
         */
        public void goForward(Object selectedItem) {
            Boolean goForward = (Boolean) selectedItem;
            if (goForward) {
                setCurrentPage(m_orderOnPage, false);
            }
        }
    }

    /**
     * Arranges the groups and remaining parameters on the page named by m_currentPage.
     */
    private class ParameterPageOrdering extends PackagerWizardPage implements PageChangerListener {

        private static final String TITLE = "Group and Parameter Ordering Page";
        private static final String DESCRIPTION = "Order/Arrange the Groups and remaining Parameters on this Page.";

        private OrderParameterPagePanel m_content;

        public ParameterPageOrdering(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION, wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            m_content = new OrderParameterPagePanel(m_currentPage);
            m_content.addPageChangeListener(this);
            addComponent(m_content, true);
            // incrementPageNumber advances m_currentPage to the next page name the component still
            // needs configured.
            m_content.addPropertyChangeListener("incrementPageNumber", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    m_currentPage = GUILayoutUtils.getNextPageNameToConfigure(getComponentObj());
                }
            });
            // createNewPage switches the next page from the summary to a fresh selection page.
            m_content.addPropertyChangeListener("createNewPage", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    m_configurePage = new ParameterPageSelection(m_Wizard);
                    setNextPage(m_configurePage);
                }
            });
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Every showing resets the next page to the summary; a later createNewPage event
            // overrides it.
            setNextPage(m_pageSummary);
        }

        /**
         * A String item opens the group page for that existing group; any other item opens it for
         * a new, unnamed group.
         */
        public void goForward(Object selectedItem) {
            ParameterGroupCreation m_configureGroup = new ParameterGroupCreation(m_Wizard);
            if (selectedItem instanceof String) {
                m_configureGroup.setGroupName((String) selectedItem);
            }
            setCurrentPage(m_configureGroup, false);
        }
    }

    /**
     * Lists configured pages and lets the user edit one, add one, or move on once all parameters
     * are placed.
     */
    private class ParameterPageSummaryPage extends PackagerWizardPage implements PageChangerListener {

        private static final String TITLE = "Customization Page Summary";
        private static final String DESCRIPTION = "Summary of all Pages configured and remaining customization parameters.";

        public ParameterPageSummaryPage(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION, wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            ParameterPageSummaryPanel content = new ParameterPageSummaryPanel();
            addComponent(content, true);
            // createNewPage shows a fresh selection page at once, whereas setNextPage with true
            // only makes one the next page.
            content.addPropertyChangeListener("createNewPage", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    m_configurePage = new ParameterPageSelection(m_Wizard);
                    setCurrentPage(m_configurePage, false);
                }
            });
            content.addPropertyChangeListener("setNextPage", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Boolean createNewPage = (Boolean) evt.getNewValue();
                    if (createNewPage) {
                        m_configurePage = new ParameterPageSelection(m_Wizard);
                        setNextPage(m_configurePage);
                    }
                }
            });
            content.addPropertyChangeListener("setCurrentPageNumber", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    m_currentPage = evt.getNewValue().toString();
                }
            });

            content.addPageChangeListener(this);
        }

        @Override
        public void setupWizardButtons() {
            // Rechecked on every showing: unassigned parameters send Next to a new selection page
            // for the next page name, otherwise Next goes to the finish page.
            super.setupWizardButtons();

            // Check for parameters not yet assigned to a page each time the page is shown.
            IPComponentDefinition componentObj = GUIDesignWizard.this.getComponentObj();
            ArrayList<UserParameter> availableParameters = GUILayoutUtils.getAvailableParameters(componentObj);
            if (availableParameters.size() > 0) {
                //Some parameters could be unassigned.
                m_currentPage = GUILayoutUtils.getNextPageNameToConfigure(componentObj);
                m_configurePage = new ParameterPageSelection(m_Wizard);
                setNextPage(m_configurePage);
            } else {
                setNextPage(m_finishPage);
            }

        }

        /**
         * Only a String item acts: it becomes the page name and a selection page for it is shown;
         * other items are ignored.
         */
        public void goForward(Object selectedItem) {
            if (selectedItem instanceof String) {
                m_currentPage = selectedItem.toString();
                m_configurePage = new ParameterPageSelection(m_Wizard);
                setCurrentPage(m_configurePage, false);
            }
        }
    }

    /**
     * Final page; its checkbox decides whether onFinish generates GUI files.
     */
    private static class GUIFinishPage extends HCompletionWizardPage {

        private static final String TITLE = "IP Customization Completion Page";
        private static final String DESCRIPTION = "Confirm changes made to layout and auto-generate layout files\n"
                + "to be used by the IP GUI.";

        private final PackagerWizardInterface m_parent;
        private HCheckBox m_generateUIFiles;

        private GUIFinishPage(PackagerWizardInterface parent) {
            super(TITLE, DESCRIPTION);
            m_parent = parent;
        }

        @Override
        protected void initCompletionPage() {
            // Clearing first keeps a rebuilt page from showing its content twice.
            clearCompletionPage();

            IPComponentDefinition component = m_parent.getComponentObj();
            assert component != null;

            //setup the page
            addTitle(TITLE);
            addGap();
            addText(DESCRIPTION);

            // check for the need for creation
            boolean canBeGenerated = component.getAllPort().size() > 0;
            // Existing layout or model file groups switch the caption, e.g. a GUILAYOUT group
            // gives "Re-Generate IP GUI Files".
            boolean already_has_ui_files = doesComponentHaveFileGroup(component, FileGroupTypes.GUILAYOUT())
                    || doesComponentHaveFileGroup(component, FileGroupTypes.GUIMODEL());

            String caption = String.format("%sGenerate IP GUI Files",already_has_ui_files ? "Re-" : "");
            String tip = "Generate IP GUI Files";

            m_generateUIFiles = new HCheckBox(caption,true,PAResourceEtoH.GUIDesignWizard_GENERATE_IP_GUI_FILES);
            m_generateUIFiles.setMnemonic('G');
            boolean uiFilesWritable = checkUIFiles(component);
            // Checked and enabled only when the files are writable and ports exist, so the user
            // cannot opt in otherwise.
            m_generateUIFiles.setSelected(uiFilesWritable && canBeGenerated);
            m_generateUIFiles.setEnabled(uiFilesWritable && canBeGenerated);
            tip = "UI Files are not writable. Change permissions and return to Save Dialog.";
            if (!uiFilesWritable) {
                m_generateUIFiles.setToolTipText(PAResourceEtoH.GUIDesignWizard_UI_FILES_NOT_WRITABLE_CHANGE_PERMISSIONS.getDescription());
            }
            addSpace();
            addComponent(m_generateUIFiles);
        }

        /**
         * Checks only layout and model groups holding exactly one file, resolved against the
         * component root; a missing file or group counts as writable. Example: an existing
         * read-only layout file makes the result false.
         */
        private boolean checkUIFiles(IPComponentDefinition component) {
            FileGroupType[] uiEnums = new FileGroupType[] { FileGroupTypes.GUILAYOUT(),
                FileGroupTypes.GUIMODEL() };

            boolean ui_files_writable = true;
            for (FileGroupType e : uiEnums) {
                FileGroup fileGroup = component.getFileGroup(e.getViewName());
                if (fileGroup != null && fileGroup.getAllFile().size() == 1) {
                    File file = new File(component.getRootDirectory(),
                            fileGroup.getAllFile().createIter().next().getName());
                    if (file.exists() && !HFileUtils.isWritable(file)) {
                        ui_files_writable = false;
                    }
                }
            }

            return ui_files_writable;
        }

        /**
         * False if the page content was never built, so onFinish then skips generation.
         */
        public boolean generateUIFilesChecked() {
            return m_generateUIFiles != null && m_generateUIFiles.isSelected();
        }

        private boolean doesComponentHaveFileGroup(IPComponentDefinition component, FileGroupType fileGroupType) {
            return component.getFileGroup(fileGroupType.getViewName()) != null;
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3301, "FINISH");
        }
    }

    /**
     * Resets the page name and creates the shared pages; only the welcome page enters the model
     * here.
     */
    @Override
    protected void addPages(PageList model) {
        m_currentPage = "Page 1";

        DesignWizardWelcomePage m_welcomePage = new DesignWizardWelcomePage(this);
        m_iconPage = new CustomizeCoregenIconsPage(this);
        m_pageSummary = new ParameterPageSummaryPage(this);
        m_finishPage = new GUIFinishPage(this);

        model.append(m_welcomePage);
    }

    @Override
    public boolean isReadyToStart() {
        // The wizard can start only with a component loaded; reasonNotToStart gives the message
        // for the other case.
        return getComponentObj() != null;
    }

    @Override
    public String reasonNotToStart() {
        return "You have no IP loaded. You must either open an existing IP or create a new IP.";
    }

    @Override
    public IPComponentDefinition getComponentObj() {
        return m_component;
    }

    @Override
    public WizardView getWizardView() {
        return WizardView.LAYOUT;
    }

    private void addToPageList(AbstractDialogPage page) {
        addToPageList(page, null);
    }

    /**
     * Pages are matched by full title, so any entry with the same title, even another instance, is
     * removed first and each title appears once. With no anchor the page is appended, otherwise
     * inserted after the entry titled like the anchor.
     */
    private void addToPageList(AbstractDialogPage page, AbstractDialogPage after) {
        int indexToRemove = getPageList().getPageIndexByFullTitle(page.getFullTitle());
        if (indexToRemove != -1) {
            getPageList().removeElementAt(indexToRemove);
        }

        if (after == null) {
            getPageList().append(page);
        } else {
            getPageList().insertAfter(page, after.getFullTitle());
        }
    }

    /**
     * Does nothing if the page is absent; it removes from the end backwards so indices stay valid.
     * Example: four pages with the anchor at index 1 removes index 3, then 2.
     */
    private void removeAllPagesAfter(AbstractDialogPage page) {
        int indexOfPage = getPageList().getPageIndexByFullTitle(page.getFullTitle());

        if (indexOfPage == -1) {
            return;
        }

        int index = getPageList().getPageCount() - 1;
        while (index > indexOfPage) {
            getPageList().removeElementAt(index);
            index--;
        }
    }

    /**
     * The current page is closed through the FINISH button before the dialog is hidden and
     * disposed; the remaining steps work on the component afterwards.
     */
    @Override
    public void onFinish() {
        closeCurrentPage(getButtonPanel().getButtonByName("FINISH"));

        setVisible(false);
        dispose();

        // The default-parameter flag is set only if not already set.
        if (!getComponentObj().getDefaultUserParameterAdded()) {
            IPComponentProperties.setDefaultUserParameterAdded(getComponentObj(), true);
        }

        if (m_finishPage.generateUIFilesChecked()) {
            MiscCommands.createXguiFiles(getComponentObj(), "", 0, 0, "");
        }

        // Saves after an optional generation, then fires a project event carrying the component.
        IntegrityCheckUtils.checkIntegrityAndSave(getComponentObj(), true);
        m_project.fireEvent(new HEvent(285, this, getComponentObj()));
    }
}
