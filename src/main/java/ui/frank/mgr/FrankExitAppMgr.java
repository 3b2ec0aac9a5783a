package ui.frank.mgr;

import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.util.FrankUtils;

/**
 * Exit App Manager
 */
public class FrankExitAppMgr
{
  // Constructor
  public FrankExitAppMgr()
  {
  }

  /**
   * Listeners are removed first so that no open, close or modify event is handled while the
   * snapshot is saved and Global Search is torn down. The result is always true.
   */
  public static boolean processExitApp()
  {
    // Before processing the Exit App (doing any cleanup), remove the Event Listeners
    FrankUtils.getEventMgr().cleanup();

    // Save the workspace snapshot
    FrankUtils.getRecentMgr().saveWorkspaceSnapshot();

    // Cleanup Global Search
    GlobalSearchUtils.cleanup();

    return true;
  }

  public static void exitApp(boolean confirm)
  {
    FrankUtils.getActiveMainWindow().exitApp(confirm);
  }
}
