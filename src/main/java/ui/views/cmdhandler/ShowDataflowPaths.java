/*
 * Command handler that opens the dataflow paths dialog for a non-dummy dataflow design whose top
 * view has at least one instance. The dialog is created lazily and reused while
 * BaseDialogUtils.isValidParent accepts it. showDataflowPathsFromThruTo fills in the From/Thru/To
 * targets and a results name on that same dialog before calling runCommand.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialogUtils;
import ui.dlg.dfv.ShowDataflowPathsDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ShowDataflowPaths extends ProjectCommandHandler {
   private ShowDataflowPathsDialog m_dialog;
 
   public ShowDataflowPaths(ProjectTab tab) {
      super(tab);
   }
   
   @Override
   public boolean canRun() {
      // The handler can run only where it can be shown, so the same design checks gate both.
      return canShow();
   }
   
   @Override
   public boolean canShow() {
      // The null check comes first, so the later clauses never call methods on a missing design.
      return m_projTab.getDesign() != null &&
             !m_projTab.getDesign().isDummy() &&
             m_projTab.getDesign().isDataflowDesign() &&
             m_projTab.getNetlist().getTopView().instanceCount() > 0;
   }
   
   @Override
   public String getHandlerName() {
      return "ShowDataflowPaths";
   }

   @Override
   protected void run() {
      // In robot running mode the dialog is shown later on the Swing event thread, so run returns
      // before it appears; otherwise it is shown right away.
      if (HSystem.isRobotRunningMode()) {
         SwingUtilities.invokeLater(() -> getDialog().showDialog());
      } else {
         getDialog().showDialog();
      }
   }

   private ShowDataflowPathsDialog getDialog() {
      // A new dialog is built when none exists or the old one is no longer valid parent, so
      // setters and showDialog all act on one instance.
      if (!BaseDialogUtils.isValidParent(m_dialog)) {
         m_dialog = new ShowDataflowPathsDialog(m_fpTab);
      }
      return m_dialog;
   }
   
   /**
    * Show Dataflow Paths report
    * @param reportName  The name of report
    * @param from        The From constraint
    * @param thru        The Thru constraint
    * @param to          The To constraint
    */
   public void showDataflowPathsFromThruTo(String reportName, String from, String thru, String to) {
      getDialog().setFromThruToTargets(from, thru, to);
      getDialog().setResultsName(reportName);
      runCommand();
   }
}
