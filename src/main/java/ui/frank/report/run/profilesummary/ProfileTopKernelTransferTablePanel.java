/*
 * Shows a table of global-memory transfer statistics for each compute unit and lets a row be
 * resolved to its compute unit object. The constructor builds a name-to-wrapper map of compute
 * units from the entries, then installs TopKernelTransferModel. That model takes every cell value
 * from a provider that ProfileModelFactory builds from the summary, the entries and the table
 * type. getObject links a row back to the map through its entry's compute unit name, so rows that
 * share a compute unit yield the same wrapper. createTable chooses a renderer for each column.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/* package */ class ProfileTopKernelTransferTablePanel extends ProfileBaseTablePanel {
	private Profile.TopKernel2GlobalMemoryData m_data;
	private Map<String, ProfileSumComputeUnit> m_computeUnitMap;

	private TopKernelTransferModel m_tableModel;

	public ProfileTopKernelTransferTablePanel(Profile.ProfileSummary summary, Profile.TopKernel2GlobalMemoryData data) {
		super(summary, FrankResource.ProfileTopKernelTransferTablePanel_TOP_KERNEL_TRANSFER_TABLE);

		String tip = "Top Kernel Transfer Table";
		m_data = data;

		// Initialize compute unit map
		m_computeUnitMap = new HashMap<>();
		// With null data the map stays empty, and the provider still receives null through the
		// model constructor.
		if (m_data != null) {
			List<Profile.TopKernel2GlobalMemory> entryList = m_data.getEntriesList();
			for (Profile.TopKernel2GlobalMemory entry : entryList) {
				VitisObject.ComputeUnit cu = entry.getComputeUnit();
				// Only the first entry for a name creates a wrapper, so two entries for the same
				// unit share one ProfileSumComputeUnit.
				if (! m_computeUnitMap.containsKey(cu.getName())) {
					m_computeUnitMap.put(cu.getName(), new ProfileSumComputeUnit(cu));
				}
			}
		}

		// The model must be built after m_data is assigned, because its constructor passes the
		// outer m_data to the factory and would otherwise hand it null.
		m_tableModel = new TopKernelTransferModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.TOP_KERNEL_TRANSFER;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return m_tableModel;
	}

	@Override
	public void initSelectableTable(Iterator disabledIterator) {
		m_tableModel.initTable(disabledIterator);
	}

	@Override
	public Selectable getObject(int rowIndex) {
		// The row index is used directly as the entry index, so this lookup presumes model row i
		// is entry i of m_data.
		Profile.TopKernel2GlobalMemory entry = m_data.getEntries(rowIndex);
		VitisObject.ComputeUnit cu = entry.getComputeUnit();
		return m_computeUnitMap.get(cu.getName());
	}

	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				ProfileInfo.TopKernelTransferColumn column = ProfileInfo.TopKernelTransferColumn.columnOf(columnIndex);
				// The transfer count and the rate, size and efficiency figures get numeric
				// renderers rounded to the panel's significant digits. The compute unit column
				// gets the selectable-panel renderer, and any other column falls back to the base
				// table's choice.
				switch (column) {
					case NUM_TRANFERS_COL:
					case AVG_TRANSFER_SIZE_COL:
					case TRANSFER_EFFICIENCY_COL:
					case TOTAL_DATA_TRANSFER_COL:
					case TOTAL_WRITE_COL:
					case TOTAL_READ_COL:
					case TOTAL_TRANSFER_RATE_COL:
						return new HTableCellRenderer(false, getSignificantDigits());

					case COMPUTE_UNIT_COL:
						return new AbstractSelectableTablePanel.CellRenderer(ProfileTopKernelTransferTablePanel.this) {
							@Override
							protected boolean isIconColumn(int column) {
								// Returning true for any index is enough because this renderer is
								// only installed on the compute unit column.
								return true;
							}
						};

					default:
						return super.createTableColumnCellRenderer(columnIndex);
				}
			}

			@Override
			protected ProfileInfo.TableType getTableType() {
				// The inner table reports the outer panel's type, so both sides agree on
				// TOP_KERNEL_TRANSFER.
				return ProfileTopKernelTransferTablePanel.this.getTableType();
			}
		};

		return m_table;
	}

	@Override
	public Filterable getFilterable() {
		// The cast depends on createTable having stored a ProfileBaseTable in m_table.
		return (Filterable)m_table;
	}

	///////////////////////////////////////////////////////////////////////////

	private class TopKernelTransferModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * The provider holds all row data; the model only forwards calls to it and guards against
		 * it being null or failing its isOkay check.
		 */
		ProfileModelFactory.TableDataProvider dataProvider;

		TopKernelTransferModel() {
			dataProvider = ProfileModelFactory.create(
					getSummary(),
					m_data,
					getTableType()
			);
		}

		public void initTable(Iterator disabledIterator) {
			// This fires a full data change, so the view reloads every cell from the provider.
			fireTableDataChanged();
		}

		@Override
		public int getColumnCount() {
			return ProfileInfo.TopKernelTransferColumn.values().length;
		}

		@Override
		public int getRowCount() {
			// A missing or failed provider shows as an empty table, and getValueAt then returns
			// null for any cell.
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
		}

		public boolean isEmpty() {
			return (getRowCount() <= 0);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			ProfileInfo.TopKernelTransferColumn column = ProfileInfo.TopKernelTransferColumn.columnOf(columnIndex);
			// The transfer count is a Long and the unit and device names are Strings; every other
			// column is a Float, which drives sorting and rendering.
			switch (column) {
				case NUM_TRANFERS_COL:
					return Long.class;

				case COMPUTE_UNIT_COL:
				case DEVICE_COL:
					return String.class;

				default:
					return Float.class;
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			return ProfileInfo.TopKernelTransferColumn.columnOf(columnIndex).getTitle();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
		}

		public String getToolTipText(int columnIndex) {
			return ProfileInfo.TopKernelTransferColumn.columnOf(columnIndex).getTooltip();
		}
	}
}
