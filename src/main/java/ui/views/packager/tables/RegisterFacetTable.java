/*
 * Shows the registers of one address block as the rows of a hierarchical facet table, where each
 * row can expand into a stack of titled sub-table panels. addRows rebuilds the rows from
 * getAddressBlock() and keeps the expanded state across the rebuild. The component factory builds
 * the nested panels when a row expands and cleans them up when they are destroyed. Packager Tcl
 * events for registers and register parameters lead to one of three responses: a full rebuild, the
 * removal of a single row, or a collapse and re-expand of the affected register's row so that its
 * children are built again. Resizing is deferred to the event queue, and it is followed each time
 * by a resize of the parent address-block table.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.HierarchicalPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterFacet;
import ui.data.coregen.RegisterFacets;
import ui.data.coregen.RegisterParameter;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTableRow;
import ui.views.packager.tables.datamodels.RegisterFacetTableModel;

public abstract class RegisterFacetTable extends FacetHierarchicalTablePanel {

    /** Filter for register facets */
    private static final List<RegisterFacet> FACET_FILTER = Arrays.asList(new RegisterFacet[] {
            RegisterFacets.getACCESS(),
            RegisterFacets.getDIM(),
            RegisterFacets.getTYPE_IDENTIFIER(),
            RegisterFacets.getSIZE_DEPENDENCY(),
            RegisterFacets.getIS_VOLATILE(),
            RegisterFacets.getRESET_VALUE(),
            RegisterFacets.getRESET_VALUE_DEPENDENCY(),
            RegisterFacets.getRESET_MASK(),
            RegisterFacets.getRESET_MASK_FORMAT(),
            RegisterFacets.getRESET_MASK_DEPENDENCY(),
            RegisterFacets.getENABLEMENT_DEPENDENCY(),
            RegisterFacets.getENABLEMENT_PRESENCE(),
            RegisterFacets.getENABLEMENT_RESOLVE_TYPE(),
            RegisterFacets.getENABLEMENT_VALUE(),
            RegisterFacets.getCLASS(),
            RegisterFacets.getRESET_MASK_BIT_STRING_LENGTH(),
            RegisterFacets.getRESET_VALUE_BIT_STRING_LENGTH(),
            RegisterFacets.getSIZE_BIT_STRING_LENGTH(),
            RegisterFacets.getRESET_MASK_RESOLVE_TYPE(),
            RegisterFacets.getRESET_VALUE_FORMAT(),
            RegisterFacets.getSIZE_FORMAT(),
            RegisterFacets.getRESET_MASK_RESOLVE_TYPE(),
            RegisterFacets.getRESET_VALUE_RESOLVE_TYPE(),
            RegisterFacets.getSIZE_RESOLVE_TYPE()
        });

    /**
     * Constructor
     *
     * @param parent
     *            the parent frame
     */
    public RegisterFacetTable(ProjectTab projTab, IpPackagerView parent) {
        // Runs before any subclass field is set, so the register type is given as a blank Register
        // rather than being taken from getAddressBlock(). The resource key supplies the table's
        // label.
        super(projTab, parent, new Register(), FACET_FILTER, PAResourceQtoS.RegisterFacetTable_REGISTER);
        String tip = "Register";
    }

    /** 
     *  Get the address block
     *  
     * @return the address block
     */
    protected abstract AddressBlock getAddressBlock();

    /**
     * @return the parent table
     */
    public abstract AddressBlockFacetTable getParentTable();
    
    @Override
    protected void buildTableModel() {
        // The model starts with no rows, and addRows fills it later. The field is assigned before
        // setModel because addRows, the row constructors and the Tcl handlers all read
        // m_hierarchicalTableModel directly.
        m_hierarchicalTableModel = new RegisterFacetTableModel(new ArrayList<FacetTableRow>(), m_facetList, this);
        setModel(m_hierarchicalTableModel);
    }
    
    @Override
    public Icon getIconForObject(Selectable obj) {
        // Returns the superclass icon unchanged, so registers get no icon of their own here.
        return super.getIconForObject(obj);
    }
    
    @Override
    public void addRows() {
        
        // Save the current expanded rows
        saveExpandedRows();
        
        // Reset the table
        clearTable();
        
        // Add each register
        AddressBlock addressBlock = getAddressBlock();
        // Adds one top-level row per register, in the order getAllRegister returns them. An
        // address block with no registers leaves the table empty, but sizing and the restore of
        // expanded rows still run.
        for (Register register : addressBlock.getAllRegister()) {
            // Each row is built against the current model and the register it displays.
            FacetTableRow addressBlockTableRow = new FacetTableRow(m_hierarchicalTableModel, register);
            addRow(addressBlockTableRow);
        }
        
        // Resize
        sizeAllColumns();
        
        // Reset expanded rows
        restoreExpandedRows();
        
        // Resize table to its content
        resizeToTableContent();  
        
    }
    
    @Override
    protected void initTable() {
        // The superclass creates m_hierarchicalTable first, so the settings below must come after
        // this call.
        super.initTable();
        // Dragging a column edge takes width only from the column to its right, so the overall
        // table width stays fixed.
        m_hierarchicalTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        m_hierarchicalTable.setDragEnabled(true);
        // With DropMode.ON, drops target an existing row rather than an insertion point between
        // rows.
        m_hierarchicalTable.setDropMode(DropMode.ON);
        
        // Each transfer action is keyed by its own Name property, so it replaces any action
        // already bound under that key in the table's action map.
        ActionMap map = m_hierarchicalTable.getActionMap();
        Action cutAction = DataTransferUtils.getTransferCutAction();
        map.put(cutAction.getValue("Name"), cutAction);
        Action copyAction = DataTransferUtils.getTransferCopyAction();
        map.put(copyAction.getValue("Name"), copyAction);
        Action pasteAction = DataTransferUtils.getTransferPasteAction();
        map.put(pasteAction.getValue("Name"), pasteAction);
        
    }
    
    @Override
    protected String getTablePreferenceKey() {
        // Preferences are keyed by the address block name. For example, a block named "regs" gives
        // "regs_RegisterFacetTable", so register tables under blocks with the same name share
        // column preferences.
        return String.format("%s_RegisterFacetTable", getAddressBlock().getName());
    }
    
    @Override
    public void resizeToTableContent() {
        // Runs later on the event dispatch thread, after any events already queued. The parent
        // table is resized in the same task, right after this one, so it sees this table's new
        // size.
        SwingUtilities.invokeLater(() -> {
            super.resizeToTableContent();
            getParentTable().resizeToTableContent();
        });
    }
    
    @Override
    protected HierarchicalTableComponentFactory createComponentFactory() {
        // JIDE calls this factory when a row expands, to build its child component, and again when
        // that component is discarded.
        return new HierarchicalTableComponentFactory() {
            /**
             * Creates child component
             * @param table the table
             * @param value the value
             * @param row the row number
             * @return the component
             */
            public Component createChildComponent(final HierarchicalTable table, final Object value, final int row) {
                // A null value or an empty map still yields an empty TreeLikeHierarchicalPanel, so
                // an expanded row always has a component.
                if (value == null) {
                    return new TreeLikeHierarchicalPanel();
                } else {
                    @SuppressWarnings("unchecked")
                    Map<String, FacetSelectableTablePanel> tablePanelMap = (Map<String, FacetSelectableTablePanel>) value;
                    if (tablePanelMap.size() == 0) {
                        return new TreeLikeHierarchicalPanel();
                    }
                    
                    
                    JPanel content = new JPanel();
                    // PAGE_AXIS stacks the sub-tables vertically, in the map's iteration order.
                    JideBoxLayout layout = new JideBoxLayout(content, JideBoxLayout.PAGE_AXIS);
                    content.setLayout(layout);
                    for (Map.Entry<String,FacetSelectableTablePanel> key : tablePanelMap.entrySet()) {
                        // Entries without a panel are skipped, so their titled section does not
                        // appear at all.
                        if (key.getValue() == null) {
                            continue;
                        }
                        
                        FacetSelectableTablePanel tablePanel = key.getValue();
                        if (tablePanel instanceof FacetSelectableTablePanel) {
                            // The panel is switched to sub-table mode and made opaque before it is
                            // wrapped, so the wrappers below size and paint it in that state.
                            tablePanel.prepareAsSubTable();
                            tablePanel.setOpaque(true);
                        }
                        // Each sub-table is wrapped in a FitScrollPane inside a HierarchicalPanel
                        // whose titled border shows the map key.
                        JPanel hierarchicalPanel = new HierarchicalPanel(
                                new FitScrollPane(tablePanel), 
                                SwingUtils.createTitledBorderNoIndent(key.getKey()));
                        // The section background is set to the sub-table's margin colour, so the
                        // border area blends with the table.
                        hierarchicalPanel.setBackground(tablePanel.getTable().getMarginBackground());
                        // JideBoxLayout.FIX keeps each section at its preferred size instead of
                        // stretching it to fill the space.
                        content.add(hierarchicalPanel, JideBoxLayout.FIX);
                    }
                    // The outer empty border offsets the whole block of sections from the parent
                    // row's edges.
                    return new HierarchicalPanel(content, SwingUtils.createEmptyBorder(15, 16, 10, 0));
                }
            }

            /**
             * Destroys a child component
             * @param table the table
             * @param component the component
             * @param row the row number
             */
            public void destroyChildComponent(final HierarchicalTable table, final Component component, final int row) {
                // Looks in the first Container inside the discarded component and collects every
                // AbstractSelectableTablePanel nested below it, at any depth, then calls cleanup
                // on each one.
                Container container = (Container) JideSwingUtilities.getFirstChildOf(Container.class, component);
                ArrayList<Component> components = ComponentFinder.getAllDescendantsOfType(container, AbstractSelectableTablePanel.class);
                for (Component childTable : components) {
                    if (childTable instanceof AbstractSelectableTablePanel) {
                        ((AbstractSelectableTablePanel)childTable).cleanup();
                    }
                }
            }
        };
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        
        // Wraps the raw event so its object and parent types can be read. Events that carry no
        // object type are ignored.
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        if (packagerTclEvent.getObjectEnum() == null) {
            return;
        }
        
        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_ADD:
            // Only events for the current component are handled, and additions are handled after
            // they happen, once the new object exists.
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                if (event.isAfter()) {
                    // A new register needs a new top-level row, so the table is rebuilt in full
                    // with its expanded state kept.
                    if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.REGISTER) {
                        saveExpandedRows();
                        addRows();
                        restoreExpandedRows();
                    } else {
                        // A new register parameter is traced to its owning register through the
                        // parameter's parent pointer. The register is then located by name among
                        // the rows.
                        int index = -1;
                        
                        long pointer = 0;
                        if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.REGISTER_PARAMETER) {
                            long addressBlockParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            RegisterParameter addressBlock = new RegisterParameter(addressBlockParameterPointer, false);
                            pointer = PointerUtils.getPointer(addressBlock.getParentObj());
                            
                        }
                        // The pointer stays 0 unless a register parameter's parent was found. In
                        // that case index stays -1 and nothing changes.
                        if (pointer != 0) {
                            Register addressBlockChanged = new Register(pointer, false);
                            index = getRowIndexFromSelectableName(addressBlockChanged.getName());
                        }

                        // The range check skips the case where the name matched no row (-1) or the
                        // index lies past the current rows. Collapsing and then expanding makes
                        // the factory rebuild the child panels so they show the added parameter.
                        if (index > -1 && index < getTableSize()) {
                            m_hierarchicalTable.collapseRow(index);
                            m_hierarchicalTable.expandRow(index);
                        }
                    }
                }
            }
            break;
        case PACKAGER_OBJECT_CHANGE:
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                if (event.isAfter()) {
                    int index = -1;
                    
                    long pointer = 0;
                    // Finds the register row to refresh. If the changed object's parent is a
                    // register, that parent is used. Otherwise a changed register is used
                    // directly, or a changed parameter's parent register. Any other object type
                    // leaves pointer at 0 and nothing is refreshed.
                    if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.REGISTER) {
                        pointer = PointerUtils.getPointer(packagerTclEvent.getParentObject());
                    } else {
                        switch (packagerTclEvent.getObjectEnum()) {
                            case REGISTER:
                                pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                                break;
                            case REGISTER_PARAMETER:
                                long registerParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                                RegisterParameter registerParameter = new RegisterParameter(registerParameterPointer, false);
                                pointer = PointerUtils.getPointer(registerParameter.getParentObj());
                                break;
                            default:
                                break;
                        }
                    }
                    if (pointer != 0) {
                        Register registerChanged = new Register(pointer, false);
                        index = getRowIndexFromSelectableName(registerChanged.getName());
                    }

                    // As with additions, the matched register row is collapsed and re-expanded so
                    // its child panels are rebuilt from current data.
                    if (index > -1 && index < getTableSize()) {
                        m_hierarchicalTable.collapseRow(index);
                        m_hierarchicalTable.expandRow(index);
                    }
                }
            }
            break;
        case PACKAGER_OBJECT_DELETE:
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                // Deletions are handled before they happen, while the object can still be read for
                // its name.
                if (event.isBefore()) {
                    FacetTableRow tableRow = null;
                    
                    long pointer = 0;
                    // Deleting an object of this table's own type removes that register's row when
                    // its name is found.
                    if (packagerTclEvent.getObjectEnum() == m_type) {
                        pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                        if (pointer != 0) {
                            Register addressBlockToDelete = new Register(pointer, false);
                            tableRow = getRowFromSelectableName(addressBlockToDelete.getName());
                        }
                        // The model is unwrapped through any JIDE wrapper models so the row is
                        // removed from the underlying RegisterFacetTableModel.
                        if (tableRow != null) {
                            ((RegisterFacetTableModel)TableModelWrapperUtils.getActualTableModel(m_hierarchicalTable.getModel(), RegisterFacetTableModel.class)).removeRow(tableRow);
                        } else {
                            // When no matching row is found, the table is cleared now and rebuilt
                            // later on the event queue, after this before-delete notification has
                            // returned.
                            saveExpandedRows();
                            clearTable();
                            SwingUtilities.invokeLater(() -> {
                                addRows();
                                restoreExpandedRows();
                            });
                        }
                    } else {
                        // For a parameter deletion, the parameter's parent register locates the
                        // row to refresh.
                        if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.REGISTER_PARAMETER) {
                            long registerParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
                            RegisterParameter registerParameter = new RegisterParameter(registerParameterPointer, false);
                            pointer = PointerUtils.getPointer(registerParameter.getParentObj());
                        }
                        if (pointer != 0) {
                            Register addressBlockChanged = new Register(pointer, false);
                            // index is assigned once, so the lambda below can capture it.
                            int index = getRowIndexFromSelectableName(addressBlockChanged.getName());
                            if (index > -1 && index < getTableSize()) {
                                // The row is collapsed immediately. It is re-expanded later only
                                // if the model still reports it as expandable, so a row left with
                                // nothing to show stays collapsed.
                                if (m_hierarchicalTable.isExpanded(index)) {
                                    m_hierarchicalTable.collapseRow(index);
                                }
                                SwingUtilities.invokeLater(() -> {
                                    if (m_hierarchicalTableModel.isExpandable(index)) {
                                        m_hierarchicalTable.expandRow(index);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            break;
        default:
            break;
        } 
        
    }
    
    @Override
    protected void initPopup(JPopupMenu menu) {
        // The shared memory-map context menu is bound to the memory map table two parent levels
        // up, with this table as the inner table its actions refer to.
        MemoryMapFacetTable.MemoryMapContextMenu contextMenu = new MemoryMapFacetTable.MemoryMapContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
            @Override
            protected MemoryMapFacetTable getTable() {
                return RegisterFacetTable.this.getParentTable().getParentTable();
            }
            
            @Override
            AbstractSelectableTablePanel getInnerTable() {
                return RegisterFacetTable.this;
            }
        };
        
        // Address Block
        addToMenu(menu, contextMenu.getAddAddressBlockItem());
        // Menu items are added in groups, and each group is followed by a separator.
        addToMenu(menu, contextMenu.getRemoveAddressBlockItem());
        menu.addSeparator();
        
        addToMenu(menu, contextMenu.getAddAddressBlockParameterItem());
        addToMenu(menu, contextMenu.getRemoveAddressBlockParameterItem());
        menu.addSeparator();

        addToMenu(menu, contextMenu.getAddRegisterBlockMapItem());
        addToMenu(menu, contextMenu.getRemoveRegisterBlockMapItem());
        menu.addSeparator();
        
        addToMenu(menu, contextMenu.getAddMemoryMapItem());
        addToMenu(menu, contextMenu.getRemoveMemoryMapItem());
        menu.addSeparator();
        
        addToMenu(menu, contextMenu.getAddRegisterBlockMapItem());
        addToMenu(menu, contextMenu.getRemoveRegisterBlockMapItem());
        menu.addSeparator();
        
        addToMenu(menu, contextMenu.getAddRegisterBlockParameterMapItem());
        addToMenu(menu, contextMenu.getRemoveRegisterBlockParameterMapItem());
        menu.addSeparator();
        
        // The superclass adds its own items after all the groups above.
        super.initPopup(menu);
    }

}
