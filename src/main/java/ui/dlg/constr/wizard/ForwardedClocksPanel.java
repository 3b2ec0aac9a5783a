/*
 * Wizard page for forwarded clocks. createPagePanel builds a ForwardedClockTableModel, loads it
 * with the register's constraint ids for the model's XDC types, and wraps it in a
 * ForwardedClockTablePanel. The constructor then sizes that panel's columns, so it relies on
 * createPagePanel having set m_forwardedClockTablePanel during the super constructor. checkAll
 * hands validation to the table panel.
 */
package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class ForwardedClocksPanel extends ClockConstraintsPanel
{
   private ForwardedClockTablePanel m_forwardedClockTablePanel;
   
   public ForwardedClocksPanel(final TimingConstraintsWizard wizard, 
                               final TimingConstraintsWizard.AbstractConstraintsPage parent, 
                               final XdcType xdcType, 
                               final FloorplanTab floorplanTab)
   {
      super(wizard, parent, xdcType, floorplanTab);
      
      // Every column is sized to its content first. Then the three text columns are widened to 250
      // units, scaled for the display, while the invert column keeps its automatic width.
      final HTable table = (getForwardedClockTablePanel()).getTable();
      table.sizeAllColumns();
      HTableUtils.setPreferredColumnWidth(table, ForwardedClockTableModel.SRC_OBJECT_COLUMN_ID, SwingUtils.scaleSize(250.0f)); 
      HTableUtils.setPreferredColumnWidth(table, ForwardedClockTableModel.CLOCK_NAME_COLUMN_ID, SwingUtils.scaleSize(250.0f)); 
      HTableUtils.setPreferredColumnWidth(table, ForwardedClockTableModel.MASTER_CLOCK_COLUMN_ID, SwingUtils.scaleSize(250.0f)); 
   }
   
   public JPanel createPagePanel()
   {
      final WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
      
      final AbstractConstraintsTableModel tableModel = new ForwardedClockTableModel(register);
      // The model gets its constraints before the panel is built, so the table has its rows from
      // the start.
      tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
      m_forwardedClockTablePanel = new ForwardedClockTablePanel(getTimingConstraintsWizard(), 
                                                                m_floorplanTab,
                                                                tableModel);
      return m_forwardedClockTablePanel;
   }
   
   public ForwardedClockTablePanel getForwardedClockTablePanel()
   {
      return m_forwardedClockTablePanel;
   }
   
   /**
    * Passes silent through unchanged, so the table panel decides whether an error dialog is shown.
    */
   public boolean checkAll(final boolean silent)
   {
      return m_forwardedClockTablePanel.checkAll(silent);
   }
}
