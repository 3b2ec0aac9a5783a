/*
 * Builds the wizard page for output-delay constraints: createPagePanel makes an output table
 * model, fills it with the register's constraint IDs for that model's XDC types, and wraps it in
 * an output table panel kept in a field. The constructor then sizes that panel's table, and
 * checkAll passes validation to the same panel.
 */
package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class OutputConstraintsPanel extends InputOutputConstraintsPanel
{
   private OutputConstraintsTablePanel m_outputConstraintsTablePanel;
   
   public OutputConstraintsPanel(TimingConstraintsWizard parentDialog,
                                TimingConstraintsWizard.AbstractConstraintsPage parentPage,
                                XdcType xdcType,
                                FloorplanTab floorplanTab)
   {
      super(parentDialog, parentPage, xdcType, floorplanTab);
      // Reads the table panel that createPagePanel stored, so that method must already have run
      // inside the superclass constructor. The field has no initializer, so the value set at that
      // point is not reset afterwards.
      HTable table = getOutputConstraintsTablePanel().getTable();
      table.sizeAllColumns();
      HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(140f) );
      HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(140f) );
      
   }
   
   @Override
   public JPanel createPagePanel()
   {
      WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
      AbstractConstraintsTableModel tableModel = new OutputConstraintsTableModel(register);
      tableModel.setConstrs(register.getConstrIds( tableModel.getXdcTypes() ));
      m_outputConstraintsTablePanel = new OutputConstraintsTablePanel(m_wizard, m_floorplanTab, this, tableModel);
      return m_outputConstraintsTablePanel;
   }

   public OutputConstraintsTablePanel getOutputConstraintsTablePanel()
   {
      return m_outputConstraintsTablePanel;
   }

   public boolean checkAll(boolean silent)
   {
      return m_outputConstraintsTablePanel.checkAll(silent);
   }
}
