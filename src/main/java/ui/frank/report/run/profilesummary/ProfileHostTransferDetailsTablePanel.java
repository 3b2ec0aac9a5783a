/*
 * Shows per-memory host transfer details from a profile summary in a table whose rows also map to
 * memory objects with icons. The constructor stores the data and builds a model that takes its
 * rows and cells from the provider ProfileModelFactory returns for the HOST_TRANSFERS_PER_MEMORY
 * type. getObject wraps a row's memory resource name in a ProfileSumMemory, getIconForObject
 * chooses an icon from that name's prefix, and createTable gives the memory resource column a
 * selectable-panel renderer bound to this panel.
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
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.profilesummary.ProfileSumMemory;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * The host transfer details table panel for Frank profile summary.
 */
public class ProfileHostTransferDetailsTablePanel extends ProfileBaseTablePanel {
	/**
	 * The transfer details data.
	 */
	private Profile.HostTransferDetailsData m_data;

	/**
	 * The data table model.
	 */
	private HostTransferDetailsTableModel m_tableModel;

	/**
	 * Constructor.
	 * @param summary Profile summary.
	 * @param data Transfer details data.
	 */
	ProfileHostTransferDetailsTablePanel(Profile.ProfileSummary summary, Profile.HostTransferDetailsData data) {
		super(summary, (HResource) null);
		String tip = "Host Transfer Details Table";
		// Set before the model is created, since the model's constructor passes m_data to the
		// factory.
		m_data = data;
		m_tableModel = new HostTransferDetailsTableModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.HOST_TRANSFERS_PER_MEMORY;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}

	@Override
	public Icon getIconForObject(Selectable obj) {
		// Any object that is not a ProfileSumMemory, null included, gets no icon.
		if (!(obj instanceof ProfileSumMemory memory)) {
			return null;
		}
		String name = ((ProfileSumMemory) obj).getName();
		// This is the fallback when no prefix matches. Prefixes are checked case-sensitively in
		// the order DDR, HBM, PLRAM, so "DDR0" gets the DDR icon while "ddr0" keeps this one.
		HIcon icon = HIcon.FRANK_UNDEF_MEMORY;
		if (name.startsWith("DDR")) {
			icon = HIcon.FRANK_DDR_MEMORY;
		} else if (name.startsWith("HBM")) {
			icon = HIcon.FRANK_HBM_MEMORY;
		} else if (name.startsWith("PLRAM")) {
			icon = HIcon.FRANK_PLRAM_MEMORY;
		}
		return icon.getSmallIcon();
	}

	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// All numeric columns, NUM_TRANSFERS_COL among them, get the renderer limited to
				// the panel's significant digits.
				ProfileInfo.HostTransferDetailsColumn column = ProfileInfo.HostTransferDetailsColumn.columnOf(columnIndex);
				switch (column) {
				case NUM_TRANSFERS_COL:
				case AVG_TIME_COL:
				case AVG_SIZE_COL:
				case OVERALL_TRANSFER_RATE_COL:
				case ACTIVE_TIME_COL:
				case ACTIVE_TRANSFER_RATE_COL:
					return new HTableCellRenderer(false, getSignificantDigits());
				case MEM_RESOURCE_COL:
					// The memory resource column is drawn by a selectable-panel renderer given
					// this panel; its isIconColumn override answers true for every column index.
					return new AbstractSelectableTablePanel.CellRenderer(ProfileHostTransferDetailsTablePanel.this) {
						@Override
						protected boolean isIconColumn(int column) {
							return true;
						}
					};
				default:
					return super.createTableColumnCellRenderer(columnIndex);
				}
			}

			@Override
			protected ProfileInfo.TableType getTableType() {
				return ProfileHostTransferDetailsTablePanel.this.getTableType();
			}
		};
		return m_table;
	}

	@Override
	public void initSelectableTable(Iterator iter) {
	}

	@Override
	public Selectable getObject(int rowIndex) {
		// Reads the entry straight from m_data rather than through the provider, so the row index
		// is used as an index into the entry list. A new ProfileSumMemory is built on each call,
		// and an index outside the entries throws from the protobuf getter.
		Profile.HostTransferDetails entry = m_data.getEntries(rowIndex);
		return new ProfileSumMemory(entry.getMemoryResource().getName());
	}

	@Override
	protected void initPopup(JPopupMenu p) {
	}

	/**
	 * The data table model implementation.
	 */
	private class HostTransferDetailsTableModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * The data provider.
		 */
		ProfileModelFactory.TableDataProvider dataProvider;

		/**
		 * Constructor.
		 */
		HostTransferDetailsTableModel() {
			dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
		}

		public void initTable(Iterator iter) {
			fireTableDataChanged();
		}

		@Override
        public int getRowCount() {
			// With no provider, or one that is not okay, the table has zero rows.
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
	        return ProfileInfo.HostTransferDetailsColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
        	// NUM_TRANSFERS_COL is Long, MEM_RESOURCE_COL and TRANSFER_TYPE_COL are String, and
        	// any other column is Float.
        	ProfileInfo.HostTransferDetailsColumn column = ProfileInfo.HostTransferDetailsColumn.columnOf(columnIndex);
        	switch (column) {
        	case NUM_TRANSFERS_COL:
        		return Long.class;
        	case MEM_RESOURCE_COL:
        	case TRANSFER_TYPE_COL:
        		return String.class;
        	default:
        		return Float.class;
        	}
        }

        @Override
        public String getColumnName(int columnIndex) {
        	return ProfileInfo.HostTransferDetailsColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
        	return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

    	@Override
    	public String getToolTipText(int columnIndex) {
    		return ProfileInfo.HostTransferDetailsColumn.columnOf(columnIndex).getTooltip();
    	}
	}
}
