/*
 * A power tree row that shows its value in column 0 and itself in column 1, returns null for every
 * other column, and drops its estimate and selectable references on cleanup.
 */
package ui.views.power;

import ui.data.Selectable;
import ui.data.power.PowerEstimation;
import ui.utils.jide.table.HTreeTableModel;

public class DummyPowerTreeRow extends PowerTreeRow {
   public DummyPowerTreeRow(HTreeTableModel model, Selectable selectable, float value, PowerEstimation estimate) {
      super( model, selectable, value, estimate);
   }

   @Override
   public Object getRowValueAt(int col) {
      switch (col) {
         case 0:
            return m_value;
         case 1:
            return this;
         default:
            return null;
      }
   }

   @Override
   public void cleanup() {
      super.cleanup();
      m_estimate = null;
      m_selectable = null;
   }
}
