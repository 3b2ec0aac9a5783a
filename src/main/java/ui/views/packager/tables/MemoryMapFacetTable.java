/*
 * Shows the current IP component's memory maps as a hierarchical table, one top-level row per
 * memory map, whose expanded rows hold stacked sub-tables for the map's children. The table is
 * filled by rebuilding rows from the component, and it follows packager Tcl add, change and delete
 * events by rebuilding everything or by collapsing and re-expanding only the affected memory map
 * row. Expansion state is saved before rows are cleared and restored after they are re-added. A
 * context menu, built from the nested menu class, offers add and remove actions whose enablement
 * follows the current selection, while the toolbar offers expand and collapse.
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
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.MemoryMapFacet;
import ui.data.coregen.MemoryMapFacets;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.SubspaceMap;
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
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.datamodels.FacetTableRow;
import ui.views.packager.tables.datamodels.MemoryMapFacetTableModel;

public class MemoryMapFacetTable extends FacetHierarchicalTablePanel {
	/**
	 * Serves two roles: the suffix for the toolbar shortcut buttons and the key returned by
	 * getTablePreferenceKey.
	 */
	private static final String SHORTCUT_SUFFIX = "_memoryMapFacetTable";
	/**
	 * Five memory-map facets handed to the superclass constructor as its facet filter list.
	 */
	private static final List<MemoryMapFacet> FACET_FILTER = Arrays.asList(new MemoryMapFacet[] {
		MemoryMapFacets.getENABLEMENT_DEPENDENCY(),
		MemoryMapFacets.getENABLEMENT_PRESENCE(),
		MemoryMapFacets.getENABLEMENT_RESOLVE_TYPE(),
		MemoryMapFacets.getENABLEMENT_VALUE(),
		MemoryMapFacets.getCLASS()
	});
	private HToolBar m_toolBar;
	
	/**
	 * The superclass constructor receives a blank MemoryMap, the facet filter and the title
	 * resource. The toolbar is built afterwards and placed in the NORTH slot, so this panel is
	 * expected to use a BorderLayout.
	 */
	public MemoryMapFacetTable(ProjectTab projTab, IpPackagerView parent) {
		super(projTab, parent, new MemoryMap(), FACET_FILTER, PAResourceItoN.MemoryMapFacetTable_MEMORY_MAP);
		String tip = "Memory Map";
		buildToolBar();
		add(m_toolBar, BorderLayout.NORTH);
	}

	/**
	 * Builds the horizontal toolbar with the collapse and expand shortcut buttons. updateToolbar
	 * is called last so that it sees both buttons.
	 */
	private void buildToolBar() {
		// Create the toolbar.
		m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

		// Create the action shared by the Expand All and Collapse All buttons.
		FacetHierarchicalTablePanel.ExpandCollapseAction expandCollapse = new FacetHierarchicalTablePanel.ExpandCollapseAction();

		// Create the Collapse All button.
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.MemoryMapFacetTable_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

		// Create the Expand All button.
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.MemoryMapFacetTable_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		
		m_toolBar.updateToolbar();
	}
	
	/**
	 * The model starts with an empty row list. Rows are only added later by addRows, and the model
	 * receives this table as a back reference.
	 */
	protected void buildTableModel() {
		m_hierarchicalTableModel = new MemoryMapFacetTableModel(new ArrayList<>(), m_facetList, this);
		setModel(m_hierarchicalTableModel);
	}
	
	public HToolBar getToolBar() {
		return m_toolBar;
	}

	protected String getTablePreferenceKey() {
		return SHORTCUT_SUFFIX;
	}
	
	/**
	 * Rebuilds every top-level row from the current component's memory maps. Expansion is saved
	 * before clearTable discards the rows and restored only after the new rows exist, so
	 * previously open maps reopen when their rows come back. For example, a component with three
	 * memory maps yields three FacetTableRows in the order getAllMemoryMap returns them. A
	 * component with none leaves the table empty.
	 */
	public void addRows() {
		saveExpandedRows();
		// Clear the table.
		clearTable();
		IPComponentDefinition component = m_parent.getCurrentComponent();
		for (MemoryMap memoryMap : component.getAllMemoryMap()) {
			FacetTableRow memoryMapTableRow = new FacetTableRow(m_hierarchicalTableModel, memoryMap);
			addRow(memoryMapTableRow);
		}
		// Column sizing runs before expansion is restored and content resizing runs last, so the
		// size measurement includes any child panels that were reopened.
		sizeAllColumns();
		restoreExpandedRows();
		resizeToTableContent();
	}
	
	/**
	 * Adds drag and drop and clipboard actions on top of the base table setup. super.initTable
	 * must run first because it sets up the table these calls configure.
	 */
	protected void initTable() {
		super.initTable();
		m_hierarchicalTable.setDragEnabled(true);
		// DropMode.ON targets existing rows rather than the gaps between them.
		m_hierarchicalTable.setDropMode(DropMode.ON);
		// register the copy/cut/paste actions
		ActionMap map = m_hierarchicalTable.getActionMap();
		Action cutAction = DataTransferUtils.getTransferCutAction();
		map.put(cutAction.getValue(Action.NAME), cutAction);
		Action copyAction = DataTransferUtils.getTransferCopyAction();
		map.put(copyAction.getValue(Action.NAME), copyAction);
		Action pasteAction = DataTransferUtils.getTransferPasteAction();
		map.put(pasteAction.getValue(Action.NAME), pasteAction);
	}
	
	/**
	 * Widens the table to fit its widest expanded child panel and makes it tall enough for all
	 * expanded children. Only rows that are currently expanded are measured. Example on Windows
	 * (padding 2): table width 300, widest child 420 → additional width 120 → new width 300 + 120
	 * + 2 = 422. If the table already measures 500, the additional width is 0 and the result is
	 * 502. The resizeScrollPane argument is not read here.
	 */
	void resizeToTableContent(boolean resizeScrollPane) {
		int TABLE_PADDING = (HSystem.isWindows() ? 2 : 5);
		int preferredChildTableSize = 0, preferredChildTableHeight = 0;
		// Child widths take the maximum, while child heights are summed because the expanded
		// panels stack vertically.
		for (int rowIndex = 0; rowIndex < getTableSize(); rowIndex++) {
			if (m_hierarchicalTable.isExpanded(rowIndex)) {
				Component childComponentAt = m_hierarchicalTable.getChildComponentAt(rowIndex);
				int width = childComponentAt.getPreferredSize().width;
				if (width > preferredChildTableSize) {
					preferredChildTableSize = width;
				}
				preferredChildTableHeight += childComponentAt.getPreferredSize().height;
			}
		}
		int width = m_hierarchicalTable.getPreferredSize().width;
		int additionalWidth = Math.max(0, preferredChildTableSize - width);
		int newWidth = width + additionalWidth + TABLE_PADDING;
		// The height never shrinks below the table's current preferred height. It only grows when
		// the summed child heights exceed it.
		m_hierarchicalTable.setPreferredSize(new Dimension(newWidth, Math.max(m_hierarchicalTable.getPreferredSize().height, preferredChildTableHeight)));
		revalidate();
	}
	
	/**
	 * Builds the panel shown under an expanded row and tears it down on collapse. The row value
	 * must be a Map from a title to a sub-table panel, otherwise the cast throws
	 * ClassCastException.
	 */
	protected HierarchicalTableComponentFactory createComponentFactory() {
		return new HierarchicalTableComponentFactory() {
			public Component createChildComponent(HierarchicalTable table, Object value, int row) {
				// A null or empty map yields an empty tree-like panel, so an expanded row with no
				// children still gets a component.
				if (value == null) {
					return new TreeLikeHierarchicalPanel();
				} else {
					Map<String, AbstractSelectableTablePanel> tablePanelMap = (Map<String, AbstractSelectableTablePanel>)value;
					if (tablePanelMap.size() == 0) {
						return new TreeLikeHierarchicalPanel();
					}
					JPanel content = new JPanel();
					content.setLayout(new JideBoxLayout(content, JideBoxLayout.PAGE_AXIS));
					// Each entry with both a non-null title and a non-null panel becomes one
					// titled block, stacked top to bottom in map iteration order. Entries with a
					// null key or value are skipped silently.
					for (Map.Entry<String, AbstractSelectableTablePanel> key : tablePanelMap.entrySet()) {
						if (key.getKey() != null && key.getValue() != null) {
							AbstractSelectableTablePanel tablePanel = key.getValue();
							// Only the two facet panel types are switched into sub-table mode.
							// Other panel types are embedded as they are.
							if (tablePanel instanceof FacetSelectableTablePanel) {
								((FacetSelectableTablePanel)tablePanel).prepareAsSubTable();
							} else if (tablePanel instanceof FacetHierarchicalTablePanel) {
								((FacetHierarchicalTablePanel)tablePanel).prepareAsSubTable();
							}
							tablePanel.setOpaque(false);
							JPanel hierarchicalPanel = new HierarchicalPanel(new FitScrollPane(tablePanel), SwingUtils.createTitledBorderNoIndent(key.getKey()));
							// The block takes the sub-table's margin background, so the area
							// around the transparent panel matches the table's margins.
							hierarchicalPanel.setBackground(tablePanel.getTable().getMarginBackground());
							content.add(hierarchicalPanel, JideBoxLayout.FIX);
						}
					}
					return new HierarchicalPanel(content, SwingUtils.createEmptyBorder(15, 16, 10, 0));
				}
			}
			// Called when a child component is discarded. Every AbstractSelectableTablePanel found
			// below the first Container child gets cleanup(), so nested sub-tables release what
			// they hold before a fresh panel is built on the next expansion.
			public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
				Container container = (Container)JideSwingUtilities.getFirstChildOf(Container.class, component);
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
		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
		if (packagerTclEvent.getObjectEnum() == null) {
			return;
		}
		
		switch ((RDITclEventType) event.getType()) {
		case PACKAGER_OBJECT_ADD:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
				if (event.isAfter()) {
					// A new memory map needs a new top-level row, so the whole table is rebuilt
					// with its expansion preserved.
					if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.MEMORY_MAP ) {
						saveExpandedRows();
						addRows();
						restoreExpandedRows();
					} else {
						// index stays -1 and pointer stays 0 unless the added object is an address
						// block or subspace map whose parent can be resolved. Any other kind falls
						// through with no refresh.
						int index = -1;
						long pointer = 0L;

						if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_BLOCK) {
							long addressBlockPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							AddressBlock addressBlock = new AddressBlock(addressBlockPointer, false);
							pointer = PointerUtils.getPointer(addressBlock.getParentObj());
						}

						if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.SUBSPACE_MAP) {
							long subSpacePointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							SubspaceMap subspaceMap = new SubspaceMap(subSpacePointer, false);
							pointer = PointerUtils.getPointer(subspaceMap.getParentObj());
						}
						
						if (pointer != 0L) {
							MemoryMap memoryMapChanged = new MemoryMap(pointer, false);
							index = getRowIndexFromSelectableName(memoryMapChanged.getName());
						}
						
						// Collapsing and then expanding makes the factory destroy and rebuild the
						// child panel, so the new child appears. The bounds check drops stale or
						// unknown names.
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
					long pointer = 0L;

					// When the event names a memory map as the parent, that parent pointer is used
					// directly, whatever the changed object's own kind is.
					if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.MEMORY_MAP) {
						pointer = PointerUtils.getPointer(packagerTclEvent.getParentObject());
					} else {
						// getObjectEnum is known to be non-null here because of the early return
						// above. Kinds not listed leave the pointer at 0, and nothing is
						// refreshed.
						switch (packagerTclEvent.getObjectEnum()) {
						case MEMORY_MAP:
							pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							break;
						case ADDRESS_BLOCK:
							long addressBlockPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							AddressBlock addressBlock = new AddressBlock(addressBlockPointer, false);
							pointer = PointerUtils.getPointer(addressBlock.getParentObj());
							break;
						case SUBSPACE_MAP:
							long subSpacePointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							SubspaceMap subspaceMap = new SubspaceMap(subSpacePointer, false);
							pointer = PointerUtils.getPointer(subspaceMap.getParentObj());
							break;
						}
					}

					// A pointer of 0 means no memory map could be resolved. Otherwise the map's
					// name locates its row. An unknown name yields an index outside the range
					// check below.
					if (pointer != 0L) {
						MemoryMap memoryMapChanged = new MemoryMap(pointer, false);
						index = getRowIndexFromSelectableName(memoryMapChanged.getName());
					}
					
					if (index > -1 && index < getTableSize()) {
						m_hierarchicalTable.collapseRow(index);
						m_hierarchicalTable.expandRow(index);
					}
				}
			}
			break;
		case PACKAGER_OBJECT_DELETE:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
				// Deletions are handled in the before phase, while the objects still exist, so
				// their pointers and names can still be read.
				if (event.isBefore()) {
					FacetTableRow tableRow = null;
					long pointer = 0L;

					// When the deleted object is of this table's own type, its row is removed from
					// the underlying model, which is unwrapped through any model wrappers.
					if (packagerTclEvent.getObjectEnum() == m_type) {
						pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						if (pointer != 0L) {
							MemoryMap memoryMapToDelete = new MemoryMap(pointer, false);
							tableRow = getRowFromSelectableName(memoryMapToDelete.getName());
						}
						if (tableRow != null) {
							((MemoryMapFacetTableModel)TableModelWrapperUtils.getActualTableModel(m_hierarchicalTable.getModel(), MemoryMapFacetTableModel.class)).removeRow(tableRow);
						} else {
							// If no row matches the name, the table is cleared now and repopulated
							// on a later event-queue pass, after the current event handling has
							// returned.
							saveExpandedRows();
							clearTable();
							SwingUtilities.invokeLater(() -> {
								addRows();
								restoreExpandedRows();
							});
						}
					} else {
						if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_BLOCK) {
							long addressBlockPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							AddressBlock addressBlock = new AddressBlock(addressBlockPointer, false);
							pointer = PointerUtils.getPointer(addressBlock.getParentObj());
						}

						if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.SUBSPACE_MAP) {
							long subSpacePointer = PointerUtils.getPointer(packagerTclEvent.getObject());
							SubspaceMap subspaceMap = new SubspaceMap(subSpacePointer, false);
							pointer = PointerUtils.getPointer(subspaceMap.getParentObj());
						}
						
						// A deleted address block or subspace map refreshes its parent's row. The
						// row is collapsed now, and re-expansion is deferred and skipped if the
						// model no longer reports the row as expandable, for example when its last
						// child was removed.
						if (pointer != 0L) {
							MemoryMap memoryMapChanged = new MemoryMap(pointer, false);
							int index = getRowIndexFromSelectableName(memoryMapChanged.getName());
		
							if (index > -1 && index < getTableSize()) {
								if (m_hierarchicalTable.isExpanded(index)) {
									m_hierarchicalTable.collapseRow(index);
								}
								// index is effectively final, so the deferred lambda captures the
								// row position found at delete time.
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
		}
	}

	@Override
	protected void initPopup(JPopupMenu menu) {
		MemoryMapContextMenu memoryMapContextMenu = new MemoryMapContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
			@Override
			protected MemoryMapFacetTable getTable() {
				return MemoryMapFacetTable.this;
			}
		};
		addToMenu(menu, memoryMapContextMenu.getWizardItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddMemoryMapItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveMemoryMapItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddAddressBlockItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveAddressBlockItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddAddressBlockParameterItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveAddressBlockParameterItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddSubspaceMapItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveSubspaceMapItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddRegisterBlockMapItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveRegisterBlockMapItem());
		menu.addSeparator();

		addToMenu(menu, memoryMapContextMenu.getAddRegisterBlockParameterMapItem());
		addToMenu(menu, memoryMapContextMenu.getRemoveRegisterBlockParameterMapItem());
		menu.addSeparator();

		super.initPopup(menu);
	}
	
	/**
	 * Selection-driven menu of add and remove actions for memory maps and their children.
	 * Subclasses must supply getTable, and items are created and enabled inside createSelectMenus.
	 */
	public static abstract class MemoryMapContextMenu extends SelectMenu {

		private HMenuItem m_addMemoryMapItem, 
		                  m_addAddressBlockItem, 
		                  m_addAddressBlockParameterItem, 
		                  m_addSubspaceMapItem, 
		                  m_addRegistersMapItem, 
		                  m_addRegistersParameterMapItem, 
		                  m_removeMemoryMapItem, 
		                  m_removeAddressBlockItem, 
		                  m_removeAddressBlockParameterItem, 
		                  m_removeSubspaceMapItem, 
		                  m_removeRegistersMapItem, 
		                  m_removeRegistersParameterMapItem, 
		                  m_refreshTableItem, 
		                  m_runWizardItem;
		
		MemoryMapContextMenu(ProjectTab projTab, Collection<? extends Selectable> objects) {
			super(projTab, objects);
		}
		
		protected abstract MemoryMapFacetTable getTable();
		/**
		 * Returns null at this level, so the inner-table fallbacks in the add actions and in the
		 * subspace-map enablement apply only when a subclass returns a table.
		 */
		AbstractSelectableTablePanel getInnerTable() {
			return null;
		}
		
		@Override
		protected void createSelectMenus() {
			String tip = "Add Memory Map";
			m_addMemoryMapItem = createMenuItem(new AddMemoryMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_MEMORY_MAP);

			tip = "Add Address Block";
			m_addAddressBlockItem = createMenuItem(new AddAddressBlockAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK);

			tip = "Add Address Block Parameter";
			m_addAddressBlockParameterItem = createMenuItem(new AddAddressBlockParameterAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK_PARAMETER);

			tip = "Add Subspace Map";
			m_addSubspaceMapItem = createMenuItem(new AddSubspaceMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_SUBSPACE_MAP);

			tip = "Add Register Map";
			m_addRegistersMapItem = createMenuItem(new AddRegisterMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_MAP);

			tip = "Add Register Parameter Map";
			m_addRegistersParameterMapItem = createMenuItem(new AddRegisterParameterMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_PARAMETER_MAP);

			tip = "Remove Memory Map";
			m_removeMemoryMapItem = createMenuItem(new RemoveMemoryMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_MEMORY_MAP);

			tip = "Remove Address Block";
			m_removeAddressBlockItem = createMenuItem(new RemoveAddressBlockAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK);

			tip = "Remove Address Block Parameter";
			m_removeAddressBlockParameterItem = createMenuItem(new RemoveAddressBlockParameterAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK_PARAMETER);

			tip = "Remove Subspace Map";
			m_removeSubspaceMapItem = createMenuItem(new RemoveSubspaceMapAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_SUBSPACE_MAP);

			tip = "Remove Register Map";
			m_removeRegistersMapItem = createMenuItem(new RemoveRegisterAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_MAP);

			tip = "Remove Register Parameter Map";
			m_removeRegistersParameterMapItem = createMenuItem(new RemoveRegisterParameterAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_PARAMETER_MAP);

			tip = "Refresh Table";
			m_refreshTableItem = createMenuItem(new RefreshTableAction(m_projTab), PAResourceItoN.MemoryMapFacetTable_REFRESH_TABLE);

			// The wizard item is built from a registered command name rather than a local action.
			m_runWizardItem = createCommandMenuItem(m_projTab, PACommandNames.PACKAGER_ADDRESSING_MEMORY_WIZARD);

			updateEnablement();
		}
		
		private HMenuItem createMenuItem(Action menuAction, HResource resource) {
			HMenuItem menuItem = new HMenuItem(menuAction, resource);
			return menuItem;
		}
		
		/**
		 * Applies selection rules: removal needs at least one object of the kind, while adding a
		 * child needs exactly one parent. Example: one memory map and two address blocks selected
		 * enables remove memory map, add address block and remove address block, but disables add
		 * address block parameter and add register, since 2 ≠ 1.
		 */
		private void updateEnablement() {
			// Enable the menu items based on the current selection
			ArrayList<Selectable> selectedMemoryMaps = m_selection.findObjects(RDISelectableType.IP_MEMORY_MAP);
			boolean memoryMapsSelected = (selectedMemoryMaps.size() > 0);
			m_removeMemoryMapItem.setEnabled(memoryMapsSelected);
			boolean singleMemoryMapSelected = (selectedMemoryMaps.size() == 1);
			m_addAddressBlockItem.setEnabled(singleMemoryMapSelected);
			m_addAddressBlockParameterItem.setEnabled(m_selection.findObjects(RDISelectableType.IP_ADDRESS_BLOCK).size() == 1);
			// Adding a subspace map is also enabled with no memory map selected when the inner
			// table is a subspace map table, matching the fallback in AddSubspaceMapAction.
			m_addSubspaceMapItem.setEnabled(singleMemoryMapSelected || getInnerTable() instanceof SubspaceMapFacetTable);
			m_addRegistersMapItem.setEnabled(m_selection.findObjects(RDISelectableType.IP_ADDRESS_BLOCK).size() == 1);
			m_addRegistersParameterMapItem.setEnabled(m_selection.findObjects(RDISelectableType.IP_REGISTER).size() == 1);
			boolean addressBlockSelected = m_selection.findObjects(RDISelectableType.IP_ADDRESS_BLOCK).size () > 0;
			m_removeAddressBlockItem.setEnabled(addressBlockSelected);
			// Both parameter removal items follow the same IP_PARAMETER count. The actions
			// themselves then keep only their own parameter class by instanceof.
			boolean addressBlockParameterSelected = m_selection.findObjects(RDISelectableType.IP_PARAMETER).size() > 0;
			m_removeAddressBlockParameterItem.setEnabled(addressBlockParameterSelected);
			boolean subspaceMapSelected = m_selection.findObjects(RDISelectableType.IP_SUBSPACE_MAP).size() > 0;
			m_removeSubspaceMapItem.setEnabled(subspaceMapSelected);
			boolean registerBlockSelected = m_selection.findObjects(RDISelectableType.IP_REGISTER).size() > 0;
			m_removeRegistersMapItem.setEnabled(registerBlockSelected);
			boolean registerBlockParameterSelected = m_selection.findObjects(RDISelectableType.IP_PARAMETER).size() > 0;
			m_removeRegistersParameterMapItem.setEnabled(registerBlockParameterSelected);
		}

		public HMenuItem getAddMemoryMapItem() {
			return m_addMemoryMapItem;
		}

		public HMenuItem getAddAddressBlockItem() {
			return m_addAddressBlockItem;
		}

		public HMenuItem getAddAddressBlockParameterItem() {
			return m_addAddressBlockParameterItem;
		}

		public HMenuItem getAddSubspaceMapItem() {
			return m_addSubspaceMapItem;
		}

		public HMenuItem getAddRegisterBlockMapItem() {
			return m_addRegistersMapItem;
		}

		public HMenuItem getAddRegisterBlockParameterMapItem() {
			return m_addRegistersParameterMapItem;
		}

		public HMenuItem getRemoveMemoryMapItem() {
			return m_removeMemoryMapItem;
		}

		public HMenuItem getRemoveAddressBlockItem() {
			return m_removeAddressBlockItem;
		}

		public HMenuItem getRemoveAddressBlockParameterItem() {
			return m_removeAddressBlockParameterItem;
		}

		public HMenuItem getRemoveSubspaceMapItem() {
			return m_removeSubspaceMapItem;
		}

		public HMenuItem getRemoveRegisterBlockMapItem() {
			return m_removeRegistersMapItem;
		}

		public HMenuItem getRemoveRegisterBlockParameterMapItem() {
			return m_removeRegistersParameterMapItem;
		}

		public HMenuItem getRefreshTableItem() {
			return m_refreshTableItem;
		}
		
		public HMenuItem getWizardItem() {
			return m_runWizardItem;
		}

		/**
		 * Removes every selected memory map from the current component by name. The static class
		 * needs no enclosing menu instance.
		 */
		private static class RemoveMemoryMapAction extends PackagerAction {
			private RemoveMemoryMapAction(ProjectTab projectTab) {
				super("Remove Memory Map", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_MEMORY_MAP);
				String tip = "Remove Memory Map";
			}
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_MEMORY_MAP)) {
					PackagerTasks.removeMemoryMap(getCurrentComponent(), selectable.getName());
				}
			}
		}
		
		private static class RemoveAddressBlockAction extends PackagerAction {
			private RemoveAddressBlockAction(ProjectTab projectTab) {
				super("Remove Address Block", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK);
				String tip = "Remove Address Block";
			}
			/**
			 * The cast assumes every IP_ADDRESS_BLOCK selectable is an AddressBlock. Each block is
			 * removed by name from its own parent.
			 */
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_ADDRESS_BLOCK)) {
					MiscCommands.removeAddressBlock(((AddressBlock)selectable).getParentObj(), selectable.getName());
				}
			}
		}
		
		private static class RemoveAddressBlockParameterAction extends PackagerAction {
			private RemoveAddressBlockParameterAction(ProjectTab projectTab) {
				super("Remove Address Block Parameter", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK_PARAMETER);
				String tip = "Remove Address Block Parameter";
			}
			/**
			 * The IP_PARAMETER selection can hold register parameters too, so only
			 * AddressBlockParameter instances are removed here.
			 */
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER)) {
					if (selectable instanceof AddressBlockParameter) {
						PackagerTasks.removeAddressBlockParameter(((AddressBlockParameter)selectable).getParentObj(), selectable.getName());
					}
				}
			}
		}
		
		private static class RemoveRegisterAction extends PackagerAction {
			private RemoveRegisterAction(ProjectTab projectTab) {
				super("Remove Register", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER);
				String tip = "Remove Register";
			}
			/**
			 * Only Register instances are removed, each by name from its parent.
			 */
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_REGISTER)) {
					if (selectable instanceof Register) {
						PackagerTasks.removeRegister(((Register)selectable).getParentObj(), selectable.getName());
					}
				}
			}
		}
		
		private static class RemoveRegisterParameterAction extends PackagerAction {
			private RemoveRegisterParameterAction(ProjectTab projectTab) {
				super("Remove Register Parameter", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_PARAMETER);
				String tip = "Remove Register Parameter";
			}
			/**
			 * Only RegisterParameter instances are removed, so selected address block parameters
			 * are left for the other action.
			 */
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER)) {
					if (selectable instanceof RegisterParameter) {
						PackagerTasks.removeRegisterParameter(((RegisterParameter)selectable).getParentObj(), selectable.getName());
					}
				}
			}
		}
		
		private static class RemoveSubspaceMapAction extends PackagerAction {
			private RemoveSubspaceMapAction(ProjectTab projectTab) {
				super("Remove Subspace Map", projectTab, PAResourceItoN.MemoryMapFacetTable_REMOVE_SUBSPACE_MAP);
				String tip = "Remove Subspace Map";
			}
			/**
			 * Each subspace map's parent memory map is looked up again by name from the current
			 * component. If that lookup returns null, the map is skipped without an error.
			 */
			public void actionPerformed(ActionEvent e) {
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_SUBSPACE_MAP)) {
					// Look up the parent memory map from the current component
					MemoryMap memoryMap = getCurrentComponent().getMemoryMap(((SubspaceMap)selectable).getParentObj().getName());
					if (memoryMap != null) {
						MiscCommands.removeSubspaceMap(memoryMap, selectable.getName());
					}
				}
			}
		}
		
		/**
		 * Non-static so it can call the enclosing menu's getTable. A refresh is a full addRows
		 * rebuild.
		 */
		private class RefreshTableAction extends PackagerAction {
			private RefreshTableAction(ProjectTab projectTab) {
				super("Refresh Table", projectTab, PAResourceItoN.MemoryMapFacetTable_REFRESH_TABLE);
				String tip = "Refresh Table";
			}
			public void actionPerformed(ActionEvent e) {
				getTable().addRows();
			}
		}
		
		private class AddMemoryMapAction extends PackagerAction {
			private AddMemoryMapAction(ProjectTab projectTab) {
				super("Add Memory Map...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_MEMORY_MAP);
				String tip = "Add Memory Map";
			}
			/**
			 * Prompts for a name and adds the memory map to the current component only when
			 * Strings.isValid accepts the input. Cancelling or entering an invalid name does
			 * nothing.
			 */
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of a new Memory Map:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_MEMORY_MAP, "Add Memory Map", -1);
				if (Strings.isValid(name)) {
					PackagerTasks.addMemoryMap(getCurrentComponent(), name);
				}
			}
		}
		
		private class AddAddressBlockAction extends PackagerAction {
			private AddAddressBlockAction(ProjectTab projectTab) {
				super("Add Address Block...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK);
				String tip = "Add Address Block";
			}
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of the new Address Block:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_ADDRESS_BLOCK, "Add Address Block", -1);
				if (Strings.isValid(name)) {
					// The first selected memory map is the target. If none is selected, a subspace
					// map inner table's memory map is used instead. If neither applies, the block
					// is not added.
					Selectable object = m_selection.findObject(RDISelectableType.IP_MEMORY_MAP);
					if (object == null) {
						// See if we're adding to a subspace Memory Map.
						if (getInnerTable() != null && getInnerTable() instanceof SubspaceMapFacetTable) {
							object = ((SubspaceMapFacetTable)getInnerTable()).getMemoryMap();
						}
					}
					if (object != null && object instanceof MemoryMap) {
						MiscCommands.addAddressBlock((MemoryMap)object, name);
					}
				}
			}
		}
		
		private class AddAddressBlockParameterAction extends PackagerAction {
			private AddAddressBlockParameterAction(ProjectTab projectTab) {
				super("Add Address Block Parameter...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK_PARAMETER);
				String tip = "Add Address Block Parameter";
			}
			/**
			 * Adds the parameter to the selected address block. With no address block selected,
			 * the name is discarded and nothing is added.
			 */
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of the new Address Block Parameter:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_ADDRESS_BLOCK_PARAMETER, "Add Address Block Parameter", -1);
				if (Strings.isValid(name)) {
					Selectable object = m_selection.findObject(RDISelectableType.IP_ADDRESS_BLOCK);
					if (object == null) {
						if (getInnerTable() != null) {
							// Subspace maps are not handled here.
						}
					}
					if (object != null && object instanceof AddressBlock) {
						PackagerTasks.addAddressBlockParameter((AddressBlock)object, name);
					}
				}
			}
		}
		
		private class AddSubspaceMapAction extends PackagerAction {
			private AddSubspaceMapAction(ProjectTab projectTab) {
				super("Add Subspace Map...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_SUBSPACE_MAP);
				String tip = "Add Subspace Map";
			}
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of the new Subspace Map:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_SUBSPACE_MAP, "Add Subspace Map", -1);
				// Resolves the target memory map the same way as AddAddressBlockAction: the
				// selection first, then a subspace inner table.
				if (Strings.isValid(name)) {
					Selectable object = m_selection.findObject(RDISelectableType.IP_MEMORY_MAP);
					if (object == null) {
						// See if we're adding to a subspace Memory Map.
						if (getInnerTable() != null && getInnerTable() instanceof SubspaceMapFacetTable) {
							object = ((SubspaceMapFacetTable)getInnerTable()).getMemoryMap();
						}
					}
					if (object != null && object instanceof MemoryMap) {
						MiscCommands.addSubspaceMap((MemoryMap)object, name);
					}
				}
			}
		}
		
		private class AddRegisterMapAction extends PackagerAction {
			private AddRegisterMapAction(ProjectTab projectTab) {
				super("Add Register...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER);
				String tip = "Add Register";
			}
			/**
			 * Adds a register to the selected address block. No selected block means no register
			 * is added.
			 */
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of the new Register:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_REGISTER, "Add Register", -1);
				if (Strings.isValid(name)) {
					Selectable object = m_selection.findObject(RDISelectableType.IP_ADDRESS_BLOCK);
					if (object != null && object instanceof AddressBlock) {
						PackagerTasks.addRegister((AddressBlock)object, name);
					}
				}
			}
		}
		
		private class AddRegisterParameterMapAction extends PackagerAction {
			private AddRegisterParameterMapAction(ProjectTab projectTab) {
				super("Add Register Parameter...", projectTab, PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_PARAMETER);
				String tip = "Add Register Parameter ";
			}
			/**
			 * Adds a parameter to the selected register. With no register selected, the entered
			 * name is dropped.
			 */
			public void actionPerformed(ActionEvent e) {
				String tip = "Enter the name of the new Register Parameter:";
				String name = HOptionPane.showInputDialog(m_projTab.getTopLevelFrame(), tip, PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_REGISTER_PARAMETER, "Add Register Parameter", -1);
				if (Strings.isValid(name)) {
					Selectable object = m_selection.findObject(RDISelectableType.IP_REGISTER);
					if (object != null && object instanceof Register) {
						PackagerTasks.addRegisterParameter((Register)object, name);
					}
				}
			}
		}
	}
}
