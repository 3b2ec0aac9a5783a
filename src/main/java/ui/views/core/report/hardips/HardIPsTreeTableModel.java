/*
 * Defines the Hard IPs table columns as an enum whose declaration order is the column index order.
 * The model maps each index to a title and a value class for HardIPsTreeRow cells.
 */
package ui.views.core.report.hardips;

import ui.utils.jide.table.HTreeTableModel;

/**
 * Tree Table Model for the Hard IPs.
 */
public class HardIPsTreeTableModel extends HTreeTableModel<HardIPsTreeRow> {

  /** Columns definition. */
  public enum COLUMNS {

    NAME_COL("Name"),
    LIB_CELL_COL("Library Cell"),
    SITE_COL("Site"),
    FIXED_COL("Fixed"),
    CLOCK_REGION_COL("Clock Region"),
    BANK_COL("Bank"),
    REFCLK_SRC_COL("REFCLK Source"),
    REFCLK_BANK_COL("REFCLK Banks"),
    DATA_PINS_COL("Data Pins");
    
    private String m_title;
    
    COLUMNS(String title) {
      m_title = title;
    }
    
    public String getTitle() {
      return m_title;
    }
    
  }
  
  /**
   * Method to get the column using the index value.
   * 
   * @param colId Column index.
   * @return Column type.
   */
  public static COLUMNS getCol(int colId) {
    // Indexing is by ordinal, so an index outside 0 to 8 throws ArrayIndexOutOfBoundsException,
    // and reordering the constants reorders the table.
    return COLUMNS.values()[colId];
  }
  
  @Override
  public String getColumnName(int columnIndex) {
    COLUMNS column = getCol(columnIndex);
    return column.getTitle();
  }
  
  @Override
  public Class<?> getColumnClass(int columnIndex) {
    COLUMNS column = getCol(columnIndex);
    // Fixed is the only Boolean column and Name reports the row class; every other column is
    // String.
    switch (column) {
      case NAME_COL:
        return HardIPsTreeRow.class;
      case FIXED_COL:
        return Boolean.class;
      default:
        return String.class;
    }
  }

  @Override
  public int getColumnCount() {
    return COLUMNS.values().length;
  }

}
