/*
 * Table model for one datasheet bus: each row is an entry of the DatasheetBus, and each visible
 * column is one of the fixed column ids below. initColumnInfo registers only the columns the bus
 * supports, in id order, so view indices and ids can differ; getValueAt and getPathType first
 * translate the view column back to its id. The setup and hold value columns are the ones with
 * paths, and getPath resolves them against the timing results for the popup menu built by the base
 * class. The trailing worst-case rows show the port name and have no selectable signal.
 */
package ui.views.timing.datasheet;

import ui.data.Selectable;
import ui.data.timing.DatasheetBus;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.utils.grid.ColumnInfo;
import ui.views.ProjectTab;

public class DatasheetBusTableModel extends DatasheetBaseTableModel {
  
  /**
   * These are stable column ids, not view positions; ColumnInfoMgr maps between the two.
   */
  public static final int PORT_COL = 0;
  public static final int SETUP_COL = 1;
  public static final int SETUP_EDGE_COL = 2;
  public static final int SETUP_CORNER_COL = 3;
  public static final int HOLD_COL = 4;
  public static final int HOLD_EDGE_COL = 5;
  public static final int HOLD_CORNER_COL = 6;
  public static final int SETUP_SLACK_COL = 7;
  public static final int HOLD_SLACK_COL = 8;
  public static final int OFFSET_COL = 9;
  DatasheetBus m_table;
  
  public DatasheetBusTableModel(DatasheetResults res, DatasheetBus data, ProjectTab tab) {
    super(tab);
    initColumnInfo(data);
    setResult(res, data);
  }
  
  /**
   * Registration order sets the view order. For example, a bus with setup but no hold and no slack
   * columns gets the port, Setup, Setup Edge, Setup Process Corner and offset columns, so view
   * column 4 carries id OFFSET_COL (9). Slack columns appear only for the analyses the bus has.
   */
  protected void initColumnInfo(DatasheetBus data) {
    m_colnInfoMgr.addColumnInfo(createColumnInfo(PORT_COL, data));
    if (data.hasSetup()) {
      m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_COL, data));
      m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_EDGE_COL, data));
      m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_CORNER_COL, data));
    }
    if (data.hasHold()) {
      m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_COL, data));
      m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_EDGE_COL, data));
      m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_CORNER_COL, data));
    }
    if (data.includeSlackColumns()) {
      if(data.hasSetup()) {
        m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_SLACK_COL, data));
      }
      if(data.hasHold()) {
        m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_SLACK_COL, data));
      }
    }
    m_colnInfoMgr.addColumnInfo(createColumnInfo(OFFSET_COL, data));
  }

  // Output and group buses get pad, delay and skew labels instead of the source, setup and hold ones.
  private ColumnInfo createColumnInfo(int columnId,DatasheetBus bus) {
    // Unknown ids fall to the default case and return null.
    String name = null;  //Name of the Column
    switch (columnId) {
      case PORT_COL:
        name = "Source";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Pad";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      case SETUP_COL:
        name = "Setup";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Max Delay";
        }
        return new ColumnInfo(columnId, Float.class, name, false);
      case SETUP_EDGE_COL:
        name = "Setup Edge";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Max Edge";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      case SETUP_CORNER_COL:
        name = "Setup Process Corner";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Max Process Corner";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      case HOLD_COL:
        name = "Hold";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Min Delay";
        }
        return new ColumnInfo(columnId, Float.class, name, false);
      case HOLD_EDGE_COL:
        name = "Hold Edge";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Min Edge";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      case HOLD_CORNER_COL:
        name = "Hold Process Corner";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Min Process Corner";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      case SETUP_SLACK_COL:
        name = "Setup Slack";
        
        return new ColumnInfo(columnId, Float.class, name, false);
      case HOLD_SLACK_COL:
        name = "Hold Slack";
        
        return new ColumnInfo(columnId, Float.class, name, false);
      case OFFSET_COL:
        name = "Source Offset to Center";
        if(bus.getBusType() == DatasheetBus.BusType.OUTPUT || bus.getBusType() == DatasheetBus.BusType.GROUP) {
          name = "Edge Skew";
        }
        return new ColumnInfo(columnId, String.class, name, false);
      default:
        break;
    }
    return null;
  }
  
  private void setResult(DatasheetResults res, DatasheetBus data) {
    // The superclass resets the row count to zero, so the bus size must be assigned after this
    // call; firing the change then makes the table reload with the new count.
    super.setResults(res);
    m_table = data;
    m_rowCount = m_table.getSize();
    fireTableDataChanged();
  }
  
  public int getNumWorstCaseRows() {
    return m_table.getNumWorstCaseRows();
  }
  
  public synchronized Object getValueAt(int row, int column) {
    int columnId = getColumnId(column);
    switch (columnId) {
      case PORT_COL:
        // The last getNumWorstCaseRows rows show the port, and earlier rows show the terminal.
        // With 10 rows and 2 worst-case rows, rows 0–7 show getTerminal and rows 8–9 show getPort.
        return row < getRowCount() - getNumWorstCaseRows() ? m_table.getTerminal(row) : m_table.getPort(row);
      case SETUP_COL:
        return m_table.getSetup(row);
      case SETUP_EDGE_COL:
        return m_table.getSetupTransition(row);
      case SETUP_CORNER_COL:
        return m_table.getSetupCorner(row);
      case HOLD_COL:
        return m_table.getHold(row);
      case HOLD_EDGE_COL:
        return m_table.getHoldTransition(row);
      case HOLD_CORNER_COL:
        return m_table.getHoldCorner(row);
      case SETUP_SLACK_COL:
        return m_table.getSetupSlack(row);
      case HOLD_SLACK_COL:
        return m_table.getHoldSlack(row);
      case OFFSET_COL:
        // Rows without an offset show "-".
        return m_table.hasOffset(row) ? m_table.getOffset(row) : "-";
      default:
        break;
    }
    return null;
  }
  
  public Selectable getSelectable(int row) {
    // Only rows before the worst-case block map to a signal, found by port name in the netlist's
    // signal tree; worst-case rows give null.
    return row < getRowCount() - getNumWorstCaseRows() ? m_projTab.getNetlist().getSignalTree().getSignal(m_table.getPort(row)) : null;
  }

  /**
   * Only setup and hold paths exist here, so the base class's popup menu offers at most these two;
   * any other type returns null.
   */
  public Path getPath(PathType pathType, int row) { 
    switch (pathType) {
  
    case SETUP:
      return m_table.getSetupPath(row, m_result.getTimingResults());
    case HOLD:
      return m_table.getHoldPath(row, m_result.getTimingResults());
    }
    return null;
  }

  public PathType getPathType(int col) {
    // The setup and hold value columns report their path type; every other column falls back to
    // NO_PATH.
    switch (getColumnId(col)) {
      case SETUP_COL:
        return PathType.SETUP;
      case HOLD_COL:
        return PathType.HOLD;
    }
    return super.getPathType(col);
  }

  public int getSigDigits() {
    return m_table.getSigDigits();
  }
}
