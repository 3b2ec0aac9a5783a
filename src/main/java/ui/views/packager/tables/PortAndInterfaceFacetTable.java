/*
 * Shows the current IP component's bus interfaces and ports as a read-only JIDE tree table whose
 * columns are facets drawn from FACET_FILTER. addRows builds the tree: each bus interface gets one
 * child row per port reached through its port maps, clock, reset and clock-enable signal
 * interfaces go under a synthetic group row, and ports not yet placed are appended at top level.
 * Double-click and the context menu from PortAndInterfaceContextMenu open edit dialogs or run
 * packager commands, and handleTclEvent rebuilds, repaints or removes rows as packager objects
 * change. The context menu reads the shared selection once, when it is built.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ParamMgr;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceFacets;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.EnabledObject;
import ui.data.coregen.EventGate;
import ui.data.coregen.Facet;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortVector;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.PortFacets;
import ui.data.coregen.PortMap;
import ui.data.coregen.PortMapVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.EditInterfaceDialog;
import ui.dlg.packager.dialog.EditPortDialog;
import ui.dlg.packager.dialog.InterfaceNameDialog;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.PackagerMessageTask;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;
import ui.views.cmdhandler.packager.BusEditorHandler;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;
import ui.views.packager.tables.datamodels.PortTreeRow;

/**
 * Displays a table that has a tree of all Ports and Interfaces in the current component
 * as well as all their applicable and selected Facets as columns.
 */
public class PortAndInterfaceFacetTable extends FacetSelectableTablePanel {
    /** Suffix to get the shortcuts from the table */
    public static final String SHORTCUT_SUFFIX = "_portAndInterfaceFacetTable";

    /**
     * The Facets to be displayed in the table. These should be used for filtering all the
     * facets available to the current view.
     */
    public static final List<? extends Facet> FACET_FILTER =
                    Arrays.asList(new Facet[] { BusInterfaceFacets.getENABLEMENT_PRESENCE(),
                                                BusInterfaceFacets.getENABLEMENT_RESOLVE_TYPE(),
                                                BusInterfaceFacets.getENABLEMENT_VALUE(),
                                                BusInterfaceFacets.getABSTRACTION_TYPE_VLNV(),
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
                                                BusInterfaceFacets.getCONNECTION_REQUIRED(),
                                                BusInterfaceFacets.getIS_DECLARATION(),
                                                PortFacets.getACCESS_HANDLE(),
                                                PortFacets.getACCESS_TYPE(),
                                                PortFacets.getBUFFER_TYPE(),
                                                PortFacets.getDISPLAY_NAME(),
                                                PortFacets.getSAMPLE_RATE(),
                                                PortFacets.getLATENCY(),
                                                PortFacets.getSIZE_DESCRIPTION(),
                                                PortFacets.getTYPE_DEFINITION(),
                                                PortFacets.getDESCRIPTION(),
                                                PortFacets.getENABLEMENT_DEPENDENCY(),
                                                PortFacets.getENABLEMENT_PRESENCE(),
                                                PortFacets.getENABLEMENT_RESOLVE_TYPE(),
                                                PortFacets.getENABLEMENT_VALUE(),
                                                PortFacets.getENDIANNESS(),
                                                PortFacets.getDRIVER_VALUE_FORMAT(),
                                                PortFacets.getDRIVER_VALUE_RESOLVE_TYPE(),
                                                PortFacets.getDRIVER_VALUE_DEPENDENCY(),
                                                PortFacets.getDRIVER_VALUE_BIT_STRING_LENGTH(),
                                                PortFacets.getIS_VECTOR(),
                                                PortFacets.getCLASS(),
                                                PortFacets.getVIEW_NAME_REFS(),
                                                PortFacets.getSIZE_LEFT_FORMAT_TYPE(),
                                                PortFacets.getSIZE_LEFT_BIT_STRING_LENGTH(),
                                                PortFacets.getSIZE_LEFT_RESOLVE_TYPE(),
                                                PortFacets.getSIZE_RIGHT_FORMAT_TYPE(),
                                                PortFacets.getSIZE_RIGHT_BIT_STRING_LENGTH(),
                                                PortFacets.getSIZE_RIGHT_RESOLVE_TYPE()
                                            });

    /**
     * Constructor.
     *
     * @param   projTab
     *          - the current project tab
     *
     * @param   parent
     *          - the current packager view
     *
     */
    public PortAndInterfaceFacetTable(ProjectTab projTab, IpPackagerView parent) {
        // The two freshly constructed objects, a BusInterface and an IPPort, stand for the two row
        // kinds this table holds, so the superclass can work out which facets apply to each kind.
        // FACET_FILTER bounds that set of facets, and the resource key identifies the table.
        super(projTab, parent, Arrays.asList(new EnabledObject[] { new BusInterface(), new IPPort() }),
              FACET_FILTER, PAResourceOtoP.PortAndInterfaceFacetTable_PORT_AND_INTERFACE_FACET_TABLE);
        final String tip = "Port and Interface Facet Table";
        // Port maps never get rows of their own, yet they decide which ports sit under which
        // interface; handleTclEvent likewise reacts to PORT_MAP events with a rebuild or repaint.
        m_types.add(PackagerObjectEnum.PORT_MAP);
        // Columns are sized only after the superclass has built the facet list and model, so every
        // facet column already exists here.
        sizeAllColumns();
        // The hidden-column defaults come from the tree table itself and are handed to the shared
        // table utility, so both agree on which facet columns start hidden.
        HTableUtils.setDefaultHiddenColumns(m_treeTable, m_treeTable.getDefaultHiddenColumns());
    }

    @Override
    protected String getTablePreferenceKey() {
        // A fixed key, not derived from the class at run time, so stored table preferences keep
        // the same key when the class is renamed or moved.
        return "PortAndInterfaceFacetTable";
    }

    /**
     * Builds the {@code FacetTreeTableModel}.
     */
    @Override
    public void buildTableModel() {
        // The model starts with no rows; addRows fills it later. The anonymous subclass overrides
        // cell editing for the whole grid.
        m_treeTableModel = new FacetTreeTableModel(new ArrayList<>(), m_facetList) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every cell is read-only, whatever the row or column; ports and interfaces are
                // changed only through the dialogs and commands reached by double-click or the
                // context menu.
                return false;
            }
        };

        // The model must be installed before addRows runs, since addRows builds its FacetTreeRow
        // objects against m_treeTableModel.
        setModel(m_treeTableModel);
    }

    /**
     * Retrieves a list of all applicable facets for the given types and
     * initializes the facet list.
     *
     * @param   objects
     *          The objects to inspect.
     */
    @Override
    void buildFacetList(List<? extends BaseObject> objects) {
        // The superclass fills m_facetList first; this override only reorders that result and adds
        // or drops nothing.
        super.buildFacetList(objects);

        //swap the size left dependency column with the size right column
        ArrayList<Facet> tempList = new ArrayList<Facet>();
        // The reordering happens on a working copy, which is then published as an unmodifiable
        // view at the end, so m_facetList itself is never changed in place.
        tempList.addAll(m_facetList);
        if (tempList.size() > 0) {
            // Both indices default to 0 when a facet is not found. If SIZE_RIGHT is absent and
            // SIZE_LEFT_DEPENDENCY sits at index 7, the swap moves the facet at index 0 to index
            // 7; if both are absent, swapping 0 with 0 leaves the order alone.
            int sizeRightIndex = 0;
            int sizeLeftDependencyIndex = 0;
            // Scans the whole list, so when a facet occurs more than once the later index wins.
            for (int i = 0; i < tempList.size(); i++) {
                Facet facet = tempList.get(i);
                if (facet.equals(PortFacets.getSIZE_RIGHT())) {
                   sizeRightIndex = i;
                }
                if (facet.equals(PortFacets.getSIZE_LEFT_DEPENDENCY())) {
                    sizeLeftDependencyIndex = i;
                }
            }
            // Example: with SIZE_RIGHT at index 12 and SIZE_LEFT_DEPENDENCY at index 9, the two
            // columns trade places and every other facet keeps its position.
            Collections.swap(tempList, sizeLeftDependencyIndex, sizeRightIndex);
        }
        // Wrapping the list makes later attempts to add, remove or reorder columns through
        // m_facetList fail with UnsupportedOperationException.
        m_facetList = Collections.unmodifiableList(tempList);
    }

    /**
     * Create and add the rows.
     */
    @Override
    public void addRows() {
        // Clearing first lets addRows serve as a full rebuild, which handleTclEvent relies on when
        // objects are added; without it every call would stack duplicate rows.
        clearTable();

        // Created up front so the interface loop can attach clock and reset interfaces to it, but
        // it reaches the table only if it gets at least one child.
        FacetTreeRow signalsTreeRow = new FacetTreeRow(m_treeTableModel, "Clock and Reset Signals");

        //Create and add the rows to the TreeTable model.
        BusInterfaceVector busInterfaces = getCurrentComponent().getAllBusInterface();
        // For each interface, its port rows are attached first and the interface row is placed
        // afterwards, under the group row or at the top level.
        for (BusInterface busInterface : busInterfaces) {
            FacetTreeRow interfaceTreeRow = new FacetTreeRow(m_treeTableModel, busInterface);
            for (IPPort interfacePort : getAllPortsForInterface(busInterface)) {
                // XPath expressions are evaluated before the row is built, so the facet values the
                // row shows are current rather than stale.
                interfacePort.evaluateXPathExpressions();
                FacetTreeRow portTreeRow = new FacetTreeRow(m_treeTableModel, interfacePort);
                // A port mapped by several interfaces gets a separate row under each of them,
                // because getAllPortsForInterface is called once per interface.
                addRow(interfaceTreeRow, portTreeRow);
            }

            // The bus definition is looked up by the interface's bus type VLNV key; when none is
            // found, the interface goes to the top level below.
            BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab,
                                                                                   busInterface.getBusTypeVlnv().getKey());
            if (busDefinition != null) {
                PackagerEnums.InterfaceDisplayTypeEnum displayTypeEnum = PackagerEnums.InterfaceDisplayTypeEnum.getEnum(busDefinition.getDisplayCategory());
                // Matching is exact and case-sensitive on the bus type name; any other name, even
                // with SIGNAL display category, keeps its interface at the top level.
                boolean isClockOrReset = busInterface.getBusTypeName().equals("clock")
                            || busInterface.getBusTypeName().equals("reset")
                            || busInterface.getBusTypeName().equals("clockenable");
                // Both conditions are required. Example: bus type "reset" with SIGNAL category
                // goes under the group row, while a SIGNAL-category type named "interrupt", or a
                // "clock" type with another category, stays at the top level.
                if (displayTypeEnum != null
                        && displayTypeEnum == PackagerEnums.InterfaceDisplayTypeEnum.SIGNAL
                        && isClockOrReset) {
                    addRow(signalsTreeRow, interfaceTreeRow);
                } else {
                    // A null parent makes the row top-level under the model root, which is also
                    // what areParentlessPortsSelected tests for.
                    addRow(null, interfaceTreeRow);
                }
            } else {
                // An interface whose bus definition cannot be found is still listed, at the top
                // level.
                addRow(null, interfaceTreeRow);
            }

        }

        // Expand handles at the root are shown only when at least one interface exists; a
        // component with only ports yields a flat list.
        m_treeTable.setShowsRootHandles(busInterfaces.size() != 0);

        // The group row is added after every interface, so it appears below the top-level
        // interfaces, and it is skipped when it has no children.
        if (signalsTreeRow.getChildrenCount() > 0) {
            addRow(null, signalsTreeRow);
        }

        //Add remaining ports that were not in the port maps, if any
        for (IPPort remainingPort : getCurrentComponent().getAllPort()) {
            // Only ports with no entry under their name in m_rowsMap get a top-level row here;
            // this is a PortTreeRow, not a plain FacetTreeRow like the rows under interfaces.
            if (m_rowsMap.get(remainingPort.getName()) == null) {
                // Evaluated for the same reason as the mapped ports above, before the row reads
                // its facet values.
                remainingPort.evaluateXPathExpressions();
                PortTreeRow portTreeRow = new PortTreeRow(m_treeTableModel,remainingPort);
                addRow(null, portTreeRow);
            }
        }
    }

    /**
     * Retrieve a list of ports that are mapped to the abstract ports of the
     * given bus interface, through its port maps.
     *
     * @param   busInterface
     *          The bus interface for which to retrieve the ports.
     *
     * @return  A list of ports as specified above.
     */
    private Collection<IPPort> getAllPortsForInterface(BusInterface busInterface) {
        // Always returns a fresh list, empty for a null interface or one without port maps, so
        // callers can iterate without null checks.
        ArrayList<IPPort> returnValue = new ArrayList<>();
        if (busInterface == null) {
            return returnValue;
        }

        PortMapVector allPortMap = busInterface.getAllPortMap();
        for (PortMap portMap : allPortMap) {
            String portName = portMap.getPhysicalName();
            // A port map whose physical name matches no port on the current component is skipped.
            // Two maps with the same physical name add the same port twice.
            IPPort port = getCurrentComponent().getPort(portName);
            if (port != null) {
                returnValue.add(port);
            }
        }

        return returnValue;
    }

    /**
     * Opens an editor specific to the current selection in the
     * {@code treeTable}.  If there is no valid selection, no editor is opened.
     */
    @Override
    protected void doubleClick() {
        // When checkBackgroundProgressBar reports true, the double-click does nothing at all.
        if (m_projTab.checkBackgroundProgressBar()) {
            return;
        }

        // Only the active selected object is considered, so with several rows selected the editor
        // opens for just that one; other types, such as the group row's, are ignored.
        Selectable selectedObject = m_selection.getActiveSelectedObject();
        if (selectedObject instanceof IPPort) {
            // The port dialog is followed by no refresh or reselection here, unlike the interface
            // branch below.
            EditPortDialog dialog = new EditPortDialog(m_parent, (IPPort) selectedObject);
            dialog.showDialog();
        } else if (selectedObject instanceof BusInterface) {
            // The row index is taken before the dialog opens, because refreshTable can rebuild
            // rows and lose the selection; adjustActiveSelection uses this index and the object to
            // restore it.
            int selectedRow = m_treeTable.getSelectedRow();
            EditInterfaceDialog dialog = new EditInterfaceDialog(m_parent, (BusInterface)
                                                                 selectedObject);
            dialog.showDialog();
            // Refreshing after an interface edit brings renamed or remapped interfaces and their
            // port rows up to date before the selection is restored.
            refreshTable();
            adjustActiveSelection(selectedRow, selectedObject);
        }
    }

    @Override
    protected void initPopup(JPopupMenu menu) {
        // A new context menu is built for every popup, so its enablement and the objects its
        // actions capture come from the selection at that moment.
        final PortAndInterfaceContextMenu portInterfaceMenu = new PortAndInterfaceContextMenu();

        // Items come in separator-divided groups: editing, adding and removing, then inference,
        // import and definition editing.
        menu.add(portInterfaceMenu.getEditPortItem());
        menu.add(portInterfaceMenu.getEditInterfaceItem());
        menu.add(portInterfaceMenu.getAssociateClocksItem());
        menu.addSeparator();

        menu.add(portInterfaceMenu.getAddInterfaceItem());
        menu.add(portInterfaceMenu.getCreateInterfaceDefinition());
        menu.add(portInterfaceMenu.getRemovePortItem());
        menu.add(portInterfaceMenu.getRemoveInterfaceItem());
        menu.add(portInterfaceMenu.getAddBoardInterfaceMenu());
        menu.add(portInterfaceMenu.getRemoveBoardInterfaceMenu());
        menu.addSeparator();

        menu.add(portInterfaceMenu.getSignalMenu());
        menu.add(portInterfaceMenu.getImportItem());
        menu.add(portInterfaceMenu.getInferPortMapItem());
        menu.add(portInterfaceMenu.getInferAddressBlockItem());
        menu.add(portInterfaceMenu.getInferAddressSpaceItem());
        menu.add(portInterfaceMenu.getEditDefinitionItem());
        menu.addSeparator();

        // The superclass items are appended last, below this table's own items.
        super.initPopup(menu);
    }

    public void setActiveSelection(Selectable s) {
        // Looks up the row by name and makes its selectable the active selection; the row found is
        // used only through that call.
        FacetTreeRow tableRow = null;
        final Collection<?> allDataModelRows = m_treeTableModel.getRows(false);
        for (Object o : allDataModelRows) {
            if (!(o instanceof FacetTreeRow)) {
                continue;
            }

            tableRow = (FacetTreeRow) o;
            // Rows without a selectable, such as the "Clock and Reset Signals" group row, are
            // skipped.
            if (tableRow.getSelectable() != null) {
                // Matching is by name only, and the loop stops at the first hit; a port that
                // appears under several interfaces resolves to whichever of its rows comes first
                // in the model.
                if (tableRow.getName().contentEquals(s.getName())) {
                    getSelection().setActiveSelection(tableRow.getSelectable());
                    break;
                }
            }
        }
    }



    @Override
    public void handleTclEvent(HTclEvent event) {
        // The event is wrapped before the superclass handles it so the packager-specific object,
        // type and component accessors are available for the checks below.
        final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        super.handleTclEvent(event);
        // Events tied to a different IP component are ignored, while events not tied to any
        // component always pass through to the switch.
        if (packagerTclEvent.isIPComponentBased() && !packagerTclEvent.matchesComponent(getCurrentComponent())) {
            return;
        }

        // The raw event type is cast to RDITclEventType so the switch can match packager event
        // kinds.
        switch ((RDITclEventType) event.getType()) {
            case PACKAGER_OBJECT_ADD:
                //We should get this event for:
                //PORT_MAP, BUS_INTERFACE, PORT
                if (event.isAfter() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT)) {

                    // Additions can move ports between interfaces or out of the top level, so the
                    // whole tree is rebuilt, with the expanded state saved before and restored
                    // after to keep the user's open nodes.
                    saveExpandedState();
                    addRows();
                    restoreExpandedState();
                }
                break;
            case PACKAGER_OBJECT_CHANGE:
                // Update only the changed row when it can be found, otherwise refresh the whole table.
                if (event.isAfter() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT)) {
                    saveExpandedState();
                    // The changed object is located by name; a value of -1 or an index outside the
                    // table means no matching row.
                    final int treeRowIndex = getRowIndexFromSelectableName(packagerTclEvent.getObject().getName());

                    // Example: an index of 5 in a table of 20 rows repaints row 5 alone, while -1
                    // or 20 falls back to a data-changed event that repaints every row.
                    if (treeRowIndex > -1 && treeRowIndex < getTableSize()) {
                        m_treeTableModel.fireTableRowsUpdated(treeRowIndex, treeRowIndex);
                    } else {
                        m_treeTableModel.fireTableDataChanged();
                    }
                    restoreExpandedState();
                }
                break;
            // Deletion is handled on the before-event, while the object and its name can still be
            // read, so the row can be found by that name.
            case PACKAGER_OBJECT_DELETE:
                //We should get this event for:
                //PORT_MAP, BUS_INTERFACE, PORT
                if (event.isBefore() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT_MAP
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.BUS_INTERFACE
                                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.PORT)) {
                    saveExpandedState();
                    final FacetTreeRow facetTreeRow = getRowFromSelectableName(packagerTclEvent.getObject().getName());

                    // The expanded state is restored only when a row was actually removed; when no
                    // row matches, the table is left unchanged.
                    if (facetTreeRow != null) {
                        removeRow(facetTreeRow);
                        restoreExpandedState();
                    }
                }
                break;
            default:
                break; // do nothing
        }
    }

    /**
     * Context sensitive menu for the port and interface table.
     */
    private class PortAndInterfaceContextMenu extends SelectMenu {
        private HMenuItem m_importItem;
        private HMenuItem m_removePortItem;
        private HMenuItem m_addInterfaceItem;
        private HMenuItem m_removeInterfaceItem;
        private HMenuItem m_inferPortMapItem;
        private HMenuItem m_inferAddressSpaceItem;
        private HMenuItem m_inferAddressBlockItem;
        private HMenuItem m_editDefinitionItem;
        private HMenuItem m_editInterfaceItem;
        private HMenuItem m_editPortItem;
        private HMenuItem m_createInterfaceDefinition;
        private HMenuItem m_associateClocks;
        private HMenu m_signalMenu;
        private HMenuItem m_addBoardInterfaceMenu;
        private HMenuItem m_removeBoardInterfaceMenu;

        /**
         * Creates the context menu for the current selection of the main project tab.
         */
        private PortAndInterfaceContextMenu() {
            // Built from the main project tab's selection, which the menu later queries through
            // m_selection for enablement and for the objects its actions work on.
            super(m_parent.getProjectTab(), m_parent.getProjectTab().getSelection().getAllSelectedObjects());
        }

        /**
         * Create the menu items for the context menu.
         */
        @Override
        protected void createSelectMenus() {
        	// Import, Add Interface and Auto Infer Interface come from registered commands via
        	// createCommandMenuItem, while the other items wrap local actions or plain listeners.
        	m_importItem = createCommandMenuItem(PACommandNames.PACKAGER_PORT_IMPORT);

            String tip = "Remove Port";
            // Each action below receives the project tab, and most capture their selected object
            // in their constructor.
            m_removePortItem = new HMenuItem(new RemovePortAction(m_projTab),
                                             PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_PORT);

            m_addInterfaceItem = createCommandMenuItem(PACommandNames.PACKAGER_ADD_BUS_INTERFACE);
            tip = "Remove Interface";
            m_removeInterfaceItem = new HMenuItem(new RemoveInterfaceAction(m_projTab),
                                                  PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_INTERFACE);

            tip = "Auto Infer Interface";
            m_inferPortMapItem = createCommandMenuItem(PACommandNames.PACKAGER_AUTO_INFER_INTERFACE);

            tip = "Auto Infer Address Space";
            m_inferAddressSpaceItem = new HMenuItem(new InferAddressSpaceAction(m_projTab),
                                                    PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_SPACE);

            tip = "Auto Infer Address Block";
            m_inferAddressBlockItem = new HMenuItem(new InferAddressBlockAction(m_projTab),
                                                    PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_BLOCK);

            tip = "Edit Bus Definition";
            m_editDefinitionItem = new HMenuItem(new EditDefinitionAction(m_projTab),
                                                 PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_BUS_DEFINITION);

            tip = "Edit Port";
            m_editPortItem = new HMenuItem(new EditPortAction(m_projTab),
                                          PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_PORT);

            tip = "Edit Interface";
            m_editInterfaceItem = new HMenuItem(new EditInterfaceAction(m_projTab),
                                                PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_INTERFACE);

            tip = "Create Interface Definition";
            // A plain item wired to the listener below, unlike the action-backed items around it.
            m_createInterfaceDefinition = new HMenuItem("Create Interface Definition...",
    		                       PAResourceOtoP.PortAndInterfaceFacetTable_CREATE_INTERFACE_DEFINITION);


            // One-element arrays give the anonymous classes below slots they can write to, since
            // Java lets them capture only effectively final locals; busInterface[0] receives the
            // inferred interface.
            final BusInterface[] busInterface = {null};
            final IpPackagerView[] ipPackagerView = {null};

            m_createInterfaceDefinition.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The selected ports are captured before the dialog opens, so the later
                    // interface inference uses the ports selected when the item was clicked.
                    final ArrayList<IPPort> selectedPorts = getSelectedPorts();

                    InterfaceNameDialog createNewDialog = new InterfaceNameDialog(m_projTab, true);
                    createNewDialog.showDialog();

					// Nothing happens on Cancel or when the dialog yields no pair; both
					// definitions are created together or not at all.
					if (createNewDialog.isOK()) {
						final InterfaceDefinitionPair createdInterfacePair = createNewDialog.getCreatedInterfacePair();
						if(createdInterfacePair != null) {
							// The definition view is opened with the selected ports before the bus
							// and abstraction definitions are saved and the IP catalog reloaded.
							m_projTab.getWorkspace().createBusDefinitionView(createdInterfacePair, selectedPorts);

							// The bus definition and abstraction definition are saved before the
							// catalog reload, so the reload can pick up both new files.
							PackagerTasks.saveBusDefinition(createdInterfacePair.getBusDef());
							PackagerTasks.saveAbstractionDefinition(createdInterfacePair.getAbsDef());
							DesignCommands.reloadIPCatalog(m_projTab.getProject(), true);

							// Without selected ports there is nothing to infer an interface from,
							// so the flow ends once the definitions are saved.
							if (selectedPorts == null  || selectedPorts.isEmpty()) {
								return;
							}

							String msg = "Do you want to add the newly created interface to the IP? The name will be automatically inferred.";
							final int input = HOptionPane.showConfirmDialog(PortAndInterfaceFacetTable.this, msg,
												"Create Interface", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							// Only an explicit Yes continues; No or closing the prompt leaves the
							// new definitions unused by the IP.
							if (input == JOptionPane.YES_OPTION) {
								PackagerMessageTask inferPortMapTask = new PackagerMessageTask() {
			                        @Override
			                        public void packagerTask() {
			                        	// The selected ports are copied into an IPPortVector
			                        	// because inferBusInterface takes that vector type.
			                        	IPPortVector vector = new IPPortVector();
			                        	for (IPPort port : selectedPorts) {
			                        		vector.push_back(port);
			                        	}
			                        	// The interface is inferred against the new bus
			                        	// definition's VLNV key and stored in busInterface[0] for
			                        	// the selection steps after run returns.
			                        	busInterface[0] = MiscCommands.inferBusInterface(PortAndInterfaceFacetTable.this.getCurrentComponent(), vector,
			                        			createdInterfacePair.getBusDef().getVLNV().getKey());
			                        }
			                    };
			                    inferPortMapTask.run();

			                    // When the workspace has no current component view, the new
			                    // interface is neither selected nor shown.
			                    ipPackagerView[0] = m_projTab.getWorkspace().getCurrentComponentView();

			                    if(ipPackagerView[0] != null){
			                    	// The new interface is made the active selection before and
			                    	// again after the view is activated, so it ends up selected
			                    	// once the component view is in front.
			                    	PortAndInterfaceFacetTable.this.setActiveSelection(busInterface[0]);

			                    	m_projTab.getWorkspace().activateView(ipPackagerView[0]);

			                    	PortAndInterfaceFacetTable.this.setActiveSelection(busInterface[0]);
			                    }
							}
						}
					}
                }
            });

            // The listener is an AssociateBusInterfaceAction; updateEnablement enables it only for
            // a single non-clock interface selection.
            m_associateClocks = new HMenuItem("Associate Clocks...", PAResourceOtoP.PortAndInterfaceFacetTable_ASSOCIATE_CLOCKS);
            m_associateClocks.addActionListener( new AssociateBusInterfaceAction());

            m_signalMenu = createSignalMenu();
            m_addBoardInterfaceMenu = new HMenuItem("Make Board Interface", PAResourceOtoP.PortAndInterfaceFacetTable_MAKE_BOARD_INTERFACE);
            // Looks up the selected interface at click time, unlike the actions that capture it in
            // their constructors.
            m_addBoardInterfaceMenu.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    final BusInterface selectedInterface = (BusInterface) m_selection
                                .findObject(RDISelectableType.IP_BUS_INTERFACE);

                    // With no interface selected, the click does nothing.
                    if (selectedInterface != null) {
                        MiscCommands.addBoardSupport(selectedInterface);
                    }
                }

            });

            m_removeBoardInterfaceMenu = new HMenuItem("Remove Board Support", PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_BOARD_SUPPORT);
            m_removeBoardInterfaceMenu.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same click-time lookup as the Make Board Interface item, calling the removal
                    // command instead.
                    final BusInterface selectedInterface = (BusInterface) m_selection
                            .findObject(RDISelectableType.IP_BUS_INTERFACE);

                    if (selectedInterface != null) {
                        MiscCommands.removeBoardSupport(selectedInterface);
                    }
                }
            });

            // Enablement is set once, right after the items exist, so every item reflects the
            // selection the menu was built with.
            updateEnablement();
        }

        /**
         * Creates the menu of single bit interfaces that can be inferred for the selected port.
         *
         * @return the signal menu
         */
        private HMenu createSignalMenu() {
            // Gathers one action per known interface definition whose bus definition has the
            // SIGNAL display category, each inferring that kind of interface on the selected port.
            final HMenu signalMenu = new HMenu("Auto Infer Single Bit Interface",
                PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_SINGLE_BIT_INTERFACE);

            // The definition pairs are read from the project tab each time the menu is built, so
            // newly created definitions appear in later menus.
            for (InterfaceDefinitionPair interfaceDefinitionPair : BusInterfaceUtils.getDefinitionPairs(m_projTab)) {
                PackagerEnums.InterfaceDisplayTypeEnum displayTypeEnum = PackagerEnums.InterfaceDisplayTypeEnum.getEnum(
                        interfaceDefinitionPair.getBusDef().getDisplayCategory());

                // Definitions of any other display category are left out, so the menu can be
                // empty.
                if (displayTypeEnum == PackagerEnums.InterfaceDisplayTypeEnum.SIGNAL) {
                    signalMenu.add(new CreateSignalInterfaceAction(m_projTab, interfaceDefinitionPair.getAbsDef()));
                }
            }

            return signalMenu;
        }

        /**
         * Keep the menu items current to the selection.
         */
        private void updateEnablement() {
            // The port and interface counts drive single-object versus multi-object items below.
            final boolean portSelected = m_selection.findObjects(RDISelectableType.IP_PORT).size() > 0;
            final boolean singlePortSelected = (m_selection.findObjects(RDISelectableType.IP_PORT).size() == 1);
            final ArrayList<Selectable> selectedInterfaces = m_selection.findObjects(RDISelectableType.IP_BUS_INTERFACE);
            final boolean interfaceSelected = selectedInterfaces.size() > 0;
            final boolean singleInterfaceSelected = (selectedInterfaces.size() == 1);

            // isAxiOrResetInterfacesOnly also returns true for an empty selection, so the
            // single-interface condition is what keeps Associate Clocks disabled with nothing
            // selected.
            final boolean isAxiOrResetInterfacesOnly = isAxiOrResetInterfacesOnly() && singleInterfaceSelected;
            final boolean longTaskRunning = HSystem.isLongTaskRunning();

            // Port removal also needs the view to be out of edit-IP mode; the other items ignore
            // that mode.
            m_removePortItem.setEnabled(portSelected && !m_parent.isEditIPMode());
            // Add Interface depends only on whether a long task is running, not on the selection.
            m_addInterfaceItem.setEnabled(!longTaskRunning);
            m_editPortItem.setEnabled(portSelected);
            m_associateClocks.setEnabled(isAxiOrResetInterfacesOnly);
            m_removeInterfaceItem.setEnabled(interfaceSelected);
            m_inferAddressBlockItem.setEnabled(singleInterfaceSelected);
            // The address block and address space items are hidden entirely unless the advanced IP
            // GUI parameter is set, and need exactly one selected interface to be enabled.
            m_inferAddressBlockItem.setVisible(ParamMgr.isIpsGuiAdvanced());

            m_inferAddressSpaceItem.setEnabled(singleInterfaceSelected);
            m_inferAddressSpaceItem.setVisible(ParamMgr.isIpsGuiAdvanced());

            m_editInterfaceItem.setEnabled(singleInterfaceSelected);
            // Editing the bus definition needs both a single interface and the advanced GUI
            // parameter, while editing the interface itself needs only the former.
            m_editDefinitionItem.setEnabled(singleInterfaceSelected && ParamMgr.isIpsGuiAdvanced());
            // Exactly one selected port shows the single-bit signal menu and hides Auto Infer
            // Interface; any other port count does the reverse, so the two are never shown
            // together.
            m_signalMenu.setVisible(singlePortSelected);
            m_signalMenu.setEnabled(!longTaskRunning);
            m_inferPortMapItem.setVisible(!singlePortSelected);
            // Create Interface Definition needs every selected row to be top-level and every
            // selected object to be a port, as checked by areParentlessPortsSelected.
            m_createInterfaceDefinition.setEnabled(areParentlessPortsSelected());
            // These first settings make both board items visible only when the simplified board
            // support flag is set and one interface is selected; the block below then narrows that
            // to one of them.
            m_addBoardInterfaceMenu.setVisible(ParamMgr.sharedInstance().getValueAsBool("ips.enableSimplifiedBoardSupportFlow")
                                        && singleInterfaceSelected);
            m_removeBoardInterfaceMenu.setVisible(ParamMgr.sharedInstance().getValueAsBool("ips.enableSimplifiedBoardSupportFlow")
                    && singleInterfaceSelected);

            // Example with the flag set and one selected interface: if it is board aware, only
            // Remove Board Support shows, otherwise only Make Board Interface shows.
            if (singleInterfaceSelected) {
                final BusInterface busInterface = (BusInterface)
                    m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);

                final boolean isBoardAware = busInterface.isBoardAware();
                m_addBoardInterfaceMenu.setVisible(ParamMgr.sharedInstance().getValueAsBool("ips.enableSimplifiedBoardSupportFlow")
                                                    && !isBoardAware);

                m_removeBoardInterfaceMenu.setVisible(ParamMgr.sharedInstance().getValueAsBool("ips.enableSimplifiedBoardSupportFlow")
                                                    && isBoardAware);
            }
        }

        /**
         * @return true if every selected object is a bus interface that is not a clock interface, false otherwise
         */
        private boolean isAxiOrResetInterfacesOnly() {
            // Returns true only when every selected object is a bus interface that none of the
            // component's clock interfaces matches by name; a selected port or clock interface
            // makes it false.
            final ArrayList<Selectable> selectables = (ArrayList<Selectable>) m_selection.getAllSelectedObjects();
            final BusInterfaceVector clockInterfaces = new BusInterfaceVector();
            final IPComponentDefinition component = getCurrentComponent();
            // Fills the empty vector with the component's clock interfaces, the list used for name
            // matching below.
            IPServicesUtils.getClockInterfaces(component, clockInterfaces);
            for (Selectable selectable : selectables) {
                // The first non-interface object ends the check with false, without looking at the
                // rest.
                if(selectable.getObjectType() != RDISelectableType.IP_BUS_INTERFACE) {
                    return false;
                }

                final BusInterface busInterface = (BusInterface) selectable;

                if(isClockInterface(clockInterfaces, busInterface)) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Checks whether the given interface is one of the given clock interfaces, by name.
         *
         * @param clockInterfaces the clock interfaces
         * @param busInterface the interface to look for
         * @return true if an interface of the same name is among the clock interfaces
         */
        private boolean isClockInterface(BusInterfaceVector clockInterfaces, final BusInterface busInterface) {
            // Comparison is by name, not identity, so a selected interface matches a clock
            // interface object of the same name from a separate lookup.
            for (BusInterface clockInterface : clockInterfaces) {
                if (clockInterface.getName().equals(busInterface.getName())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @return value of {@code importItem}
         */
        public HMenuItem getImportItem() {
            return m_importItem;
        }

        /**
         * @return value of {@code removePortItem}
         */
        public HMenuItem getRemovePortItem() {
            return m_removePortItem;
        }

        /**
         * @return value of {@code addInterfaceItem}
         */
        public HMenuItem getAddInterfaceItem() {
            return m_addInterfaceItem;
        }

        /**
         * @return Interface Definition Creator menu item
         */
        public HMenuItem getCreateInterfaceDefinition() {
            return m_createInterfaceDefinition;
        }

        /**
         * @return value of {@code removeInterfaceItem}
         */
        public HMenuItem getRemoveInterfaceItem() {
            return m_removeInterfaceItem;
        }

        /**
         * @return value of {@code inferPortMapItem}
         */
        public HMenuItem getInferPortMapItem() {
            return m_inferPortMapItem;
        }

        /**
         * @return value of {@code inferAddressSpaceItem}
         */
        public HMenuItem getInferAddressSpaceItem() {
            return m_inferAddressSpaceItem;
        }

        /**
         * @return value of {@code inferAddressBlockItem}
         */
        public HMenuItem getInferAddressBlockItem() {
            return m_inferAddressBlockItem;
        }

        /**
         * @return value of {@code editDefinitionItem}
         */
        public HMenuItem getEditDefinitionItem() {
            return m_editDefinitionItem;
        }

        /**
         * @return the edit port menu item
         */
        public HMenuItem getEditPortItem() {
            return m_editPortItem;
        }

        /**
         * @return the associate clock menu item
         */
        public HMenuItem getAssociateClocksItem() {
            return m_associateClocks;
        }

        /**
         * @return the edit interface menu item
         */
        public HMenuItem getEditInterfaceItem() {
            return m_editInterfaceItem;
        }



		/**
		 * @return value of {@code signalMenu}
		 */
		public HMenu getSignalMenu() {
			return m_signalMenu;
		}

        /**
         * @return value of {@code addBoardInterfaceMenu}
         */
        public HMenuItem getAddBoardInterfaceMenu() {
            return m_addBoardInterfaceMenu;
        }

        /**
         * @return value of {@code removeBoardInterfaceMenu}
         */
        public HMenuItem getRemoveBoardInterfaceMenu() {
            return m_removeBoardInterfaceMenu;
        }

        /**
         * Removes the selected ports.
         */
        private class RemovePortAction extends PackagerAction {
            /**
             * Constructor.
             *
             * @param projectTab
             *            the current project tab
             */
            private RemovePortAction(ProjectTab projectTab) {
                // The visible label is given here; the resource key supplies the remaining item
                // settings.
                super("Remove Port", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_PORT);
                final String tip = "Remove Port";
            }

            /**
             * Removes the selected ports from the current component.
             *
             * @param actionEvent
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Only port objects are taken from the selection, so interfaces selected along
                // with ports are left untouched.
                final ArrayList<Selectable> selectables = getFilteredSelection(RDISelectableType.IP_PORT);
                int i;
                int selectableSize = selectables.size();

                // With more than one port, events are held back and the table cleared, so the
                // table does not react to each single removal while the batch runs.
                if (selectableSize > 1) {
                    EventGate.prevent();
                    PortAndInterfaceFacetTable.this.clearTable();
                }

                // Every port but the last is removed here; each is also dropped from the selection
                // so no stale object stays selected.
                for (i = 0; i < selectableSize - 1; i++) {
                    final IPPort ipPort = (IPPort) selectables.get(i);
                    PackagerTasks.removePort(getCurrentComponent(), ipPort.getName());
                    PortAndInterfaceContextMenu.this.m_selection.remove(ipPort, actionEvent.getSource());
                }

                // Events are let through again and the table rebuilt once the batch is done,
                // before the final port is removed.
                if (selectableSize > 1) {
                    EventGate.allow();
                    PortAndInterfaceFacetTable.this.refreshTable();
                }

                // The loop leaves i at selectableSize - 1, the last port. Example: three ports
                // remove indices 0 and 1 in the loop, and index 2 here; with one port the loop is
                // skipped and i stays 0.
                final IPPort ipPort = (IPPort) selectables.get(i);
                // The last port is removed through the overload taking a false flag, after events
                // are allowed again, so the table sees this removal's events.
                PackagerTasks.removePort(getCurrentComponent(), ipPort.getName(), false);
                PortAndInterfaceContextMenu.this.m_selection.remove(ipPort, actionEvent.getSource());
            }
        }


        /**
         * Removes the selected interfaces.
         */
        private class RemoveInterfaceAction extends PackagerAction {
            /**
             * Constructor.
             *
             * @param projectTab
             *            the current project tab
             */
            private RemoveInterfaceAction(ProjectTab projectTab) {
                super("Remove Interface", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_INTERFACE);
                final String tip = "Remove Interface";
            }

            /**
             * Removes the selected interfaces from the current component.
             *
             * @param e
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only bus interface objects are taken from the selection; ports in it are left
                // alone.
                final ArrayList<Selectable> selectables = getFilteredSelection(RDISelectableType.IP_BUS_INTERFACE);
                int selectableSize = selectables.size();

                if (selectableSize > 1) {
                    // For a batch the table is cleared first, so rows for interfaces being deleted
                    // are gone before the removal runs.
                    PortAndInterfaceFacetTable.this.clearTable();
                }

                // All selected interfaces are removed in one call, not one by one as ports are.
                PackagerTasks.removeBusInterface(getCurrentComponent(), selectables);

                if (selectableSize > 1) {
                    EventGate.allow();
                }
            }
        }

        /**
         * Infers the address space of the selected interface.
         */
        private class InferAddressSpaceAction extends PackagerAction {
            /**
             * Captured once when the menu is built, so it holds the interface selected at popup
             * time, or null if none was.
             */
            private final BusInterface m_selectedInterface;

            /**
             * Constructor.
             * @param projectTab the current project tab
             */
            private InferAddressSpaceAction(ProjectTab projectTab) {
                super("Auto Infer Address Space", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_SPACE);
                final String tip = "Auto Infer Address Space";

                m_selectedInterface = (BusInterface) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);
            }

            /**
             * Infers the address space of the selected interface, if any.
             * @param e action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_selectedInterface != null) {
                    PackagerMessageTask inferAddressSpace = new PackagerMessageTask() {
                        @Override
                        public void packagerTask() {
                            // The inference runs inside a PackagerMessageTask, started by run
                            // below.
                            MiscCommands.inferAddressSpace(m_selectedInterface);
                        }
                    };
                    inferAddressSpace.run();
                }
            }
        }

        /**
         * Infers the memory address block of the selected interface.
         */
        private class InferAddressBlockAction extends PackagerAction {
            /**
             * Captured at construction like the address space action, so a later selection change
             * does not affect it.
             */
            private final BusInterface m_selectedInterface;

            /**
             * Constructor.
             * @param projectTab the current project tab
             */
            private InferAddressBlockAction(ProjectTab projectTab) {
                super("Auto Infer Address Block", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_BLOCK);
                final String tip = "Auto Infer Address Block";

                m_selectedInterface = (BusInterface) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);
            }

            /**
             * Infers the memory address block of the selected interface, if any.
             * @param e action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_selectedInterface != null) {
                    PackagerMessageTask inferAddressBlock = new PackagerMessageTask() {
                        @Override
                        public void packagerTask() {
                            // Infers the memory address block for the interface captured when the
                            // menu was built.
                            MiscCommands.inferMemoryAddressBlock(m_selectedInterface);
                        }
                    };
                    inferAddressBlock.run();
                }
            }
        }

        /**
         * Invokes the Bus Editor with the current definition selected.
         */
        private class EditDefinitionAction extends PackagerAction {
            private final BusInterface m_selectedInterface;

            /**
             * Constructor.
             *
             * @param projectTab the current project tab
             */
            private EditDefinitionAction(ProjectTab projectTab) {
                super("Edit Bus Definition...", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_BUS_DEFINITION);
                final String tip = "Edit Bus Definition";

                // The selected interface is captured while the menu is built, before any click.
                m_selectedInterface = (BusInterface) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);
            }

            /**
             * Invokes the Bus Editor with the current definition selected.
             *
             * @param e
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                // No selected interface or no matching bus definition ends the action quietly,
                // without a message.
                if (m_selectedInterface == null) {
                    return;
                }
                final String busTypeVlnv = m_selectedInterface.getBusTypeVlnv().getKey();
                final BusDefinition definitionFromVLNV = BusInterfaceUtils.findDefinitionFromVLNV(PortAndInterfaceContextMenu.this.m_projTab, busTypeVlnv);
                if (definitionFromVLNV == null) {
                    return;
                }
                // The bus editor is opened through its registered command handler; the handler is
                // cast to BusEditorHandler so the definition's XML file can be set first.
                final CommandHandler commandHandler = PortAndInterfaceContextMenu.this.m_projTab.findCommand(PACommandNames.PACKAGER_OPEN_BUS_EDITOR);
                if (commandHandler != null) {
                    ((BusEditorHandler) commandHandler).setXmlFileToOpen(definitionFromVLNV.getXmlFileName());
                    // The file is set before canRunCommand is asked, so the handler decides with
                    // the target definition already known.
                    if (commandHandler.canRunCommand()) {
                        commandHandler.runCommand();
                    }
                }
            }
        }

        /**
         * Invokes the port editor.
         */
        private class EditPortAction extends PackagerAction {
            private final IPPort m_selectedPort;

            /**
             * Constructor.
             *
             * @param projectTab
             *            the current project tab
             */
            private EditPortAction(ProjectTab projectTab) {
                super("Edit Port...", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_PORT);

                // The selected port is captured at menu build time; with none selected, the action
                // does nothing.
                m_selectedPort = (IPPort) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_PORT);
            }

            /**
             * Invokes the editor for the current object.
             *
             * @param e
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_selectedPort == null) {
                    return;
                }
                final EditPortDialog dialog = new EditPortDialog(PortAndInterfaceFacetTable.this.m_parent, m_selectedPort);
                dialog.showDialog();
            }
        }

        /**
         * Invokes the interface editor.
         */
        private class EditInterfaceAction extends PackagerAction {
            private final BusInterface m_selectedInterface;

            /**
             * Constructor.
             *
             * @param projectTab
             *            the current project tab
             */
            private EditInterfaceAction(ProjectTab projectTab) {
                super("Edit Interface...", projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_INTERFACE);

                m_selectedInterface = (BusInterface) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);
            }

            /**
             * Invokes the editor for the current object.
             *
             * @param e
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_selectedInterface == null) {
                    return;
                }

                // Unlike the double-click path, this path first checks that the bus definition
                // exists and warns, naming the VLNV key, when it does not.
                final BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(PortAndInterfaceContextMenu.this.m_projTab, m_selectedInterface
                                                        .getBusTypeVlnv().getKey());

                if (busDefinition == null) {
                    HOptionPane.showMessageDialog(PortAndInterfaceFacetTable.this,
                                                  "Cannot find bus definition file for " + m_selectedInterface.getBusTypeVlnv().getKey(),
                                                  "Missing Bus Definition",
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // As in doubleClick, the row index is recorded before the dialog so the selection
                // can be restored after refreshTable rebuilds the rows.
                final int selectedRow = m_treeTable.getSelectedRow();
                final EditInterfaceDialog dialog = new EditInterfaceDialog(PortAndInterfaceFacetTable.this.m_parent, m_selectedInterface);
                dialog.showDialog();
                refreshTable();
                adjustActiveSelection(selectedRow, m_selectedInterface);
            }
        }

        /**
         * Infers an interface for the selected port based on the given signal.
         */
        private class CreateSignalInterfaceAction extends PackagerAction {
            private final AbstractionDefinition m_interfaceVLNV;
            private final IPPort m_selectedPort;

            /**
             * Constructor.
             *
             * @param projectTab
             *            the current project tab
             * @param abstractionDefinition
             *            the abstraction definition of the signal interface
             */
            private CreateSignalInterfaceAction(ProjectTab projectTab, AbstractionDefinition abstractionDefinition) {
                // The label drops "_rtl" and capitalizes the first character, using the display
                // name when one is set. Example: name "reset_rtl" with an empty display name gives
                // "Reset".
                super(Strings.capitalizeFirstChar(
                        abstractionDefinition.getDisplayName().isEmpty() ?
                            abstractionDefinition.getName().replace("_rtl", "") : abstractionDefinition.getDisplayName().replace("_rtl", "")),
                      projectTab, PAResourceOtoP.PortAndInterfaceFacetTable_CREATE_SIGNAL_INTERFACE);

                final String tip = "Create Signal Interface";

                // The whole abstraction definition is kept; only its VLNV key is used, when the
                // interface is inferred.
                m_interfaceVLNV = abstractionDefinition;
                // The port is captured at construction, so every signal action in one menu targets
                // the same port.
                m_selectedPort = (IPPort) PortAndInterfaceContextMenu.this.m_selection.findObject(RDISelectableType.IP_PORT);
            }

            /**
             * Infers an interface for the selected port based on the given signal.
             *
             * @param e
             *            action parameters
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_selectedPort == null) {
                    return;
                }

                // The interface is inferred on the port's own top component definition rather than
                // on getCurrentComponent.
                MiscCommands.inferBusInterface(m_selectedPort.getTopComponentDefinition(), m_selectedPort, m_interfaceVLNV.getVLNV().getKey());
            }
        }

        private class AssociateBusInterfaceAction extends AbstractAction {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Works on the active selected object; the menu enables this item only for a
                // single non-clock interface, which keeps the cast valid.
                final BusInterface selectedInterface = (BusInterface) m_selection.getActiveSelectedObject();
                final BusInterfaceVector  clockInterfaces = new BusInterfaceVector();
                final IPComponentDefinition component = getCurrentComponent();
                IPServicesUtils.getClockInterfaces(component, clockInterfaces);
                // Collects the names of clock interfaces already associated with the selection,
                // keyed and valued by clock name, to preselect their checkboxes in the dialog.
                final HashMap <String,String> existingClocksWithSelectedInf = new HashMap <>();
                final BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, selectedInterface.getBusTypeVlnv().getKey());
                if (busDefinition == null) {
                    HOptionPane.showMessageDialog(PortAndInterfaceFacetTable.this,
                                                  "Cannot find bus definition file for " + selectedInterface.getBusTypeVlnv().getKey(),
                                                  "Missing Bus Definition",
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // For a reset-like interface, association is keyed by ASSOCIATED_RESET and the
                // physical name of its first port map, instead of ASSOCIATED_BUSIF and the
                // interface name. An interface with no port maps has no reset port to associate.
                boolean isReset = isResetInterface(selectedInterface);
                String parameterName = "ASSOCIATED_BUSIF";
                String busParameterName = selectedInterface.getName();
                if (isReset) {
                    parameterName = "ASSOCIATED_RESET";
                    busParameterName = getFirstPhysicalName(selectedInterface);
                    // Without a port map there is no reset port to associate.
                    if (busParameterName.isEmpty()) {
                        HOptionPane.showMessageDialog(PortAndInterfaceFacetTable.this, "The interface has no port map to associate.", "Associate Clocks", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }

                for (BusInterface clockInf : clockInterfaces) {

                    // A clock interface without this bus parameter, or with an empty value, counts
                    // as not associated.
                    BusParameter busParameter = clockInf.getBusParameter(parameterName);
                    if (busParameter != null) {
                    String interfaceList = busParameter.getValue();
                    if (interfaceList.isEmpty()) {
                        continue;
                    }

                    // The parameter holds colon-separated names. Example: "S_AXI:M_AXI" splits
                    // into "S_AXI" and "M_AXI", so a selected interface named "M_AXI" marks that
                    // clock as already associated.
                    final String[] interfaces = interfaceList.split(":");
                    for (String inf : interfaces) {
                        if (inf.equals(busParameterName)) {
                            existingClocksWithSelectedInf.put(clockInf.getName(), clockInf.getName());
                            break;
                        }
                    }
                }

                    }
                // Exactly one of these two stays non-empty: the reset port name for a reset-like
                // interface, the interface name otherwise; the dialog tells the two modes apart by
                // whether the reset port name is empty.
                String resetPortName = "";
                String busInterfaceName = "";
                if (isResetInterface(selectedInterface)) {
                    resetPortName = busParameterName;
                }else{
                      busInterfaceName = selectedInterface.getName();
                }

                final BusInterfaceVector potentialClockInterfaces = new BusInterfaceVector();
                IPServicesUtils.getClockInterfaces(getCurrentComponent(), potentialClockInterfaces);
                // The clock list is fetched again; with no clock interfaces, an information
                // message replaces the dialog.
                if (potentialClockInterfaces.size() > 0) {
                    final AssociateClockInterface dialog = new AssociateClockInterface(existingClocksWithSelectedInf,
                            busInterfaceName, resetPortName);
                    dialog.showDialog();
                }else {
                    final String msg = "No valid clock options were found for association.";
                    HOptionPane.showMessageDialog(PortAndInterfaceFacetTable.this, msg, "Associate Clocks", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }

        private class AssociateClockInterface extends BaseMsgDialog{
            /**
             * Names of the clocks currently checked, keyed by name; onOK issues a false-flag
             * association call for each of them.
             */
            private HashMap<String, String> m_selectedClockNames = new HashMap<>();
            /**
             * The clocks associated before the dialog opened, as found by
             * AssociateBusInterfaceAction.
             */
            private HashMap<String, String> m_prevClockInterfaces;
            private String m_busInterfaceName;
            private String m_resetPortName;
            /**
             * Per clock name: true until the user unchecks a clock that is not in
             * m_selectedClockNames, then false; in reset mode onOK reads it to find clocks the
             * user explicitly unchecked.
             */
            private HashMap<String, Boolean> m_prevClockIntfStates;

            public AssociateClockInterface( HashMap <String,String> prevClocks, String  busInfName, String resetPortName ) {
                super(PortAndInterfaceFacetTable.this, "Associate Clocks");

                m_prevClockInterfaces = prevClocks;
                m_busInterfaceName = busInfName;
                m_resetPortName = resetPortName;
                m_prevClockIntfStates = new HashMap<>();

                // init runs only after all fields are set, because building the content reads
                // m_prevClockInterfaces and m_resetPortName.
                init();
            }

            @Override
            protected String getInfoText() {
                return "Choose the single-ended clock interfaces to associate with selected AXI or reset interfaces.";
            }

            @Override
            protected Component createActionContent() {
                final GridPanel mainPanel = new GridPanel();

                final BusInterfaceVector clockInterfaces = new BusInterfaceVector();
                final IPComponentDefinition component = getCurrentComponent();
                // One checkbox per clock interface, in vector order, in one column; the checkbox
                // text is the interface name, which the listener uses as the map key.
                IPServicesUtils.getClockInterfaces(component, clockInterfaces);

                int y=0;
                for (BusInterface busInterface : clockInterfaces) {
                    String infName = busInterface.getName();
                    // Reset mode is recognized by a non-empty reset port name.
                    boolean isReset = !m_resetPortName.equals("");
                    final HCheckBox checkBox = mainPanel.createCheckBox(0, y++, busInterface.getName(),
                            m_prevClockInterfaces.containsKey(infName), (HResource) null, true, true);

                    // In interface mode, previously associated clocks start as selected; in reset
                    // mode none do, and every clock, like each unassociated clock in interface
                    // mode, is recorded as true in m_prevClockIntfStates.
                    if(!isReset && m_prevClockInterfaces.containsKey(infName)){
                            m_selectedClockNames.put(infName, infName);
                    } else {
                        m_prevClockIntfStates.put(infName, true);
                    }

                    checkBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String name = checkBox.getText();

                            // Unchecking removes a selected clock; checking adds it; unchecking a
                            // clock absent from the selected map records false in
                            // m_prevClockIntfStates. Example in reset mode: unchecking an
                            // initially checked clock takes the third branch.
                            if(!checkBox.isSelected() && m_selectedClockNames.containsKey(name)) {
                                    m_selectedClockNames.remove(name);
                            } else if(checkBox.isSelected()){
                                    m_selectedClockNames.put(name, name);
                                }
                                else if(m_prevClockIntfStates.containsKey(name)){
                                    m_prevClockIntfStates.put(name, checkBox.isSelected());
                            }
                        }
                    });
                }

                return mainPanel;
            }

            @Override
            public void onOK() {
                // The base dialog's OK handling runs before any association command is issued.
                super.onOK();
                IPComponentDefinition ipComponent = getCurrentComponent();
                boolean isReset = !m_resetPortName.equals("");
                // In interface mode every previously associated clock that is now unchecked gets a
                // true-flag call, then every checked clock gets a false-flag call, including ones
                // unchanged since the dialog opened.
                if (!isReset) {
                    for (String prevClock : m_prevClockInterfaces.keySet()) {
                        if (!m_selectedClockNames.containsKey(prevClock)) {
                            MiscCommands.associateBusInterfaces(ipComponent, m_busInterfaceName, prevClock, m_resetPortName, true);
                        }
                    }
                    for (String key : m_selectedClockNames.keySet()) {
                        MiscCommands.associateBusInterfaces(ipComponent, m_busInterfaceName, key, m_resetPortName, false);
                    }
                } else {
                    for (String prevClock : m_prevClockInterfaces.keySet()) {
                        // In reset mode a previous clock gets the true-flag call only if the user
                        // unchecked it. Example: previous {clkA}; untouched, it stays out of both
                        // maps' triggers and no call is made; unchecked, its state becomes false
                        // and the call is made.
                        if (!m_selectedClockNames.containsKey(prevClock) && !m_prevClockIntfStates.get(prevClock)) {
                            MiscCommands.associateBusInterfaces(ipComponent, m_busInterfaceName, prevClock, m_resetPortName, true);
                        }
                    }
                    for (String key : m_selectedClockNames.keySet()) {
                        MiscCommands.associateBusInterfaces(ipComponent, m_busInterfaceName, key, m_resetPortName, false);
                    }
                }
            }
        }
    }

    /**
     * Any interface whose bus definition has the SIGNAL display category counts here, not only
     * resets; the bus definition is looked up by the interface's bus type VLNV key.
     */
    private boolean isResetInterface(BusInterface busInterface) {
        final BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab,
                                                                busInterface.getBusTypeVlnv().getKey());
        final PackagerEnums.InterfaceDisplayTypeEnum displayTypeEnum = PackagerEnums.InterfaceDisplayTypeEnum.getEnum(busDefinition.getDisplayCategory());
        if (displayTypeEnum == PackagerEnums.InterfaceDisplayTypeEnum.SIGNAL) {
            return true;
        }
        return false;
    }

    /**
     * @return the physical name of the interface's first port map, or an empty string if it has none
     */
    private String getFirstPhysicalName(BusInterface busInterface) {
        // Returns inside the first iteration, so only the first port map counts; an interface
        // without port maps yields an empty string, which AssociateBusInterfaceAction checks for.
        for (PortMap portMap : busInterface.getAllPortMap()) {
            return portMap.getPhysicalName();
        }
        return "";
    }

    @Override
    public Object forceFindRow(Selectable object) {
        // Scans every row the tree table's model returns and ignores rows that are not
        // HTreeTableRow; the first match is returned, or null when none matches.
        final TreeTableModel treeTableModel = getTreeTable().getTreeTableModel();
        for (Object rowObj : treeTableModel.getRows(true)) {
            if (rowObj instanceof HTreeTableRow) {
                Selectable sel = ((HTreeTableRow) rowObj).getSelectable();
                // A null argument matches a row whose selectable is null; otherwise rows are
                // matched by name, and a row with a null selectable does not match.
                if ((object != null) ? (sel != null && object.getName().equals(sel.getName())) : (sel == null)) {
                    return rowObj;
                }
            }
        }
        return null;
    }

    /**
     * Returns whether the currently selected ports have no parent interface
     *
     * @return   true if one or more ports are selected and all of them are parentless
     */
    private boolean areParentlessPortsSelected() {
        // An empty row selection yields false, so Create Interface Definition is disabled with
        // nothing selected.
        int[] selectedRows = m_treeTable.getSelectedRows();
        if (selectedRows.length == 0) {
            return false;
        }

        for (int rowIndex : selectedRows) {
            Row row = m_treeTable.getRowAt(rowIndex);
            Expandable parent = row.getParent();
            // A row whose parent is the model root is top-level; ports under an interface or rows
            // under the signal group row fail this test.
            if (!parent.equals(m_treeTableModel.getRoot())) {
                return false;
            }
        }

        // Top-level interface rows pass the parent check, so this type check is what keeps the
        // result true only when every selected object is a port.
        for (SelectableType selectableType : m_selection.getSelectedTypes()) {
            if (selectableType != RDISelectableType.IP_PORT) {
                return false;
            }
        }

        return true;
    }


    /**
     * Returns an ArrayList of the selected ports.
     *
     * @return  The selected ports.
     */
    public final ArrayList<IPPort> getSelectedPorts() {
        // Casts every selected object to IPPort; the assert documents that only ports are
        // expected, which the create-definition item's enablement condition ensures for its
        // caller.
        ArrayList<IPPort> selectedPorts = new ArrayList<>();
        for (Selectable selectable : m_selection.getAllSelectedObjects()) {
            assert (selectable instanceof IPPort);
            selectedPorts.add((IPPort) selectable);
        }

        return selectedPorts;
    }
}
