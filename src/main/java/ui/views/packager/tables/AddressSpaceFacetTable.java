/*
 * Shows every address space of the packager's current component as a top-level row of a
 * hierarchical facet table, and builds each row's expanded area from a map of titled sub-table
 * panels (segments and address space parameters) supplied by the row. A toolbar gives
 * expand/collapse shortcuts, and the right-click menu adds or removes address spaces, segments and
 * parameters through the nested AddressSpaceContextMenu, whose actions call PackagerTasks. Tcl
 * packager events keep the view in step: adds and changes are handled after they happen by
 * rebuilding the table or collapsing and re-expanding the parent address space's row. Deletes are
 * handled before they happen, while the objects can still be read, by removing the row or
 * refreshing its parent. Full rebuilds go through addRows, which saves expansion state, clears,
 * re-adds one row per address space and restores expansion.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.HierarchicalPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceFacet;
import ui.data.coregen.AddressSpaceFacets;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.Segment;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.datamodels.AddressSpaceFacetTableModel;
import ui.views.packager.tables.datamodels.AddressSpaceTableRow;
import ui.views.packager.tables.datamodels.FacetTableRow;

/**
 *  A table for displaying Address Space data.
 */
public class AddressSpaceFacetTable extends FacetHierarchicalTablePanel
{
    /** Suffix for the toolbar shortcut names, also used as the table preference key */
    private static final String SHORTCUT_SUFFIX = "_memoryMapFacetTable";

    /**
     * Facets handed to the superclass constructor with an empty prototype AddressSpace; the model
     * built in buildTableModel works from the superclass's m_facetList rather than from this list
     * directly.
     */
    private static final List<AddressSpaceFacet> FACET_FILTER = Arrays.asList(
        AddressSpaceFacets.getENABLEMENT_DEPENDENCY(),
        AddressSpaceFacets.getENABLEMENT_PRESENCE(),
        AddressSpaceFacets.getENABLEMENT_RESOLVE_TYPE(),
        AddressSpaceFacets.getENABLEMENT_VALUE(),
        AddressSpaceFacets.getCLASS(),
        AddressSpaceFacets.getADDRESS_UNIT_BITS(),
        AddressSpaceFacets.getRANGE_BIT_STRING_LENGTH(),
        AddressSpaceFacets.getRANGE_FORMAT(),
        AddressSpaceFacets.getRANGE_MAXIMUM(),
        AddressSpaceFacets.getRANGE_MINIMUM(),
        AddressSpaceFacets.getRANGE_RESOLVE_TYPE(),
        AddressSpaceFacets.getWIDTH_BIT_STRING_LENGTH(),
        AddressSpaceFacets.getWIDTH_DEPENDENCY(),
        AddressSpaceFacets.getWIDTH_FORMAT(),
        AddressSpaceFacets.getWIDTH_RESOLVE_TYPE(),
        AddressSpaceFacets.getLOCAL_MEMORY_MAP_DESCRIPTION(),
        AddressSpaceFacets.getLOCAL_MEMORY_MAP_DISPLAY_NAME(),
        AddressSpaceFacets.getLOCAL_MEMORY_MAP_NAME());

    /** The embedded toolbar */
    private HToolBar         m_toolBar;

    /**
     *  Create a new instance of AddressSpaceFacetTable.
     *
     * @param  projTab  Tab that launched this table
     * @param  parent   Owning panel
     */
    public AddressSpaceFacetTable(ProjectTab projTab, IpPackagerView parent)
    {
        // The superclass is constructed first because buildToolBar reads m_projTab, which is not
        // assigned in this class.
        super(projTab, parent, new AddressSpace(), FACET_FILTER, PAResourceAtoD.AddressSpaceFacetTable_ADDRESS_SPACE);

        String tip = "Address Space";

        buildToolBar();

        // The toolbar sits in the NORTH slot of the panel's BorderLayout, above the table.
        add(m_toolBar, BorderLayout.NORTH);
    }

    /**
     * Get the toolbar.
     * @return toolbar
     */
    public HToolBar getToolBar() {
        // Non-null once the constructor has returned, since buildToolBar runs there.
        return m_toolBar;
    }

    /**
     *  Construct toolbar.
     */
    private void buildToolBar()
    {
        // The toolbar is tied to the IP packager view and the owning project tab so its shortcuts
        // are registered in that context.
        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        // One ExpandCollapseAction instance backs both buttons; the two are told apart by the
        // button names "collapse_all" and "expand_all", each combined with SHORTCUT_SUFFIX.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.AddressSpaceFacetTable_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.AddressSpaceFacetTable_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

        // Called after both buttons exist so the toolbar is refreshed with its complete set of
        // shortcuts.
        m_toolBar.updateToolbar();
    }

    /**
     *  Construct data model for the table.
     */
    @Override
    protected void buildTableModel()
    {
        // The model starts with an empty row list; rows are filled in later by addRows, and the
        // table itself is passed as the model's owner.
        m_hierarchicalTableModel = new AddressSpaceFacetTableModel(new ArrayList<>(), m_facetList, this);
        setModel(m_hierarchicalTableModel);
    }

    @Override
    public Icon getIconForObject(Selectable obj)
    {
        // Address space rows get the address-space icon; every other selectable falls back to the
        // superclass's icon choice.
        if (obj instanceof AddressSpace)
        {
            return HIcon.RSB_ADDR_SPACE.getSmallIcon();
        }

        return super.getIconForObject(obj);
    }


    @Override
    protected String getTablePreferenceKey()
    {
        // The toolbar suffix doubles as the preference key, so table preferences and toolbar
        // shortcuts share one name.
        return SHORTCUT_SUFFIX;
    }

    /**
    * Enable drag and drop and register the cut/copy/paste actions on the table.
    */
    @Override
    protected void initTable() {
        // The superclass setup runs first so that m_hierarchicalTable exists before drag and drop
        // and the action map are configured.
        super.initTable();
        m_hierarchicalTable.setDragEnabled(true);
        // DropMode.ON makes a drop land on an existing row rather than between rows.
        m_hierarchicalTable.setDropMode (DropMode.ON);

        // Each transfer action is stored under its own NAME value, which is the key the table's
        // cut/copy/paste key bindings look up in the action map.
        ActionMap map = m_hierarchicalTable.getActionMap();

        Action cutAction = DataTransferUtils.getTransferCutAction();
        map.put(cutAction.getValue(Action.NAME), cutAction);

        Action copyAction = DataTransferUtils.getTransferCopyAction();
        map.put(copyAction.getValue(Action.NAME), copyAction);

        Action pasteAction = DataTransferUtils.getTransferPasteAction();
        map.put(pasteAction.getValue(Action.NAME), pasteAction);

    }

    /**
     *  Construct table rows.
     */
    @Override
    public void addRows()
    {
        // Expansion state is saved before clearTable, because clearing the rows would otherwise
        // lose which address spaces were open.
        saveExpandedRows();
        clearTable();

        // Requires the parent view to have a current component; a null component would fail at the
        // loop below.
        IPComponentDefinition component = m_parent.getCurrentComponent();

        // One row per address space, in the order the component returns them; a component with no
        // address spaces leaves the table empty.
        for (AddressSpace addressSpace : component.getAllAddressSpace())
        {
            AddressSpaceTableRow addressSpaceTableRow =
                new AddressSpaceTableRow(m_hierarchicalTableModel, addressSpace);

            addRow(addressSpaceTableRow);
        }

        // Columns are sized after all rows exist so widths can fit every row's content.
        sizeAllColumns();

        // Expansion state is restored last, after the new rows exist to be expanded again.
        restoreExpandedRows();
    }

    @Override
    protected HierarchicalTableComponentFactory createComponentFactory()
    {
        // JIDE calls this factory when a row is expanded (createChildComponent) and when its child
        // area is dropped (destroyChildComponent).
        return new HierarchicalTableComponentFactory()
            {
                public Component createChildComponent(HierarchicalTable table, Object value, int row)
                {
                    // A null value or an empty map both yield an empty TreeLikeHierarchicalPanel,
                    // so an address space with no child tables still expands to a valid component.
                    if (value == null)
                    {
                        return new TreeLikeHierarchicalPanel();
                    }

                    // The FacetSelectableTablePanels created by the table row are inside a map
                    // from each container's title to its panel.

                    Map<String, FacetSelectableTablePanel> tablePanelMap
                        = (Map<String, FacetSelectableTablePanel>) value;

                    if (tablePanelMap.size() == 0)
                    {
                        return new TreeLikeHierarchicalPanel();
                    }

                    // The sub-tables are stacked top to bottom; JideBoxLayout.FIX keeps each at
                    // its preferred height instead of stretching to fill the space.
                    JPanel content = new JPanel();
                    content.setLayout(new JideBoxLayout(content, JideBoxLayout.PAGE_AXIS));

                    // For example, a map with entries for segments and for parameters gives two
                    // stacked panels, each titled with its map key and holding its table in a
                    // FitScrollPane.
                    for (Map.Entry<String, FacetSelectableTablePanel> key : tablePanelMap.entrySet()) {
                        FacetSelectableTablePanel tablePanel = key.getValue();

                        tablePanel.setOpaque(true);
                        // The panel is switched to sub-table mode before being wrapped, and its
                        // margin background is copied onto the wrapper so the titled border area
                        // matches the table.
                        tablePanel.prepareAsSubTable();

                        JPanel hierarchicalPanel =  new HierarchicalPanel(new FitScrollPane(tablePanel), SwingUtils.createTitledBorderNoIndent(key.getKey()));
                        hierarchicalPanel.setBackground(tablePanel.getTable().getMarginBackground());
                        content.add(hierarchicalPanel, JideBoxLayout.FIX);
                    }

                    // The stacked sub-tables are wrapped once more with an empty border that
                    // indents the block under the parent row.
                    HierarchicalPanel hPanel = new HierarchicalPanel(content, SwingUtils.createEmptyBorder(15, 16, 10, 0));
                    return hPanel;
                }

                public void destroyChildComponent(HierarchicalTable table, Component component, int row)
                {
                    // Starts from the first Container inside the discarded child component and
                    // finds every AbstractSelectableTablePanel beneath it.
                    Container container = (Container) JideSwingUtilities.getFirstChildOf(Container.class, component);
                    ArrayList<Component> components = ComponentFinder.getAllDescendantsOfType(container, AbstractSelectableTablePanel.class);

                    // Each sub-table panel created in createChildComponent gets its cleanup call
                    // when JIDE discards the row's child area, including on the collapse step of a
                    // collapse-and-expand refresh.
                    for (Component tableOrScrollpane : components)
                    {
                        if (tableOrScrollpane instanceof AbstractSelectableTablePanel)
                            ((AbstractSelectableTablePanel)tableOrScrollpane).cleanup();
                    }
                }
            };
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void handleTclEvent(HTclEvent event)
    {
        // Events whose object kind is not recognised by PackagerTclEvent are ignored.
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        if(packagerTclEvent.getObjectEnum() == null)
            return;

        final PackagerObjectEnum objectEnum = packagerTclEvent.getObjectEnum();
        // Only add, change and delete events are acted on; every other event type falls through to
        // the empty default.
        switch((RDITclEventType) event.getType())
        {
            case PACKAGER_OBJECT_ADD:
                // Acts only after the add has completed and only when the event belongs to the
                // component this table shows.
                if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                    // We can just refresh all the children of the table by collapsing
                    // the row and expanding the row. This will cause the refresh of the
                    // children of the row, which have the embedded middle level table
                    // for segments or address space parameters.
                    if (objectEnum == PackagerObjectEnum.ADDRESS_SPACE) {
                        // refresh whole table
                        saveExpandedRows();
                        // A new address space needs a new top-level row, so the whole table is
                        // rebuilt rather than a single row refreshed.
                        addRows();
                        restoreExpandedRows();
                    } else {
                        // find the row which corresponds to the AddressSpace of the newly added object
                        int index = -1;

                        // Stays 0 unless the added object is a segment or an address space
                        // parameter; with 0, no row is looked up and nothing is refreshed.
                        long pointer = 0;

                        // we need to find the parent of the newly added object.
                        if (objectEnum == PackagerObjectEnum.SEGMENT) {
                            // The event object is wrapped as a Segment only to read its parent,
                            // which is the address space whose row must be refreshed.
                            long segmentPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            Segment segment = new Segment(segmentPointer, false);
                            pointer = PointerUtils.getPointer(segment.getParentObj());
                        }
                        // the Address Space is the parent of the Address Space Parameter
                        if (objectEnum == PackagerObjectEnum.ADDRESS_SPACE_PARAMETER) {
                            long addressSpaceParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            AddressSpaceParameter addressSpaceParameter = new AddressSpaceParameter(addressSpaceParameterPointer, false);
                            pointer = PointerUtils.getPointer(addressSpaceParameter.getParentObj());
                        }
                        // The row is matched by the parent address space's name, since rows are
                        // keyed by their selectable's name.
                        if (pointer != 0) {
                            AddressSpace addressSpaceChanged = new AddressSpace(pointer, false);
                            index = getRowIndexFromSelectableName(addressSpaceChanged.getName());
                        }

                        // The bounds check skips the refresh when the name lookup yields no usable
                        // row index.
                        if (index > -1 && index < getTableSize()) {
                            m_hierarchicalTable.collapseRow(index);
                            m_hierarchicalTable.expandRow(index);
                        }
                    }
                }
                break;
            // For example, a change to segment "seg0" under address space "AS1" resolves to AS1's
            // pointer; if AS1 is row 2, row 2 is collapsed and expanded again so its sub-tables
            // are rebuilt.
            case PACKAGER_OBJECT_CHANGE:
                if(packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter())
                {
                    int index = -1;

                    long pointer = 0;

                    // When the event names an address space as the parent, that parent is used
                    // directly and the object's own kind is not examined.
                    if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.ADDRESS_SPACE)
                        pointer = PointerUtils.getPointer(packagerTclEvent.getParentObject());
                    else {
                        switch (objectEnum) {
                            // we need to find the parent of the affected object (e.g. this segment) and then refresh the corresponding row.
                            case ADDRESS_SPACE:
                                // A change to an address space itself refreshes that address
                                // space's own row.
                                pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                                break;
                            case SEGMENT: {
                                long segmentPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                                Segment segment = new Segment(segmentPointer, false);
                                pointer = PointerUtils.getPointer(segment.getParentObj());
                                break;
                            }
                            case ADDRESS_SPACE_PARAMETER: {
                                long addressSpaceParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                                AddressSpaceParameter addressSpaceParameter = new AddressSpaceParameter(addressSpaceParameterPointer, false);
                                pointer = PointerUtils.getPointer(addressSpaceParameter.getParentObj());
                                break;
                            }
                            // Any other object kind leaves pointer at 0, so no row is refreshed.
                            default:
                                break;
                        }
                    }
                    // Only a found parent address space leads to a name lookup; otherwise index
                    // stays -1 and the bounds check below skips the refresh.
                    if(pointer != 0) {
                        AddressSpace addressSpaceChanged = new AddressSpace(pointer, false);
                        index = getRowIndexFromSelectableName(addressSpaceChanged.getName());
                    }

                    if (index > -1 && index < getTableSize())
                    {// refresh the children of the changed row
                        m_hierarchicalTable.collapseRow(index);
                        m_hierarchicalTable.expandRow(index);
                    }
                }
                break;
            case PACKAGER_OBJECT_DELETE:
                // Deletes are handled in the before phase, while the deleted object and its parent
                // can still be read through their pointers.
                if(packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isBefore())
                {
                    FacetTableRow tableRow = null;
                    long pointer = 0;
                    // Compares the deleted object's kind with the table's own row type m_type,
                    // separating deletion of a top-level row from deletion of a child object.
                    if(packagerTclEvent.getObjectEnum() == m_type) {
                        // get the address space that is being deleted from the event. At the "before" part of the event,
                        // the address space is still usable, so we use it to find the corresponding row to delete.
                        pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                        if (pointer != 0) {
                            AddressSpace addressSpaceToDelete = new AddressSpace(pointer, false);
                            tableRow = getRowFromSelectableName(addressSpaceToDelete.getName());
                        }
                        if(tableRow != null) {
                            // The JIDE table model may be wrapped (for sorting or filtering), so
                            // the underlying AddressSpaceFacetTableModel is unwrapped and the row
                            // removed from it directly.
                            AddressSpaceFacetTableModel actualTableModel = (AddressSpaceFacetTableModel) TableModelWrapperUtils.getActualTableModel(m_hierarchicalTable.getModel(), AddressSpaceFacetTableModel.class);
                            actualTableModel.removeRow(tableRow);
                        } else {
                            // When no matching row is found, the table is cleared now and the
                            // rebuild is deferred with invokeLater so it runs after this handler
                            // has returned rather than during the delete's before phase.
                            saveExpandedRows();
                            clearTable();
                            SwingUtilities.invokeLater(() -> {
                                addRows();
                                restoreExpandedRows();
                            });
                        }
                    } else {
                        // a segment or parameter was deleted, refresh the parent address space
                        if(packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_SPACE_PARAMETER) {
                            // A parameter's parent is its address space; the same holds for a
                            // segment below, and that address space's row is the one refreshed.
                            long addressSpaceParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            AddressSpaceParameter addressSpaceParameter = new AddressSpaceParameter(addressSpaceParameterPointer, false);
                            pointer = PointerUtils.getPointer(addressSpaceParameter.getParentObj());
                        }
                        if(packagerTclEvent.getObjectEnum() == PackagerObjectEnum.SEGMENT) {
                            long segmentPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            Segment segment = new Segment(segmentPointer, false);
                            pointer = PointerUtils.getPointer(segment.getParentObj());
                        }
                        if (pointer != 0) {
                            AddressSpace addressSpaceChanged = new AddressSpace(pointer, false);
                            int index = getRowIndexFromSelectableName(addressSpaceChanged.getName());
                            if (index > -1 && index < getTableSize()) {
                                // The row is collapsed immediately so its child sub-tables are
                                // destroyed while the object being deleted still exists.
                                if (m_hierarchicalTable.isExpanded(index))
                                    m_hierarchicalTable.collapseRow(index);
                                // Re-expansion is deferred, and at that later time it goes ahead
                                // only if the model still reports the row as expandable; index is
                                // captured by the lambda as it stood when the event arrived.
                                SwingUtilities.invokeLater(() -> {
                                    if (m_hierarchicalTableModel.isExpandable(index))
                                        m_hierarchicalTable.expandRow(index);
                                });
                            }
                        }
                    }
                }
                break;
            default:
        }
    }

    /**
     *  Initialize the right-click popup menu.
     *
     * @param   menu            Menu to initialize
     */
    @Override
    protected void initPopup(JPopupMenu menu)
    {
        // The anonymous subclass points getTable at this outer table and keeps the default null
        // inner table, so the actions work from the selection in this table.
        AddressSpaceContextMenu contextMenu = new AddressSpaceContextMenu(m_projTab, m_selection.getAllSelectedObjects())
        {
            @Override
            protected AddressSpaceFacetTable getTable()
            {
                return AddressSpaceFacetTable.this;
            }
        };

        // Menu order: the wizard, then address-space, segment and parameter add/remove pairs, each
        // group followed by a separator, then the superclass's own items.
        addToMenu(menu, contextMenu.getWizardItem());
        menu.addSeparator();
        addToMenu(menu, contextMenu.getAddAddressSpaceItem());
        addToMenu(menu, contextMenu.getRemoveAddressSpaceItem());
        menu.addSeparator();
        addToMenu(menu, contextMenu.getAddSegmentItem());
        addToMenu(menu, contextMenu.getRemoveSegmentItem());
        menu.addSeparator();
        addToMenu(menu, contextMenu.getAddAddressSpaceParameterItem());
        addToMenu(menu, contextMenu.getRemoveAddressSpaceParameterItem());
        menu.addSeparator();

        super.initPopup(menu);
    }
    /*
     * For use with inner tables in FacetHierarchicalTable. You can create it with
     * a null inner table if you want it to be used by the FacetHierarchicalTable.
     */
    public abstract static class AddressSpaceContextMenu extends SelectMenu
    {
        /** The active menu items */
        private HMenuItem m_addAddressSpaceItem;
        /**
         * Each item is created in createSelectMenus; the getters below return null until that has
         * run.
         */
        private HMenuItem m_addSegmentItem;
        private HMenuItem m_addAddressSpaceParameterItem;
        private HMenuItem m_removeAddressSpaceItem;
        private HMenuItem m_removeSegmentItem;
        private HMenuItem m_removeAddressSpaceParameterItem;
        private HMenuItem m_refreshTableItem;
        private HMenuItem m_runWizardItem;

        /**
         *  Construct a new instance of AddressSpaceContextMenu.
         *
         * @param  projTab         Tab that owns the table that launched this menu
         * @param  objects         Selection when menu was launched
         */
        AddressSpaceContextMenu(ProjectTab projTab, Collection<? extends Selectable> objects)
        {
            super(projTab, objects);
        }

        /**
         * Gives the actions access to the outer table they refresh.
         */
        protected abstract AddressSpaceFacetTable getTable();
        /**
         * Null here; a subclass used by a nested sub-table returns that sub-table, and its type
         * then decides enablement and which address space the actions target.
         */
        FacetSelectableTablePanel getInnerTable() { return null;}

        @Override
        protected void createSelectMenus()
        {
            String tip = "Add Address Space";
            // Each item wraps its action together with a resource used by HMenuItem.
            m_addAddressSpaceItem = createMenuItem(new AddAddressSpaceAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE);

            tip = "Add Segment";
            m_addSegmentItem = createMenuItem(new AddSegmentAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_ADD_SEGMENT);

            tip = "Add Address Space Parameter...";
            m_addAddressSpaceParameterItem = createMenuItem(new AddAddressSpaceParameterAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE_PARAMETER);

            tip = "Remove Address Space";
            m_removeAddressSpaceItem = createMenuItem(new RemoveAddressSpaceAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE);

            tip = "Remove Segment";
            m_removeSegmentItem = createMenuItem(new RemoveSegmentAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_SEGMENT);

            tip = "Remove Address Space Parameter";
            m_removeAddressSpaceParameterItem = createMenuItem(new RemoveAddressSpaceParameterAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE_PARAMETER);

            tip = "Refresh Table";
            m_refreshTableItem = createMenuItem(new RefreshTableAction(m_projTab), PAResourceAtoD.AddressSpaceFacetTable_REFRESH_TABLE);

            // The wizard item runs a registered packager command instead of a local action, and
            // updateEnablement leaves it untouched.
            m_runWizardItem = createCommandMenuItem(m_projTab, PACommandNames.PACKAGER_ADDRESSING_MEMORY_WIZARD);

            // set initial state
            updateEnablement();
        }

        /**
         * Kept as a single point where every action-based menu item is created.
         */
        private HMenuItem createMenuItem(Action menuAction, HResource resource)
        {
            return new HMenuItem(menuAction, resource);
        }

        /**
         * Must run after every item in createSelectMenus has been created, since it sets
         * enablement on them.
         */
        private void updateEnablement()
        {
            boolean addressSpaceSelected;
            boolean addressSpaceParameterSelected;
            boolean segmentSelected;
            boolean singleAddressSpaceSelected;

            // Counts selected address spaces; several other rules depend on whether that count is
            // zero, one, or more.
            ArrayList<Selectable> selectedAddressSpaces = m_selection.findObjects(RDISelectableType.IP_ADDRESS_SPACE);

            addressSpaceSelected = selectedAddressSpaces.size() > 0;
            // Remove Address Space is enabled for at least one selected address space, or when the
            // menu belongs to an inner table that supplies its own address space.
            m_removeAddressSpaceItem.setEnabled(addressSpaceSelected || getInnerTable() != null);

            // Adding a child needs a single target: for example, two selected address spaces and
            // no inner table disable both Add Segment and Add Address Space Parameter while
            // leaving Remove Address Space enabled.
            singleAddressSpaceSelected = selectedAddressSpaces.size() == 1;
            // Inside a parameter sub-table, Add Address Space Parameter stays enabled without any
            // selection because that table supplies the address space.
            m_addAddressSpaceParameterItem.setEnabled(singleAddressSpaceSelected || getInnerTable() instanceof AddressSpaceParameterFacetTable);
            // Inside a segment sub-table, Add Segment stays enabled without any selection for the
            // same reason.
            m_addSegmentItem.setEnabled(singleAddressSpaceSelected || getInnerTable() instanceof SegmentFacetTable);

            // Removing parameters or segments depends only on the selection containing objects of
            // that type, never on the inner table.
            addressSpaceParameterSelected = m_selection.findObjects(RDISelectableType.IP_PARAMETER).size() > 0;
            m_removeAddressSpaceParameterItem.setEnabled(addressSpaceParameterSelected);

            segmentSelected = m_selection.findObjects(RDISelectableType.IP_SEGMENT).size() > 0;
            m_removeSegmentItem.setEnabled(segmentSelected);

        }

        public HMenuItem getAddAddressSpaceItem()
        {
            return m_addAddressSpaceItem;
        }

        public HMenuItem getAddSegmentItem()
        {
            return m_addSegmentItem;
        }

        public HMenuItem getAddAddressSpaceParameterItem()
        {
            return m_addAddressSpaceParameterItem;
        }

        public HMenuItem getRemoveAddressSpaceItem()
        {
            return m_removeAddressSpaceItem;
        }

        public HMenuItem getRemoveSegmentItem()
        {
            return m_removeSegmentItem;
        }

        public HMenuItem getRemoveAddressSpaceParameterItem()
        {
            return m_removeAddressSpaceParameterItem;
        }

        public HMenuItem getRefreshTableItem()
        {
            return m_refreshTableItem;
        }
        public HMenuItem getWizardItem()
        {
            return m_runWizardItem;
        }

        /**
         *  Remove segment.
         */
        private static class RemoveSegmentAction extends PackagerAction
        {
            /**
             *  Construct a new instance of RemoveSegmentAction.
             *
             * @param  projectTab        Tab that launched the table
             */
            private RemoveSegmentAction(ProjectTab projectTab)
            {
                super("Remove Segment", projectTab, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_SEGMENT);

                String tip = "Remove Segment";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Each selected segment is removed through its own parent address space and its
                // name; the cast relies on the selection being narrowed to IP_SEGMENT objects.
                for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_SEGMENT))
                {
                    PackagerTasks.removeSegment(((Segment)selectable).getParentObj(), selectable.getName());
                }
            }
        }

        /**
         *  Remove Address Space Parameter.
         */
        private static class RemoveAddressSpaceParameterAction extends PackagerAction
        {
            /**
             *  Construct a new instance of RemoveAddressSpaceParameterAction.
             *
             * @param  projectTab        Tab that launched the table
             */
            private RemoveAddressSpaceParameterAction(ProjectTab projectTab)
            {
                super("Remove Address Space Parameter", projectTab, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE_PARAMETER);

                String tip = "Remove Address Space Parameter";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Each selected parameter is removed from its parent address space by name; the
                // cast relies on the selection being narrowed to IP_PARAMETER objects.
                for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER))
                {
                    PackagerTasks.removeAddressSpaceParameter(((AddressSpaceParameter)selectable).getParentObj(), selectable.getName());
                }
            }
        }

        /**
         *  Add address space to the selected component.
         */
        private class AddAddressSpaceAction extends PackagerAction
        {
            /**
             *  Construct a new instance of AddAddressSpaceAction.
             *
             * @param  projectTab        Tab that launched the table
             */
            private AddAddressSpaceAction(ProjectTab projectTab)
            {
                super("Add Address Space...", projectTab, PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE);
                String tip = "Add Address Space";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Cancelling the dialog or entering a name that Strings.isValid rejects adds
                // nothing.
                String name = HOptionPane.showInputDialog (m_projTab.getTopLevelFrame(), "Enter the name of a new Address Space:", PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE, "Add Address Space", JOptionPane.QUESTION_MESSAGE);

                if (Strings.isValid(name))
                    PackagerTasks.addAddressSpace(getCurrentComponent(), name);
            }
        }

        /**
         *  Add segment to the selected address space.
         */
        private class AddSegmentAction extends PackagerAction
        {
            /**
             *  Construct a new instance of AddSegmentAction.
             */
            private AddSegmentAction(ProjectTab projectTab)
            {
                super("Add Segment...", projectTab, PAResourceAtoD.AddressSpaceFacetTable_ADD_SEGMENT);

                String tip = "Add Segment";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // This action is a non-static inner class because it reads the menu's m_selection
                // and getInnerTable.
                String name = HOptionPane.showInputDialog (m_projTab.getTopLevelFrame(), "Enter the name of a new Segment:", PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_SEGMENT, "Add Segment", JOptionPane.QUESTION_MESSAGE);

                if (Strings.isValid(name))
                {
                    // The target is the first selected address space; if none is selected, the
                    // inner table's own address space is used instead.
                    Selectable object = m_selection.findObject(RDISelectableType.IP_ADDRESS_SPACE);

                    if (object == null && getInnerTable() != null)
                    {
                        // For example, with the menu opened on a segment sub-table and no address
                        // space selected, the segment is added to that sub-table's address space.
                        if (getInnerTable() instanceof SegmentFacetTable)
                            object = ((SegmentFacetTable)getInnerTable()).getAddressSpace();
                        else if (getInnerTable() instanceof AddressSpaceParameterFacetTable)
                            object = ((AddressSpaceParameterFacetTable)getInnerTable()).getAddressSpace();
                    }

                    // If no address space was found by either route, the entered name is discarded
                    // and nothing is added.
                    if (object != null && object instanceof AddressSpace)
                        PackagerTasks.addSegment((AddressSpace) object, name);
                }
            }
        }

        /**
         *  Add address space parameter to the selected address space.
         */
        private class AddAddressSpaceParameterAction extends PackagerAction
        {
            /**
             *  Construct a new instance of AddAddressSpaceParameterAction.
             *
             */
            private AddAddressSpaceParameterAction(ProjectTab projectTab)
            {
                super("Add Address Space Parameter...", projectTab, PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE_PARAMETER);

                String tip = "Add Address Space Parameter";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                String name = HOptionPane.showInputDialog (m_projTab.getTopLevelFrame(), "Enter the name of a new Address Space Parameter:", PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE_PARAMETER, "Add Address Space Parameter", JOptionPane.QUESTION_MESSAGE);

                if (Strings.isValid(name))
                {
                    // The same lookup as in AddSegmentAction: a selected address space first,
                    // otherwise the inner table's address space.
                    Selectable object = m_selection.findObject(RDISelectableType.IP_ADDRESS_SPACE);

                    if (object == null && getInnerTable() != null)
                    {
                        if (getInnerTable() instanceof SegmentFacetTable)
                            object = ((SegmentFacetTable)getInnerTable()).getAddressSpace();
                        else if (getInnerTable() instanceof AddressSpaceParameterFacetTable)
                            object = ((AddressSpaceParameterFacetTable)getInnerTable()).getAddressSpace();
                    }

                    // The parameter is added only when the resolved object really is an
                    // AddressSpace.
                    if (object != null && object instanceof AddressSpace)
                        PackagerTasks.addAddressSpaceParameter((AddressSpace) object, name);
                }
            }
        }

        /**
         *  Remove address space.
         */
        private class RemoveAddressSpaceAction extends PackagerAction
        {
            /**
             *  Construct a new instance of RemoveAddressSpace.
             *
             * @param  projectTab        Tab that launched the table
             */
            private RemoveAddressSpaceAction(ProjectTab projectTab)
            {
                super("Remove Address Space", projectTab, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE);

                String tip = "Remove Address Space";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // With no address space selected inside an inner table, the table's own address
                // space is added to this list, so the list must be modifiable.
                ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_ADDRESS_SPACE);

                if (filteredSelection.size() == 0 && getInnerTable() != null)
                {
                    if (getInnerTable() instanceof AddressSpaceParameterFacetTable)
                        filteredSelection.add(((AddressSpaceParameterFacetTable)getInnerTable()).getAddressSpace());
                    else if (getInnerTable() instanceof SegmentFacetTable)
                        filteredSelection.add(((SegmentFacetTable) getInnerTable()).getAddressSpace());
                }

                for (Selectable selectable : filteredSelection)
                {
                    // Removal goes by name against the current component, one call per address
                    // space in the list.
                    PackagerTasks.removeAddressSpace(getCurrentComponent(), selectable.getName());
                }
            }
        }

        /**
         *  Refresh the table.
         */
        private class RefreshTableAction extends PackagerAction
        {
            /**
             *  Construct a new instance of RefreshTableAction.
             *
             * @param  projectTab        Tab that launched the table
             */
            private RefreshTableAction(ProjectTab projectTab)
            {
                super("Refresh Table", projectTab, PAResourceAtoD.AddressSpaceFacetTable_REFRESH_TABLE);

                String tip = "Refresh Table";
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Inside a sub-table, only that sub-table's rows are rebuilt and the outer table
                // is left as it is.
                if (getInnerTable() != null)
                {
                    getInnerTable().addRows();
                }
                else
                {
                    AddressSpaceFacetTable facetTable = getTable();
                    // The outer table is rebuilt with its expansion state saved before and
                    // restored after.
                    facetTable.saveExpandedRows();
                    facetTable.addRows();
                    facetTable.restoreExpandedRows();
                }
            }
        }
    }
}
