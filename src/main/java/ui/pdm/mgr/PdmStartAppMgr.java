package ui.pdm.mgr;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.apache.commons.lang.StringUtils;

import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

/************************************
 * MAIN APPLICATION START MANAGER *
 ************************************/

public class PdmStartAppMgr {

  /************************************
   * PRIVATE INSTANCE MEMBERS *
   ***********************************/

  private static PdmEventMgr ms_eventMgr = getEventMgr();
  /**
   * Static initializers run in order, and ms_eventMgr is assigned first. Each getter sees its own
   * field still null and creates the instance once.
   */
  private static PdmRecentMgr ms_recentMgr = getRecentMgr();

  /************************************
   * PUBLIC METHODS *
   ***********************************/

  public static void processStartApp(final String[] args) {

    if (Strings.isValid(args)) {
      // print args to log
      HSystem.log("Command line args: " + StringUtils.join(args, ","));
    }

    ToolTipManager.sharedInstance().setInitialDelay(PdmConstant.TOOLTIP_INITIAL_DELAY);

    // Deferred to the Swing event thread so the project opens after startup has finished queuing
    // its UI work.
    SwingUtilities.invokeLater(() -> {
      _restoreLastProject();
    });
  }

  /************************************
   * PUBLIC ACCESSOR METHODS *
   ***********************************/

  /**
   * Helper method that creates and returns the PdmEventMgr
   */
  public static PdmEventMgr getEventMgr() {
    if (ms_eventMgr == null) {
      ms_eventMgr = new PdmEventMgr();
    }
    return ms_eventMgr;
  }

  /**
   * Helper method that creates and returns the PdmRecentMgr
   */
  public static PdmRecentMgr getRecentMgr() {
    if (ms_recentMgr == null) {
      ms_recentMgr = new PdmRecentMgr();
    }
    return ms_recentMgr;
  }

  private static void _restoreLastProject() {
    // check user prefs
    boolean isRestoreLastProjectOnStartup = PdmUtils.getRecentMgr().isRestoreLastProjectOnStartup();
    if (!isRestoreLastProjectOnStartup) {
      return;
    }

    // open the last project if it still exists
    String lastProject = PdmUtils.getRecentMgr().getLastProject();
    // A project that was deleted or moved since the last session is skipped without error.
    if (Strings.isValid(lastProject) && HFileUtils.exists(lastProject)) {
      PdmProjectUtils.openProject(lastProject);
    }
  }
}
