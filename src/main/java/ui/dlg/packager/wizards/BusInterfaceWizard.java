/*
 * Runs a dialog wizard that adds bus interfaces to one IP component, either by configuring an
 * interface by hand and mapping its ports, or by inferring interfaces from chosen bus definitions.
 * The wizard starts with two pages, and the choice page then builds the rest of the page list as
 * the user moves on, so later pages are removed and appended as they are needed. The names of the
 * component's bus interfaces are recorded when the wizard is built, and cancelling removes any
 * interface whose name is not in that record. Finishing closes the current page, disposes of the
 * dialog and then runs an integrity check and save, after which the callback fires an event on the
 * project.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.dlg.packager.widgets.InterfaceConfigurationPanel;
import ui.dlg.packager.widgets.InterfacePortMappingPanel;
import ui.dlg.packager.widgets.PortMappingPanel;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.radiobutton.HMultilineRadioButtonPanel;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.views.ProjectTab;
import ui.views.packager.WizardView;
import ui.views.packager.tables.InterfaceDefinitionFacetTable;

public class BusInterfaceWizard extends HWizardDialog implements PackagerWizardInterface {

    private final IPComponentDefinition m_component;
    private final ArrayList<String> m_busInterfaceNames;
    private final ProjectTab m_projTab;

    public BusInterfaceWizard(Component parent, ProjectTab project, IPComponentDefinition component) {
        super(parent, WizardView.INTERFACES.getWizardName());

        this.m_component = component;
        // The names are taken before initPages runs, so the record holds only interfaces that
        // existed before any page could create one; onCancel compares against it.
        this.m_busInterfaceNames = GetterUtils.getAllBusInterfaceNames(m_component);
        this.m_projTab = project;
        this.setResizable(true);
        initPages();
    }

    @Override
    protected void addPages(PageList model) {
        BusInterfaceWelcomePage busInterfaceWelcomePage = new BusInterfaceWelcomePage();
        BusInterfaceCreateChoicepage busInterfaceCreateChoicepage = new BusInterfaceCreateChoicepage();
        model.append(busInterfaceWelcomePage);
        model.append(busInterfaceCreateChoicepage);
    }

    private static class BusInterfaceWelcomePage extends HWelcomeWizardPage {

        private BusInterfaceWelcomePage() {
            super(WizardView.INTERFACES.getWizardPageTitle(), "");
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            String txt =
                    "This part of the wizard will guide you through identifying bus interfaces and mapping ports to those "
                    + "interfaces. You will be able to provide descriptions and names for the bus interfaces that will appear "
                    + "in an instantiation template and/or wrapper file.";

            this.addText(txt);
            this.addSpace();
            txt = "Click 'Next' to continue.";
            this.addText(txt);

            configureWelcomeComponent(this);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3302, "BACK");
        }
    }

    /**
     * Decides which branch the wizard takes: the page after it is either the manual description
     * page or the inference page, depending on the selected radio button.
     */
    private class BusInterfaceCreateChoicepage extends HWizardPage {

        private HMultilineRadioButton m_create;
        private HMultilineRadioButton m_infer;

        private BusInterfaceCreateChoicepage() {
            super("Interface Creation Path", "Choose how you would like to begin creating an interface.");
        }

        @Override
        public JComponent createWizardContent() {

            HMultilineRadioButtonPanel buttonPanel = new HMultilineRadioButtonPanel();

            String tip = "Create from scratch. Name, describe, and set port mapping for a new interface manually.";
            String caption = "Create from scratch\nName, describe, and set port mapping for a new interface manually.";

            m_create = buttonPanel.addButton(caption,
                    PAResourceAtoD.BusInterfaceWizard_CREATE_FROM_SCRATCH_NAME_DESCRIBE, true);

            tip = "Automatically infer an interface. Choose an interface definition to "
                    + "automatically infer name and mapping based your IP's port names.";
            caption = "Automatically infer an interface\n"
                    + "Choose an interface definition to automatically infer name and mapping based your IP's port names.";

            m_infer = buttonPanel.addButton(caption,
                    PAResourceAtoD.BusInterfaceWizard_AUTOMATICALLY_INFER_INTERFACE_CHOOSE);

            // A Swing ChangeListener on a button is also called for armed, pressed and rollover
            // changes, not only for selection, so updateNextPage can run many times; that is
            // harmless because it rebuilds the same tail each time.
            ChangeListener listener = new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    updateNextPage();
                }
            };

            m_create.addChangeListener(listener);
            m_infer.addChangeListener(listener);

            buttonPanel.finishAdding();

            return buttonPanel;
        }

        /**
         * Drops every page after this one before appending the page for the current choice, so
         * switching from "create" to "infer" leaves no stale page from the other branch. The null
         * checks keep it from failing if it runs before createWizardContent has created the
         * buttons.
         */
        private void updateNextPage() {
            removeAllPagesAfter(this);

            if (m_create != null && m_create.isSelected()) {
                addToPageList(new BusInterfaceDescriptionPage(BusInterfaceWizard.this));
            } else if (m_infer != null && m_infer.isSelected()) {
                addToPageList(new BusInterfaceInferPage(BusInterfaceWizard.this));
            }
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Rebuilding here as well as in the listener means the following page matches whatever
            // choice is selected whenever this page sets up its buttons.
            updateNextPage();
        }
    }

    private class BusInterfaceInferPage extends PackagerWizardPage {

        private static final String TITLE = "Chooser Definitions to Infer";
        private static final String DESCRIPTION = "Choose one or more interface definitions to automatically infer from your IP's ports";
        InterfaceDefinitionFacetTable m_definitionTable;

        private BusInterfaceInferPage(HWizardDialog wizard) {
            super("Chooser Definitions to Infer",
                    "Choose one or more interface definitions to automatically infer from your IP's ports", wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            m_definitionTable = new InterfaceDefinitionFacetTable(m_projTab);
            // The transition hook runs the inference when the page is left forwards; it returns
            // early on cancel, exit or going back, so moving back never infers anything.
            ComponentEditorPanel container = new ComponentEditorPanel(new BorderLayout()) {

                @Override
                public void transition(WizardPageHelper.TransitionType transition) {
                    if (WizardPageHelper.TransitionType.isCancelOrExitOrPrev(transition)) {
                        return;
                    }

                    // Only selections that are BusDefinition instances contribute their VLNV key;
                    // any other Selectable is skipped, and an empty selection still passes an
                    // empty vector to inferBusInterfaces.
                    ArrayList<Selectable> selectedBusInterfaces = m_definitionTable.getSelectedBusDefinitions();
                    ArrayList<String> busDefVlnvs = new ArrayList<String>(selectedBusInterfaces.size());
                    for (Selectable busDefinition : selectedBusInterfaces) {
                        if (busDefinition instanceof BusDefinition) {
                            busDefVlnvs.add(((BusDefinition) busDefinition).getVLNV().getKey());
                        }
                    }

                    StringVector busVector = new StringVector(busDefVlnvs);
                    MiscCommands.inferBusInterfaces(getComponentObj(), busVector);
                }
            };
            container.add(m_definitionTable);
            addComponent(container, true);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3302, "NEXT");
            fireButtonEvent(3301, "FINISH");
        }

        @Override
        protected void finalize() throws Throwable {
            if (m_definitionTable != null) {
                m_definitionTable.cleanup();
            }
            super.finalize();
        }
    }

    private class BusInterfaceDescriptionPage extends PackagerWizardPage {

        private static final String TITLE = "Bus Interface Configuration Page";
        private static final String DESCRIPTION = "Select bus interface to configure and provide identifying information.";
        private String m_busInterfaceName = null;
        private InterfaceConfigurationPanel content;

        private BusInterfaceDescriptionPage(HWizardDialog wizard) {
            super("Bus Interface Configuration Page", "Select bus interface to configure and provide identifying information.", wizard);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            ComponentEditorPanel container = new ComponentEditorPanel(new BorderLayout()) {

                // Unlike the inference page, this hook returns only on cancel or exit, so moving
                // back as well as forwards gets or creates the interface and rebuilds the port
                // mapping page.
                @Override
                public void transition(WizardPageHelper.TransitionType transition) {
                    if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
                        return;
                    }

                    // Clears the pages after the current one first, so port mapping pages left
                    // from an earlier pass are gone before a new one is appended for the interface
                    // returned below.
                    BusInterfaceWizard.this.removeAllPagesAfter(BusInterfaceWizard.this.getCurrentPage());

                    BusInterface busName = content.getOrCreateBusInterface();

                    addToPageList(new BusInterfacePortMappingPage(m_projTab, m_Wizard, busName.getName()));
                }
            };

            // The panel is built on the component's open view in the workspace and on whatever
            // interface getBusInterface returns for the page's m_busInterfaceName field.
            content = new InterfaceConfigurationPanel(m_projTab.getWorkspace().findOpenComponentView(m_component),
                    m_component.getBusInterface(m_busInterfaceName));
            content.addPropertyChangeListener(this);
            container.add(content, BorderLayout.CENTER);
            addComponent(container, true);
        }
    }

    /**
     * Being a static class, this page cannot reach the wizard's fields, so the project tab, the
     * wizard and the interface name are passed to its constructor.
     */
    private static class BusInterfacePortMappingPage extends PackagerWizardPage {

        private static final String TITLE = "Bus Interface - Port Mapping Page";
        private static final String DESCRIPTION = "Map your IP's physical ports to the interface's logical ports.";
        private final String m_busInterfaceName;
        private ProjectTab m_projTab;

        private BusInterfacePortMappingPage(ProjectTab projectTab, HWizardDialog wizard, String busInterfaceName) {
            super("Bus Interface - Port Mapping Page", "Map your IP's physical ports to the interface's logical ports.", wizard);
            this.m_projTab = projectTab;
            this.m_busInterfaceName = busInterfaceName;
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            // The parameter decides which panel is shown; PortMappingPanel gets the project tab
            // and a null second argument, InterfacePortMappingPanel takes no arguments, and this
            // page listens to property changes from either one.
            if (ParamMgr.isIpsGuiDevelopment()) {
                PortMappingPanel content = new PortMappingPanel(m_projTab, null);
                content.addPropertyChangeListener(this);
                addComponent(content, true);
            } else {
                InterfacePortMappingPanel content = new InterfacePortMappingPanel();
                content.addPropertyChangeListener(this);
                addComponent(content, true);
            }
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            fireButtonEvent(3302, "NEXT");
            fireButtonEvent(3301, "FINISH");
        }
    }

    private void addToPageList(PackagerWizardPage page) {
        addToPageList(page, null);
    }

    /**
     * A page whose full title matches one already in the list replaces it rather than adding a
     * duplicate: the old entry is removed first, then the new page is appended, or inserted after
     * the page titled like `after` when one is given.
     */
    private void addToPageList(PackagerWizardPage page, AbstractDialogPage after) {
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
     * Pages are found by full title; if the given page is not in the list, nothing is removed.
     */
    private void removeAllPagesAfter(AbstractDialogPage page) {
        int indexOfPage = getPageList().getPageIndexByFullTitle(page.getFullTitle());
        if (indexOfPage == -1) {
            return;
        }

        // Removes from the end towards the page so that the indexes still to be visited do not
        // shift; with five pages and the given page at index 1, indexes 4, 3 and 2 are removed in
        // that order.
        for (int index = getPageList().getPageCount() - 1; index > indexOfPage; index--) {
            getPageList().removeElementAt(index);
        }
    }

    @Override
    public boolean isReadyToStart() {
        IPComponentDefinition component = getComponentObj();
        // The wizard can start only with a loaded component that has at least one port, because
        // interfaces map ports.
        return component != null && component.getAllPort().size() > 0;
    }

    @Override
    public String reasonNotToStart() {
        if (getComponentObj() == null) {
            return "You have no IP loaded. You must either open an existing IP or create a new IP.";
        }
        return "Port Wizard has not been run.\n" + "You must import Ports before you will be able to create Bus Interfaces.";
    }

    @Override
    public IPComponentDefinition getComponentObj() {
        return m_component;
    }

    @Override
    public WizardView getWizardView() {
        return WizardView.INTERFACES;
    }

    @Override
    protected void onCancel() {
        // Drop any bus interfaces that were created while the wizard was open
        ArrayList<String> newBusInterfaceNames = GetterUtils.getAllBusInterfaceNames(getComponentObj());
        // With a recorded list of ["a"] and a current list of ["a", "b"], only "b" is removed;
        // interfaces that existed before the wizard opened are left alone, and the removal happens
        // before the superclass closes the dialog.
        for (String newBusInterfaceName : newBusInterfaceNames) {
            if (!m_busInterfaceNames.contains(newBusInterfaceName)) {
                PackagerTasks.removeBusInterface(getComponentObj(), newBusInterfaceName);
            }
        }

        super.onCancel();
    }

    @Override
    public void onFinish() {

        // The current page is closed through the FINISH button while the dialog still exists,
        // before it is hidden and disposed.
        closeCurrentPage(getButtonPanel().getButtonByName("FINISH"));
        this.setVisible(false);
        this.dispose();
        // The integrity check and save get the component with a true flag; only when the callback
        // returns does the project fire event 285 carrying this wizard and the component, whatever
        // value the check returned.
        IntegrityCheckUtils.checkIntegrityAndSave(getComponentObj(), true, new PackagerLongTask.TaskCallBack() {

            @Override
            public void handleReturnValue(Object returnValue) {
                m_projTab.getProject().fireEvent(new HEvent(285, BusInterfaceWizard.this, getComponentObj()));
            }
        });
    }
}
