/*
 * Shows kernels and their arguments as a two-level tree table. Each kernel row has one child row
 * per argument, with columns for type, size, offset and the argument's port details. The
 * constructor installs the model, registers for the base tab's selection events, fills the rows
 * and builds the toolbar, in that order. Rows return their model objects as selectables, so
 * selection, search and highlighting act on the diagram objects. The AI engine kernel is left out
 * of the tree.
 */
package ui.frank.report.build.systemdiagram;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.Argument;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.report.helper.selectable.FrankSelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class KernelArgumentTreeTable extends FrankSelectableTreeTablePanel {

	private FrankSystemReportView m_view;
	private HCheckBox m_autoScrollCheckBox;
	private HToolBar m_toolBar;

	/**
	 * Column indexes shared by the renderer choice, the row values and the model's column names;
	 * NUM_COLS must stay one past the highest index.
	 */
	private static final int NAME_COL = 0;
	private static final int TYPE_COL = 1;
	private static final int SIZE_COL = 2;
	private static final int OFFSET_COL = 3;
	private static final int PORT_COL = 4;
	private static final int PORT_MODE_COL = 5;
	private static final int PORT_RANGE_COL = 6;
	private static final int PORT_DATA_WIDTH_COL = 7;
	private static final int PORT_BASE_COL = 8;
	private static final int NUM_COLS = 9;
	
	/**
	 * Suffix passed with the search button and with each shortcut button created in createToolbar.
	 */
	private static final String SHORTCUT_SUFFIX = "_kernel_arg_table";

	public KernelArgumentTreeTable(FrankSystemReportView view, HResource resource) {
		super(resource);
		m_view = view;
		// loadAll clears and fills the model, so the model must be set first; the toolbar is built
		// last, and getToolbar returns null until then.
		setModel(new KernelArgTableModel());
		view.getBaseTab().getSelection().addEventListener(this);
		loadAll();
		createToolbar();
	}

	@Override
	protected SortableTable createTable() {
		// The table is stored in m_treeTable as well as returned, and the expand and collapse
		// action relies on that field.
		m_treeTable = new HTreeTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "KERNEL_ARG_TABLE";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				// address columns use a monospace font
				if ((column == PORT_RANGE_COL) || (column == OFFSET_COL) ||(column == PORT_BASE_COL))
					return new AbstractSelectableTablePanel.CellRenderer(KernelArgumentTreeTable.this) {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							// The base renderer sets up the cell first, and only the font is
							// changed afterwards; every other column, not only Name, gets the
							// name-column renderer.
							super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							setFont(SwingUtils.getDefaultMonospaceFont());
							return this;
						}
					};
				else
					return new NameColumnRenderer(KernelArgumentTreeTable.this);

			}

		};

		return m_treeTable;
	}
	
	public HToolBar getToolbar() {
		return m_toolBar;
	}
	
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar("kernel_args_table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		// Registers the toolbar button named search with this panel so searching runs against this
		// table.
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		// Both buttons share one action, which tells them apart by their action command.
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", FrankResource.KernelArgumentTreeTable_COLLAPSE_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", FrankResource.KernelArgumentTreeTable_EXPAND_ALL, null, expandCollapse, SHORTCUT_SUFFIX);
		
		m_toolBar.addSeparator();
		m_toolBar.updateToolbar();
		return m_toolBar;
		
	}

	/**
	 * The popup offers highlighting for every object currently selected in the project tab, then
	 * unhighlight of the selection or of everything, followed by a separator.
	 */
	@Override
	protected void initPopup(JPopupMenu popup) {
		// highlight menu
		SelectMenu selectMenu = new SelectMenu(m_projTab);
		Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();
		selectMenu.addHighlightCommand(popup, obj);
		popup.add(selectMenu.getUnhighlightSelection());
		popup.add(selectMenu.getUnhighlightAll());
		popup.addSeparator();
	}

	public void loadAll() {
		// Clearing first makes loadAll safe to call again; the rows are rebuilt from the diagram's
		// current kernels.
		m_treeTableModel.clear();
		Kernel aieEngine = m_view.getSystemDiagram().getAieEngineKernel();
		for (Kernel k : m_view.getSystemDiagram().getKernels()) {
			// Compared by identity with the AI engine kernel, which has its own AI Engine tab;
			// when there is none, the value is null and no kernel is skipped.
			if (k == aieEngine)
				continue;
			KernelRow krow = new KernelRow(k);
			addRow(null, krow);
			for (Argument arg : k.getArguments()) {
				addRow(krow, new ArgumentRow(arg));
			}
		}
		// Rows start fully expanded, and column sizing is skipped in incognito mode.
		expandAll();
		if (!m_view.isIncognitoMode())
			sizeAllColumns();
	}

	/**
	 * Common row type, so the model can hold kernel rows and argument rows alike.
	 */
	private abstract class KernelArgTableRow extends HTreeTableRow {

	}

	private class KernelRow extends KernelArgTableRow {

		private Kernel m_kernel;

		public KernelRow(Kernel k) {
			m_kernel = k;
		}

		@Override
		public String getName(boolean showCount) {
			return m_kernel.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			// A kernel row fills only the Name cell, returning itself so the renderer can draw the
			// name; every other cell is an empty string.
			return col == NAME_COL ? this : "";
		}

		@Override
		public Selectable getSelectable() {
			return m_kernel;
		}
	}

	private class ArgumentRow extends KernelArgTableRow {

		private Argument m_arg;

		public ArgumentRow(Argument arg) {
			m_arg = arg;
		}
		
		@Override
		public String getName(boolean showCount) {
			return m_arg.getName();
		}
		
		@Override
		public Selectable getSelectable() {
			return m_arg;
		}
		
		@Override
		public Object getRowValueAt(int col) {
			// Type, port, size and offset come from the argument's arg record, while mode, range,
			// data width and base come from its port's port record; range, base and offset are
			// formatted as hex with underscores.
			switch (col) {
			case NAME_COL:
				return this;
			case TYPE_COL:
				return m_arg.getType();
			case PORT_COL:
				return m_arg.getArg().getPort();
			case PORT_MODE_COL:
				return m_arg.getPort().getPort().getMode();
			case PORT_RANGE_COL:
				return Strings.formatHexAddressWithUnderscores(m_arg.getPort().getPort().getRange());
			case PORT_DATA_WIDTH_COL:
				return m_arg.getPort().getPort().getDataWidth();
			case PORT_BASE_COL:
				return Strings.formatHexAddressWithUnderscores(m_arg.getPort().getPort().getBase());
			case SIZE_COL:
				return m_arg.getArg().getSize();
			case OFFSET_COL:
				return Strings.formatHexAddressWithUnderscores(m_arg.getArg().getOffset());
			// Each index from 0 to 8 has its own case, so this is reached only for a column at or
			// beyond NUM_COLS.
			default:
				return "unknown";
			}
		}
	}

	private class KernelArgTableModel extends HTreeTableModel<KernelArgTableRow> {

		@Override
		public int getColumnCount() {
			return NUM_COLS;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case NAME_COL:
				return "Name";
			case TYPE_COL:
				return "Type";
			case PORT_COL:
				return "Port";
			case PORT_MODE_COL:
				return "Port Mode";
			case PORT_RANGE_COL:
				return "Port Range";
			case PORT_DATA_WIDTH_COL:
				return "Port Data Width";
			case PORT_BASE_COL:
				return "Port Base";
			case SIZE_COL:
				return "Size";
			case OFFSET_COL:
				return "Offset";
			default:
				return "unknown";
			}
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			// Every column reports String, whatever values the rows return for it.
			return String.class;
		}

	}
	
	private class ExpandCollapseAction extends AbstractAction {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Any command other than expand_all, including collapse_all, collapses the tree.
			if ("expand_all".equals(e.getActionCommand()))
				m_treeTable.expandAll();
			else
				m_treeTable.collapseAll();
		}
	}
	
	private class AutoScrollAction extends AbstractAction {
		public AutoScrollAction() {
			putValue(NAME, "Scroll to selected objects");
			putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(SHORT_DESCRIPTION, "Scroll to selected objects");
			// The long description is read from the toolbar's shared autoscroll resource, while
			// the name and tooltip are set here.
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}	
		
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
	
}
