/*
 * Builds the wizard page that lists clock-group constraints. createPagePanel loads a clock-groups
 * table model with the register's constraint IDs for its XDC types and wraps it in a table panel
 * held in a field. The constructor then sizes that panel's table and gives columns 1 and 2 a
 * scaled preferred width of 250.
 */
package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class PhysicallyExclusiveClockGroupsPanel extends ConstraintsBasePanel
{
   private PhysicallyExclusiveClockGroupsTablePanel m_physicallyExclusiveClockGroupsTablePanel;
   
   public PhysicallyExclusiveClockGroupsPanel(TimingConstraintsWizard parentDialog,
                                             TimingConstraintsWizard.AbstractConstraintsPage parentPage,
                                             XdcType xdcType,
                                             FloorplanTab floorplanTab)
   {
      super(parentDialog, parentPage, xdcType, floorplanTab);
      // The table panel exists here only if createPagePanel ran during the superclass constructor;
      // because the field has no initializer, that value is kept.
      HTable table = getPhysicallyExclusiveClockGroupsTablePanel().getTable();
      table.sizeAllColumns();
      HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(250f) );
      HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(250f) );
   }
   
   @Override
   public JPanel createPagePanel()
   {
      WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
      AbstractConstraintsTableModel tableModel = new PhysicallyExclusiveClockGroupsTableModel(register);
      tableModel.setConstrs(register.getConstrIds( tableModel.getXdcTypes() ));
      // Unlike the output page, no parent panel is passed to this table panel.
      m_physicallyExclusiveClockGroupsTablePanel = new PhysicallyExclusiveClockGroupsTablePanel(getTimingConstraintsWizard(), m_floorplanTab, tableModel);
      return m_physicallyExclusiveClockGroupsTablePanel;
   }
   

   public PhysicallyExclusiveClockGroupsTablePanel getPhysicallyExclusiveClockGroupsTablePanel()
   {
      return m_physicallyExclusiveClockGroupsTablePanel;
   }

   
}
