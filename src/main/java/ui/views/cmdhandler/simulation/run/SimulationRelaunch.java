/*
 * Relaunches the current simulation from a project tab. canRun and canShow consult the tab's
 * simulation executive, and run saves the simulation sources and then starts a
 * SimulationRelaunchLongTask inside a ProgressDialog. For the target simulator, the dialog's
 * status listener watches task messages and sends the dialog to the background once the step
 * reported as "xelab" has passed.
 */
package ui.views.cmdhandler.simulation.run;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.simulation.SimulationTaskView;

public class SimulationRelaunch extends ProjectCommandHandler {

   /**
    * Set by the dialog's status listener the first time a status message contains "xelab"; after
    * that, any status without "xelab" triggers the background click.
    */
   private boolean m_isXelabTaskStatus = false;
   public SimulationRelaunch(ProjectTab tab) {
      super(tab);
   }

   @Override
   public boolean canRun() {
      if (HSystem.isWaveformStandaloneMode() ||
          isSimulationStandaloneMode()) {
         return false;
      }

      // The command is disabled in either standalone mode or when the tab has no executive;
      // otherwise the executive decides.
      SimulationExecutive executive = SimulationTaskView.getExecutive(m_projTab);
      if (executive == null)  {
         return false;
      }
      
      return executive.canSimulationRelaunch();
   }

   @Override
   public boolean canShow() {
      // Shown whenever an executive exists, so the command can be visible yet disabled by canRun.
      return SimulationTaskView.getExecutive(m_projTab) != null;
   }

   @Override
   protected void run() {
      // Read once here so the anonymous dialog below can capture it as an effectively final local.
      boolean isTargetSimulatorVivado = m_project.isTargetSimulatorVivado();
      // The cast assumes this handler's tab is a SimulationTab; a refused or failed save cancels
      // the relaunch before any task is created.
      if (!((SimulationTab)m_projTab).saveSimulationSources("before relaunch")) {
         return;
      }
            
      final SimulationRelaunchLongTask task = new SimulationRelaunchLongTask(m_projTab);
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task) {
         @Override
         public void updateDeterminism() {
         }

         @Override
         public void processStatusListener() {
            super.processStatusListener();
            // Outside GUI mode only the base listener runs.
            if (!HSystem.isGuiMode()) return;
            if (isTargetSimulatorVivado) {
               String statusMessage = getTaskStatus().getStatusMessage().toLowerCase();
               if (m_isXelabTaskStatus && !statusMessage.contains("xelab")) {
                  // The click is posted to the Swing event thread, and the null check covers a
                  // dialog that has no background button.
                  SwingUtilities.invokeLater(()-> {
                     if (getBackgroundButton()!=null) {
                        getBackgroundButton().doClick();
                     }
                  });
               } else if (!m_isXelabTaskStatus && statusMessage.contains("xelab")) {
                  m_isXelabTaskStatus = true;
               }
            }
         }
      };
      dlg.setDisplayError(true);
      dlg.startLongTask();
   }
   
    @Override
    public String getHandlerName() {
       return "SimulationRelaunch";
    }
}
