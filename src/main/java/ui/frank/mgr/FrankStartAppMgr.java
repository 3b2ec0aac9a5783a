package ui.frank.mgr;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import ui.data.common.ParamMgr;
import ui.dlg.common.ProgressDialog;
import ui.frank.cmd.open.task.FrankOpenDirectoryTask;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;

/**
 * Manager responsible for starting the Framework everytime.
 * 
 * 
 */
public class FrankStartAppMgr
{

  /**
   * Static initializers call the lazy getters, so loading this class builds the event manager,
   * which registers its listeners at once.
   */
  private static FrankEventMgr ms_eventMgr = getEventMgr();

  private static FrankRecentMgr ms_recentMgr = getRecentMgr();

  public static void processStartApp(String[] args)
  {
    if (Strings.isValid(args)) HSystem.log("Command line args: " + StringUtils.join(args, ","));
    
    // Deferred because the main menu manager may not be ready yet while start-up is still running.
    SwingUtilities.invokeLater(() -> FrankUtils.getMainMenuMgr().installSearchComponent());
    
    // Start the IDE Listener before the command line is handled
    if (ParamMgr.isVitisIdeListenerMode()) FrankUtils.launchVitisIdeListenerServer();
    
    // The workspace snapshot is restored only when no files or directories were given, so
    // command-line input replaces the last session.
    if (!_processCommandLineArguments())
    {
      // If there's no command line args, restore the workspace snapshot
      // unless running or recording in robot mode
      if (!HSystem.isRobotRunningMode() && !HSystem.isRobotRecordingMode())
      {
        SwingUtilities.invokeLater(() -> FrankUtils.getRecentMgr().restoreWorkspaceSnapshot());
      }
    }
  }

  /**
   * Creates an instance of {@link FrankEventMgr} if the event mgr is null.
   * 
   * @return Instance of {@link FrankEventMgr}.
   */
  public static FrankEventMgr getEventMgr()
  {
    if (ms_eventMgr == null)
    {
      ms_eventMgr = new FrankEventMgr();
    }
    return ms_eventMgr;
  }

  public static FrankRecentMgr getRecentMgr()
  {
    if (ms_recentMgr == null)
    {
      ms_recentMgr = new FrankRecentMgr();
    }
    return ms_recentMgr;
  }

  /**
   * Loads all the files and directories passed as command line arguments.
   */
  private static boolean _processCommandLineArguments()
  {
    // Print the Command Line Arguments
    String args = ParamMgr.getFrankCommandLineArguments();
    if (Strings.isValid(args)) HSystem.log("Vitis Analyzer Command Line Arguments: " + args);

    Pair<List<String>, List<String>> dirsFilesPair = FrankUtils.getCommandLineArguments();
    if (dirsFilesPair == null) return false;

    List<String> dirs = dirsFilesPair.getFirst();
    List<String> files = dirsFilesPair.getSecond();

    // Returns false when both lists are empty, so the caller falls back to restoring the snapshot.
    if (!HCollectionUtils.isValid(files) && !HCollectionUtils.isValid(dirs)) return false;
    
    LongTask task = new FrankOpenDirectoryTask("Open Files", "Opening files...", files, dirs, true);
    
   ProgressDialog dialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);

    // The dialog is built as non-modal (third argument false), and this method returns true as
    // soon as the task is started.
    dialog.startLongTask();

    return true;
  }

}
