/*
 * Keeps an ordered list of column descriptors and answers questions about a column by its position
 * in that list, plus a lookup from column id back to position. Position and id are separate: the
 * n-th descriptor need not have id n.
 */
package ui.utils.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnInfoMgr {
  protected ArrayList<ColumnInfo> m_columnInfoList;

  public ColumnInfoMgr() {
    m_columnInfoList = new ArrayList<ColumnInfo>();
  }


  public int getColumnCount() {
    return m_columnInfoList.size();
  }

  public String getColumnName(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? null : info.getColumnName();
  }
  public Object getColumnIdentifier(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? null : info.getColumnIdentifier();
  }



  public Class getColumnClass(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? null : info.getColumnClass();
  }

  public String getColumnTooltipText(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? null : info.getColumnTooltipText();
  }

  public int getColumnId(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? -1 : info.getColumnId();
  }

  public boolean isColumnEditable(int col) {
    ColumnInfo info = getColumnInfo(col);
    return (info == null) ? false : info.isEditable();
  }



  /**
   * Linear scan; with duplicate ids the first position wins, and -1 means no descriptor has that
   * id.
   */
  public int getColumn(int colId) {
    for (int col = 0; col < m_columnInfoList.size(); col++) {
      if (colId == m_columnInfoList.get(col).getColumnId()) {
        return col;
      }
    }

    return -1;
  }



  /**
   * Any failure reading the list, such as a negative or too-large position, yields null, which is
   * why the position-based getters above fall back to null, -1 or false instead of throwing.
   */
  public ColumnInfo getColumnInfo(int col) {
    try {
      return m_columnInfoList.get(col);
    }
    catch (Exception e) {
      return null;
    }
  }

  public void addColumnInfo(ColumnInfo info) {
    m_columnInfoList.add(info);
  }

  public void addColumnInfo(int index, ColumnInfo info) {
    m_columnInfoList.add(index, info);
  }


  /**
   * Returns the backing list itself, so edits through it change this manager.
   */
  public ArrayList<ColumnInfo> getColumnInfoList(){
    return m_columnInfoList;
  }

  /**
   * Yields column ids, not positions, in list order.
   */
  public List<Integer> getHiddenColumns(){
    ArrayList<Integer> hiddenColumns = new ArrayList<Integer>();
    for (ColumnInfo columnInfo: getColumnInfoList()) {
        if (columnInfo.isHiddenByDefault()) {
            hiddenColumns.add(columnInfo.getColumnId());
        }
    }
    return Collections.unmodifiableList(hiddenColumns);
  }


}
