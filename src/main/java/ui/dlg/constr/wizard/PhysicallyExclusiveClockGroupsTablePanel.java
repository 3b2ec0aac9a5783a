/*
 * Table panel for the clock-groups page, built on the selectable constraints panel. It adds every
 * clock of each clock-group constraint to the cross-probe clock names and hides the inherited edit
 * button. It also adds a path-endpoints button whose command actionPerformed routes, and
 * updateToolBar enables that button only while rows are selected.
 */
package ui.dlg.constr.wizard;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class PhysicallyExclusiveClockGroupsTablePanel extends ConstraintsSelectableTablePanel
{
   private HToolBarButton  m_pathCrossProbe;
   
   /**
    * Serves as both the button's identifier and the action command that actionPerformed compares
    * against.
    */
   private static String CLOCK_PATH_ENDPOINTS = "CLOCK_PATH_ENDPOINTS";
   
   
   public PhysicallyExclusiveClockGroupsTablePanel(TimingConstraintsWizard parentDialog,
                                                   FloorplanTab floorplanTab,
                                           AbstractConstraintsTableModel tableModel)
   {
      super(parentDialog, floorplanTab, tableModel, PAResourceOtoP.PhysicallyExclusiveClockGroupsTablePanel_TABLE);
      String tip = "Table";
   }
   
   @Override
   protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames)
   {
      super.getCrossProbeClockNames(sdcConstrI, clockNames);
      
      if (sdcConstrI instanceof SdcSetClockGroupsConstr)
      {
         for (String clockName: ((SdcSetClockGroupsConstr)sdcConstrI).getClocksNameStrings())
         {
            // Each name is trimmed first, so surrounding whitespace in the stored names does not
            // reach the collection.
            clockNames.add(clockName.trim());
         }  
      }
   }   
   
   @Override
   protected HTable createTable()
   {
      // The table is stored in m_table as well as returned, so updateToolBar reads the same
      // instance that is returned here.
      m_table = new ConstraintsTable(this, getResource());
      m_table.sizeAllColumns();
      return m_table;
   }
   

   @Override
   protected HToolBar createToolBar()
   {
      HToolBar toolBar = super.createToolBar();
      m_edit.setVisible(false);
      m_pathCrossProbe = toolBar.createButton(CLOCK_PATH_ENDPOINTS, 
                                               HIcon.TIMING_CONSTRAINT, 
                                               "View path endpoints", 
                                               PAResourceOtoP.PhysicallyExclusiveClockGroupsTablePanel_VIEW_PATH_ENDPOINTS);
      m_pathCrossProbe.setRequiresTcl(false);
      // The button is created hidden, so it stays off-screen even though updateToolBar keeps
      // toggling its enabled state.
      m_pathCrossProbe.setVisible(false);
      return toolBar;
   }

   @Override
   protected void updateToolBar()
   {
      // Depends on createToolBar having set m_pathCrossProbe first.
      super.updateToolBar();
      m_pathCrossProbe.setEnabled(m_table.getSelectedRowCount()>0);
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();
      if (cmd.equals(CLOCK_PATH_ENDPOINTS))
      {
         doPathCrossProbe();
      }
      else
      {
         // Any other command goes to the superclass handler.
         super.actionPerformed(e);
      }
   }

   private void doPathCrossProbe()
   {
      String msg = "In real life this will display a list of path endpoints.";
      HOptionPane.showMessageDialog(m_parentDlg, msg, "To Be Implemented",
                                     JOptionPane.ERROR_MESSAGE);
      
   }
   
}
