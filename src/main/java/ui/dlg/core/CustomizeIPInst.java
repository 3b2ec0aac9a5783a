/*
 * Recustomizes an IP instance by choosing one of three long-running tasks and running it under a
 * progress dialog. The choice depends on whether the instance has IP data, whether that data
 * supports script customization, and whether the application runs in start-IP-GUI mode. A
 * force-enable-OK flag set beforehand is passed to the two core recustomization tasks.
 */
package ui.dlg.core;

import ui.cmd.CommandsProcessor;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.dlg.common.ProgressDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.task.customizer.RecustomizeCoreTask;
import ui.views.task.customizer.ScriptBasedRecustomizationTask;
import ui.views.task.customizer.StartIPGuiRecustomizeCoreTask;

public class CustomizeIPInst {
   private final ProjectTab m_projTab;
   /**
    * Passed to RecustomizeCoreTask and StartIPGuiRecustomizeCoreTask, but not to the script-based
    * task; it must be set before recustomizeIPInst is called.
    */
   private boolean m_forceEnableOK;

   public CustomizeIPInst(ProjectTab tab) {
      m_projTab = tab;
      m_forceEnableOK = false;
   }

   public void setForceEnableOK(boolean force) {
      m_forceEnableOK = force;
   }

   /**
    * This will recustomize the ip instance in a progress dialog task.
    * 
    * @param ipInst
    *           Selected ip to be customized
    * @param runAfter
    *           A runnable function call, if we have any. It is optional.
    */
   private void recustomizeWithRefactoring(final IPInst ipInst, final Runnable runAfter) {
      // Without IP data the task gets null data; in start-IP-GUI mode nothing is run here and
      // runAfter is not invoked from this code.
      if (ipInst.getIPData() == null) {
         if (!HSystem.isStartIPGuiMode()) {
            final RecustomizeCoreTask recustomizeCoreTask = new RecustomizeCoreTask(m_projTab, null, runAfter, ipInst, m_forceEnableOK);
            final ProgressDialog prgdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), recustomizeCoreTask) {
               @Override
               public void onCancel() {
                  // Cancelling only posts a status message here; the task itself receives the
                  // cancel through the callback set below.
                  CommandsProcessor.getTaskStatus().changeStatus("Cancelling please wait...");
               }
            };
            prgdlg.setCancelCallback(recustomizeCoreTask);
            prgdlg.startLongTask();
         }
         return;
      }

      final IPDataWrapper ipdata_obj = new IPDataWrapper(ipInst.getIPData());
      // Script-capable IP data takes this branch; in start-IP-GUI mode it runs no task at all.
      if (ipInst.getIPData().supportsRdiScriptCustomization()) {
         if (!HSystem.isStartIPGuiMode()) {
            final ScriptBasedRecustomizationTask recustomize = new ScriptBasedRecustomizationTask(m_projTab, ipdata_obj, runAfter, ipInst);

            final ProgressDialog prgdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), recustomize) {
               @Override
               public void onCancel() {
                  CommandsProcessor.getTaskStatus().changeStatus("Cancelling please wait...");
               }
            };
            prgdlg.setCancelCallback(recustomize);

            // start customize
            prgdlg.startLongTask();
         }
      } else if (!HSystem.isStartIPGuiMode()) {
         final RecustomizeCoreTask recustomizeCoreTask = new RecustomizeCoreTask(m_projTab, ipdata_obj, runAfter, ipInst, m_forceEnableOK);

         final ProgressDialog prgdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), recustomizeCoreTask) {
            @Override
            public void onCancel() {
               CommandsProcessor.getTaskStatus().changeStatus("Cancelling please wait...");
            }
         };
         prgdlg.setCancelCallback(recustomizeCoreTask);

         // start customize
         prgdlg.startLongTask();
      } else {
         // Reached only when IP data exists, it lacks script customization, and start-IP-GUI mode
         // is on; this dialog gets no cancel callback or onCancel override.
         final StartIPGuiRecustomizeCoreTask startIPGuiRecustomizeCoreTask = new StartIPGuiRecustomizeCoreTask(m_projTab, ipdata_obj, runAfter, ipInst, m_forceEnableOK);

         final ProgressDialog prgdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), startIPGuiRecustomizeCoreTask);

         // start customize
         prgdlg.startLongTask();
      }
   }

   /**
    * Public entry point that delegates to the task selection above; runAfter is given to whichever
    * task is created.
    */
   public void recustomizeIPInst(final IPInst ipInst, final Runnable runAfter) {
      recustomizeWithRefactoring(ipInst, runAfter);
   }
}
