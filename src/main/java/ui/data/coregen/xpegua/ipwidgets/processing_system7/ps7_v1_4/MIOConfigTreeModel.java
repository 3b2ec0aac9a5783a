/*
 * Defines the fixed eight-column layout of the MIO tree table. The Column enum lists the columns
 * in display order, gives each its position once in a static initializer, and can find its
 * TableColumn in a column model by matching header text. The model takes its column count and
 * names from that list and reports every column as String, so the enum order is the model's column
 * index order.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.utils.jide.table.HTreeTableModel;

class MIOConfigTreeModel extends HTreeTableModel {

  static public enum Column {
    PERIPHERAL("Peripheral"),
    IO("IO"),
    SIGNAL("Signal"),
    IOTYPE("IO Type"),
    SPEED("Speed"),
    PULLUP("Pullup"),
    DIRECTION("Direction"),
    POLARITY("Polarity");

    private static final List<Column> ALL_COLS;

    static {
      int index = 0;

      List<Column> columns = new ArrayList<MIOConfigTreeModel.Column>();

      for (Column col : values()) {
        columns.add(col);
        col.m_columnIndex = index++;
      }

      ALL_COLS = columns;
    }

    /**
     * -1 until the static initializer assigns the position; isValid checks for that value.
     */
    private int m_columnIndex = -1;

    private String m_name;

    Column(String name) {
      m_name = name;
    }

    public String getName() {
      return m_name;
    }

    /**
     * Returns the model index of the view column whose header equals this column's name, or -1
     * when no header matches, for example when the column has been removed from the column model.
     */
    public int index(TableColumnModel model) {
      final TableColumn column = getTableColumn(model);
      return column != null ? column.getModelIndex() : -1;
    }

    /**
     * Scans the columns in view order and returns the first one whose header value is a String
     * equal to the name; headers of other types are skipped.
     */
    public TableColumn getTableColumn(TableColumnModel model) {
      Enumeration<TableColumn> columnEnum = model.getColumns();
      while (columnEnum.hasMoreElements()) {
        TableColumn column = columnEnum.nextElement();
        Object name = column.getHeaderValue();
        if (name instanceof String && name.toString().equals(getName())) {
          return column;
        }
      }
      return null;
    }

    public int columnIndex() {
      return m_columnIndex;
    }

    public boolean isValid() {
      return columnIndex() != -1;
    }

    public static List<Column> getColumns() {
      return ALL_COLS;
    }


  }

  public MIOConfigTreeModel(List<MIOConfigTreeTableRow> rows) {
    super(rows);
  }

  public static List<Column> getColumns() {
    return Column.getColumns();
  }

  @Override
  public int getColumnCount() {
    return Column.getColumns().size();
  }

  @Override
  public String getColumnName(int col) {
    // An index outside 0 to 7 yields an empty name instead of throwing.
    boolean inRange = (col >= 0) && (col < Column.getColumns().size());
    return inRange ? Column.getColumns().get(col).getName() : "";
  }

  @Override
  public Class getColumnClass(int col) {
    return String.class;
  }



}
