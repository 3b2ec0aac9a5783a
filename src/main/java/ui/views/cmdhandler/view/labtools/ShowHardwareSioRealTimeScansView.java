/*
 * Opens a real-time scan plots view for a GTM transceiver when the design is in program debug. run
 * first tries the current selection, which addViewWithSelectedGTMobject resolves to a GT. If that
 * adds no view, run falls back to the first IBERT in the hardware manager's iteration that reports
 * isGTM and opens the view for that IBERT. Menus and toolbar are refreshed on both paths.
 */
package ui.views.cmdhandler.view.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareIbertIter;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.project.Design;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;
import ui.views.labtools.serial.realtime.SioRealTimeUtils;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowHardwareSioRealTimeScansView extends ShowView
{
   public ShowHardwareSioRealTimeScansView(ProjectTab projTab)
   {
      super(projTab, PAViews.HARDWARE_SIO_REAL_TIME_SCAN_PLOTS);
   }

   @Override
   public boolean canRun()
   {
      return true;
   }

   @Override
   public boolean canShow()
   {
      Design design = m_baseTab.getDesign();
      return (design != null) && design.isProgramDebug();
   }

   @Override
   public void run()
   {
      // Attempt to add a view with the already selected GTM
      if (!addViewWithSelectedGTMobject())
      {
         // Show the first GTM IBERT we find
         HardwareIbertIter iter = HardwareManager.createIbertIter();
         
         boolean done = false;
         // done ends the loop at the first GTM IBERT; if none is found, no view is added and only
         // the refresh below runs.
         while (!done && iter.hasNext())
         {
            HardwareIbert iBert = iter.next();
            if (iBert.isGTM())
            {
               ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addRealTimeScanPlotsView(iBert);
               done = true;
            }
         }
      }
      
      m_mainWindow.updateMenusAndToolBar();
   }
   
   /**
    * Tries the selected GT first, then the first GTM GT of the selected GT group, then the first
    * GTM GT of the selected IBERT. It returns false when none of the three is selected, or when
    * the chosen group or IBERT yields no GT, which lets run use its fallback.
    */
   private boolean addViewWithSelectedGTMobject()
   {
      // Selection may be a GT, a GT group or an IBERT; resolve to a GT
      HardwareSioGt gt = HardwareManager.getSelectedGTM_SioGt(m_baseTab);
      
      if (gt == null)
      {
         HardwareSioGtGroup group = HardwareManager.getSelectedGTM_SioGtGroup(m_baseTab);
         
         if (group == null)
         {
            HardwareIbert iBert = HardwareManager.getSelectedGTM_Ibert(m_baseTab);
            if (iBert == null)
            {
               return false;
            }
            
            gt = SioRealTimeUtils.getFirstSioGTM_GT(iBert);
         }
         else
         {
            gt = SioRealTimeUtils.getFirstSioGTM_GT(group);
         }
      }
      
      // A null here means getFirstSioGTM_GT found no GT in the selected group or IBERT.
      if (gt == null)
      {
         return false;
      }
      
      ((ProgramDebugWorkspace) m_projTab.getWorkspace()).addRealTimeScanPlotsView(gt);
      return true;
   }
}
