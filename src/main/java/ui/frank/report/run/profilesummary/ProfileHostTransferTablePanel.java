/*
 * Shows host transfer statistics from a profile summary in a table. The constructor stores the
 * data and builds a model that takes row counts and cells from the provider ProfileModelFactory
 * returns for the HOST_TRANSFER type. Titles, tooltips, column count and value classes come from
 * ProfileInfo.HostTransferColumn. createTable builds a base table with this panel's resource and
 * picks a digit-limited renderer for the numeric columns.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.frank.frmwork.resource.FrankResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * The host transfer table panel for Frank profile summary.
 */
public class ProfileHostTransferTablePanel extends ProfileBaseTablePanel {
	/**
	 * The transfers data.
	 */
	private Profile.Host2GlobalMemoryData m_data;

	/**
	 * The data table model.
	 */
	private HostTableModel m_tableModel;

	/**
	 * Constructor.
	 * @param summary Profile summary.
	 * @param data Transfers data.
	 */
	ProfileHostTransferTablePanel(Profile.ProfileSummary summary, Profile.Host2GlobalMemoryData data) {
		// This panel passes a named resource to the base panel instead of null; createTable later
		// passes getResource() to the table it builds.
		super(summary, FrankResource.ProfileHostTransferTablePanel_HOST_TRANSFER_TABLE);
		String tip = "Host Transfer Table";
		// Assigned before the model is created, since the model's constructor hands m_data to the
		// factory.
		m_data = data;
		m_tableModel = new HostTableModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.HOST_TRANSFER;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}

	@Override
	public Icon getIconForObject(Selectable obj) {
		// Every object, null included, gets the same function-argument icon; the object itself is
		// never examined.
		return HIcon.VITIS_IDE_FUNCTION_ARGUMENT.getIcon();
	}

	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// NUM_TRANSFERS_COL, TRANSFER_RATE_COL, TRANSFER_UTIL_COL, TRANSFER_SIZE_COL,
				// TOTAL_TIME_COL and AVG_TIME_COL use the significant-digits renderer; other
				// columns use the base renderer.
				ProfileInfo.HostTransferColumn column = ProfileInfo.HostTransferColumn.columnOf(columnIndex);
				switch (column) {
				case NUM_TRANSFERS_COL:
				case TRANSFER_RATE_COL:
				case TRANSFER_UTIL_COL:
				case TRANSFER_SIZE_COL:
				case TOTAL_TIME_COL:
				case AVG_TIME_COL:
					return new HTableCellRenderer(false, getSignificantDigits());
				default:
					return super.createTableColumnCellRenderer(columnIndex);
				}
			}

			@Override
			protected ProfileInfo.TableType getTableType() {
				return ProfileHostTransferTablePanel.this.getTableType();
			}
		};
		return m_table;
	}

	@Override
	public void initSelectableTable(Iterator iter) {
	}

	@Override
	public Selectable getObject(int row) {
		// No row maps to a selectable object.
		return null;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
	}

	/**
	 * The data table model implementation.
	 */
	private class HostTableModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * The data provider.
		 */
		ProfileModelFactory.TableDataProvider dataProvider;

		/**
		 * Constructor.
		 */
		HostTableModel() {
			dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
		}

		public void initTable(Iterator iter) {
			// The iterator is ignored; listeners are only told that all table data changed.
			fireTableDataChanged();
		}

		@Override
        public int getRowCount() {
			// With no provider, or one that is not okay, the table shows zero rows.
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
	        return ProfileInfo.HostTransferColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
        	// NUM_TRANSFERS_COL is Long, CONTEXT_COL and TRANSFER_TYPE_COL are String, and every
        	// other column is Float.
        	ProfileInfo.HostTransferColumn column = ProfileInfo.HostTransferColumn.columnOf(columnIndex);
        	switch (column) {
        	case NUM_TRANSFERS_COL:
        		return Long.class;
        	case CONTEXT_COL:
        	case TRANSFER_TYPE_COL:
        		return String.class;
        	default:
        		return Float.class;
        	}
        }

        @Override
        public String getColumnName(int columnIndex) {
        	return ProfileInfo.HostTransferColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
    		// Without a usable provider each cell reads as null.
    		return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

    	@Override
    	public String getToolTipText(int columnIndex) {
    		return ProfileInfo.HostTransferColumn.columnOf(columnIndex).getTooltip();
    	}
	}
}
