/*
 * The tree's top row stands for the whole netlist: it shows the total value in the Utilization
 * column and its own name in the Name column.
 */
package ui.views.power;

import ui.data.Netlist;
import ui.data.power.PowerEstimation;
import ui.utils.jide.table.HTreeTableModel;

class PowerRootTreeRow extends PowerTreeRow {
    public PowerRootTreeRow(HTreeTableModel model, Netlist netlist, float value, PowerEstimation estimate) {
        super(model, netlist, value, estimate);
    }

    public Object getRowValueAt(int col) {
        Object ret = null;
        // The Name column returns the row itself so the name renderer can read it. Columns this
        // row does not fill return null.
        switch(col) {
          case PowerTreeTableModel.UTILIZATION_COL:
              ret = m_value;
              break;
          case PowerTreeTableModel.NAME_COL:
              ret = this;
              break;
          default:
              break;
        }
         
        return ret;
    }

    public String getName(boolean showCount) {
        // Falls back to the estimate's top view name when no selectable is set.
        return getSelectable() != null ? getSelectable().toString() : m_estimate.getNetlistTopViewName();
    }
}
