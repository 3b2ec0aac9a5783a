/*
 * Shows host iteration statistics from a profile summary in a table. The constructor stores the
 * data and then builds the model, whose constructor asks ProfileModelFactory for a data provider
 * keyed by the summary, this data and the HOST_ITERATIONS table type. Every row count and cell
 * value comes from that provider. Column count, titles, tooltips and value classes come from
 * ProfileInfo.HostIterationsColumn.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * The host iterations table panel for Frank profile summary.
 */
public class ProfileHostIterationsTablePanel extends ProfileBaseTablePanel {
	/**
	 * The iteration data.
	 */
	private Profile.HostIterationData m_data;

	/**
	 * The data table model.
	 */
	private HostIterationsTableModel m_tableModel;

	/**
	 * Constructor.
	 * @param summary Profile summary.
	 * @param data Iteration data.
	 */
	ProfileHostIterationsTablePanel(Profile.ProfileSummary summary, Profile.HostIterationData data) {
		super(summary, (HResource) null);
		String tip = "Host Iterations Table";
		// m_data must be set before the model is built, because the model's constructor reads it
		// through the enclosing panel; building the model first would hand the factory null.
		m_data = data;
		m_tableModel = new HostIterationsTableModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		// The factory uses this type to choose the provider, and the table reports the same type
		// through its own override.
		return ProfileInfo.TableType.HOST_ITERATIONS;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}

	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// TOTAL_TIME_COL, AVG_TIME_COL and AVG_LATENCY_COL get a renderer limited to the
				// panel's significant digits; any other column keeps the base table's renderer.
				ProfileInfo.HostIterationsColumn column = ProfileInfo.HostIterationsColumn.columnOf(columnIndex);
				switch (column) {
				case TOTAL_TIME_COL:
				case AVG_TIME_COL:
				case AVG_LATENCY_COL:
					return new HTableCellRenderer(false, getSignificantDigits());
				default:
					return super.createTableColumnCellRenderer(columnIndex);
				}
			}

			@Override
			protected ProfileInfo.TableType getTableType() {
				return ProfileHostIterationsTablePanel.this.getTableType();
			}
		};
		return m_table;
	}

	@Override
	public void initSelectableTable(Iterator iter) {
	}

	@Override
	public Selectable getObject(int row) {
		// Rows map to no selectable object, so a lookup of any row's object yields null.
		return null;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
	}

	/**
	 * The data table model implementation.
	 */
	private class HostIterationsTableModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * The data provider.
		 */
		ProfileModelFactory.TableDataProvider dataProvider;

		/**
		 * Constructor.
		 */
		HostIterationsTableModel() {
			dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
		}

		public void initTable(Iterator iter) {
			// The iterator is ignored; the call only tells listeners that the whole table changed.
			fireTableDataChanged();
		}

		@Override
        public int getRowCount() {
			// With no provider, or one that is not okay, the table shows zero rows instead of
			// reaching into the provider.
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
	        return ProfileInfo.HostIterationsColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
        	// Swing picks default renderers by this class: String for NAME_COL, Long for
        	// NUM_CALLS, Float for any other column.
        	ProfileInfo.HostIterationsColumn column = ProfileInfo.HostIterationsColumn.columnOf(columnIndex);
        	switch (column) {
        	case NAME_COL:
        		return String.class;
        	case NUM_CALLS:
        		return Long.class;
        	default:
        		return Float.class;
        	}
        }

        @Override
        public String getColumnName(int columnIndex) {
        	return ProfileInfo.HostIterationsColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
    		// Uses the same guard as getRowCount, so a cell read without a usable provider gives
    		// null.
    		return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

    	@Override
    	public String getToolTipText(int columnIndex) {
    		return ProfileInfo.HostIterationsColumn.columnOf(columnIndex).getTooltip();
    	}
	}
}
