package ui.views.dataflow;

import java.util.ArrayList;
import java.util.Map;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;
import ui.utils.jide.table.HTreeTableRow;

/**
 * A row of the dataflow hierarchy browser tree table, holding the utilization
 * of one hierarchical cell or of the top netlist.
 */
public class DataflowHierarchyBrowserTreeRow extends HTreeTableRow {
  private Selectable m_sel;
  private Floorplan m_fp;
  private ArrayList<String> m_columnNames;
  private String m_cellName;
  private Map<String, Integer> m_utilMap;
  
  public DataflowHierarchyBrowserTreeRow(Selectable obj, Floorplan fp, ArrayList<String> columnNames, Map<String, Integer> utilMapForCell) {
    m_fp = fp;
    m_sel = obj;
    m_columnNames = columnNames; // so we know what to look for in the map

    if (obj instanceof AHInstance) {
      // Instance rows show the hierarchical name followed by the master cellview name in
      // parentheses; column 0 later shows only the text after the last slash.
      m_cellName = m_fp.getHierName((AHInstance) obj) + " (" + ((AHInstance)obj).getCellview().getName() + ")" ;
    }
    else if (obj instanceof AHNetlist) {
      // The top row takes the name of the netlist's top view. Any other selectable leaves the name
      // null, which column 0 returns as null.
      m_cellName = m_fp.getNetlist().getTopView().getName();
    }

    m_utilMap = utilMapForCell;
  }

  @Override
  public Selectable getSelectable() {
    return m_sel;
  }

  @Override
  public String getName(boolean showCount) {
    return ((null != m_sel)  ? m_sel.getName() : null);
  }

  @Override
  public boolean isCellEditable(int col) {
    switch (col) {
      default :
        return false;
    }
  }
   
  @Override
  public Object getRowValueAt(int col) {
    switch (col) {
      case 0:
        return getCellBaseName(m_cellName);
      case 1:
        Integer blackboxUtil = 0;
        // A resource absent from this cell's map shows as 0 rather than null.
        if (m_utilMap.containsKey("Blackboxes")) {
          blackboxUtil = (Integer) m_utilMap.get("Blackboxes");
        }
        return blackboxUtil;
      default:
        Integer value = 0;
        if (m_utilMap.containsKey(m_columnNames.get(col - 2))) {
          value = (Integer) m_utilMap.get(m_columnNames.get(col - 2));
        }
        return value;
    }
  }

  @Override
  public void setValueAt(Object value, int columnIndex) {
    super.setValueAt(value, columnIndex);
  }  

  /**
   * Returns the given cell name's text after the last forward slash.
   * 
   * Example: given "foo/bar", return "bar".
   */
  private String getCellBaseName(String cellName) {
    if (cellName == null)
      return null;
    
    // With no slash, lastIndexOf gives -1 and the whole name is kept. For example, "a/b/c (X)"
    // gives "c (X)".
    int lastSlash = cellName.lastIndexOf("/"); 
    return cellName.substring(lastSlash+1, cellName.length());
  }
}
