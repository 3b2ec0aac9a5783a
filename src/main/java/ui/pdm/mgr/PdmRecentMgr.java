/*
 * Keeps the recently used project paths as an ordered list in user preferences and derives default
 * directories for file dialogs from it. addRecentProject puts a path at the front, removes
 * duplicates, trims the list to the configured count, can persist the preferences, refresh the
 * recent menu and point the shared file and folder choosers at the path's directory.
 * getDefaultProjectDirectory and getDefaultDirectory both combine the newest recent entry with the
 * last-opened-directory preference, in opposite priority, and fall back to a system directory. The
 * constructor attaches a listener for preference events.
 */
package ui.pdm.mgr;

import java.io.File;
import java.util.List;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.pdm.util.PdmUserPreferenceUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;

public final class PdmRecentMgr {

  /************************************
   * PRIVATE STATIC MEMBERS *
   ***********************************/

  private final static String RESTORE_PREVIOUS_PROJECT_STR = "Restoring Previous Project";
  /**
   * Preference key for the recent list; index 0 holds the newest path.
   */
  private final static String RECENT_PROJECTS_LIST_PROPERTY = "PDM_RECENT_PROJECTS_LIST";

  /************************************
   * PUBLIC METHODS *
   ***********************************/

  public PdmRecentMgr() {
    _initEventListener();
  }

  public void addRecentProject(String path, boolean isUpdateRecent, boolean isUpdateCurrentWorkingDir, boolean isStorePrefs) {
    // Paths rejected by Strings.isValid leave the list untouched.
    if (!Strings.isValid(path)) {
      return;
    }

    List<String> recentsList = PdmUserPreferenceUtils.getRecentPathsAsList(RECENT_PROJECTS_LIST_PROPERTY, true);
    if (recentsList == null) {
      return;
    }

    // The normalised form is what gets stored, compared for duplicates and used for the chooser
    // directory below.
    path = HFileUtils.getOSIndependentPath(path);

    // Add to recents list (with dupes)
    recentsList.add(0, path);

    // Get rid of dupes
    recentsList = HCollectionUtils.removeDuplicates(recentsList, false);

    // Get rid of excess
    int maxs = PdmUserPreferenceUtils.getNumRecentCount();
    // Drops the single last (oldest) entry; with a limit of 10, ten stored paths plus the new one
    // make 11, trimmed back to 10.
    if (recentsList.size() > maxs) {
      recentsList.remove(recentsList.size() - 1);
    }

    // update property
    PdmUserPreferenceUtils.setPreferenceFromList(RECENT_PROJECTS_LIST_PROPERTY, recentsList);

    // With isStorePrefs false the list is only changed in the preference object; writing it out is
    // left to a later store call.
    if (isStorePrefs) {
      PdmUserPreferenceUtils.store(true);
    }

    if (isUpdateRecent) {
      _updateRecentMenu();
    }

    // Set file dialog to most recent dir
    if (isUpdateCurrentWorkingDir) {
      File dir = new File(path);
      // A project file path is replaced by its parent so the choosers open in the folder
      // containing it.
      if (!dir.isDirectory()) {
        dir = dir.getParentFile();
      }

      // Sync the file/folder choosers with Most Recent Dir
      if (HFileChooser.hasFileChooser()) {
        // Both shared choosers are updated so the next file or folder dialog starts in this
        // directory.
        HFileChooser.ms_fileChooser.setCurrentDirectory(dir);
      }
      if (HFileChooser.hasFolderChooser()) {
        HFileChooser.ms_folderChooser.setCurrentDirectory(dir);
      }

    }
  }

  public void clearRecentProjects(boolean isStorePrefs) {
    List<String> recentsList = PdmUserPreferenceUtils.getPreferenceAsList(RECENT_PROJECTS_LIST_PROPERTY);
    if (recentsList == null) {
      return;
    }
    recentsList.clear();
    // The stored property itself is emptied here; it is written out only when isStorePrefs is
    // true.
    PdmUserPreferenceUtils.clearList(RECENT_PROJECTS_LIST_PROPERTY);
    if (isStorePrefs) {
      PdmUserPreferenceUtils.store(true);
    }
  }

  /**
   * Prefers the folder around the newest recent project over the last-opened directory, the
   * reverse of getDefaultDirectory.
   */
  public String getDefaultProjectDirectory() {
    // Get last from recent
    String recentProject = getLastRecent(RECENT_PROJECTS_LIST_PROPERTY);
    String lastDirectoryOpen = PdmUserPreferenceUtils.getPreference("PDM_LAST_DIRECTORY_OPEN", null);

    // figure out the directory by stripping off the file name.
    // if the file name is the same as the parent's name, do one more div
    // Validate if this is already project directory
    if (Strings.isValid(recentProject)) {
      String name = HFileUtils.getNameWithoutExtension(recentProject);
      String parentName = HFileUtils.getParentName(recentProject);

      // Example: "/work/alpha/alpha.xpr" has name and parent both "alpha", so it resolves two
      // levels up to "/work"; "/work/beta/top.xpr" resolves to "/work/beta".
      if (Strings.isValid(name) && Strings.isValid(parentName) && name.equals(parentName)) {
        // If the file and parents name is the same, the recentProject is most likely project directory, so navigate two up.
        recentProject = HFileUtils.getCanonicalPath(HFileUtils.getParentsParentFile(new File(recentProject)));
      } else {
        recentProject = HFileUtils.getCanonicalPath(HFileUtils.getParentFile(new File(recentProject)));
      }
    }

    // Try last peferences
    String currentDir = Strings.isValid(recentProject) ? recentProject : lastDirectoryOpen;

    // Extra checks. do not return invalid paths
    if (Strings.isValid(currentDir) && HFileUtils.exists(currentDir)) {
      // Only paths that exist are returned; a file path is turned into its directory.
      return HFileUtils.getDirectoryIfFile(currentDir);
    }

    // When neither candidate exists, falls through to the last-opened, preference and
    // system-directory chain.
    return getDefaultDirectory();
  }

  /**
   * Tries the last-opened directory first, then the newest recent project, then the
   * default-directory preference, then a system directory.
   */
  public String getDefaultDirectory() {
    String currentDir = null;

    String lastDirectoryOpen = PdmUserPreferenceUtils.getPreference("PDM_LAST_DIRECTORY_OPEN", null);
    String recentProject = getLastRecent(RECENT_PROJECTS_LIST_PROPERTY);

    currentDir = Strings.isValid(lastDirectoryOpen) ? lastDirectoryOpen : recentProject;

    // Extra checks. do not return invalid paths
    if (Strings.isValid(currentDir) && HFileUtils.exists(currentDir)) {
      return HFileUtils.getDirectoryIfFile(currentDir);
    }

    String val = PdmUserPreferenceUtils.getPreference("PDM_DEFAULT_DIRECTORY_PREFERENCE", null);
    if (!Strings.isValid(val)) {
      // on windows default to your home directory
      // on linux default to current dir
      return HSystem.isLinux() ? HSystem.getWorkingDir() : HSystem.getHomeDir();
    }

    // Maps the stored choice to a system directory; an unrecognised value gets the same per-OS
    // default as an unset one.
    switch (val) {
      case "PDM_DEFAULT_DIRECTORY_WORKING_DIR":
        return HSystem.getWorkingDir();
      case "PDM_DEFAULT_DIRECTORY_HOME_DIR":
        return HSystem.getHomeDir();
      case "PDM_DEFAULT_DESKTOP_WORKING_DIR":
        return HSystem.getDesktopDir();
      default:
        return HSystem.isLinux() ? HSystem.getWorkingDir() : HSystem.getHomeDir();
    }
  }

  public String getLastProject() {
    return getLastRecent(RECENT_PROJECTS_LIST_PROPERTY);
  }

  /**
   * Returns the first (newest) entry of the named list, or null when the list is missing or empty.
   */
  public String getLastRecent(String prefName) {
    List<String> recentsList = PdmUserPreferenceUtils.getPathsAsList(prefName);
    if (!HCollectionUtils.isValid(recentsList)) {
      return null;
    }
    return recentsList.iterator().next();
  }

  public List<String> getRecentProjects() {
    return PdmUserPreferenceUtils.getRecentPathsAsList(RECENT_PROJECTS_LIST_PROPERTY, true);
  }

  public boolean isRestoreLastProjectOnStartup() {
    return PdmUserPreferenceUtils.getBoolPreference("PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE", false);
  }

  public boolean hasRecent() {
    return HCollectionUtils.isValid(getRecentProjects());
  }

  public void restoreWorkspaceSnapshot() {
    // Check user prefs
    boolean isRestoreLastProjectOnStartup = PdmUserPreferenceUtils.getBoolPreference("PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE", true);
    if (!isRestoreLastProjectOnStartup) {
      return;
    }
  }

  public void saveWorkspaceSnapshot() {
  }

  /************************************
   * PRIVATE METHODS *
   ***********************************/

  private void _updateRecentMenu() {
    // Skips the refresh when PdmUtils has no main menu manager.
    if (PdmUtils.getMainMenuMgr() == null) {
      return;
    }
    PdmUtils.getMainMenuMgr().updateRecentMenu();
  }

  private void _initEventListener() {
    PdmUserPreferenceUtils.getUserPreferences().addEventListener(new HEventListener() {
      @Override
      public void handleEvent(final HEvent event) {
        // Only events of type 245 are examined; their object is cast to String as a preference
        // key, so a non-String object throws ClassCastException and a null key makes the string
        // switch throw NullPointerException.
        if (event.getType() == 245) {
          String pref = (String) event.getObject();

          switch (pref) {
            case "PDM_DEFAULT_DIRECTORY_PREFERENCE":
            case "PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE":
            case "PDM_LAST_DIRECTORY_OPEN":
          }
        }

      }
    });

  }
}
