/*
 * Shows a profile summary's stream transfer entries in a selectable table panel. The constructor
 * maps each master port name of the form "cu/port" to a compute unit port object, then installs a
 * StreamTransferModel. That model's rows and values come from a data provider built from the
 * summary, the stream data and this panel's table type. getObject turns a row index into an
 * entry's master port name and looks it up in that map. createTable gives numeric columns a
 * digit-limited renderer and the master port column a selectable renderer.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

class ProfileStreamTransferTablePanel extends ProfileBaseTablePanel {
	private StreamTransferModel m_tableModel;
	Profile.StreamData m_data;
	/**
	 * Keyed by the full master port name and filled only in the constructor; a name seen again in
	 * a later entry keeps its first mapping.
	 */
	private Map<String, ProfileSumComputeUnitPort> m_portMap;

	public ProfileStreamTransferTablePanel(Profile.ProfileSummary summary, Profile.StreamData data) {
		super(summary, FrankResource.ProfileStreamTransferTablePanel_STREAM_TRANSFER_TABLE);
		String tip = "Stream Transfer Table";
		
		m_data = data;
		m_portMap = new HashMap<>();
		if (m_data != null) {
			for (Profile.StreamDataTransfer entry : m_data.getEntriesList()) {
				VitisObject.Port port = entry.getMasterPort();
				String name = port.getName();
				// only names containing a '/' can be split into a compute unit and a port
				if (!m_portMap.containsKey(name) && name.contains("/")) {
					// cuname/master port name pair
					String cuName = name.substring(0, name.indexOf('/')); 
					// The name is split at the first '/', so "k1/p2" gives compute unit "k1" and
					// port "p2", while "a/b/c" gives "a" and "b/c".
					String portName= name.substring(name.indexOf('/') + 1);
					VitisObject.ComputeUnit cu = VitisObject.ComputeUnit.newBuilder().setName(cuName).build();
					ProfileSumComputeUnitPort cuPort = new ProfileSumComputeUnitPort(cu, portName);
				    m_portMap.put(name, cuPort);
				}
			}
		}
		// Built only after m_data is assigned, because the model's constructor passes m_data to
		// the provider factory.
		m_tableModel = new StreamTransferModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}
	
	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.STREAM_TRANSFER;
	}
	
	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}
	
	@Override
	public void initSelectableTable(Iterator iter) {
		m_tableModel.initTable(iter);
	
	}
	
	@Override
	public Selectable getObject(int row) {
		// The row index goes straight into the stream data's entry list; a name without a '/' was
		// never mapped, so the lookup then returns null.
		String portName = m_data.getEntries(row).getMasterPort().getName();
		return m_portMap.get(portName);
	}
	
	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {

				@Override
				public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
					ProfileInfo.StreamTransferColumn column = ProfileInfo.StreamTransferColumn.columnOf(columnIndex);
					switch (column) {
					case NUM_TRANSFERS_COL:
					case TRANSFER_RATE_COL:
					case AVG_SIZE_COL:
					case UTILIZATION_COL:
					case STARVE_COL:
					case STALL_COL:
						// Count, rate, size, utilization, starve and stall values are all
						// formatted with the panel's significant-digit setting.
						return new HTableCellRenderer(false, getSignificantDigits());
					case MASTER_PORT_COL:
						return new AbstractSelectableTablePanel.CellRenderer(ProfileStreamTransferTablePanel.this) {
							@Override
							protected boolean isIconColumn(int column) {
								// Reports every column as an icon column; this renderer is only
								// returned for the master port column, so in practice it affects
								// only that column.
								return true;
							}
						};
					default:
						return super.createTableColumnCellRenderer(columnIndex);
					}
				}

				@Override
				protected ProfileInfo.TableType getTableType() {
					return ProfileStreamTransferTablePanel.this.getTableType();
				}
			};
			return m_table;
		}

		@Override
		public Filterable getFilterable() {
			return m_table;
		}
	
	 private class StreamTransferModel extends AbstractTableModel implements ToolTipSupport {
			

			ProfileModelFactory.TableDataProvider dataProvider;
			
			StreamTransferModel() {
				 // The provider may be null or not okay, which is why the row-count and value
				 // methods check both.
				 dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
			}
					
			
			/**
			 * Intentionally empty, so initSelectableTable leaves the table contents as the
			 * provider supplies them.
			 */
			public void initTable(Iterator iter) { }
			
			@Override
			public int getColumnCount() {
				return ProfileInfo.StreamTransferColumn.values().length;
			}

			@Override
			public int getRowCount() {
				// An absent or failed provider shows as an empty table of zero rows instead of
				// raising an error.
				return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
			}

			public boolean isEmpty() {
				return (getRowCount() <= 0);
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				ProfileInfo.StreamTransferColumn column = ProfileInfo.StreamTransferColumn.columnOf(columnIndex);
				switch(column) {
					case NUM_TRANSFERS_COL: 
						return Long.class;
					case AVG_SIZE_COL:
					case UTILIZATION_COL:
					case STARVE_COL:
					case STALL_COL: 
						return Float.class;
					case TRANSFER_RATE_COL:
					case MASTER_PORT_COL:
					case MASTER_ARGS_COL:
					case SLAVE_PORT_COL:
					case SLAVE_ARGS_COL:
					case DEVICE_COL:
						return String.class;

					// Any column not listed above is typed as Float.
					default:
						return Float.class;						
				}
			}

			@Override
			public String getColumnName(int columnIndex) {
				return ProfileInfo.StreamTransferColumn.columnOf(columnIndex).getTitle();
			}

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				// Returns null for every cell while the provider is missing or not okay.
				return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
			}

			public String getToolTipText(int columnIndex) {
				// Each column's tooltip comes from its enum constant, like the title in
				// getColumnName.
				return ProfileInfo.StreamTransferColumn.columnOf(columnIndex).getTooltip();
			}
		}
}
