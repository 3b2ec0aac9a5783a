/*
 * Runs a wizard that adds an Address Space or a Memory Map to the loaded IP component and links it
 * to a chosen bus interface. The user picks an interface on the interface page, which stores that
 * choice when Next is pressed. The name page, the summary page and onFinish all read the
 * interface's mode from that page: MASTER leads to an address space and SLAVE to a memory map. The
 * name page suggests the interface name and rejects names that clash with existing objects of the
 * same kind. onFinish creates the object and sets the interface's reference to it, and dispose
 * releases the interface table.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.Document;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceFacet;
import ui.data.coregen.BusInterfaceFacets;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.MemoryMapVector;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.BusInterfaceProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.views.ProjectTab;
import ui.views.packager.WizardView;
import ui.views.packager.tables.FacetSelectableTablePanel;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;

/**
 * Wizard dialog whose pages hold references to each other through this outer instance. The
 * interface page decides which kind of object every later page describes and creates.
 */
public class AddressingMemoryWizard extends HWizardDialog implements PackagerWizardInterface {

    //-- private members
    private final IPComponentDefinition m_component;
    /**
     * Project whose main window's active project tab hosts the interface table.
     */
    private final Project m_project;

    /**
     * Read by the summary page and by onFinish for the name of the new object.
     */
    private ChooseObjectNamePage m_namePage;

    /**
     * Its selected interface and that interface's mode drive the captions, the validation and the
     * object created.
     */
    private ChooseAssociatedInterfacePage m_interfacePage;

    /**
     * Fixed target of the name page's Next button.
     */
    private FinishPage m_finishPage;

    public AddressingMemoryWizard(Component parent,
                               Project project,
                               IPComponentDefinition component) {
        // The dialog is parented to the frame that contains the given component, and the title
        // comes from the ADDRESS_MEMORY wizard view.
        super(JideSwingUtilities.getFrame(parent), WizardView.ADDRESS_MEMORY.getWizardName());
        getContentPane().setPreferredSize(SwingUtils.scaleSize(850,HWizardDialog.WIZARD_HEIGHT));
        setResizable(true);

        m_component = component;
        m_project = project;
        // The component and project are assigned before initPages() so that any page setup it
        // triggers already sees them.
        initPages();
    }

    /**
     * Builds the pages in the order welcome, interface, name, finish. The welcome page is appended
     * only under the older look and feel and is never registered as a navigation page. The
     * interface → name → finish chain is fixed by each page's setNextPage call, not by the order
     * pages are appended.
     */
    @Override
    protected void addPages(PageList model) {
        AddressingMemoryWelcomePage welcomePage = new AddressingMemoryWelcomePage();

        m_interfacePage = new ChooseAssociatedInterfacePage(this);
        m_namePage = new ChooseObjectNamePage(this);
        m_finishPage = new FinishPage();

        if (!HSystem.upgradeLookAndFeel()) {
            model.append(welcomePage);
        }
        model.append(m_interfacePage);
        model.append(m_namePage);
        model.append(m_finishPage);
        addNavigationPage(m_interfacePage);
        addNavigationPage(m_namePage);
        addNavigationPage(m_finishPage);

    }

    //--- Pages ---

    private class AddressingMemoryWelcomePage extends HWelcomeWizardPage {
        private AddressingMemoryWelcomePage() {
            super(WizardView.ADDRESS_MEMORY.getWizardPageTitle(), "");
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();
            
            String txt = "This wizard will guide you through adding an Address Space " + 
                    "or Memory Map to your IP. You will be able to associate the newly created " + 
                    "object to an existing Bus Interface.";

            addText(txt);

            addSpace();

            txt = "Click 'Next' to continue.";
            addText(txt);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            setDefaultNextAction();
            setNextPage(m_interfacePage);
        }
    }

    /**
     * Page where the user enters the new object's name. It keeps a suggested name in step with the
     * selected interface until the user types their own name.
     */
    private class ChooseObjectNamePage extends PackagerWizardPage {

        private static final String TITLE = "Choose IP Object Name";
        private static final String DESCRIPTION = "Enter the name of the new IP Object to add.";

        HOverlayableTextField m_objectNameText;
        HLabel m_textLabel;
        /**
         * True once the field's overlay state has been updated from its document. While it is
         * false, the field is overwritten with the interface name on each refresh.
         */
        boolean m_isUserEdited;

        private ChooseObjectNamePage(HWizardDialog wizard){
            super(TITLE, DESCRIPTION, wizard);
        }

        public JComponent createWizardContent() {

            ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()) {
                // Refreshes the suggested name and the label. For example, if the interface S_AXI
                // is selected and the field is empty, the field becomes S_AXI. If the user typed
                // mem0, it stays mem0 when the interface changes. The placeholder texts
                // ADDRESS_SPACE and MEMORY_MAP are treated as not user-chosen and are replaced as
                // well.
                @Override
                public void updateFromCore(IPComponentDefinition component) {

                    //if interface name is changed, set the memory/address space name to be same as interface
                    String caption = m_interfacePage.getSelectedInterface().getName();

                    // Clearing the field counts as undoing the user's edit, so the automatic name
                    // applies again.
                    if(Strings.isEmpty(m_objectNameText.getText())) {
                        m_isUserEdited = false;
                    }

                    if (m_objectNameText != null && (!m_isUserEdited ||
                            m_objectNameText.getText().equals("ADDRESS_SPACE") ||
                            m_objectNameText.getText().equals("MEMORY_MAP"))) {

                        m_objectNameText.setText(caption);
                        // Reset after setText so that the programmatic value is not later treated
                        // as typed by the user.
                        m_isUserEdited = false;
                    }

                    //update label based on the interface type
                    PackagerEnums.InterfaceModeEnum interfaceMode = m_interfacePage.getInterfaceMode();
                    // The label follows the interface mode: MASTER gives the address-space
                    // caption, SLAVE gives the memory-map caption, and a null or other mode gives
                    // an empty label.
                    caption = interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER ? "Address Space Name:" : interfaceMode == PackagerEnums.InterfaceModeEnum.SLAVE ? "Memory Map Name:" : "";

                    if (m_textLabel != null) {
                        m_textLabel.setText(caption);
                    }

                }
            };

            // Any overlay-state update from the document marks the name as edited by the user.
            m_objectNameText = new HOverlayableTextField(PAResourceAtoD.AddressingMemoryWizard_ENTER_VALID_OBJECT_NAME) {
                @Override
                protected void updateOverlayState(Document doc) {
                    super.updateOverlayState(doc);
                    m_isUserEdited = true;
                }
            };

            // Validates in two stages. First the string must pass Strings.isValid. Then, if a
            // component is loaded, the name must not match an existing object of the kind chosen
            // by the interface mode. On failure the tooltip is set to explain why.
            m_objectNameText.setTextValidator(new HOverlayableTextField.TextValidator() {
                @Override
                public boolean isStringValid(String s, HOverlayableTextField aTextField) {
                   if (!Strings.isValid(s)) {
                       String tip = "Enter a valid object name";
                       aTextField.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.AddressingMemoryWizard_ENTER_VALID_OBJECT_NAME));
                       return false;
                   }
                   // With no component there is nothing to clash with, so any well-formed name is
                   // accepted.
                   IPComponentDefinition componentObj = getComponentObj();
                   if(componentObj == null) {
                       return true;
                   }

                   String tip = "The name you have entered is already being used. Please enter a unique object name";
                    //check to make sure that an address space or memory map doesnt exist with the same name
                    PackagerEnums.InterfaceModeEnum interfaceMode = m_interfacePage.getInterfaceMode();

                    MemoryMapVector allMemoryMap = componentObj.getAllMemoryMap();
                    // For a slave interface only memory map names are checked. The comparison
                    // ignores case, so "mem" clashes with "MEM". When the loop finds no clash, the
                    // name is accepted without checking address spaces.
                    if(allMemoryMap != null && allMemoryMap.size() != 0 && interfaceMode == PackagerEnums.InterfaceModeEnum.SLAVE) {
                      for (Object allMemoryMap1 : allMemoryMap) {
                            MemoryMap memoryMap = (MemoryMap) allMemoryMap1;
                            if (memoryMap.getName().equalsIgnoreCase(s)) {
                                aTextField.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.AddressingMemoryWizard_NAME_YOU_HAVE_ENTERED_ALREADY));
                                return false;
                            }
                        }
                        return true;
                    }

                    AddressSpaceVector allAddressSpace = componentObj.getAllAddressSpace();
                    // For a master interface only address space names are checked, also ignoring
                    // case. A null or empty vector falls through and the name is accepted.
                    if(allAddressSpace != null && allAddressSpace.size() != 0 && interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER) {
                        for (Object allAddressSpace1 : allAddressSpace) {
                            AddressSpace addressSpace = (AddressSpace) allAddressSpace1;
                            if (addressSpace.getName().equalsIgnoreCase(s)) {
                                aTextField.setToolTipText(tip);
                                return false;
                            }
                        }
                        return true;
                    }
                    // Reached when the mode is neither MASTER nor SLAVE, or when the relevant list
                    // is null or empty.
                    return true;
                }
            });

            // The upgraded look and feel uses a left-aligned grid with its own insets; otherwise
            // the default grid is used.
            GridPanel gridPanel = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) :
                    new GridPanel();


            //set the message for the interface pane here
            PackagerEnums.InterfaceModeEnum interfaceMode = m_interfacePage.getInterfaceMode();
            String caption = interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER ? "Address Space Name:" : interfaceMode == PackagerEnums.InterfaceModeEnum.SLAVE ? "Memory Map Name:" : "";
            String tip = "Address Space Name:";
            tip = "Memory Map Name:";
            HResource resource = interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER ? PAResourceAtoD.AddressingMemoryWizard_ADDRESS_SPACE_NAME: PAResourceAtoD.AddressingMemoryWizard_MEMORY_MAP_NAME;
            // The label goes in column 0 and the name field in column 1 of the single row.
            m_textLabel = gridPanel.createLabel(0, 0, caption, false);
            gridPanel.addComponent(1, 0, m_objectNameText, true);
            content.add(gridPanel, BorderLayout.CENTER);

            return content;
        }

        /**
         * Replaces the default Next behaviour with one that moves on only when the name field's
         * overlay state is true. Otherwise the press is ignored and the page stays put.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            if (HSystem.upgradeLookAndFeel()) {
                // Only under the upgraded look and feel is this extra button event fired.
                fireButtonEvent(3300, "FINISH");
            }

            setNextAction(new AbstractAction("Next") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (!m_objectNameText.getOverlayState()) {
                        return;
                    }
                    AbstractDialogPage next = getNextPage();
                    if (next != null) {
                        setCurrentPage(next, false);
                    }
                }
            });
            // Next always leads to the summary page.
            setNextPage(m_finishPage);
        }

        /**
         * Returns an empty string if the page content has not been built yet, so the summary and
         * onFinish do not fail on a missing field.
         */
        public String getObjectName () {
            return m_objectNameText != null ? m_objectNameText.getText() : "";
        }
    }

    /**
     * Page listing the bus interfaces that can take the new object. The selection is captured only
     * when Next is pressed, not on each click in the table.
     */
    private class ChooseAssociatedInterfacePage extends PackagerWizardPage {
        private static final String TITLE = "Choose IP Interface";
        private static final String DESCRIPTION = "Select an IP Interface to associate the new IP Object with.";

        InterfaceLightFacetTable m_table;
        /**
         * Holds the selection captured by the last Next press; it stays null until then.
         */
        Selectable m_selectedInterface;

        private ChooseAssociatedInterfacePage(HWizardDialog wizard){
            super(TITLE, DESCRIPTION, wizard);
        }

        public JComponent createWizardContent() {
            // Points the table at the given component and rebuilds its rows. It then reselects the
            // earlier choice by name, because rebuilding replaces the rows. A null component
            // leaves the table as it was.
            ComponentEditorPanel content = new ComponentEditorPanel(new BorderLayout()) {
                @Override
                public void updateFromCore(IPComponentDefinition component) {
                    if (component == null) {
                        return;
                    }

                    if (m_table != null) {
                        m_table.setCurrentComponent(component);
                        m_table.addRows();

                        if (m_selectedInterface != null) {
                            m_table.getTreeTable().setSelectedRow(m_table.getRowFromSelectableName(m_selectedInterface.getName()));
                        }
                    }
                } };

            // The table is bound to the active project tab of the main window for this project.
            m_table = new InterfaceLightFacetTable(PlanAhead.sharedInstance().getMainWindow(m_project).getActiveProjectTab(), m_component);
            final HDefaultOverlayable overlayTable = new HDefaultOverlayable(m_table);
            overlayTable.setOverlayText("There are no bus interfaces to associate a Memory Map or Address Space");

            // Each change to the table model re-checks emptiness, so the overlay message shows
            // exactly when no rows are listed.
            m_table.getTreeTable().getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(TableModelEvent e) {
                    overlayTable.setOverlayVisible(m_table.isEmpty());
                }
            });

            content.setBorder(HBorderUtils.createThickBorder());
            content.add(overlayTable, BorderLayout.CENTER);

            return content;
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(3300, "FINISH");
                fireButtonEvent(3302, "BACK");
            }

            // Next copies the table's current selection into m_selectedInterface. With nothing
            // selected, it shows a message and stays on the page, so later pages never start
            // without an interface chosen here.
            setNextAction(new AbstractAction("Next") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (m_table != null) {
                        m_selectedInterface = m_table.getSelectedObject();
                    }

                    if (m_selectedInterface == null) {
                        HOptionPane.showMessageDialog(ChooseAssociatedInterfacePage.this,
                                                      "Please select an interface to proceed.",
                                                      "Select An Interface", 
                                                      1);
                        return;
                    }

                    AbstractDialogPage next = getNextPage();
                    if (next != null) {
                        setCurrentPage(next, false);
                    }
                }
            });
            // Next always leads to the name page.
            setNextPage(m_namePage);
        }

        /**
         * Called from the wizard's dispose to release the table's resources.
         */
        public void cleanup () {
            if (m_table != null) {
                m_table.cleanup();
            }
        }

        public Selectable getSelectedInterface () {
            return m_selectedInterface;
        }

        /**
         * Converts the selected BusInterface's mode into the packager enum. It returns null while
         * nothing is selected, and callers map that to empty captions and to no creation in
         * onFinish.
         */
        public PackagerEnums.InterfaceModeEnum getInterfaceMode () {
            return m_selectedInterface != null ? PackagerEnums.InterfaceModeEnum.getEnumFromBifEnum(((BusInterface)m_selectedInterface).getInterfaceMode()) : null;
        }
    }

    /**
     * Summary page. It is rebuilt from the current selection and name each time its content is
     * initialised.
     */
    private class FinishPage extends HCompletionWizardPage {

        private FinishPage(){
            super(getWizardView().getWizardName() + " Summary");
        }

        @Override
        protected void initCompletionPage() {

            // Clearing first keeps content from an earlier visit from being repeated when the user
            // goes back and returns.
            clearCompletionPage();

            if (!HSystem.upgradeLookAndFeel()) {
                addTitle(getWizardView().getWizardName() + " Summary");
                addGap();
                addGap();
            }

            PackagerEnums.InterfaceModeEnum interfaceMode = m_interfacePage.getInterfaceMode();
            String objectTypeName = interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER ? "Address Space" : interfaceMode == PackagerEnums.InterfaceModeEnum.SLAVE ? "Memory Map" : "";
            String tip = "";

            // For example, for a SLAVE interface S_AXI and the name S_AXI this reads "A new Memory
            // Map will be created with name: S_AXI".
            String msg = "A new " + objectTypeName + " will be created with name: " + m_namePage.getObjectName();
            addInfo(msg);
            addGap();

            msg = "The new " + objectTypeName + " will be referenced by " + m_interfacePage.getSelectedInterface().getName() + " interface.";
            addInfo(msg);

            addSpace();
            
            tip = "To create, please click Finish";
            
            addText("To create the " + objectTypeName + ", click Finish");
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(3300, "NEXT");
            }
            // The finish button event is fired under both look-and-feel variants.
            fireButtonEvent(3301, "FINISH");
        }
    }

    /**
     * Creates the object that matches the interface mode and links it. MASTER adds an address
     * space and sets the interface's master address-space reference. SLAVE adds a memory map and
     * sets the slave memory-map reference. The reference uses the name of the object returned, not
     * the typed text. If creation returns null, the method returns before super.onFinish(). With
     * any other mode nothing is created, but super.onFinish() still runs.
     */
    @Override
    public void onFinish() {

        //determine whether it is Address space or Memory map that needs to be added based on the interface chosen
        PackagerEnums.InterfaceModeEnum interfaceMode = m_interfacePage.getInterfaceMode();

        boolean addressSpaceSelected = interfaceMode == PackagerEnums.InterfaceModeEnum.MASTER;
        boolean memoryMapSelected = interfaceMode == PackagerEnums.InterfaceModeEnum.SLAVE;

        String objectName = m_namePage.getObjectName();
        Selectable selectedInterface = m_interfacePage.getSelectedInterface();

        if ( addressSpaceSelected ) {
            AddressSpace addressSpace = PackagerTasks.addAddressSpace(m_component, objectName);
            if ( addressSpace == null ) {
                return;
            }
            BusInterfaceProperties.setMasterAddressSpaceRef((BusInterface)selectedInterface, addressSpace.getName());

        } else if ( memoryMapSelected ) {
            MemoryMap memoryMap = PackagerTasks.addMemoryMap(m_component, objectName);
            if ( memoryMap == null ) {
                return;
            }
            BusInterfaceProperties.setSlaveMemoryMapRef((BusInterface)selectedInterface, memoryMap.getName());
        }

        super.onFinish();
    }

    /**
     * Releases the interface table before the dialog itself is disposed.
     */
    @Override
    public void dispose() {
        if ( m_interfacePage != null ) {
            m_interfacePage.cleanup();
        }
        super.dispose();
    }

    /**
     * The wizard can start only with a loaded IP component; reasonNotToStart supplies the message
     * shown otherwise.
     */
    @Override
    public boolean isReadyToStart() {
        return (getComponentObj() != null);
    }

    @Override
    public String reasonNotToStart() {
        return "You have no IP loaded. " + "You must either open an existing IP or create a new IP.";
    }

    @Override
    public IPComponentDefinition getComponentObj() {
        return m_component;
    }

    @Override
    public WizardView getWizardView() {
        return WizardView.ADDRESS_MEMORY;
    }

    /**
     * Read-only, single-selection table with one row per bus interface that can be associated with
     * a new object, for the component it is currently given.
     */
    private static class InterfaceLightFacetTable extends FacetSelectableTablePanel {

        /**
         * Set at construction and replaced by setCurrentComponent; addRows reads it on each
         * rebuild.
         */
        private IPComponentDefinition m_component;
        // Make a filtered list
        public static final List<BusInterfaceFacet> FACET_FILTER = Arrays.asList(new BusInterfaceFacet[]{
                                                                          BusInterfaceFacets.getENABLEMENT_PRESENCE(),
                                                                          BusInterfaceFacets.getENABLEMENT_RESOLVE_TYPE(),
                                                                          BusInterfaceFacets.getENABLEMENT_VALUE(),
                                                                          BusInterfaceFacets.getABSTRACTION_TYPE_LIBRARY(),
                                                                          BusInterfaceFacets.getABSTRACTION_TYPE_NAME(),
                                                                          BusInterfaceFacets.getABSTRACTION_TYPE_VENDOR(),
                                                                           BusInterfaceFacets.getABSTRACTION_TYPE_VERSION(),
                                                                           BusInterfaceFacets.getBUS_TYPE_VLNV(),
                                                                           BusInterfaceFacets.getBUS_TYPE_LIBRARY(),
                                                                           BusInterfaceFacets.getBUS_TYPE_NAME(),
                                                                          BusInterfaceFacets.getBUS_TYPE_VENDOR(),
                                                                           BusInterfaceFacets.getBUS_TYPE_VERSION(),
                                                                           BusInterfaceFacets.getENDIANNESS(),
                                                                          BusInterfaceFacets.getMASTER_ADDRESS_SPACE_REF(),
                                                                           BusInterfaceFacets.getMASTER_BASE_ADDRESS(),
                                                                           BusInterfaceFacets.getMASTER_BASE_ADDRESS_FORMAT(),
                                                                           BusInterfaceFacets.getMASTER_BASE_ADDRESS_RESOLVE_TYPE(),
                                                                           BusInterfaceFacets.getMASTER_BASE_ADDRESS_DEPENDENCY(),
                                                                           BusInterfaceFacets.getMASTER_BASE_ADDRESS_BIT_STRING_LENGTH(),
                                                                          BusInterfaceFacets.getSLAVE_MEMORY_MAP_REF(),
                                                                           BusInterfaceFacets.getSLAVE_BRIDGES(),
                                                                           BusInterfaceFacets.getCLASS(),
                                                                           BusInterfaceFacets.getDISPLAY_NAME(),
                                                                          BusInterfaceFacets.getDESCRIPTION(),
                                                                          BusInterfaceFacets.getMONITOR_GROUP(),
                                                                          BusInterfaceFacets.getMONITOR_INTERFACE_MODE(),
                                                                           BusInterfaceFacets.getCONNECTION_REQUIRED()});

        /**
         * FACET_FILTER is handed to the base panel as its facet list, together with a one-element
         * list holding a new BusInterface.
         */
        private InterfaceLightFacetTable(ProjectTab projTab, IPComponentDefinition component) {
            super(projTab, null, Arrays
                    .asList(new BusInterface[]{new BusInterface()}), FACET_FILTER, PAResourceAtoD.AddressingMemoryWizard_INTERFACE_LIGHT_FACET_TABLE);

            m_component = component;
            String tip = "Interface Light Facet Table";
        }

        @Override
        public IPComponentDefinition getCurrentComponent() {
            return m_component;
        }

        /**
         * Must be called before addRows for the rows to reflect a different component.
         */
        void setCurrentComponent(IPComponentDefinition component) {
            this.m_component = component;
        }

        @Override
        protected String getTablePreferenceKey() {
            // Fixed key under which the base panel stores this table's preferences.
            return "_interfacesLightFacetTable";
        }

        /**
         * Rebuilds from scratch, so repeated calls do not duplicate rows. With no component the
         * table is left empty. Otherwise each interface that IPComponentUtils reports as
         * associable becomes a top-level row, and the columns are resized to fit.
         */
        @Override
        public void addRows() {
            clearTable();

            if (m_component == null) {
                return;
            }

            for (final Object o1 : IPComponentUtils.getInterfacesToBeAssociated(m_component)) {
                BusInterface busInterface = (BusInterface) o1;
                FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, busInterface);
                addRow(null,treeRow);
            }

            sizeAllColumns();
        }

        /**
         * Single selection guarantees that getSelectedObject yields at most one interface for the
         * wizard to use.
         */
        @Override
        protected void initTree () {
            super.initTree();

            m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            m_treeTable.setShowsRootHandles(false);
        }

        /**
         * Tcl events are ignored, so the table changes only through updateFromCore and addRows.
         */
        @Override
        public void handleTclEvent(HTclEvent event) {
            //do nothing
        }

        /**
         * The model starts with no rows and the panel's facet list, and every cell is read-only,
         * so the table only serves for choosing an interface.
         */
        @Override
        public void buildTableModel() {
            m_treeTableModel  = new FacetTreeTableModel(new ArrayList<>(), m_facetList) {
                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }
            };

            setModel(m_treeTableModel);
        }
    }

}
