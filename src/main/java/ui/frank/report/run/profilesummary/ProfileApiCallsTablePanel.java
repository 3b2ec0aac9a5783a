/*
 * Table of OpenCL API call statistics. Row count and cell values come from a data provider that
 * ProfileModelFactory builds from the summary, the data and the table type. When the provider is
 * missing or not okay, the table shows zero rows and null cells. Column names, types and tooltips
 * come from ProfileInfo.ApiCallsColumn, and the numeric columns get a renderer using the panel's
 * significant digits.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.frank.frmwork.resource.FrankResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Panel for API Overview table.
 */
class ProfileApiCallsTablePanel extends ProfileBaseTablePanel {
  private Profile.ApiCallData m_data;
  private ApiCallsTableModel m_tableModel;

  ProfileApiCallsTablePanel(Profile.ProfileSummary summary, Profile.ApiCallData data) {
    super(summary, FrankResource.ProfileApiCallsTablePanel_OPENCL_API_CALLS_TABLE);
    String tip = "OpenCL API Calls Table";
    // Must be set before the model is built, because the model's constructor passes m_data to the
    // factory.
    m_data = data;
    m_tableModel = new ApiCallsTableModel();
    setModel(m_tableModel);
    // Columns are sized after the model is set, so the widths reflect its columns and data.
    sizeAllColumns();
  }

  @Override
  public ProfileInfo.TableType getTableType() {
    return ProfileInfo.TableType.API_CALLS;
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
        ProfileInfo.ApiCallsColumn column = ProfileInfo.ApiCallsColumn.columnOf(columnIndex);
        switch (column) {
          case NUM_CALLS_COL:
          case TOTAL_TIME_COL:
          case MIN_TIME_COL:
          case AVG_TIME_COL:
          case MAX_TIME_COL:
            // All five numeric columns share a renderer built with the panel's significant-digit
            // setting.
            return new HTableCellRenderer(false, getSignificantDigits());
          default:
            return super.createTableColumnCellRenderer(columnIndex);
        }
      }

      @Override
      protected ProfileInfo.TableType getTableType() {
        return ProfileApiCallsTablePanel.this.getTableType();
      }
    };
    return m_table;
  }

  @Override
  public Selectable getObject(int rowIdx) {
    // Rows map to no selectable object, so null is returned for every row.
    return null;
  }

  @Override
  public void initSelectableTable(Iterator iter) {
    // The iterator is not read; the call only makes the table reload from the data provider.
    m_tableModel.initTable(iter);
  }

  @Override
  protected void initPopup(JPopupMenu p) {
  }

  // Populates ApiCall data and info for table
  private class ApiCallsTableModel extends AbstractTableModel implements ToolTipSupport {
    ProfileModelFactory.TableDataProvider dataProvider;

    ApiCallsTableModel() {
      // The provider is created once, so the table reflects the data supplied when the panel was
      // constructed.
      dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
    }

    public void initTable(Iterator ignored) {
      // trigger reload of table
      fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
      // A provider that is missing or not okay yields an empty table instead of failing.
      return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
    }

    @Override
    public int getColumnCount() {
      return ProfileInfo.ApiCallsColumn.values().length;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      ProfileInfo.ApiCallsColumn column = ProfileInfo.ApiCallsColumn.columnOf(columnIndex);
      switch (column) {
        case NUM_CALLS_COL:
          // The call count is an Integer, the name a String, and every other column a Float; these
          // classes drive sorting and rendering.
          return Integer.class;
        case NAME_COL:
          return String.class;
        default:
          return Float.class;
      }
    }

    @Override
    public String getColumnName(int columnIndex) {
      return ProfileInfo.ApiCallsColumn.columnOf(columnIndex).getTitle();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
    }

    @Override
    public String getToolTipText(int columnIndex) {
      // Supplies a per-column header tooltip through JIDE's ToolTipSupport.
      return ProfileInfo.ApiCallsColumn.columnOf(columnIndex).getTooltip();
    }
  }
}
