/*
 * Shows net segments in a floorplan table with name, source, destination, net and routing-state
 * columns, plus a reused flag that appears only in the incremental flow. The panel builds an
 * HTable that picks a renderer from each column's inner-model id, and a private inner model holds
 * the rows. initSelectableTable passes an iterator to the model, which replaces its rows, empties
 * the routing-state cache held by the panel and fires a data change. Routing states are looked up
 * per net from the floorplan's route API on first display and kept in that cache.
 */
package ui.dlg.device.view.floorplan.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.netlist.Net;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;
import ui.views.floorplan.NetSegment;
import ui.views.properties.tcl.TclDataProvider;

/**
 * NetSegmentTablePanel. A table containing the net segments.
 */
public final class NetSegmentTablePanel extends PAFloorplanSelectableTablePanel {

	private TableModel m_tableModel;

	/**
	 * Routing-state strings keyed by net: getValueAt fills it lazily, and only initTable empties
	 * it.
	 */
	private transient HashMap<AHNet, String> m_routingStateHM = new HashMap<AHNet, String>(10);
	private transient Floorplan m_floorplan;

	/** Creates a new instance of NetSegmentTablePanel */
	public NetSegmentTablePanel(ProjectTab projTab) {
		super(projTab, PAResourceItoN.NetSegmentTablePanel_TABLE);		
		String tip = "Table";
		// Read once here; when it is null or has no route storage, the routing column shows an
		// empty string.
		m_floorplan = getFloorplan();

		m_tableModel = new TableModel();
		setModel(m_tableModel);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ui.dlg.common.PAFloorplanSelectableTablePanel#createTable()
	 */
	protected HTable createTable() {
		m_table = new HTable(getResource()) {
			public String getTableColumnPreferenceKey() {
				return "NET_SEGMENT_COLUMNS";
			}

			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// Use the inner model column index instead of the view index
				columnIndex = AbstractSelectableTablePanel.getInnerModelColumnIndex(this, columnIndex);
				// The ids equal their positions, so REUSED_STATUS (5) is matched only when the
				// incremental flow created six columns.
				int columnId = m_tableModel.getColumnId(columnIndex);
				if (columnId == TableModel.REUSED_STATUS) {
					return new AbstractSelectableTablePanel.BooleanCellRenderer(NetSegmentTablePanel.this);
				} else
					return new AbstractSelectableTablePanel.CellRenderer(NetSegmentTablePanel.this) {
						// Only the name column gets an icon; all other non-Boolean columns render
						// plain.
						protected boolean isIconColumn(int column) {
							return column == TableModel.NAME_COL;
						}
					};
			};

		};
		return m_table;
	}

	/**
	 * {@inheritDoc}
	 */
	public void initSelectableTable(Iterator portIter) {
		m_tableModel.initTable(portIter);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initPopup(JPopupMenu p) {
		// add generic select menu options
		SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
		p.add(sm.getProperties());
		p.add(sm.getSchematic());
		p.addSeparator();
		sm.addHighlightMarkCmds(p);
	}

	/**
	 * {@inheritDoc}
	 */
	public void clearTable() {
		// The parent panel is cleared first, then the rows are dropped and listeners are told, so
		// the view's row count falls to zero.
		super.clearTable();
		m_tableModel.m_rows.clear();
		m_tableModel.fireTableDataChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getToolTipText(Selectable s) {
		AHTerminal port = (AHTerminal) s;
		return port.getInfo(true);
	}

	/**
	 * {@inheritDoc}
	 */
	public Selectable getObject(int row) {
		// The index goes straight into the model's list, so it must be a model row index within
		// the current row count.
		return (Selectable) m_tableModel.m_rows.get(row);
	}

	private class TableModel extends AbstractTableModel {

		// List of the current rows in the table.
		private ArrayList<NetSegment> m_rows = new ArrayList<NetSegment>(5);

		private TclDataProvider m_tclDataProvider;

		public static final int NAME_COL = 0;
		public static final int SOURCE_COL = 1;
		public static final int DESTINATION_COL = 2;
		public static final int NET_COL = 3;
		public static final int ROUTE_STATUS_ID = 4;
		public static final int REUSED_STATUS = 5;

		public static final int NUM_COLS = 6;

		private int[] m_columnsIDs;

		private TableModel() {

			int numCol = NUM_COLS;

			// The last column is only shown in the incremental flow
			if (!m_projTab.getFloorplan().isIncrementalFlow()) {
				// Dropping one from the count removes the last id, e.g. six columns become ids 0
				// to 4 with no REUSED_STATUS.
				numCol--;
			}

			m_columnsIDs = new int[numCol];
			for (int i = 0; i < numCol; i++)
				m_columnsIDs[i] = i;

			// Built once from the floorplan's design; getValueAt asks it only for IS_REUSED.
			m_tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
		}

		/**
		 * Initialize the table
		 * 
		 * @param netSegmentIter
		 *            iterator over the net segments to show
		 */
		public void initTable(Iterator netSegmentIter) {
			m_rows.clear();
			// Clearing the cache here makes refilled rows query their routing states again.
			m_routingStateHM.clear();
			while (netSegmentIter.hasNext()) {
				NetSegment netSegment = (NetSegment) netSegmentIter.next();
				m_rows.add(netSegment);
			}
			fireTableDataChanged();
		}

		public int getColumnCount() {
			// Guards reads of the id array before the constructor has set it, reporting zero
			// columns.
			if (m_columnsIDs != null)
				return m_columnsIDs.length;
			else
				return 0;
		}

		public int getRowCount() {
			return m_rows.size();
		}

		public String getColumnName(int col) {
			switch (col) {
			case NAME_COL:
				return "Name";
			case SOURCE_COL:
				return "Source";
			case DESTINATION_COL:
				return "Destination";
			case NET_COL:
				return "Net";
			case ROUTE_STATUS_ID:
				return "Route Status";
			case REUSED_STATUS:
				return "Reused";
			default:
				return "<unknown>";
			}
		}

		public Object getValueAt(int row, int col) {
			NetSegment netSegment = (NetSegment) m_rows.get(row);
			if (netSegment == null)
				return null;

			switch (col) {
			case NAME_COL:
				return netSegment.getName();
			case SOURCE_COL:
				return netSegment.getSource();
			case DESTINATION_COL:
				return netSegment.getDestination();
			case NET_COL:
				return netSegment.getNet();
			case ROUTE_STATUS_ID:
				if (m_floorplan != null && m_floorplan.hasInitRouteStorage()) {
					Net net = netSegment.getNet();
					// Routing states are cached per net until the table is refilled. A state that
					// changes before then keeps showing its first value.
					String routingState = (String) m_routingStateHM.get(net);
					if (routingState == null && net != null) {
						routingState = m_floorplan.getRouteApi().getNetRoutingStateString(net);
						m_routingStateHM.put(net, routingState);
					}
					return routingState;
				} else
					return "";
			case REUSED_STATUS:
				// The provider's value is cast to Boolean and unboxed; getColumnClass reports
				// Boolean for this column to match its renderer.
				return ((Boolean) m_tclDataProvider.getValue(netSegment, "IS_REUSED")).booleanValue();
			default:
				return null;
			}
		}

		public Class getColumnClass(int col) {
			switch (col) {
			case REUSED_STATUS:
				return Boolean.class;
			default:
				return String.class;
			}
		}

		public int getColumnId(int col) {
			// An out-of-range index yields -1, which matches no column id, so the renderer factory
			// falls back to the general cell renderer.
			if (col < 0 || col >= m_columnsIDs.length)
				return -1;
			return m_columnsIDs[col];
		}
	}
}
