/*
 * Table row for one signal controller in a tree table, where the column index picks the value
 * shown. Column 0 is the controller, column 1 the inherited selection flag, column 2 a label built
 * from the placed I/O banks, and columns 3 and 4 the status and performance strings that callers
 * set.
 */
package ui.dlg.mig.nibblePlanner;

import java.util.ArrayList;

import ui.data.device.io.IOBank;
import ui.data.signal.SignalController;
import ui.utils.jide.table.HTreeTableModel;

public class IOInstancesControllerTreeRow extends IOInstancesTreeRow {

  private SignalController m_controller;
  private ArrayList<IOBank> m_placedIOBanks = new ArrayList<IOBank>();
  private String m_status;
  private String m_performance;

  public IOInstancesControllerTreeRow (HTreeTableModel model, SignalController controller) {
    super(model, controller);
    m_controller = controller;
  }

  /**
   * Columns 0 to 4 map to controller, selection flag, bank label, status and performance; any
   * other index yields null.
   */
  public Object getRowValueAt (int col) {
    if (col == 0) {
      return m_controller;
    } else if (col == 1) {
      return m_selected;
    } else if (col == 2) {
      return getIOBanksString();
    } else if (col == 3) {
      return m_status;
    } else if (col == 4) {
      return m_performance;
    }
    return null;
  }
  public ArrayList<IOBank> getPlacedIOBanks () { return m_placedIOBanks; }
  /**
   * The given list is stored as is, so later changes the caller makes to it show up in column 2.
   */
  public void setPlacedIOBanks (ArrayList<IOBank> placedIOBanks) {
    m_placedIOBanks = placedIOBanks;
  }
  public String getStatus () { return m_status; }
  public void setStatus (String status) { m_status = status; }
  public SignalController getController () { return m_controller; }

  // private

  private String getIOBanksString () {
    // Builds the column 2 text: nothing for an empty list, a singular or plural prefix, then the
    // ids joined by commas; for example, ids 3 and 5 give "I/O Banks 3, 5".
    StringBuilder sb = new StringBuilder();
    if (m_placedIOBanks.size() > 0)
      sb.append((m_placedIOBanks.size() > 1) ? "I/O Banks " : "I/O Bank ");
    for (int i = 0; i < m_placedIOBanks.size(); i++) {
      sb.append(m_placedIOBanks.get(i).getId());
      if (i != m_placedIOBanks.size() - 1)
        sb.append(", ");
    }
    return sb.toString();
  }

  public void setPerformance (String performanceForController) { m_performance = performanceForController; }

  public String getPerformance () {
    return m_performance;
  }
  
}
