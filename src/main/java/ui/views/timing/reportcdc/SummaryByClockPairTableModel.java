/*
 * Supplies the rows of the CDC summary-by-clock-pair table, with one row per CDC entry index in
 * the results, across ten fixed columns identified by the constants below. The constructor
 * registers the column metadata first and then installs the results. Installing the results sets
 * the row count and notifies table listeners. Each cell is read directly from the results by row
 * index and column id.
 */
package ui.views.timing.reportcdc;

import java.util.Arrays;

import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

/**
 * Table model class of SummaryByClockPairTablePanel.
 *
 */
public class SummaryByClockPairTableModel extends CDCBaseTableModel {
  /**
   * These are column ids, not view positions; getValueAt and the panel's renderers translate a
   * column index to one of these ids before switching on it.
   */
  public static final int SEVERITY_COL = 0;
  public static final int SRC_CLOCK_COL = 1;
  public static final int DEST_CLOCK_COL = 2;
  public static final int CDC_TYPE_COL = 3;
  public static final int EXCEPTIONS_COL = 4;
  public static final int ENDPOINTS_COL = 5;
  public static final int SAFE_COL = 6;
  public static final int UNSAFE_COL = 7;
  public static final int UNKNOWN_COL = 8;
  public static final int NO_ASYNC_REG_COL = 9;

  /**
   * Constructor with parameters.
   * 
   * @param res
   *          CDC results
   * @param tab
   *          CDC results view tab
   */
  public SummaryByClockPairTableModel(CDCResults res, ProjectTab tab) {
    super(tab);
    // Column info is registered before setResult, so the data-change event it fires reaches a
    // model whose columns are already defined.
    initColumnInfo();
    setResult(res);
    // Holds one width per column id, each starting at -1.
    m_widths = new int[10];
    Arrays.fill(m_widths, -1);
  }

  protected void initColumnInfo(){
    m_colnInfoMgr = new ColumnInfoMgr();

    m_colnInfoMgr.addColumnInfo(createColumnInfo(SEVERITY_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(SRC_CLOCK_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(DEST_CLOCK_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(CDC_TYPE_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(EXCEPTIONS_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(ENDPOINTS_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(SAFE_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(UNSAFE_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(UNKNOWN_COL));
    m_colnInfoMgr.addColumnInfo(createColumnInfo(NO_ASYNC_REG_COL));
  }

  /**
   * The five count columns are declared Integer, which matches the Integer cast the cell
   * editor-renderer applies to a clicked count; an unknown id returns null.
   */
  private ColumnInfo createColumnInfo(int columnId) {
    switch (columnId) {
    case SEVERITY_COL:
      return new ColumnInfo(columnId, CDCSeverity.class, "Severity");
    case SRC_CLOCK_COL:
      return new ColumnInfo(columnId, String.class, "Source Clock");
    case DEST_CLOCK_COL:
      return new ColumnInfo(columnId, String.class, "Destination Clock");
    case CDC_TYPE_COL:
      return new ColumnInfo(columnId, String.class, "CDC Type");
    case EXCEPTIONS_COL:
      return new ColumnInfo(columnId, String.class, "Exceptions");
    case ENDPOINTS_COL:
      return new ColumnInfo(columnId, Integer.class, "Endpoints");
    case SAFE_COL:
      return new ColumnInfo(columnId, Integer.class, "Safe");
    case UNSAFE_COL:
      return new ColumnInfo(columnId, Integer.class, "Unsafe");
    case UNKNOWN_COL:
      return new ColumnInfo(columnId, Integer.class, "Unknown");
    case NO_ASYNC_REG_COL:
      return new ColumnInfo(columnId, Integer.class, "No ASYNC_REG");
    default:
      return null;
    }
  }

  /**
   * Sets the CDC results and refreshes the row count
   * 
   * @param res CDC results
   */
  @Override
  protected synchronized void setResult(CDCResults res) {
    super.setResult(res);
    // The row count comes from the number of CDC entries in the results; for example, 4 entries
    // give rows 0 to 3, and each row number is passed as the index to the getters in getValueAt.
    m_rowCount = m_result.getCDCNum();
    fireTableDataChanged();
  }

  @Override
  public synchronized Object getValueAt(int row, int column) {
    // The column index is mapped to a column id first, so each cell reads the right getter however
    // the column manager orders columns; an id outside 0 to 9 yields null.
    int columnId = getColumnId(column);
    
    switch (columnId) {
    case SEVERITY_COL:
      return m_result.getCDCSeverity(row);
    case SRC_CLOCK_COL:
      return m_result.getCDCSourceClockName(row);
    case DEST_CLOCK_COL:
      return m_result.getCDCTargetClockName(row);
    case CDC_TYPE_COL:
      return m_result.getCDCType(row);
    case EXCEPTIONS_COL:
      return m_result.getCDCException(row);
    case ENDPOINTS_COL:
      return m_result.getCDCEndpointNum(row);
    case SAFE_COL:
      return m_result.getCDCSafeNum(row);
    case UNSAFE_COL:
      return m_result.getCDCUnsafeNum(row);
    case UNKNOWN_COL:
      return m_result.getCDCUnknownNum(row);
    case NO_ASYNC_REG_COL:
      // The No ASYNC_REG column is filled from the results' no-property count.
      return m_result.getCDCNoPropertyNum(row);
    default:
      return null;
    }
  }
}
