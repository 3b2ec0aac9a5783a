/*
 * Shows the system's platform interfaces of one chosen interface type in a tree table. Each
 * interface sits under a row for its block, or under a single "External Interfaces" folder row
 * when it has a port. loadAll rebuilds every row from the system and runs again whenever the type
 * filter or the enabled-only filter changes. updateColumns hides the columns tied to another
 * interface type, using the ColumnInfoMgr shared with PlatformIntfModel. Each column gets its
 * editor and renderer from its PICol, and the popup menu items and double-click change the enabled
 * state of interfaces through RSBCommands or SystemBuilderMenu.
 */
package ui.views.systembuilder.platform;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.grid.ExComboBoxCellEditor;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPlatformIntfType;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.event.HEvent;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.scroll.ScrollKeeper;
import ui.views.propeditor.CellHelpers;
import ui.views.systembuilder.SystemBuilderMenu;
import ui.views.systembuilder.SystemTab;

/** 
 * Tree table listing the platform interfaces of the system, grouped by block or under an external interfaces folder.
 */
public class PlatformInterfacesTablePanel extends PASelectableTreeTablePanel
{
	private final SystemTab m_tab;
	/**
	 * Shared with PlatformIntfModel, which fills it with one ColumnInfo per PICol; updateColumns
	 * reads the same list to decide which columns to show.
	 */
	private ColumnInfoMgr m_colnInfoMgr = new ColumnInfoMgr();;

	private final ScrollKeeper m_scrollKeeper;;
	/**
	 * Only interfaces of this type are loaded, and only columns with no type or this type stay
	 * visible.
	 */
	private RSBPlatformIntfType m_intfType = RSBPlatformIntfType.AXI_PORT;
	private boolean m_showEnabledOnly = false;

	public PlatformInterfacesTablePanel(SystemTab tab)
	{
		super(tab, true, PAResourceOtoP.PlatformInterfacesTablePanel_PLATFORM_INTERFACES_TABLE);
		String tip = "Platform Interfaces Table";

		m_tab = tab;

		// The model must be set before initColumnChooser and updateColumns, since both work on the
		// columns it builds into m_colnInfoMgr.
		setModel(new PlatformIntfModel(m_colnInfoMgr));

		// Selection events from the tab reach this panel through handleEvent.
		tab.getSelection().addEventListener(this);

		m_treeTable.getTableHeader().setVisible(true);
		m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { m_treeTable.getBackground() }));

		setOverlayEnabled(true);

		// clearTable and disableTable save the scroll position through this keeper, and
		// enableTable restores it.
		m_scrollKeeper = new ScrollKeeper(m_treeTable, getScrollPane(), false);

		initColumnChooser(m_treeTable.getModel());
		updateColumns();
	}

	public void setShowEnabledOnly(boolean showEnabledOnly)
	{
		m_showEnabledOnly = showEnabledOnly;
		// Expanded rows are saved before loadAll rebuilds the tree under the new filter, so
		// reExpand can reopen them.
		saveExpandedState();
		loadAll();
	}

	public boolean isShowEnabledOnly()
	{
		return m_showEnabledOnly;
	}

	public void setInterfaceType(RSBPlatformIntfType intfType)
	{
		// Reloads only when the type really changes; columns are switched first so the new rows
		// appear under the new type's columns.
		if (m_intfType != intfType)
		{
			m_intfType = intfType;
			updateColumns();
			loadAll();
		}
	}

	public RSBPlatformIntfType getInterfaceType()
	{
		return m_intfType;
	}

	@Override
	public void handleEvent(final HEvent event)
	{
		// The work is queued with invokeLater, so base handling and scrolling run on the Swing
		// event thread after the current event finishes. For event type 7 with more than one row,
		// the table scrolls to each selected block and platform interface.
		Runnable r = () ->
		{
			super.handleEvent(event);

			if (event.getType() == 7)
				if (getTable().getRowCount() > 1)
				{
					PASelectableType[] typ = new PASelectableType[] { PASelectableType.RSB_BLOCK, PASelectableType.RSB_PLATFORM_INTERFACE };

					if (m_tab != null && m_tab.getSelection() != null)
					{
						Collection<Selectable> col = m_tab.getSelection().findObjects(typ);

						for (Selectable sel : col)
							scrollTo(sel);
					}
				}
		};

		SwingUtilities.invokeLater(r);
	}

	/**
	 * Walks the column list in order, so i is each column's model index. A column whose PICol
	 * names an interface type other than m_intfType is hidden; every other column is shown. For
	 * example, when m_intfType is AXI_PORT, a column tied to any other type goes into hideThese.
	 */
	private void updateColumns()
	{
		List<ColumnInfo> list = m_colnInfoMgr.getColumnInfoList();
		int i = 0;
		List<Integer> showThese = new ArrayList<>();
		List<Integer> hideThese = new ArrayList<>();

		for (ColumnInfo info : list)
		{

			// The identifier is the PICol constant name that PlatformIntfModel.initColumns stores,
			// so valueOf maps it back to the constant.
			PICol col = PICol.valueOf((String) info.getColumnIdentifier());
			if (col.getIntfType() != null && col.getIntfType() != m_intfType)
				hideThese.add(i);
			else
				showThese.add(i);

			i++;
		}

		TableColumnChooser.hideColumns(m_treeTable, hideThese.stream().mapToInt(x -> x).toArray());
		TableColumnChooser.showColumns(m_treeTable, showThese.stream().mapToInt(x -> x).toArray());
	}

	@Override
	public void clearTable()
	{
		// Scroll and expanded rows are saved only when rows exist, so clearing an empty table does
		// not overwrite the state saved earlier.
		if (m_treeTableModel.getRowCount() > 0)
		{
			m_scrollKeeper.saveScroll();
			m_treeTableModel.saveExpandedRows();

			m_treeTableModel.clear();
			clearObjectMap();
		}
	}

	public void loadAll()
	{
		clearTable();

		Project project = m_tab.getProject();
		RSBSystem system = m_tab.getSystem();

		// When the project is not DSA extensible, the table stays empty after clearTable.
		if (!project.isDSAExtensible())
			return;

		// The folder row is made lazily, so it appears only when at least one shown interface has
		// a port.
		FolderRow extFolder = null;

		Map<RSBBlock, BlockRow> blockRows = new HashMap<>();

		for (RSBPlatformInterface intf : system.getPlatformInterfaces())
			if (intf != null && intf.getType() == m_intfType)
				if (!m_showEnabledOnly || intf.isEnabled())
				{
					HTreeTableRow parentRow;
					// Interfaces with a port go under the shared external folder, and all others
					// go under their block's row.
					if (intf.getPort() != null)
					{
						if (extFolder == null)
						{
							extFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "External Interfaces"));
							addRow(null, extFolder);
						}
						parentRow = extFolder;
					}
					else
					{
						// computeIfAbsent creates and adds a BlockRow the first time a block is
						// met, so a block with many interfaces still gets one row.
						parentRow = blockRows.computeIfAbsent(intf.getBlock(),
							(RSBBlock block) ->
							{
								BlockRow row = new BlockRow(block);
								addRow(null, row);
								return row;
							});
					}

					addRow(parentRow, new PlatformIntfRow(project, system, m_treeTableModel, intf, m_tab.getSelection()));
				}

		// Rows saved as expanded in clearTable are reopened, then the whole tree is expanded and
		// sorted by the first column.
		m_treeTableModel.reExpand();
		m_treeTableModel.expandAll();
		m_treeTable.sortColumn(0);
	}

	@Override
	protected SortableTable createTable()
	{
		m_treeTable = new HTreeTable(getResource())
		{
			@Override
			public String getTableColumnPreferenceKey()
			{
				return "RSB_PLATFORM_INTF_COLS";
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column)
			{
				// The editor depends on the column's PICol: checkbox, then radio button, then
				// combo box, and otherwise the default editor. The checkbox test runs first, so it
				// wins if a column reports more than one kind.
				PICol id = ((PlatformIntfModel) HTableUtils.getInnerModel(this)).getColumnId(column);

				if (id.usesCheckbox())
				{
					return new CellHelpers.BooleanEditor();
				}
				if (id.usesRadioButton())
				{
					return new CellHelpers.BooleanRadioEditor();
				}
				else if (id.usesComboEditor())
				{
					@SuppressWarnings("serial")
					ExComboBoxCellEditor comboEditor = new ExComboBoxCellEditor()
					{
						@Override
						public ExComboBox createExComboBox()
						{
							return new ListExComboBox()
							{
								@Override
								protected void setupList(@SuppressWarnings("rawtypes") JList list)
								{
									super.setupList(list);
									// With a prototype value, the list sizes its cells from that
									// one string rather than measuring every item.
									list.setPrototypeCellValue("TROGDOR");
								}
							};
						}

						@SuppressWarnings({ "unchecked", "rawtypes" })
						@Override
						public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column)
						{
							Component comboBox = super.getTableCellEditorComponent(table, value, isSelected, row, column);

							if (comboBox instanceof ExComboBox)
							{
								ExComboBox cb = (ExComboBox) comboBox;
								HTreeTableRow r = (HTreeTableRow) PlatformInterfacesTablePanel.this.getTreeTable().getRowAt(row);
								// Choices come from the edited row's getEnumValues for this
								// column. For an editable combo, a current value that is not among
								// them is put first so it stays selectable. Rows that are not
								// interfaces, such as block or folder rows, get an empty list.
								List values = null;
								if (r instanceof PlatformIntfRow)
								{
									PlatformIntfRow rr = (PlatformIntfRow) r;
									Object identifier = table.getTableHeader().getColumnModel().getColumn(column).getIdentifier();
									PICol col = PICol.getByName((String) identifier);
									values = rr.getEnumValues(col);
									if (col.usesEditableComboEditor() && !values.contains(value))
										values.add(0, value);
									cb.setEditable(col.usesEditableComboEditor());
								}
								if (values == null)
									values = Collections.emptyList();

								cb.setModel(new DefaultComboBoxModel<>(values.toArray()));
								cb.setSelectedItem(value);
								cb.addActionListener(this);
							}

							return comboBox;
						}
					};

					return comboEditor;
				}

				return super.createTableColumnCellEditor(column);
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				// id may be null here, and then the default renderer is used.
				PICol id = ((PlatformIntfModel) HTableUtils.getInnerModel(this)).getColumnId(column);
				if (id != null)
				{
					if (id.usesCheckbox())
					{
						return new CellHelpers.BooleanRenderer();
					}
					if (id.usesRadioButton())
					{
						return new CellHelpers.BooleanRadioRenderer();
					}
					else if (id.isEnum() || id.usesComboEditor())
					{
						return new CellHelpers.ComboRenderer();
					}
					else if (id == PICol.NAME)
					{
						return new NameColumnRenderer(PlatformInterfacesTablePanel.this)
						{
							@Override
							protected void customizeStyledLabel(JTable _table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
							{
								super.customizeStyledLabel(_table, value, isSelected, hasFocus, row, column);

								// In the name column, block rows show the block's display text
								// from the project's IP manager, with the text in parentheses
								// drawn gray.
								if (value instanceof BlockRow)
								{
									setText(((BlockRow) value).getBlock().getDisplayText(m_tab.getProject().getIPMgr()));
									SwingUtils.setTextInParensGray(this);
								}
							}
						};
					}
				}

				return super.createTableColumnCellRenderer(column);
			}
		};

		return m_treeTable;
	}

	public void disableTable()
	{
		// Saves the scroll position and expanded state, then empties the model so enableTable can
		// rebuild the rows and restore the view.
		if (getTreeTable().getModel().getRowCount() > 0)
		{
			m_scrollKeeper.saveScroll();
			saveExpandedState();
			getTreeTable().getTreeTableModel().clear();
		}
	}

	public void enableTable()
	{
		// Saves the expanded state only if rows are still present. After the reload, a model with
		// exactly one row has its first level expanded, and then the saved scroll position is
		// restored.
		if (getTreeTable().getTreeTableModel().getRowCount() > 0)
			saveExpandedState();

		loadAll();

		restoreExpandedState();
		if (getTreeTable().getTreeTableModel().getRowCount() == 1)
			expandFirstLevel();

		m_scrollKeeper.restoreScroll(false);
	}

	@Override
	protected void doubleClick()
	{
		Selectable sel = getSelectedObject();
		// Double-clicking a platform interface flips its enabled state; nothing happens while a
		// long task is running.
		if (sel instanceof RSBPlatformInterface && !HSystem.checkLongTaskRunning(this))
		{
			RSBPlatformInterface intf = (RSBPlatformInterface) sel;
			RSBCommands.setEnablePlatformInterface(m_projTab.getProject(), m_projTab.getDesign().getSystem(), intf, !intf.isEnabled());
		}
	}

	@Override
	protected void initPopup(JPopupMenu p)
	{
		// If any platform interface is selected, SystemBuilderMenu's items act on that selection.
		// Otherwise, if a block is selected, this panel's items act on all interfaces of the
		// current type in the selected blocks. The spreadsheet export item is turned off either
		// way.
		SelectableType[] types = new SelectableType[] { PASelectableType.RSB_BLOCK, PASelectableType.RSB_HIERBLOCK, PASelectableType.RSB_PLATFORM_INTERFACE };

		SelectionMgr selection = m_projTab.getSelection();
		Collection<Selectable> objs = selection.findObjects(types);
		SystemBuilderMenu menu = new SystemBuilderMenu(m_tab, objs);

		if (selection.findObject(PASelectableType.RSB_PLATFORM_INTERFACE) != null)
		{
			p.add(menu.getEnablePlatformInterface());
			p.add(menu.getDisablePlatformInterface());
		}
		else if (selection.findObject(PASelectableType.RSB_BLOCK) != null)
		{
			p.add(getEnablePlatformInterface());
			p.add(getDisablePlatformInterface());
		}

		setSpreadsheetExportMenuItemDisplayed(false);
	}

	public HMenuItem getEnablePlatformInterface()
	{
		HMenuItem item = new HMenuItem("Enable", PAResourceOtoP.PlatformInterfacesTablePanel_ENABLE);

		item.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The change is made only when checkReadOnly returns true.
				if (m_tab.checkReadOnly())
					enableDisablePlatformInterfaces(true);
			}
		});

		// Active only when some selected block has a disabled interface of the current type.
		item.setEnabled(canEnableDisablePlatformIntf(true));

		return item;
	}

	public HMenuItem getDisablePlatformInterface()
	{
		HMenuItem item = new HMenuItem("Disable", PAResourceOtoP.PlatformInterfacesTablePanel_DISABLE);

		item.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (m_tab.checkReadOnly())
					enableDisablePlatformInterfaces(false);
			}
		});

		item.setEnabled(canEnableDisablePlatformIntf(false));

		return item;
	}

	private boolean canEnableDisablePlatformIntf(boolean isEnable)
	{
		// True when any selected block has at least one interface of m_intfType whose enabled
		// state differs from isEnable, meaning the action would change something. For example,
		// with isEnable true and one selected block holding one disabled interface, the result is
		// true.
		return m_projTab.getSelection().findObjects(PASelectableType.RSB_BLOCK).stream().anyMatch((Selectable block) -> anyPlatformInterfacesMatch((RSBBlock) block, isEnable));
	}

	private boolean anyPlatformInterfacesMatch(RSBBlock block, boolean isEnable)
	{
		return m_tab.getSystem().getPlatformInterfaces().stream()

		.filter(intf -> intf.getType() == m_intfType)

		.filter(intf -> intf.getBlock() == block)

		.anyMatch((RSBPlatformInterface intf) -> (intf.isEnabled() != isEnable));
	}

	private void enableDisablePlatformInterfaces(boolean isEnable)
	{
		// From each selected block it gathers the interfaces of the current type whose state
		// differs from isEnable, and passes them in one call. Blocks with no such interfaces add
		// nothing, so the list can be empty.
		Collection<Selectable> col = m_projTab.getSelection().findObjects(PASelectableType.RSB_BLOCK);
		List<RSBPlatformInterface> arr = new ArrayList<>();
		for (Selectable sel : col)
		{
			RSBBlock block = (RSBBlock) sel;
			m_tab.getSystem().getPlatformInterfaces().stream()

			.filter(intf -> intf.getType() == m_intfType)

			.filter(intf -> intf.getBlock() == block)

			.filter(intf -> intf.isEnabled() != isEnable).forEach(intf -> arr.add(intf));
		}

		SystemBuilderMenu.enableDisablePlatformInterfaces(m_projTab.getProject(), m_projTab.getDesign().getSystem(), arr, isEnable, m_projTab.getSelection());
	}
}
