/*
 * Shows user event statistics in a table whose cells come from a provider that ProfileModelFactory
 * builds for the USER_EVENTS type. Rows are not linked to any selectable object, and the panel
 * passes no resource to its base class.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;

public class ProfileUserEventsTablePanel extends ProfileBaseTablePanel {
	private Profile.UserEventData m_data;

	private UserEventsModel m_tableModel;

	public ProfileUserEventsTablePanel(Profile.ProfileSummary summary, Profile.UserEventData data) {
		// A null resource is passed, so resource-based behaviour in the base class gets nothing to
		// work with for this panel.
		super(summary, (HResource) null);

		String tip = "User Events Table";
		// m_data must be set before the model is created, because the model constructor hands it
		// to the factory.
		m_data = data;

		m_tableModel = new UserEventsModel();
		setModel(m_tableModel);
		sizeAllColumns();
	}

	@Override
	public ProfileInfo.TableType getTableType() {
		return ProfileInfo.TableType.USER_EVENTS;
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
		// User event rows have no backing object, so selection always resolves to null.
		return null;
	}

	@Override
	protected HTable createTable() {
		m_table = new ProfileBaseTable(getResource()) {
			@Override
			protected ProfileInfo.TableType getTableType() {
				// Reports the outer panel's USER_EVENTS type to the table.
				return ProfileUserEventsTablePanel.this.getTableType();
			}
		};

		return m_table;
	}

	@Override
	public Filterable getFilterable() {
		return (Filterable)m_table;
	}

	///////////////////////////////////////////////////////////////////////////

	private class UserEventsModel extends AbstractTableModel implements ToolTipSupport {
		/**
		 * The model reads rows and values from this provider and checks for null and isOkay on
		 * every call.
		 */
		ProfileModelFactory.TableDataProvider dataProvider;

		UserEventsModel() {
			dataProvider = ProfileModelFactory.create(
					getSummary(),
					m_data,
					getTableType()
			);
		}

		public void initTable(Iterator disabledIterator) {
			// Fires a full data change so the view re-reads every row from the provider.
			fireTableDataChanged();
		}

		@Override
		public int getColumnCount() {
			return ProfileInfo.UserEventsColumn.values().length;
		}

		@Override
		public int getRowCount() {
			// A null or failed provider gives zero rows, so the table shows empty rather than
			// failing.
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
		}

		public boolean isEmpty() {
			return (getRowCount() <= 0);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			ProfileInfo.UserEventsColumn column = ProfileInfo.UserEventsColumn.columnOf(columnIndex);
			// The label is a String and the count a Long; every other column is treated as a
			// Float.
			switch (column) {
				case LABEL_COL:
					return String.class;

				case COUNT_COL:
					return Long.class;

				default:
					return Float.class;
			}
		}

		@Override
		public String getColumnName(int columnIndex) {
			return ProfileInfo.UserEventsColumn.columnOf(columnIndex).getTitle();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
		}

		public String getToolTipText(int columnIndex) {
			return ProfileInfo.UserEventsColumn.columnOf(columnIndex).getTooltip();
		}
	}
}
