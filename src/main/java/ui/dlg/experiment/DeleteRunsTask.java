/*
 * Resets or deletes a set of experiment runs as a long task that cannot be cancelled. It also
 * offers static helpers that save incremental checkpoint files before their run directories are
 * removed. The static deleteRuns methods build the task and hand it to a ProgressDialog to start.
 * runTask first drops implementation runs whose synthesis run is also being deleted. It then
 * handles queued runs before non-queued ones, resetting some one at a time and deleting the rest
 * with at most one group call per pass. moveEndangeredIncrementalDcpFiles does not use the task
 * and asks the user, run by run, where to copy a checkpoint that sits in a run directory.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

/**
 * Delete given runs
 */
public class DeleteRunsTask extends MsgLongTask {

   /**
    * This is the caller's collection itself, not a copy, so processDependantRuns removes entries
    * from the caller's collection when deleting.
    */
   private Collection<ExpRun> m_runs; ///< runs to be deleted or reset
   private boolean m_reset; ///< true to reset runs, false to delete
   private LongTask.EndTask m_endTask;
   private Project m_project;
   /**
    * Set to true at the start of runTask and checked in endTask.
    */
   private boolean m_ok;
   /**
    * Passed to every resetRun and deleteRunGroup call; stays true when the constructor without a
    * nuke argument is used.
    */
   private boolean m_nuke = true;

   /**
    * Reset or delete the given runs
    */
   public DeleteRunsTask(Project p, Collection<ExpRun> runs, boolean reset, LongTask.EndTask endTask) {

      m_project = p;
      m_runs = runs;
      m_reset = reset;
      m_endTask = endTask;
   }

   /**
    * Reset or delete the given runs
    */
   public DeleteRunsTask(Project p, Collection<ExpRun> runs, boolean reset, boolean nuke, LongTask.EndTask endTask) {

      m_project = p;
      m_runs = runs;
      m_reset = reset;
      m_endTask = endTask;
      m_nuke = nuke;
   }

   ///////////////////////////////////////////////////
   /// LongTask Members
   ///////////////////////////////////////////////////
   @Override
   public String getTaskTitle() {

      if (m_reset) {
         return "Resetting Runs";
      } else {
         return "Deleting Runs";
      }
   }

   @Override
   public String getTaskInitialMessage() {
      return getTaskTitle() + "...";
   }

   @Override
   public boolean canCancelTask() {
      return false;
   }

   /**
    * Posts a status line such as "Deleting run_2..." or "Resetting run_2..." to the shared task
    * status before each run is handled.
    */
   private void updateStatus(ExpRun run) {

      String msg = m_reset ? "Resetting" : "Deleting";
      msg += " " + run.getName() + "...";
      CommandsProcessor.getTaskStatus().changeStatus(msg);
   }

   @Override
   public void runTask() throws CommandFailedException {

      // Must run before the iterator below is taken, because it removes entries from m_runs and
      // removing them during the loop would disturb the iteration.
      processDependantRuns();
      
      Iterator<ExpRun> it = m_runs.iterator();
      m_ok = true;
      Collection<ExpRun> nonQueuedRuns = new ArrayList<ExpRun>();
      Collection<ExpRun> runsGroup = new ArrayList<ExpRun>();
      while (it.hasNext()) {
         ExpRun run = (ExpRun) it.next();

         // In reset mode, runs that report they cannot be reset are skipped; in delete mode every
         // run goes on.
         if (m_reset && !run.canReset()) {
            continue;
         }

         // Non-queued runs are put aside in nonQueuedRuns, so every queued run is reset or grouped
         // before any non-queued one is touched.
         if (run.isQueued()) {
            updateStatus(run);
            // Even in delete mode, the project's current implementation and synthesis runs are
            // only reset, one at a time, and never join the group to delete.
            if (m_reset || run.equals(m_project.getCurrImplRun()) || run.equals(m_project.getCurrSynthRun())) {
               ExpRunCommands.resetRun(m_project, run, m_nuke);
            } else {
               runsGroup.add(run);
            }
         } else {
            nonQueuedRuns.add(run);
         }
      }
      
      // In reset mode nothing is ever added to runsGroup, so the m_reset test only skips the call
      // early.
      if (!m_reset && !runsGroup.isEmpty()) {
          ExpRunCommands.deleteRunGroup(m_project, runsGroup, m_nuke);
      }

      it = nonQueuedRuns.iterator();
      Collection<ExpRun> runsGroupNonQueued = new ArrayList<ExpRun>();
      while (it.hasNext()) {
         ExpRun run = (ExpRun) it.next();

         updateStatus(run);

         // Same rule as the first pass: reset in reset mode or for a current run, otherwise gather
         // the run for one group deletion.
         if (m_reset || run.equals(m_project.getCurrImplRun()) || run.equals(m_project.getCurrSynthRun())) {
            ExpRunCommands.resetRun(m_project, run, m_nuke);
         } else {
            runsGroupNonQueued.add(run);
         }
      }        
      
      if (!m_reset && !runsGroupNonQueued.isEmpty()) {
          ExpRunCommands.deleteRunGroup(m_project, runsGroupNonQueued, m_nuke);
      }     
   }
   
   /**
    * Only in delete mode: each synthesis run's implementation runs, as listed by ExpMgr, are
    * removed from m_runs. Example: deleting synth_1 together with impl_1 leaves only synth_1 to
    * process.
    */
   private void processDependantRuns() {
       
      if (!m_reset) {
          ArrayList<ExpRun> dontBother = new ArrayList<>();
          for (ExpRun run : m_runs) {
              if (run.isSynthesis()) {
                  // no need to bother about impl runs of to be deleted synth runs
                  dontBother.addAll(ExpMgr.sharedInstance().getImplRuns(m_project, run));
              }
          }
          for (ExpRun run : dontBother) {
              m_runs.remove(run);
          }
      }
   }

   @Override
   public void endTask(int state) {

      if (!m_ok) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               //TODO: ???? report error ????
            }
         });
      }

      // The end callback is optional and receives the same state this method was given.
      if (m_endTask != null) {
         m_endTask.endTask(state);
      }
   }

   @Override
   public boolean isIndeterminate() {
      return false;
   }

   @Override
   public boolean showProgressBarImmediately() {
      return true;
   }

   ///////////////////////////////////////////////////
   /// Util Methods
   ///////////////////////////////////////////////////
   public static void deleteRuns(Component parent, Project p, Collection<ExpRun> runs, boolean isReset, LongTask.EndTask endTask) {
      // Uses the constructor without a nuke argument, so m_nuke stays true.
      DeleteRunsTask task = new DeleteRunsTask(p, runs, isReset, endTask);
      ProgressDialog dlg = new ProgressDialog(parent, task);
      dlg.startLongTask();
   }

   public static void deleteRuns(Component parent, Project p, Collection<ExpRun> runs, boolean isReset, boolean nuke, LongTask.EndTask endTask) {
      DeleteRunsTask task = new DeleteRunsTask(p, runs, isReset, nuke, endTask);
      ProgressDialog dlg = new ProgressDialog(parent, task);
      dlg.startLongTask();
   }

   /**
    * Returns true when no run had a checkpoint directly inside its run directory, or when a second
    * search after the prompts finds none left. It returns false if a copy fails or any run is left
    * in place. Example: with two such runs, if the user moves one and cancels the other, the
    * second search still finds the second run, so the result is false.
    */
   public static boolean moveEndangeredIncrementalDcpFiles(Component parent, Collection<ExpRun> runsToReset) {

      Collection<ExpRun> endangeredRuns = findRunsWithEndangeredIncrementalDcps(runsToReset);
      for (ExpRun run : endangeredRuns) {
         if (wantToMoveIncrementalDcp(parent, run)) {
            File currentDcpFile = new File(run.getIncrementalDcp());
            File newDcpFile = chooseLocationForIncrementalDcp(parent, run);
            // Choosing the current location again would leave the file in the directory being
            // removed, so that also skips the run, and the final search still reports it.
            if (newDcpFile == null || newDcpFile.equals(currentDcpFile)) {
                // newDcpFile == null -> no location was chosen
                continue;
            }
            try {
               // The file is copied, not moved; the run is pointed at the copy only after the copy
               // succeeds.
               HFileUtils.copyFile(currentDcpFile, newDcpFile);
            } catch (IOException e) {
               HSystem.debug(e);
               // A failed copy ends the loop at once, and later runs are not prompted.
               return false;
            }
            ExpRunCommands.setIncrementalDcp(run, newDcpFile.getAbsolutePath());
         }
      }

      return endangeredRuns.isEmpty() || findRunsWithEndangeredIncrementalDcps(runsToReset).isEmpty();
   }

   private static File chooseLocationForIncrementalDcp(Component parent, ExpRun run) {

      final File dcpFile = new File(run.getIncrementalDcp());
      // The chooser opens in the folder that holds the checkpoint now.
      final HFileChooserPanel chooserPanel = 
            new HFileChooserPanel(parent, "Checkpoint Location", dcpFile.getParent(), true, true,
                     PAResourceAtoD.DeleteRunsTask_CHECKPOINT_LOCATION);
      // The dialog owner is the parent if it is a MainWindow, otherwise the parent's nearest
      // MainWindow ancestor, which may be null.
      MainWindow win = (parent instanceof MainWindow ? (MainWindow)parent : null);
      win = win == null ? (MainWindow)SwingUtilities.getAncestorOfClass(MainWindow.class, parent) : win; 
      BaseMsgDialog dlg = new BaseMsgDialog(win, "Move " + dcpFile.getName()) {
         {
            init();
         }

         @Override
         protected String getInfoText() {
            return "Move incremental dcp file to a new location.";
         }

         @Override
         protected Component createActionContent() {
            return chooserPanel;
         }
      };

      dlg.showDialog();
      // Only a folder is taken from the chooser; the checkpoint keeps its current file name inside
      // that folder.
      String dirStr = chooserPanel.getFileNameText();
      return Strings.isValid(dirStr) ? new File(dirStr, dcpFile.getName()) : null;
   }

   private static boolean wantToMoveIncrementalDcp(Component parent, ExpRun run) {

      String fileName = new File(run.getIncrementalDcp()).getName();
      String msg = "The file \"" + fileName + 
            "\" is being used as an incremental compile checkpoint." +
            " The file needs to be moved outside of " +
            run.getName() + "'s design run directory that is about to be removed." +
            " Choose a new location for the file before running the design.";
      String title = fileName + " Needs to be Moved";
      String[] options = {"Choose New File Location", "Cancel"};
      // Only the first option, "Choose New File Location", counts as yes; any other result gives
      // false.
      return HOptionPane.showConfirmDialog(parent, msg, title,
             2, 2,
             options, null) == 0;
   }

   /**
    * Find runs that (1) want to reset runs dir, and (2) whose incremental
    * dcp file is in the directory being deleted.  
    * 
    * @param runsToReset
    * @return runs about to reset their run dir and have dcp located there
    */
   private static Collection<ExpRun> findRunsWithEndangeredIncrementalDcps(Collection<ExpRun> runsToReset) {

      // A HashSet, so a run that is listed twice is reported once.
      Collection<ExpRun> endangeredRuns = new HashSet<ExpRun>();
      // When HCollectionUtils.isValid rejects the input, the empty set is returned; null entries
      // are skipped below.
      if (!HCollectionUtils.isValid(runsToReset)) { return endangeredRuns; }
      for (ExpRun run : runsToReset) {
         if (run == null) { continue; }
         String dcpFileStr = run.getIncrementalDcp();
         final File dcpFile = Strings.isValid(dcpFileStr) ? new File(dcpFileStr) : null;
         String runDirStr = run.getRunDir();
         final File runDir = Strings.isValid(runDirStr) ? new File(runDirStr) : null;
         // Both files must exist, and the checkpoint's direct parent must equal the run directory
         // as a File, so a checkpoint in a subfolder of the run directory is not counted.
         if (dcpFile != null && dcpFile.exists() &&
             runDir != null && runDir.exists() &&
             runDir.equals(dcpFile.getParentFile())) {
            endangeredRuns.add(run);
         }
      }

      return endangeredRuns;
   }
}
