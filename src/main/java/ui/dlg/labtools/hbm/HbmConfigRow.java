/*
 * Represents one row of the HBM configuration tree table: either a leaf holding a name and value,
 * or a category header that has children.
 */
package ui.dlg.labtools.hbm;

import ui.utils.jide.table.HTreeTableRow;

public class HbmConfigRow extends HTreeTableRow {
  private String m_name;
  private String m_value;
  private boolean m_isLeaf;

  public HbmConfigRow(String name, String value, boolean isLeaf, HbmConfigTreeModel model) {
    super(model);
    m_name = name;
    m_value = value;
    m_isLeaf = isLeaf;
  }

  @Override
  public String getName(boolean showCount) {
    return m_name;
  }

  /**
   * Column 0 gives the name. Column 1 gives the value only for leaves, so headers show a blank
   * there, as does any other column.
   */
  @Override
  public Object getRowValueAt(int col) {
    switch (col) {
      case 0:
        return m_name;
      case 1:
        if (m_isLeaf)
          return m_value;
    }
    return "";
  }

  @Override
  public boolean isHeaderOnly() {
    return !m_isLeaf;
  }

  @Override
  public boolean hasChildren() {
    return !m_isLeaf;
  }

  public boolean isLeaf() {
    return m_isLeaf;
  }
}
