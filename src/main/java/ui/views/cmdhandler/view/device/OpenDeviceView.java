/*
 * Opens a device view in the floorplan tab's workspace for the tab's compressed XGD file. run
 * checks on the calling thread that the file exists, and if it does not, it shows an error dialog
 * and stops. Otherwise it queues _run on the Swing event thread, which adds the view at the
 * model's default layer and logs how long that took.
 */
package ui.views.cmdhandler.view.device;

import java.io.File;

import javax.swing.SwingUtilities;

import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class OpenDeviceView extends FloorplanCommandHandler
{
   public OpenDeviceView(FloorplanTab fpTab)
   {
      super(fpTab);
   }

   @Override
   public boolean canShow()
   {
      return true;
   }

   @Override
   public boolean canRun()
   {
      return true;
   }

   @Override
   public boolean requiresTcl()
   {
      return false;
   }

   @Override
   public void run()
   {
      File file = m_fpTab.getXgdModel().getCompressedXgdFile();
      // A null file means no view is queued; the dialog reports the device oracle's XGD path
      // instead.
      if (file == null)
      {
         HOptionPane.showMessageDialog(m_projTab.getMainWindow(), "Internal Error: XGD file missing: " + m_fpTab.getDeviceOracle().getXgdFilePath(), "Device View", 0);
         return;
      }
      
      // invokeLater makes run return before the view exists, and _run fetches the file from the
      // model again rather than reusing the one checked here.
      SwingUtilities.invokeLater(() -> _run());
   }

   private void _run()
   {
      long startTime = HTimeUtils.now();  // for profiling
      m_fpTab.getWorkspace().addDeviceView(m_fpTab.getXgdModel().getDefaultLayerIndex(),
                                           m_fpTab.getXgdModel().getCompressedXgdFile());
      // Logs the time elapsed since startTime under this label, passing 0.3f along to the
      // profiler.
      HProfiler.log("Open Device View: ", startTime, 0.3f);
   }
   
   @Override
   public String getHandlerName()
   {
      return "OpenDeviceView";
   }
}
