/*
 * Floorplan command that opens a noise report dialog when the floorplan supports SSN analysis. The
 * dialog is cached and reused while its parent stays valid, and it is built only if the SSN
 * manager also supports the device part.
 */
package ui.views.cmdhandler;

import ui.data.device.model.DeviceInfo;
import ui.data.ssn.SSNMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.ssn.ReportNoiseDialog;
import ui.project.Design;
import ui.views.FloorplanTab;
import ui.views.task.DesignTask;

public class RunNoiseAnalysis extends FloorplanCommandHandler {

   /**
    * Null until the first successful getDialog call.
    */
   private ReportNoiseDialog m_dialog;

   public RunNoiseAnalysis(FloorplanTab floorplanTab) {
      super(floorplanTab);
   }

   // Creates the dialog when it is missing or no longer valid.
   private BaseDialog getDialog() {
      // When the part is not supported, null is returned and run shows nothing, even though canRun
      // is still true.
      if (analysisSupported() && supportsNewSSN()) {
         if (!BaseDialogUtils.isValidParent(m_dialog)) {
            m_dialog = new ReportNoiseDialog(m_fpTab);
         }
         return m_dialog;
      }
      return null;
   }

   public boolean canRun() {
      return analysisSupported();
   }

   public boolean canShow() {
      Design design = m_projTab.getDesign();

      // The condition reduces to "elaborated or not dummy", so an unelaborated dummy design hides
      // the command.
      return (design.isElaborated() || (!design.isDummy() && !design.isElaborated())) && analysisSupported();
   }

   public boolean canShowInTask(DesignTask task) {
      // Reduces to every task except PROJECT_MANAGER, when analysis is supported.
      return (task.equals(DesignTask.RTL_PLANNING) ||
            !((task.equals(DesignTask.PROJECT_MANAGER) || task.equals(DesignTask.RTL_PLANNING)))) && analysisSupported();
   }

   public void run() {
      BaseDialog dialog = getDialog();

      if (dialog != null) {
         dialog.showDialog();
      }
   }

   public String getHandlerName() {
      return "RunNoiseAnalysis";
   }

   private boolean analysisSupported() {
      return m_projTab.getFloorplan().isSSNSupported();
   }

   private boolean supportsNewSSN() {
      DeviceInfo deviceInfo = getFloorplan().getDeviceInfo();

      return SSNMgr.getGlobal().supportsPart(deviceInfo);
   }
   protected boolean allowScratchMode() {
      return true;
   }

}
