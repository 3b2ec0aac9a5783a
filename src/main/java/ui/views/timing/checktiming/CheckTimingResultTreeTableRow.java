/*
 * Represents one row of the check-timing tree table, wrapping an HFolder (warning message, clock
 * set or pin set), an InstTerm, a Terminal or a Clock, together with the severity of the warning
 * it belongs to. What each column shows is decided by the model's column ids: id 0 returns the row
 * itself, which the name renderer can label through getName, and id 1 returns the severity.
 * getSelectable turns the wrapped data into a selection target, mapping terminals to signals
 * through the model's floorplan netlist.
 */
package ui.views.timing.checktiming;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.CheckTimingResult;
import ui.data.timing.Clock;
import ui.data.timing.StaUtil;
import ui.utils.jide.table.HTreeTableRow;

public class CheckTimingResultTreeTableRow extends HTreeTableRow {
    
    protected Object m_rowData;
    protected CheckTimingResult.WarningSeverity m_severity;

    public CheckTimingResultTreeTableRow(Object data, CheckTimingResultTreeTableModel model, CheckTimingResult.WarningSeverity severity) {
       super(model);
       setRowData(data);
       m_severity = severity;
    }
    
    public Object getRowData() {
       return m_rowData;
    }
    
    public HFolder getFolder() {
       // Returns null for any row that does not wrap a folder, including rows with null data.
       return m_rowData != null && m_rowData instanceof HFolder ? (HFolder)m_rowData : null;
    }
    
    public void setRowData(Object data) {
       m_rowData = data;
    }

    public boolean hasColumnSpan() {
        return  false;
    }

    public int getColumnSpan() {
        return -1;
    }
    
    public CheckTimingResultTreeTableModel getResultTreeTableModel() {
       return (CheckTimingResultTreeTableModel)m_model;
    }


    @Override
    public Selectable getSelectable()
    {
       // see if this row has a selectable or is a folder
       if(m_rowData instanceof Selectable) {
          // Terminals are not selected directly but are translated to their signal in the netlist;
          // folders and other data that are not Selectable give null.
          if(m_rowData instanceof Terminal) {    
             return StaUtil.translateTerminalToSignal(getResultTreeTableModel().getFloorplan().getNetlist(), (Terminal)m_rowData);
          } else {
             return (Selectable)m_rowData;
          }
       }
       return null;
    }

    @Override
    public Object getValueAt(int col) {
        Object val = getRowValueAt(col);
        if (val != null) {
            return val;
        }
        // When the value is null and the column's class is String, an empty string is returned
        // instead of null.
        if (getTreeTableModel() != null && getTreeTableModel().getColumnClass(col).equals(String.class)) {
            return "";
        }
        return null;
    }
    
    @Override
    public Object getRowValueAt(int col) {
       int columnId = ((CheckTimingResultTreeTableModel)m_model).getColumnId(col);
       if (columnId == 0) {
          return this;
       } else if (columnId == 1) {
          return m_severity;
       }

       if(isHeaderOnly()) {
          return null;
       }
            
       return null;
    }

    public CheckTimingResult.WarningSeverity getSeverity() { return m_severity; }

    @Override
    public String getName(boolean showChildCount) 
    {
       if(m_rowData == null) {
          return null;
       }
       
       // An InstTerm is shown by its hierarchical netlist name and a Clock by its own name;
       // folders and any other data fall back to toString.
       if(m_rowData instanceof InstTerm) {
          return ((CheckTimingResultTreeTableModel)m_model).getFloorplan().getNetlist().getHierName((InstTerm)m_rowData);
       }
       if(m_rowData instanceof Clock) {
          return ((Clock)m_rowData).getName();
       }
       return m_rowData.toString();
    }
}
