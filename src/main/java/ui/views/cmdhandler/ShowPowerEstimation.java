/*
 * Command handler that opens the power settings dialog for a synthesized or implemented design,
 * offered only in the netlist planning and results analysis tasks. run builds a PowerApi from the
 * design floorplan. It shows an error dialog if the part is unsupported and stops if
 * TimingCommandHandler.checkForNonTimingMode returns false. Otherwise it reuses or creates the
 * dialog and opens it on the tab last set through showTab.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.data.device.model.DeviceFamily;
import ui.data.power.PowerApi;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.power.XPowerSettingsDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.project.Design;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.task.DesignTask;

public class ShowPowerEstimation extends ProjectCommandHandler {
   LongTask.TaskListener m_listener;
   XPowerSettingsDialog m_dialog;
   /**
    * This is the tab name passed to showDialog; it is null until showTab is called and is kept
    * across runs.
    */
   private String m_tabName;

   public ShowPowerEstimation(ProjectTab tab) {
      this(tab, null);
   }

   public ShowPowerEstimation(ProjectTab tab, LongTask.TaskListener listener) {
      super(tab);
      m_listener = listener;
   }

   @Override
   public boolean canRun() {
      return canShowCommand();
   }

   @Override
   public boolean canShow() {
      Design design = m_projTab.getDesign();
      return design.isSynthesized() || design.isImplemented();
   }

   @Override
   public boolean canShowInTask(DesignTask task) {
      return task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
   }

   public void showTab(String tabName) {
      m_tabName = tabName;
   }

   @Override
   public void run() {
      Design design = m_projTab.getDesign();
      // A new estimate is built on each run and passed to the dialog, even when an existing dialog
      // is reused.
      PowerApi estimate = new PowerApi(design.getFloorplan());
      if (!estimate.isSupportedFamily(design.getPart())) {
         showNotSupportedDialog(design);
         return;

      }
      // When the check fails, nothing is shown.
      if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()))
         return;

      // The dialog is recreated only when the old one is no longer a valid parent; in both cases
      // the next line installs the new estimate.
      if (!BaseDialogUtils.isValidParent(m_dialog))
         m_dialog = new XPowerSettingsDialog(m_projTab, estimate);
      m_dialog.setPowerEstimation(estimate);
      m_dialog.showDialog(m_tabName);
   }

   private void showNotSupportedDialog(Design design) {
      DeviceFamily.valueOf(design.getPart().getFamily());
      // The caption comes from the power estimation command name, so the error title matches the
      // command.
      String caption = PACommandNames.POWER_ESTIMATION.getCaption(true);
      String msg = "Device " + design.getPartName() + " is not supported for Power Estimation.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, caption, JOptionPane.ERROR_MESSAGE);
   }

   @Override
   public String getHandlerName() {
      return "ShowPowerEstimation";
   }
}
