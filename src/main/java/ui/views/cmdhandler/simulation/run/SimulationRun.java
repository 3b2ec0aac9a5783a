/*
 * Handles the run-simulation command for one simulation mode. run() validates the project
 * (read-only state, VHDL timing, sources, simset name); run(FileSet) then shows a mode popup, maps
 * the mode to fixed mode and type strings, or asks through SimulationRunDialog. run(FileSet,
 * String, String) checks compiled libraries, stale designs and an already-running snapshot, then
 * builds a SimulationRunLongTask in a ProgressDialog that starts after the project save check. The
 * static ms_currentSimSet is shared by all instances and lets a caller preset the simset for the
 * next run.
 */
package ui.views.cmdhandler.simulation.run;

import java.awt.MouseInfo;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.design.FileSet;
import ui.dlg.common.ProgressDialog;
import ui.dlg.simulation.SimulationRunDialog;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.util.SimulationConstants.SIMULATION_MODE;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

public class SimulationRun extends ProjectCommandHandler {

   /**
    * Reset at the start of each three-argument run, and set by the status listener once a message
    * contains "xelab".
    */
   private boolean m_isXelabTaskStatus = false;
   /**
    * Fixed at construction; UNKNOWN makes run(FileSet) show a popup so the user picks the mode.
    */
   private SIMULATION_MODE m_simulationMode = SIMULATION_MODE.UNKNOWN;

   // Simset to use for the next run instead of the active simset; cleared after use
   static public FileSet ms_currentSimSet;

   public SimulationRun(ProjectTab tab, SIMULATION_MODE simulationMode) {
      super(tab);
      m_simulationMode = simulationMode;
   }

   @Override
   public boolean canRun() {
      // A command that cannot be shown is never runnable.
      boolean canShow = canShowCommand();
      if (!canShow) return false;
      boolean isGateLevelMode = m_project.isGateLevelMode();
      // Behavioral needs a non-gate-level project, post-synthesis needs openable synthesis results
      // or gate-level mode, and post-implementation needs openable implementation results; UNKNOWN
      // and any other value fall through to true.
      switch (m_simulationMode) {
         case BEHAVIORAL:
            return !isGateLevelMode;
         case POST_SYNTHESIS_FUNCTIONAL:
            return (m_project.canOpenSynthResults()) || isGateLevelMode;
         case POST_SYNTHESIS_TIMING:
            return (m_project.canOpenSynthResults()) || isGateLevelMode;
         case POST_IMPLEMENTATION_FUNCTIONAL:
            return m_project.canOpenImplResults();
         case POST_IMPLEMENTATION_TIMING:
            return m_project.canOpenImplResults();
      }

      return true;
   }

   @Override
   public boolean canShow() {
      // Never shown in labtools standalone mode. In RTL mode every mode is shown, in gate-level
      // mode only UNKNOWN and the four post-synthesis or post-implementation modes, and in any
      // other project mode nothing.
      if (HSystem.isLabtoolsStandaloneMode()) {
         return false;
      }
      if (m_project.isRTLMode()) {
         return true;
      }
      // Only post-synthesis/implementation simulations are allowed in gate level mode
      if (m_project.isGateLevelMode()) {
         return (m_simulationMode == SIMULATION_MODE.UNKNOWN)
               || (m_simulationMode == SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL)
               || (m_simulationMode == SIMULATION_MODE.POST_SYNTHESIS_TIMING)
               || (m_simulationMode == SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL)
               || (m_simulationMode == SIMULATION_MODE.POST_IMPLEMENTATION_TIMING);
      }
      return false;
   }

   @Override
   public void run() {
      // The read-only check comes first, so no further dialog appears for a project that cannot be
      // changed.
      if (!m_projTab.checkReadOnlyProject()) return;

      // Timing simulation needs Verilog; confirm when the language is VHDL
      if (m_project.isTargetSimulationLanguageVHDL() && ((m_simulationMode == SIMULATION_MODE.POST_SYNTHESIS_TIMING) || (m_simulationMode == SIMULATION_MODE.POST_IMPLEMENTATION_TIMING))) {
         String msg = "Simulation language property is set to VHDL. Timing simulation is supported for Verilog only. If your simulator license supports Verilog then hit 'Yes' to continue simulation. If you do not want to see this message please go to simulation settings and change the simulator language to mixed or Verilog. OK to proceed with timing simulation?";
         // Only an explicit No aborts; any other reply continues the run.
         int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Timing Simulation", HOptionPane.YES_NO_OPTION,  HOptionPane.QUESTION_MESSAGE);
         if (reply == HOptionPane.NO_OPTION) {
            return;
         }
      }

      if (m_project.isTargetSimulatorVivado()) {
         // For the target simulator, a loaded simulation task view is brought to the front before
         // the checks below.
         if (m_projTab.getPlanAheadTab().isTaskLoaded(DesignTask.SIMULATION)) {
            m_projTab.getPlanAheadTab().viewTask(DesignTask.SIMULATION);
         }
      }

      // Either design sources or simulation files are enough to proceed.
      if (!m_project.hasSources() && !m_project.hasSimulationFiles()) {
         String msg = "You have no sources defined for this project. To run the Simulation, you must first add sources.";
         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Run Simulation", HOptionPane.ERROR_MESSAGE);
         return;
      }

      int count = m_project.getFileMgr().getSimulationFileSetCount();
      if (count == 0) {
         // With no simulation fileset at all, one is created under a generated name before the
         // simset is chosen below.
         DesignCommands.createSimSet(m_project, m_project.getFileMgr().generateSimSetName());
      }

      // Use the preset simset if any, otherwise the active simset
      FileSet simSet = (ms_currentSimSet != null) ? ms_currentSimSet : m_project.getActiveSimSet();
      String simSetName = simSet.getName();

      if (!TclTaskHelpers.isLegalFileSetName(simSetName)) {
         String msg = "Simulation set name '" + simSetName + "' contains illegal characters or "+
                      "spaces. Please choose a valid simulation set.";
         HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Simulation Set Name is Invalid", HOptionPane.ERROR_MESSAGE);
         return;
      }

      // Clear the global currentSimSet as it may have been set by a simulation run from Tcl.
      ms_currentSimSet = null;

      // While a Tcl file is being sourced, the run is always behavioral and skips the mode popup
      // and the top-module check in run(FileSet).
      if (HSystem.isSourcingTclFile()) {
         runBehavioral(simSet);
         return;
      }
      run(simSet);
   }

   public void runBehavioral(FileSet simSet) {
      // Behavioral runs pass an empty type string.
      run(simSet, "behavioral", "");
   }

   public void run(FileSet simSet) {
      // Show popup menu when no simulation mode is set
      if (m_simulationMode == SIMULATION_MODE.UNKNOWN) {
         // The popup is placed 10 pixels right of and below the pointer, after converting from
         // screen to main-window coordinates. For example, a pointer at window point (200, 50)
         // puts the menu at (210, 60). With no pointer information, nothing is shown.
         JPopupMenu menu = new HPopupMenu();
         SimulationUtils.generateSimulationMenu(menu, m_projTab, false);
         if (MouseInfo.getPointerInfo() != null) {
            Point pt = MouseInfo.getPointerInfo().getLocation();
            SwingUtilities.convertPointFromScreen(pt, m_projTab.getMainWindow());
            menu.show(m_projTab.getMainWindow(), pt.x + 10, pt.y + 10);
         }
         return;
      }

      // If a top module is not set then promote a top module
      if (!SetTopModule.ensureSimulationTopModule(m_projTab)) {
         return;
      }

      // Each listed mode maps to a mode string and a type string; for example,
      // POST_SYNTHESIS_TIMING gives "post-synthesis" and "timing".
      switch (m_simulationMode) {
         case BEHAVIORAL:
            runBehavioral(simSet);
            return;
         case POST_SYNTHESIS_FUNCTIONAL:
            run(simSet, "post-synthesis", "functional");
            return;
         case POST_SYNTHESIS_TIMING:
            run(simSet, "post-synthesis", "timing");
            return;
         case POST_IMPLEMENTATION_FUNCTIONAL:
            run(simSet, "post-implementation", "functional");
            return;
         case POST_IMPLEMENTATION_TIMING:
            run(simSet, "post-implementation", "timing");
            return;
      }

      // Reached only for a mode that is neither UNKNOWN nor one of the five listed. The dialog is
      // offered only when synthesis or implementation results exist or the project is gate-level;
      // otherwise the run is behavioral.
      if (m_project.canOpenSynthResults() || m_project.canOpenImplResults() || m_project.isGateLevelMode()) {
         SimulationRunDialog dlg = new SimulationRunDialog(m_projTab);
         dlg.showDialog();
         if (dlg.isCancel()) {
            return;
         }
         if (dlg.hasTopModuleChanged()) {
            // A changed top module is written to the simSet argument, while the run uses the
            // simset chosen in the dialog.
            DesignCommands.setFilesetTopModule(m_project, simSet, dlg.getTopModule());
         }
         run(dlg.getSimSet(), dlg.getSimMode(), dlg.getSimType());
      } else {
         runBehavioral(simSet);
      }
   }

   /**
    * run behavioral, post-synth or post-impl simulation
    * @param simSet
    * @param mode behavioral, post-synthesis, or post-implementation
    * @param type functional or timing
    */
   public void run(final FileSet simSet, String mode, String type) {
      // Cleared so the status listener of this run starts fresh.
      m_isXelabTaskStatus = false;
      boolean isForceRelaunch = false;
      boolean isTargetSimulatorVivado = m_project.isTargetSimulatorVivado();
      
      // For other simulators, an empty compiled-library path prompts a warning; only No aborts.
      if (!isTargetSimulatorVivado && !Strings.isValid(m_project.getCompiledLibDirPath())) {
         String msg = HSystem.getAppName() + " is unable to find AMD simulation libraries, this may cause simulation failures. "+
               SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription() +" requires that AMD libraries are pre-compiled. " +
               "You can compile AMD simulation libraries by going to tools menu and clicking on compile simulation libraries." +
               " Make sure that the compiled library location in simulation settings menu is pointing to the correct "
               + SimulationUtils.getCompiledSimLibSetUpFile(m_project, SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription()) +  " file. To confirm the " +
               "status of the compiled libraries run report_simlib_info Tcl command." +
               " Do you want to continue?";
         int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Run Simulation", HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE);
         if (reply == HOptionPane.NO_OPTION) {
            return;
         }
      }

      // Check for a stale design
      Design staleDesign = null;
      // The check follows m_simulationMode. Implementation modes inspect implementation results,
      // and the other non-behavioral modes inspect synthesis results; the first design that is
      // stale, refreshable and has an active netlist is chosen.
      if (m_simulationMode != SIMULATION_MODE.BEHAVIORAL) {
       
         Design.Type designType = Design.Type.SYNTH_RESULTS;
         if (m_simulationMode == SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL || m_simulationMode == SIMULATION_MODE.POST_IMPLEMENTATION_TIMING) {
            designType = Design.Type.IMPL_RESULTS;
         }

         for (Design d : m_projTab.getProject().getDesign(designType)) {
            if (d.isStale() && d.canRefresh() && d.isNetlistActive()) {
               staleDesign = d;
               break;
            }
         }

         if (staleDesign != null) {
            String msg = "'"+staleDesign.getName() + "' design is stale and needs to be closed before launching " +
                         mode + " " + type + " simulation. \nOK to close this design and launch simulation?";
            // Any reply other than YES_OPTION aborts. The design itself is closed later, inside
            // the long task.
            if (HOptionPane.showConfirmDialog(m_projTab.getMainWindow(), msg,
                        "Stale Design", HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE) != HOptionPane.YES_OPTION) {
               return;
            }
         }
      }

      PlanAheadTab paTab = getPlanAheadTab();
      // Check if a simulation of the same set is already running
      String runningSnapshotName = ExpRunCommands.getRunningSimSnapshotName(m_project, simSet, mode, type);
      if (Strings.isValid(runningSnapshotName)) {
         String top = SimulationUtils.getSimulationTop(runningSnapshotName);
         // An empty type becomes "functional" from here on, so the message, the task and the save
         // prompt below all use it. For example, a behavioral run reads "Behavioral functional
         // simulation ...".
         if (!Strings.isValid(type)) type = "functional";
         String msg = Strings.capitalize(mode) + " " + type + " simulation for simset '" +
                      simSet.getName() + "' and top '" + top + "' is already running. " +
                      "Do you want to close the simulation and re-launch?";
         int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Simulation is Already Running",
                                                   HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE);
         if (reply == HOptionPane.NO_OPTION) {
            return;
         }
         // Passed to the task as its relaunch flag.
         isForceRelaunch = true;
         // Close existing simulation
         SimulationTab simTab = getRunningSnapShotTab(runningSnapshotName);
         if (simTab != null) {
            if (!simTab.saveSimulationSources("before closing")) {
               return;
            }
            if (!simTab.getWorkspace().saveAndCloseAllWaveforms()) {
               return;
            }
            simTab.getExecutive().closeSimulation(false);
         }
      }

      // A true result ends the run without creating the task.
      if (m_projTab.checkBackgroundProgressBar())
         return;

      final SimulationRunLongTask task = new SimulationRunLongTask(paTab, simSet, mode, type, isForceRelaunch, staleDesign);
      final ProgressDialog dlg = new ProgressDialog(paTab.getTopLevelFrame(), task) {

         @Override
         public void updateDeterminism() {
         }

         @Override
         public void processStatusListener() {
            // Same background behaviour as in SimulationRelaunch: after a status containing
            // "xelab", the next status without it clicks the background button on the Swing event
            // thread.
            super.processStatusListener();
            if (!HSystem.isGuiMode()) return;
            if (isTargetSimulatorVivado) {
               String statusMessage = getTaskStatus().getStatusMessage().toLowerCase();
               if (m_isXelabTaskStatus && !statusMessage.contains("xelab")) {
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

      SaveProjectUtils checkSaveDlg = new SaveProjectUtils(paTab);
      // The long task is started only from inside this callback, which is handed to the project
      // save check.
      checkSaveDlg.checkSaveProject("launching " + mode + " " + type + " simulation", new Runnable() {
         @Override
         public void run() {
            dlg.startLongTask();
         }
      });
   }

   /**
    * Returns the first simulation tab whose snapshot name equals the running one, or null.
    */
   private SimulationTab getRunningSnapShotTab(String runningSnapshotName) {
        // Find the simulation tab
      ArrayList<SimulationTab> simTabs = m_projTab.getPlanAheadTab().getAllSimulationTabs();
      for (SimulationTab simTab : simTabs) {
         if (simTab.getSnapshotName().equals(runningSnapshotName)) {
            return simTab;
         }
      }
      return null;
   }

   /**
    * Returns the first tab whose snapshot name differs from the given one, or null when all match
    * or there are none.
    */
   private SimulationTab getSimulationTabOtherThanRunningSnapShotTab(String runningSnapshotName) {
      // Find the simulation tab which is not currently running
      ArrayList<SimulationTab> simTabs = m_projTab.getPlanAheadTab().getAllSimulationTabs();
      for (SimulationTab simTab : simTabs) {
         if (!simTab.getSnapshotName().equals(runningSnapshotName)) {
            return simTab;
         }
      }
      return null;
   }

   @Override
   public void runInTask(CommandName cmd, DesignTask task) {
      // Runs the full run() checks whatever command and task are passed in.
      run();
   }

   @Override
   public String getHandlerName() {
      return "SimulationRun";
   }
}
