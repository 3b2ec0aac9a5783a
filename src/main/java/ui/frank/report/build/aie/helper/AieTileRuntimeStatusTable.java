/*
 * Shows one tree-table row per AI Engine array tile in the runtime status. Its columns are
 * position, program counter, kernel, status and the stalled nets, ports and lock buffers. The
 * constructor sets the model, listens for selection events, fills the rows with loadAll and then
 * builds the toolbar. Cell values come from TileRow.getRowValueAt, which queries the shared
 * AieRuntimeStatus. Hyperlink columns use SelectHyperlinkRenderer, which fills the shared
 * m_toSelect list whenever a cell is rendered or edited. On a click it either opens the PC source
 * or replaces the selection with that list.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieTileRuntimeStatusTable extends PASelectableTreeTablePanel {

	// Column index
	private static final int NAME_COL = 0;
	private static final int TILE_COL = 1;
	private static final int TILE_ROW = 2;
	private static final int PC_COL = 3;
	private static final int KERNEL_COL = 4;
	private static final int STATUS_COL = 5;
	private static final int STALLED_NET_COL = 6;
	private static final int STALLED_PORT_COL = 7;
	private static final int LOCK_STALL_COL = 8;
	/**
	 * Must stay equal to the number of column constants above, because getColumnCount returns it
	 * and the switches in the model and rows cover indices 0 to 8.
	 */
	private static final int NUM_COLS = 9;

	private static final String SHORTCUT_SUFFIX = "_aie_tile_runtime_status_table";

	private final AieCompilerSolution m_compSolution;
	private AieCompileSolutionView m_tablesTabPanel;
	private AieRuntimeStatus m_aieRuntimeStatus;
	/**
	 * Shared by every SelectHyperlinkRenderer instance. initSelectable refills it for the last
	 * cell rendered or configured, and the click listener consumes and clears it.
	 */
	private ArrayList<Selectable> m_toSelect = new ArrayList<>();
	private HToolBar m_toolBar;

	/**
	 * setModel runs before loadAll because loadAll clears and fills m_treeTableModel; the toolbar
	 * is created last, after the rows exist.
	 */
	public AieTileRuntimeStatusTable(AieCompileSolutionView tablesTabPanel, HResource resource) {
		super(FrankUtils.getFrankTab(), true, resource);
		m_compSolution = tablesTabPanel.getAieCompileSol();
		m_tablesTabPanel = tablesTabPanel;
		m_aieRuntimeStatus = m_tablesTabPanel.getAieRuntimeStatus();
		setModel(new AieTileRuntimeStatusModel());
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		createToolbar();
	}

	/**
	 * Returns null when the report has no run summary, so callers must check before using the
	 * directory.
	 */
	public File getAieWorkDir() {
		RunSummarySelectable runSum = FrankReportUtils.getRunSummarySelectable(m_tablesTabPanel.getReport());
		return runSum != null? runSum.getAieCompilerWorkDir() : null;
	}

	/**
	 * Only the name, tile column and tile row columns are plain text; the other six act as links.
	 */
	private boolean isHyperlink(int col) {
		return col == STALLED_NET_COL || col == STALLED_PORT_COL || col == KERNEL_COL || col == LOCK_STALL_COL
				|| col == PC_COL || col == STATUS_COL;
	}

	@SuppressWarnings("serial")
	@Override
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {

			@Override
			public String getTableColumnPreferenceKey() {
				return null;
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				// Text is painted blue only when the row reports the cell as editable, so a link
				// looks clickable only where it can lead somewhere.
				return new NameColumnRenderer(AieTileRuntimeStatusTable.this) {

					@Override
					protected void customizeStyledLabel(JTable table, Object value,
							boolean isSelected, boolean hasFocus, int row, int column) {
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						// The view index is converted to a model index because isCellEditable
						// compares against the model column constants, and the user may have
						// reordered the columns.
						int modelCol = m_treeTable.convertColumnIndexToModel(column);
						int modelRow = m_treeTable.convertRowIndexToModel(row);
						// Empty cells, which getRowValueAt returns for tiles with nothing stalled,
						// get no style.
						if (value.toString().isEmpty()) {
							return;
						}
						if (m_treeTable.getRowAt(row) instanceof TileRow) {
							TileRow tileRow = (TileRow) m_treeTable.getRowAt(row);
							if (tileRow.isCellEditable(modelCol)) {
								addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0));
							}
						}
					} // end customizeStyledLabel method
				};  	
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {
				// Link columns get an editor whose click changes the selection or opens source;
				// all others get a plain string editor.
				if (isHyperlink(column)) {
					return new SelectHyperlinkRenderer(column);
				}
				return new StringCellEditor();
			}
		};

		return m_treeTable;
	}

	public HToolBar getToolbar() {
		return m_toolBar;
	}

	private HToolBar createToolbar() {
		m_toolBar = new HToolBar("aie_tile_runtime_status.table", null, m_projTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		m_toolBar.addSeparator();
		m_toolBar.updateToolbar();
		return m_toolBar;
	}

	@SuppressWarnings("null")
	@Override
	protected void initPopup(JPopupMenu p) {
		AieViewMenu menu = new AieViewMenu(m_compSolution);
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
		p.add(menu.getSelectAllAieObjs(FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));

		// The select menu and the highlight command both work on the objects selected when the
		// popup is built.
		SelectMenu selectMenu = new SelectMenu(getProjectTab(), getSelectedObjects(), true);
		p.add(menu.getUnselectAll());
		p.addSeparator();
		selectMenu.addHighlightCommand(p, getSelectedObjects());
		p.add(menu.getUnhighlightSelection());
		p.add(menu.getUnhighlightAll());
	}

	/**
	 * Each tile becomes a top-level row (null parent) in the order given by getSortedTiles. Rows
	 * are added between setAdjusting(true) and setAdjusting(false).
	 */
	public void loadAll() {
		m_treeTableModel.clear();
		m_treeTableModel.setAdjusting(true);
		for (AieArrayTile tile : m_aieRuntimeStatus.getSortedTiles()) {
			addRow(null, new TileRow(tile), true);
		}
		m_treeTableModel.setAdjusting(false);
		// In incognito mode the rows are neither expanded nor the columns sized.
		if (!m_tablesTabPanel.getReport().isIncognitoMode()) {
			expandAll();
			sizeAllColumns();
		}
	}

	private abstract class TileTableRow extends HTreeTableRow {
	}

	private class TileRow extends TileTableRow {

		private AieArrayTile m_tile;

		public TileRow(AieArrayTile tile) {
			super();
			m_tile = tile;
		}

		public AieArrayTile getTile() {
			return m_tile;
		}

		@Override
		public String getName(boolean isAdapter) {
			return m_tile.getName();
		}

		/**
		 * In each stall column, one object shows its name, several show their count, and none
		 * falls through to "". For example, three stalled nets show 3, while a single net shows
		 * that net's name.
		 */
		@SuppressWarnings("unlikely-arg-type")
		@Override
		public Object getRowValueAt(int col) {
			switch (col) {
			case NAME_COL:
				// Returns the row itself so the name column renderer gets the row, not a string.
				return this;
			case TILE_COL:
				return m_tile.getCol();
			case TILE_ROW:
				return m_tile.getRow();
			case PC_COL:
				return m_aieRuntimeStatus.getPCVal(m_tile);
			case KERNEL_COL:
				return m_aieRuntimeStatus.getKernelName(m_tile);
			case STATUS_COL: 
				return m_aieRuntimeStatus.getStatus(m_tile);
			case STALLED_NET_COL: 
				Collection<AieNet> nets =  m_aieRuntimeStatus.getStalledNet(m_tile);
				if (nets.size() > 0) {
					if (nets.size() > 1) {
						return nets.size();
					}
					return nets.iterator().next().getName();					
				}
				break;
			case STALLED_PORT_COL: 
				ArrayList<AieBlockInstancePort> ports =  m_aieRuntimeStatus.getStalledPorts(m_tile);
				if (ports.size() > 0) {
					return ports.size() == 1? ports.get(0).getName() : ports.size();
				}
				break;
			case LOCK_STALL_COL: 
				ArrayList<AieMemoryBuffer> bufs =  m_aieRuntimeStatus.getLockStall(m_tile);
				if (bufs.size() == 1) {
					return bufs.get(0).getName();					
				} else if (bufs.size() > 1) {
					return bufs.size();
				}
				break;
			}
			return "";
		}

		@Override
		public Selectable getSelectable() {
			return m_tile;
		}

		/**
		 * The status link is active only if at least one core status reports a cascade, lock,
		 * memory or stream stall. The kernel link is active only when a kernel exists. The PC and
		 * stall columns are always editable, even when empty.
		 */
		@Override
		public boolean isCellEditable(int columnIndex) {
			if (columnIndex == STATUS_COL) {
				for (AieRuntimeStatus.CoreStatus st : m_aieRuntimeStatus.getAllCoreStatus(m_tile)) {
					if (st.isCascadeStall() || st.isLockStall() || st.isMemoryStall() || st.isStreamStall()) {
						return true;
					}
				}
				return false;
			} else if (columnIndex == KERNEL_COL) {
				return m_aieRuntimeStatus.getKernel(m_tile) != null;
			}
			return isHyperlink(columnIndex);
		}

	}

	/**
	 * Supplies the column headers and the header tooltips. The PC and stall columns have no
	 * tooltip text and fall through to "".
	 */
	private class AieTileRuntimeStatusModel extends HTreeTableModel<TileTableRow> implements ToolTipSupport {

		@Override
		public int getColumnCount() {
			return NUM_COLS;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case NAME_COL:
				return "Tile";
			case TILE_COL:
				return "Column";
			case TILE_ROW:
				return "Row";
			case PC_COL:
				return "PC";
			case KERNEL_COL:
				return "Kernel";
			case STATUS_COL:
				return "Status";
			case STALLED_NET_COL:
				return "Stalled Net";
			case STALLED_PORT_COL:
				return "Stalled Port";
			case LOCK_STALL_COL:
				return "Lock Stall";
			}
			return "unknown";
		}

		@Override
		public String getToolTipText(int column) {
			switch (column) {
			case NAME_COL:
				return "AI Engine Tile [Column, Row]";
			case TILE_COL:
				return "Column of the tile in AI Engine array";
			case TILE_ROW:
				return "Row of the tile in AI Engine array";
			case KERNEL_COL:
				return "Kernels at the Program Counter";
			case STATUS_COL:
				return "AI Engine status";
			}
			return "";
		}

		/**
		 * Only the two position columns are typed Integer; PC, counts and names are all reported
		 * as String.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
			case TILE_COL:
			case TILE_ROW:
				return Integer.class;
			default:
				return String.class;
			}
		}

	}

	public class SelectHyperlinkRenderer extends HyperlinkTableCellEditorRenderer {

		private int m_col;

		public SelectHyperlinkRenderer(int col) {
			m_col = col;
			setActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A PC click uses the first selected object, which must be a tile. It passes
					// that tile's PC value, as a string, together with its column and row. Any
					// other link replaces the selection with m_toSelect, and the list is cleared
					// after each click.
					List<Selectable> selectables = m_selection.getSelectionList();
					if (m_col == PC_COL && selectables.size() > 0 && selectables.get(0) instanceof AieArrayTile) {
						AieArrayTile tile = (AieArrayTile) selectables.get(0);
						new AieViewMenu(m_compSolution).gotoPCSource(AieTileRuntimeStatusTable.this, 
								Integer.toString(m_aieRuntimeStatus.getPCVal(tile)), tile.getCol(), tile.getRow());
					} else if (m_toSelect.size() > 0) {
						FrankUtils.getFrankTab().getSelection().replace(m_toSelect.iterator(), this);
					}
					m_toSelect.clear();
				}					
			});
		}

		/**
		 * Looks up the row by its view index and converts the column to a model index before
		 * switching. The PC column adds nothing, so a PC click relies on the current selection
		 * rather than on this list.
		 */
		private void initSelectable(int row, int col) {
			m_toSelect.clear();
			if (m_treeTable.getRowAt(row) instanceof TileRow) {
				TileRow tileRow = (TileRow) m_treeTable.getRowAt(row);
				AieArrayTile tile = (AieArrayTile) tileRow.getSelectable();
				col = m_treeTable.convertColumnIndexToModel(col);
				switch (col) {
				case KERNEL_COL:
					AieBlockInstance kernel = m_aieRuntimeStatus.getKernel(tile);
					if (kernel != null) {
						m_toSelect.add(kernel);
					}
					break;
				case STATUS_COL: 
					// Add the AieObjects corresponding to the stall type in the status
					m_toSelect.addAll(m_aieRuntimeStatus.getStallObjs(tile));
					break;
				case STALLED_NET_COL: 
					Collection<AieNet> nets =  m_aieRuntimeStatus.getStalledNet(tile);
					if (nets.size() > 0) {
						m_toSelect.addAll(nets);
					}
					break;
				case STALLED_PORT_COL: 
					ArrayList<AieBlockInstancePort> ports =  m_aieRuntimeStatus.getStalledPorts(tile);
					if (ports.size() > 0) {
						m_toSelect.addAll(ports);
					}
					break;
				case LOCK_STALL_COL: 
					ArrayList<AieMemoryBuffer> bufs =  m_aieRuntimeStatus.getLockStall(tile);
					if (bufs.size() > 0) {
						m_toSelect.addAll(bufs);
					} 
					break;
				}
			}
		}

		@Override
		public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
			// Both creating and configuring the component refill m_toSelect, so the list always
			// matches the cell most recently prepared for rendering or editing.
			initSelectable(row, column);
			return new BaseHyperlinkButton(2);
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
				boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			initSelectable(row, column);
			super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row,
					column);
		}
	}
}
