/*
 * Builds the address-block level of the packager's nested memory-map tables, with one row per
 * address block of a memory map that a subclass supplies. Each row can expand into stacked child
 * panels. addRows rebuilds the rows from that memory map and keeps which rows were expanded. Every
 * content resize is deferred to the Swing event queue and then passed up to the parent memory map
 * table. Tcl packager events for address blocks, their parameters and their registers are traced
 * back to the owning address block's row, which is then rebuilt, refreshed by collapsing and
 * re-expanding, or removed.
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
import java.awt.Dimension;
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
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockFacet;
import ui.data.coregen.AddressBlockFacets;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.Register;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.AddressBlockFacetTableModel;
import ui.views.packager.tables.datamodels.AddressBlockTableRow;
import ui.views.packager.tables.datamodels.FacetTableRow;

/**
 * A hierarchical table of AddressBlock objects for the IP Packager view
 *
 */
public abstract class AddressBlockFacetTable extends FacetHierarchicalTablePanel
{
	/**
	 * Fixed set of address block facets handed to the superclass constructor, together with a
	 * blank AddressBlock object and the resource key for the table's title.
	 */
	private static final List<AddressBlockFacet> FACET_FILTER =
		Arrays.asList(AddressBlockFacets.getACCESS(),
					AddressBlockFacets.getENABLEMENT_DEPENDENCY(),
					AddressBlockFacets.getENABLEMENT_PRESENCE(),
					AddressBlockFacets.getENABLEMENT_RESOLVE_TYPE(),
					AddressBlockFacets.getENABLEMENT_VALUE(),
					AddressBlockFacets.getCLASS(),
					AddressBlockFacets.getBASE_ADDRESS_BIT_STRING_LENGTH(),
					AddressBlockFacets.getBASE_ADDRESS_DEPENDENCY(),
					AddressBlockFacets.getBASE_ADDRESS_FORMAT(),
					AddressBlockFacets.getBASE_ADDRESS_RESOLVE_TYPE(),
					AddressBlockFacets.getWIDTH_BIT_STRING_LENGTH(),
					AddressBlockFacets.getWIDTH_DEPENDENCY(),
					AddressBlockFacets.getWIDTH_FORMAT(),
					AddressBlockFacets.getWIDTH_RESOLVE_TYPE(),
					AddressBlockFacets.getRANGE_BIT_STRING_LENGTH(),
					AddressBlockFacets.getRANGE_FORMAT(),
					AddressBlockFacets.getRANGE_RESOLVE_TYPE(),
					AddressBlockFacets.getRANGE_MINIMUM(),
					AddressBlockFacets.getRANGE_MAXIMUM());

	/**
	 * Constructor for instantiating new facet table
	 * @param projTab the project tab for this facet table
	 * @param parent parent view for this facet table
	 */
	public AddressBlockFacetTable(ProjectTab projTab, IpPackagerView parent)
	{
		super(projTab, parent, new AddressBlock(), FACET_FILTER, PAResourceAtoD.AddressBlockFacetTable_ADDRESS_BLOCKS);
		String tip = "Address Blocks";
	}

	/**
	 * @return the memory map containing the address blocks of this table
	 */
	protected abstract MemoryMap getMemoryMap();

	/**
	 * @return the memory map table for this facet table
	 */
	public abstract MemoryMapFacetTable getParentTable();

	@Override
	protected void buildTableModel()
	{
		// The model starts with an empty row list and is filled only when addRows runs; the model
		// also receives this panel.
		m_hierarchicalTableModel = new AddressBlockFacetTableModel(new ArrayList<>(), m_facetList, this);
		setModel(m_hierarchicalTableModel);
	}


	@Override
	public Icon getIconForObject(Selectable obj)
	{
		if (obj instanceof AddressBlock)
		{
			return HIcon.RSB_ADDR_BLOCK.getSmallIcon();
		}
		return super.getIconForObject(obj);
	}

	@Override
	public void addRows()
	{
		// getMemoryMap() is called after clearing, so a subclass must return a non-null memory map
		// whenever rows are rebuilt. Expansion state is saved before clearTable and restored after
		// the new rows exist, because clearing would otherwise forget which address blocks were
		// open.
		saveExpandedRows();
		clearTable();
		MemoryMap memoryMap = getMemoryMap();

		for (AddressBlock addressBlock : memoryMap.getAllAddressBlock())
		{
			AddressBlockTableRow addressBlockTableRow = new AddressBlockTableRow(m_hierarchicalTableModel, addressBlock);
			addRow(addressBlockTableRow);
		}
		sizeAllColumns();
		restoreExpandedRows();
		resizeToTableContent();
	}

	@Override
	protected void initTable()
	{
		super.initTable();
		// DropMode.ON makes drops target an existing row rather than an insertion point between
		// rows.
		m_hierarchicalTable.setDragEnabled(true);
		m_hierarchicalTable.setDropMode(DropMode.ON);

		// Each shared transfer action is stored under its own NAME value as the key, so key
		// bindings that use the same name resolve to these cut, copy and paste actions.
		ActionMap map = m_hierarchicalTable.getActionMap();

		Action cutAction = DataTransferUtils.getTransferCutAction();
		map.put(cutAction.getValue(Action.NAME), cutAction);
		Action copyAction = DataTransferUtils.getTransferCopyAction();
		map.put(copyAction.getValue(Action.NAME), copyAction);
		Action pasteAction = DataTransferUtils.getTransferPasteAction();
		map.put(pasteAction.getValue(Action.NAME), pasteAction);
	}

	@Override
	public void resizeToTableContent()
	{
		// The sizing is deferred with invokeLater so that it reads preferred sizes after pending
		// row and layout changes on the event queue have run. The parent memory map table is
		// resized afterwards because this table's new size changes the parent row that holds it.
		SwingUtilities.invokeLater(() -> {
			super.resizeToTableContent();
			getParentTable().resizeToTableContent();
		});
	}

	/**
	 * The table grows to fit its widest expanded child panel and the summed heights of all
	 * expanded child panels. Example on Windows: a table preferred size of 400×120, expanded
	 * children of 520×80 and 300×90, and a header 24 high give extra width 120 and extra height 50
	 * (170 − 120), so the scroll pane becomes 522×196. When resizeScrollPane is false, only the
	 * header's minimum width is widened and the header is repainted.
	 */
	@Override
	void resizeToTableContent(boolean resizeScrollPane)
	{
		// Padding added to both width and height: 2 pixels on Windows, 5 on other platforms.
		int TABLE_PADDING = HSystem.isWindows() ? 2 : 5;

		int preferredChildTableSize = 0;
		int preferredChildTableHeight = 0;
		for (int rowIndex = 0; rowIndex < getTableSize(); rowIndex++)
		{
			if (m_hierarchicalTable.isExpanded(rowIndex))
			{
				Component childComponentAt = m_hierarchicalTable.getChildComponentAt(rowIndex);

				int width = childComponentAt.getPreferredSize().width;
				if (width > preferredChildTableSize)
				{
					preferredChildTableSize = width;
				}
				preferredChildTableHeight +=  childComponentAt.getPreferredSize().height;
			}
		}

		int width = m_hierarchicalTable.getPreferredSize().width;
		// Clamping at zero means a narrower child never shrinks the table. Likewise, extra height
		// is added only when the expanded children together are taller than the table's own
		// preferred height.
		int additionalWidth = Math.max(0, preferredChildTableSize - width);
		int tableHeaderHeight = m_hierarchicalTable.getTableHeader().getPreferredSize().height;
		int additionalHeight = Math.max(0, preferredChildTableHeight - m_hierarchicalTable.getPreferredSize().height);

		if (resizeScrollPane)
		{
			m_scrollPane.setPreferredSize(new Dimension(width + additionalWidth + TABLE_PADDING,
						m_hierarchicalTable.getPreferredSize().height + additionalHeight + tableHeaderHeight + TABLE_PADDING));
		}
		else
		{
			m_hierarchicalTable.getTableHeader().setMinimumSize(new Dimension(width + additionalWidth + TABLE_PADDING,
					tableHeaderHeight));
			m_hierarchicalTable.getTableHeader().resizeAndRepaint();
		}
		revalidate();


	}

	@Override
	protected HierarchicalTableComponentFactory createComponentFactory()
	{
		// Builds the panel shown beneath an expanded row from that row's value.
		return new HierarchicalTableComponentFactory()
		{
			@Override
			public final Component createChildComponent(final HierarchicalTable table, final Object value, final int row)
			{
				// A null value or an empty map yields an empty TreeLikeHierarchicalPanel, so a row
				// with nothing to nest still gets a child component.
				if (value == null)
				{
					return new TreeLikeHierarchicalPanel();
				}
				// The value is expected to map titles to table panels; a non-null value of any
				// other type throws ClassCastException here.
				Map<String, AbstractSelectableTablePanel> tablePanelMap = (Map<String, AbstractSelectableTablePanel>)value;
				if (tablePanelMap.size() == 0)
				{
					return new TreeLikeHierarchicalPanel();
				}

				JPanel content = new JPanel();
				content.setLayout(new JideBoxLayout(content, 3));
				for (Map.Entry<String, AbstractSelectableTablePanel> key : tablePanelMap.entrySet())
				{
					// Null panels are skipped, so a map whose entries are all null produces an
					// empty stacked panel rather than the empty tree panel.
					if (key.getValue() == null)
					{
						continue;
					}
					AbstractSelectableTablePanel tablePanel = key.getValue();
					// Both facet panel kinds are switched into sub-table mode and made opaque
					// before being wrapped; other panel types are embedded unchanged.
					if (tablePanel instanceof FacetSelectableTablePanel)
					{
						((FacetSelectableTablePanel) tablePanel).prepareAsSubTable();
						tablePanel.setOpaque(true);
					}
					else if (tablePanel instanceof FacetHierarchicalTablePanel)
					{
						((FacetHierarchicalTablePanel) tablePanel).prepareAsSubTable();
						tablePanel.setOpaque(true);
					}

					// Each sub-table sits in a FitScrollPane inside a HierarchicalPanel titled
					// with its map key, takes the table's margin background, and is added with FIX
					// so the stack does not stretch it.
					JPanel hierarchicalPanel = new HierarchicalPanel(new FitScrollPane(tablePanel),
							SwingUtils.createTitledBorderNoIndent(key.getKey()));

					hierarchicalPanel.setBackground(tablePanel.getTable().getMarginBackground());
					content.add(hierarchicalPanel, JideBoxLayout.FIX);
				}
				return new HierarchicalPanel(content, SwingUtils.createEmptyBorder(15, 16, 10, 0));
			}

			@Override
			public final void destroyChildComponent(final HierarchicalTable table, final Component component,
					final int row)
			{
				// When JIDE discards a child component, every AbstractSelectableTablePanel found
				// under its first Container child has cleanup called, so each sub-table built by
				// createChildComponent is cleaned up.
				Container container = (Container) JideSwingUtilities.getFirstChildOf(Container.class, component);
				ArrayList<Component> components = ComponentFinder.getAllDescendantsOfType(container, AbstractSelectableTablePanel.class);
				for (Component childTable : components)
				{
					if (childTable instanceof AbstractSelectableTablePanel)
					{
						((AbstractSelectableTablePanel)childTable).cleanup();
					}
				}
			}
		};
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
		// Events whose object type cannot be resolved are ignored. Only events for the current
		// component are handled: add and change events after the operation, delete events before
		// it, so the object being deleted can still be read to find its row.
		if (packagerTclEvent.getObjectEnum() == null)
		{
			return;
		}
		switch ((RDITclEventType)(event.getType()))
		{
		case PACKAGER_OBJECT_ADD:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())
					&& event.isAfter())
			{
				// Adding an address block rebuilds every row. Adding a parameter or register
				// instead resolves that object's parent address block and refreshes only that
				// block's row.
				if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_BLOCK)
				{
					saveExpandedRows();
					addRows();
					restoreExpandedRows();
				}
				else
				{
					int index = -1;
					long pointer = 0;
					if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_BLOCK_PARAMETER)
					{
						long addressBlockParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						AddressBlockParameter addressBlock = new AddressBlockParameter(addressBlockParameterPointer, false);
						pointer = PointerUtils.getPointer(addressBlock.getParentObj());
					}
					else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.REGISTER)
					{
						long registerPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						Register register = new Register(registerPointer, false);
						pointer = PointerUtils.getPointer(register.getParentObj());
					}
					// The pointer stays 0 for any other object type, so index stays -1 and the
					// range check below skips the refresh.
					if (pointer != 0)
					{
						AddressBlock addressBlockChanged = new AddressBlock(pointer, false);
						index = getRowIndexFromSelectableName(addressBlockChanged.getName());
					}

					if ((index > -1) && (index < getTableSize()))
					{
						// Collapsing then expanding destroys and recreates the row's child panel,
						// so its sub-tables are rebuilt with the new object.
						m_hierarchicalTable.collapseRow(index);
						m_hierarchicalTable.expandRow(index);
					}
				}
			}
			break;

		case PACKAGER_OBJECT_CHANGE:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())
					&& event.isAfter())
			{
				int index = -1;
				long pointer = 0;

				// If the changed object's parent is an address block, that parent's row is
				// refreshed. Otherwise the object itself is resolved: an address block directly, a
				// parameter or register through its parent. Any other type leaves the pointer at
				// 0, and nothing is refreshed.
				if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.ADDRESS_BLOCK)
				{
					pointer = PointerUtils.getPointer(packagerTclEvent.getParentObject());
				}
				else
				{
					switch (packagerTclEvent.getObjectEnum())
					{
					case ADDRESS_BLOCK:
						pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						break;
					case ADDRESS_BLOCK_PARAMETER:
					{
						long addressBlockParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						AddressBlockParameter addressBlockParameter =
								new AddressBlockParameter(addressBlockParameterPointer, false);
						pointer = PointerUtils.getPointer(addressBlockParameter.getParentObj());
						break;
					}
					case REGISTER:
					{
						long registerPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
						Register register = new Register(registerPointer, false);
						pointer = PointerUtils.getPointer(register.getParentObj());
						break;
					}
					default:
						break;
					}
				}
				if (pointer != 0)
				{
					AddressBlock addressBlockChanged = new AddressBlock(pointer, false);
					index = getRowIndexFromSelectableName(addressBlockChanged.getName());
				}

				if ((index > -1) && (index < getTableSize()))
				{
					m_hierarchicalTable.collapseRow(index);
					m_hierarchicalTable.expandRow(index);
				}
			}
			break;

		case PACKAGER_OBJECT_DELETE:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())
					&& event.isBefore())
			{
				FacetTableRow tableRow = null;
				long pointer = 0;
				// Deleting an object of this table's own type removes its row from the underlying
				// AddressBlockFacetTableModel, first unwrapping JIDE model wrappers. If no row
				// matches by name, the table is cleared, and the rebuild is queued so it runs
				// after this before-delete event has been handled.
				if (packagerTclEvent.getObjectEnum() == m_type)
				{
					pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
					if (pointer != 0)
					{
						AddressBlock addressBlockToDelete = new AddressBlock(pointer, false);
						tableRow = getRowFromSelectableName(addressBlockToDelete.getName());
					}
					if (tableRow != null)
					{
						((AddressBlockFacetTableModel) TableModelWrapperUtils.
								getActualTableModel(m_hierarchicalTable.getModel(),
										AddressBlockFacetTableModel.class)).removeRow(tableRow);
					}
					else
					{
						saveExpandedRows();
						clearTable();
						SwingUtilities.invokeLater(() -> {
							addRows();
							restoreExpandedRows();
						});
					}
					// Leaves the switch here so the parameter and register handling below is not
					// reached.
					break;
				}
				else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_BLOCK_PARAMETER)
				{
					long addressBlockParameterPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
					AddressBlockParameter addressBlockParameter =
							new AddressBlockParameter(addressBlockParameterPointer, false);
					pointer = PointerUtils.getPointer(addressBlockParameter.getParentObj());
				}
				else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.REGISTER)
				{
					long registerPointer = PointerUtils.getPointer(packagerTclEvent.getObject());
					Register register = new Register(registerPointer, false);
					pointer = PointerUtils.getPointer(register.getParentObj());
				}
				// For a deleted parameter or register, the parent row is collapsed now. It is
				// re-expanded on a later event-queue turn only if the model still reports it as
				// expandable, so a row left with no children stays collapsed.
				if (pointer != 0)
				{
					AddressBlock addressBlockChanged = new AddressBlock(pointer, false);
					int index = getRowIndexFromSelectableName(addressBlockChanged.getName());
					if ((index > -1) && (index < getTableSize()))
					{
						if (m_hierarchicalTable.isExpanded(index))
						{
							m_hierarchicalTable.collapseRow(index);
						}
						SwingUtilities.invokeLater(() -> {
							if (m_hierarchicalTableModel.isExpandable(index))
							{
								m_hierarchicalTable.expandRow(index);
							}
						});
					}
				}
			}
			break;
		}
	}

	@Override
	protected void initPopup(JPopupMenu menu)
	{
		// The shared memory map context menu is bound to the current selection, with the parent
		// memory map table as its outer table and this panel as its inner table. Grouped
		// add/remove items are placed ahead of the superclass's own items.
		MemoryMapFacetTable.MemoryMapContextMenu contextMenu =
				new MemoryMapFacetTable.MemoryMapContextMenu(m_projTab,
						m_selection.getAllSelectedObjects())
		{
			@Override
			protected MemoryMapFacetTable getTable()
			{
				return AddressBlockFacetTable.this.getParentTable();
			}
			@Override
			AbstractSelectableTablePanel getInnerTable()
			{
				return AddressBlockFacetTable.this;
			}
		};
		addToMenu(menu, contextMenu.getAddAddressBlockItem());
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
		super.initPopup(menu);
	}
}
