/*
 * Base row of the power tree tables. It holds the design object a row stands for, its power value
 * and the estimate it came from, and it treats a row backed by a Netlist as the top of the tree.
 */
package ui.views.power;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.power.PowerEstimation;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public abstract class PowerTreeRow extends HTreeTableRow { 
    protected PowerEstimation m_estimate;
    protected float m_value;
    protected Selectable m_selectable;

    public PowerTreeRow(HTreeTableModel model, Selectable selectable, float value, PowerEstimation estimate) {
      super(model);

      m_selectable = selectable;
      m_estimate = estimate;
      m_value = value;
    }

    protected boolean isTop() {
      return m_selectable instanceof Netlist;
    }

    protected boolean isData() {
      return !isTop();
    }
    
    public Selectable getSelectable(){
        return m_selectable;
    }

    /**
     * Shows an empty name when no selectable is set.
     */
    public String getName(boolean showCount) {
      return getSelectable() != null ? getSelectable().toString() : "";
    }
    
    public float getValue() {
        return m_value;
    }
    
    /**
     * Drops this row's references, then cleans up each child row from a snapshot of the child list
     * before the base cleanup runs.
     */
    @Override
    public void cleanup() {
        m_estimate = null;
        m_selectable = null;
        Object[] obj = getChildren().toArray();
        for(Object o : obj){
            if(o instanceof PowerTreeRow) 
                ((PowerTreeRow)o).cleanup();            
        }
        super.cleanup();
    }
  }
