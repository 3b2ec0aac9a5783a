/*
 * Shows a dialog in which the user ticks IO banks to assign to one signal controller. The
 * constructor reads the controller type once into two flags, and createActionContent then builds
 * the tree through initIOBanksTree. Each high-performance bank becomes a BankTreeRow holding its
 * name, a tick that starts on when the caller's list already has the bank, and its performance.
 * For a hard mc controller, banks sit under one parent row per MC number, and top-level rows with
 * fewer than three children are dropped. On OK, the checked leaf rows replace the contents of the
 * list passed to the constructor, and the dialog stays open if none are checked.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.icons.CheckBoxIcon;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.data.signal.SignalController;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class IOInstancesIOBanksSelectionDialog extends BaseMsgDialog
{
	private FloorplanTab m_fpTab;

	private HTreeTable m_ioBankTree;

	private NibblePlannerUtils m_npUtils;

	private SignalController m_controller;

	// Checks if given controller is of type hard mc
	private boolean m_isHardMcController;

	private boolean m_isWizController;

	private ArrayList<IOBank> m_selectedBanks;

	private HTreeTableModel m_treeTableModel;

	private HashMap<Object, BankTreeRow> m_bankrowMap;

	public IOInstancesIOBanksSelectionDialog(Component parent, FloorplanTab fpTab, SignalController controller, ArrayList<IOBank> ioBanks,
			NibblePlannerUtils npUtils)
	{
		super(parent, "IO Banks");
		m_fpTab = fpTab;
		m_controller = controller;
		m_selectedBanks = ioBanks;
		m_npUtils = npUtils;
		// The type strings are matched ignoring case. The hard mc flag switches on MC grouping and
		// pruning, and the wizard flag only changes which shadowed banks are fetched.
		m_isHardMcController = m_npUtils.getControllerType(m_controller).equalsIgnoreCase("hard mc");
		m_isWizController = m_npUtils.getControllerType(m_controller).equalsIgnoreCase("x5 io wizard")
				|| m_npUtils.getControllerType(m_controller).equalsIgnoreCase("advanced io wizard");
		// Maps an MC number string to its group row, so every bank with the same MC number lands
		// under a single parent; getParentNode fills it.
		m_bankrowMap = new HashMap<>();

		init();
	}

	@Override
	protected String getInfoText()
	{
		return "Select IO banks to assign to controller";
	}

	@Override
	protected Component createActionContent()
	{
		String tip = "IO Banks tree";

		// This must run first, because m_ioBankTree and its model are only created there and the
		// sizing and expanding calls below use them.
		initIOBanksTree();

		m_ioBankTree.sizeAllColumns();
		m_ioBankTree.expandAll();

		HScrollPane scrollPane = new HScrollPane(m_ioBankTree);
		scrollPane.setBorder(SwingUtils.createLineBorder());

		HToolBar toolBar = new HToolBar("IO Banks", this, m_fpTab.getFloorplanTab());
		// One action instance serves both buttons; it tells them apart by action command, and any
		// command other than "expand_all" collapses.
		ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();

		toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.IOInstancesIOBanksSelectionDialog_COLLAPSE_ALL, m_ioBankTree,
				expandCollapseAction, "_collapse_all");
		toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.IOInstancesIOBanksSelectionDialog_EXPAND_ALL, m_ioBankTree,
				expandCollapseAction, "_expand_all");

		HPanel ioBankPanel = new HPanel(new BorderLayout());
		ioBankPanel.add(SwingUtils.createPanelWithToolBar(toolBar, scrollPane, true), BorderLayout.CENTER);

		ioBankPanel.setPreferredSize((SwingUtils.scaleSize(300, 350)));

		return ioBankPanel;
	}

	private void initIOBanksTree()
	{

		String tip = "IO Banks tree";

		ArrayList<IOBank> allBanks = m_npUtils.fetchHighPerformanceIOBanks();
		// Computed with the wizard flag and handed to the tree table; the rows below are still
		// built from allBanks.
		ArrayList<IOBank> fullyShawdowedBanks = m_npUtils.getShadowedBanks(allBanks, m_isWizController);

		m_ioBankTree = new IOBanksTreeTable(fullyShawdowedBanks, PAResourceItoN.IOInstancesIOBanksSelectionDialog_IO_BANKS_TREE);
		m_ioBankTree.setShowsRootHandles(true);

		ToolTipManager.sharedInstance().registerComponent(m_ioBankTree);

		// The model starts empty, and rows are added as each bank is visited, either at top level
		// or under an MC group row.
		m_treeTableModel = new BankTreeTableModel(new ArrayList<BankTreeRow>());
		m_ioBankTree.setModel(m_treeTableModel);

		for (IOBank ioBank : allBanks)
		{
			ArrayList<Object> values = new ArrayList<>();

			// The values are kept in column order: 0 is the name, 1 is SELECTION_COL (a Boolean),
			// and 2 is the performance, matching the ids given in
			// BankTreeTableModel.initColumnInfo.
			values.add(ioBank.getName());
			values.add(m_selectedBanks.contains(ioBank));
			values.add(ioBank.getPinPerformance());

			HTreeTableRow parentNode = null;
			HTreeTableRow bankNode = new BankTreeRow(ioBank, values);
			// Passing null means a bank with no MC group (every bank when the controller is not
			// hard mc) comes back without a parent and becomes a top-level row.
			parentNode = getParentNode(ioBank, parentNode);
			if (parentNode != null)
			{
				parentNode.addChild(bankNode);
			}
			else
			{
				m_treeTableModel.addRow(bankNode);
			}
		}

		// For hard mc, any top-level row with fewer than three children is removed, including bare
		// bank rows that had no valid MC number and so have zero children. The i-- makes the row
		// that shifts into slot i get checked next: with rows [A(2), B(4)], A is removed at i=0, i
		// becomes -1, and the loop returns to 0 to check B.
		for (int i = 0; i < m_treeTableModel.getRowCount(); i++)
		{
			if (m_isHardMcController)
			{
				if (m_treeTableModel.getRowAt(i).getChildrenCount() < 3)
				{
					m_treeTableModel.removeRow(m_treeTableModel.getRowAt(i));
					i--;
				}
			}
		}

		SearchableUtils.installSearchable(m_ioBankTree);
		// Fired once after all additions and removals, so the view refreshes from the final row
		// set.
		m_treeTableModel.fireTableDataChanged();
	}

	/**
	 * Lazily creates the group row for the bank's MC number on first sight. That row has values
	 * [mcNumber, false] and no Selectable, and it is added to the model as a top-level row; later
	 * banks with the same number reuse it. Otherwise rootNode is returned unchanged.
	 */
	private HTreeTableRow getParentNode(IOBank bank, HTreeTableRow rootNode)
	{
		if (m_isHardMcController)
		{
			String mcNumber = m_npUtils.getMCNumberForBank(bank);
			if (Strings.isValid(mcNumber))
			{
				BankTreeRow mcNode = m_bankrowMap.get(mcNumber);
				if (mcNode == null)
				{
					ArrayList<Object> values = new ArrayList<>();
					values.add(mcNumber);
					values.add(false);

					mcNode = new BankTreeRow(null, values);
					m_bankrowMap.put(mcNumber, mcNode);

					m_treeTableModel.addRow(mcNode);
				}
				return mcNode;
			}
		}
		return rootNode;
	}

	/**
	 * The caller's list is cleared and refilled on every call, so it always mirrors the current
	 * ticks, even when onOK then rejects the selection. The HashSet drops duplicates, rows without
	 * a bank are skipped, and the result is sorted in IOBank's natural order. The same list object
	 * is returned that getSelectedBanks gives.
	 */
	public List<IOBank> getAllSelectedRows()
	{
		HashSet<IOBank> banks = new HashSet<>();
		m_selectedBanks.clear();
		ArrayList<BankTreeRow> rows = new ArrayList<>();
		for (int i = 0; i < m_treeTableModel.getRowCount(); i++)
		{
			rows.addAll(getAllSelectedChildRows((BankTreeRow) m_treeTableModel.getRowAt(i)));
		}

		for (BankTreeRow row : rows)
		{
			if (row.getSelectable() != null)
				banks.add((IOBank) row.getSelectable());
		}

		m_selectedBanks.addAll(banks);
		Collections.sort(m_selectedBanks);
		return m_selectedBanks;
	}

	/**
	 * Recurses down to leaves and tests only their SELECTION_COL value. A group row's own tick
	 * therefore counts only through the values it pushed into its children by
	 * BankTreeRow.setValueAt.
	 */
	public List<BankTreeRow> getAllSelectedChildRows(BankTreeRow row)
	{
		ArrayList<BankTreeRow> rows = new ArrayList<>();
		if (row.hasChildren())
		{
			for (int i = 0; i < row.getChildrenCount(); i++)
			{
				rows.addAll(getAllSelectedChildRows((BankTreeRow) row.getChildAt(i)));
			}
		}
		else
		{
			if ((Boolean) row.getRowValueAt(BankTreeTableModel.SELECTION_COL))
			{
				rows.add(row);
			}
		}
		return rows;
	}

	public void onOK()
	{
		List<IOBank> banks = getAllSelectedRows();
		// Returning before super.onOK keeps the dialog open until at least one bank is ticked.
		if (banks.size() == 0)
		{
			HOptionPane.showMessageDialog(this, "Please select at least one bank.", "Invalid Bank Selection", JOptionPane.ERROR_MESSAGE);
			return;
		}
		super.onOK();
	}

	public void onCancel()
	{
		super.onCancel();
	}

	/**
	 * Before any getAllSelectedRows call this is still the list passed to the constructor, so its
	 * contents reflect the initial selection.
	 */
	public ArrayList<IOBank> getSelectedBanks()
	{
		return m_selectedBanks;
	}

	/**
	 * Tree table that swaps in a checkbox renderer and editor for SELECTION_COL only and uses the
	 * inherited ones for the other columns.
	 */
	private class IOBanksTreeTable extends HTreeTable
	{
		private ArrayList<IOBank> m_fullyShawdowedBanks;

		public IOBanksTreeTable(ArrayList<IOBank> fullyShawdowedBanks, HResource resource)
		{
			super(resource);
			m_fullyShawdowedBanks = fullyShawdowedBanks;
		}

		public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
		{
			if (columnNumber == BankTreeTableModel.SELECTION_COL)
			{
				BooleanCheckBoxCellRenderer renderer = new BooleanCheckBoxCellRenderer()
				{
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
							int column)
					{
						// Converts the view row to the underlying model row through any sorting or
						// filtering wrappers, then greys the checkbox out when that cell is not
						// editable.
						int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
						setEnabled(isCellEditable(actualRow, column));
						return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, actualRow, column);
					}
				};
				return renderer;
			}
			else
			{
				return super.createTableColumnCellRenderer(columnNumber);
			}
		}

		public TableCellEditor createTableColumnCellEditor(int columnNumber)
		{
			if (columnNumber == BankTreeTableModel.SELECTION_COL)
			{
				HBooleanCellEditor checkBoxEditor = new HBooleanCellEditor()
				{
					protected boolean getBooleanValue(int rowIdx, int colIdx)
					{
						// A null cell value is treated as unticked.
						if (getValueAt(rowIdx, colIdx) != null)
						{
							return (Boolean) getValueAt(rowIdx, colIdx);
						}
						return false;
					}

					protected void setBooleanValue(int rowIdx, int colIdx, boolean val)
					{
						setValueAt(val, rowIdx, colIdx);
					}
				};
				return checkBoxEditor;
			}
			return super.createTableColumnCellEditor(columnNumber);
		}
	}

	private class ExpandCollapseAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			if ("expand_all".equals(e.getActionCommand()))
			{
				// getRowCount is read again on each pass, so rows revealed by expanding a parent
				// are visited and expanded too, opening every level.
				for (int row = 0; row < m_ioBankTree.getRowCount(); row++)
				{
					m_ioBankTree.expandRow(row);
				}
			}
			else
			{
				for (int row = 0; row < m_ioBankTree.getRowCount(); row++)
				{
					m_ioBankTree.collapseRow(row);
				}
			}
		}
	}

	/**
	 * Three-column model (name, checkbox, performance) where only the checkbox column can be
	 * edited and its header shows a centred checkbox icon with no text.
	 */
	public class BankTreeTableModel extends HTreeTableModel<BankTreeRow> implements ColumnDraggableSupport
	{
		public static final int SELECTION_COL = 1;

		private ColumnInfoMgr m_colnInfoMgr;

		/**
		 * Despite its constant-style name, this is a per-instance style, set up in the
		 * constructor.
		 */
		private CellStyle ICON_STYLE = new CellStyle();

		public BankTreeTableModel(List<BankTreeRow> rows)
		{
			super(rows);

			ICON_STYLE.setHorizontalAlignment(SwingConstants.CENTER);
			ICON_STYLE.setVerticalAlignment(SwingConstants.CENTER);
			ICON_STYLE.setIcon(new CheckBoxIcon());
			ICON_STYLE.setText("");

			initColumnInfo();
		}

		protected void initColumnInfo()
		{
			m_colnInfoMgr = new ColumnInfoMgr();
			List<String> columnNames = Arrays.asList("Name", "", "Performance");

			String columnName;

			// columnNum++ hands out ids 0, 1 and 2 in the same order as the values lists built in
			// initIOBanksTree.
			int columnNum = 0;
			columnName = columnNames.get(columnNum);		
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, String.class, columnName, columnName, "Add column info"));

			columnName = columnNames.get(columnNum);
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, Boolean.class, columnName, columnName, "Add column info"));

			columnName = columnNames.get(columnNum);
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, String.class, columnName, columnName, "Add column info"));
		}

		@Override
		public boolean isHeaderStyleOn()
		{
			return true;
		}

		@Override
		public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex)
		{
			// hasSelectionColumn always returns true, so only column 1 gets the icon style and the
			// other headers get none.
			return hasSelectionColumn() && columnIndex == SELECTION_COL ? ICON_STYLE : null;
		}

		public boolean hasSelectionColumn()
		{
			return true;
		}

		public int getColumnId(int col)
		{
			return m_colnInfoMgr.getColumnId(col);
		}

		public int getColumnNumber(int columnId)
		{
			return m_colnInfoMgr.getColumn(columnId);
		}

		@Override
		public int getColumnCount()
		{
			return m_colnInfoMgr.getColumnCount();
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return columnIndex == SELECTION_COL;
		}

		@Override
		public String getColumnName(int col)
		{
			return m_colnInfoMgr.getColumnName(col);
		}

		@Override
		public Class getColumnClass(int col)
		{
			return m_colnInfoMgr.getColumnClass(col);
		}
	}

	/**
	 * Row holding its bank (null for an MC group row) and a per-column list of values that
	 * setValueAt changes in place.
	 */
	public class BankTreeRow extends HTreeTableRow
	{
		private List<Object> m_values;
		private Selectable m_selectable;

		public BankTreeRow(Selectable selectable, ArrayList<Object> values)
		{
			m_selectable = selectable;
			m_values = values;
		}

		public String getName(boolean showCount)
		{
			return m_selectable == null ? "" : getSelectable().toString();
		}

		public Object getRowValueAt(int col)
		{
			if (m_values != null)
			{
				// A column past the end of the list shows as an empty string; for example, an MC
				// group row has two values, so its Performance cell is blank.
				return col < m_values.size() ? m_values.get(col) : "";
			}
			return null;
		}

		public void setValueAt(Object value, int columnIndex)
		{
			switch (columnIndex)
			{
				// Writes the new tick into slot 1 and pushes it down recursively into every
				// BankTreeRow child, so ticking an MC group ticks all of its banks. A parent is
				// never updated when a child changes.
				case BankTreeTableModel.SELECTION_COL:
					m_values.set(1, value);
					for (Object childRow : getChildren())
					{
						if (childRow instanceof BankTreeRow childTreeRow)
						{
							childTreeRow.setValueAt(value, columnIndex);
						}
					}
					break;
				default:
					break;
			}
			// Called for every column, even when the value was ignored.
			cellUpdated(columnIndex);
		}

		@Override
		public Selectable getSelectable()
		{
			return m_selectable;
		}
	}
}
