/*
 * Shows DPU summary entries as a table whose cells come from a data provider built by
 * ProfileModelFactory for the profile summary, this data and the DPU table type. The panel builds
 * a table whose renderers pick the format per column, and maps each row back to its compute unit
 * so rows can be selected. When the provider is missing or not okay, the table shows no rows.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public class ProfileDpuTablePanel extends ProfileBaseTablePanel {
	private Profile.DpuSummaryData m_data;
	private DpuTableModel m_tableModel;

	ProfileDpuTablePanel(Profile.ProfileSummary summary, Profile.DpuSummaryData data) {
		super(summary, FrankResource.ProfileDpuTablePanel_DPU_TABLE);

		String tip = "DPU Table"; //$NON-NLS-1$

		m_data = data;
		// The model's constructor reads m_data and getSummary(), so m_data must be assigned before
		// this line.
		m_tableModel = new DpuTableModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.DPU_SUMMARY;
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
				ProfileInfo.DpuSummaryColumn column = ProfileInfo.DpuSummaryColumn.columnOf(columnIndex);
				// The min, average and max time columns get numeric renderers using the table's
				// significant digits; the CU column gets a selectable-cell renderer that treats
				// every column as an icon column; all others use the default.
				switch (column) {
				case MIN_TIME_COL:
				case AVG_TIME_COL:
				case MAX_TIME_COL:
					return new HTableCellRenderer(false, getSignificantDigits());
				case CU_COL:
					return new AbstractSelectableTablePanel.CellRenderer(ProfileDpuTablePanel.this) {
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
				return ProfileDpuTablePanel.this.getTableType();
			}
		};
		return m_table;
	}

	@Override
	public Selectable getObject(int rowIndex) {
		// Assumes a row index is also the index of the entry in m_data; an entry without a compute
		// unit yields null, so that row has no selectable object.
		Profile.DpuSummary entry = m_data.getEntries(rowIndex);

		if (!entry.hasComputeUnit()) {
			return null;
		}

		return new ProfileSumComputeUnit(entry.getComputeUnit());
	}

	@Override
	public void initSelectableTable(Iterator iter) {
		m_tableModel.initTable(iter);
	}

	@Override
	protected void initPopup(JPopupMenu p) {
	}

	/**
	 * Table model for the DPU table
	 */
	private class DpuTableModel extends AbstractTableModel implements ToolTipSupport {
		ProfileModelFactory.TableDataProvider dataProvider;

		DpuTableModel() {
			dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
		}

		/**
		 * Init the table model
		 */
		public void initTable(Iterator ignored) {
			// The iterator is not used; firing the change makes the table re-read counts and
			// values from the provider.
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// Falls back to zero rows when the provider is null or not okay, which keeps
			// getValueAt from being asked for rows it cannot serve.
			return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
		}

		@Override
		public int getColumnCount() {
			return ProfileInfo.DpuSummaryColumn.values().length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			// CU and kernel are text and runs are whole counts; every other column, such as the
			// three time columns, is a Float.
			ProfileInfo.DpuSummaryColumn column = ProfileInfo.DpuSummaryColumn.columnOf(columnIndex);

			switch (column) {
			case CU_COL:
			case KERNEL_COL:
				return String.class;
			case RUNS_COL:
				return Long.class;
			default:
				return Float.class;
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			return ProfileInfo.DpuSummaryColumn.columnOf(columnIndex).getTitle();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
		}

		@Override
		public String getToolTipText(int columnIndex) {
			return ProfileInfo.DpuSummaryColumn.columnOf(columnIndex).getTooltip();
		}
	}
}
