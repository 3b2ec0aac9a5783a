package ui.frank.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.open.task.FrankOpenFilesTask;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.msg.IHMessageFilter;
import ui.utils.time.HSwingTimer;

/**
 * Frank Recent File Manager.
 */
public final class FrankRecentMgr {

  public static enum FrankRecentListType {

    RECENT_DIRECTORIES_LIST(
        "Recent Directories",
        "FRANK_RECENT_DIRECTORIES_LIST"),
    RECENT_COMPILE_SUMMARIES_LIST(
        "Recent Compile Summaries",
        "FRANK_RECENT_COMPILE_SUMMARIES_LIST"),
    RECENT_LINK_SUMMARIES_LIST(
        "Recent Link Summaries",
        "FRANK_RECENT_LINK_SUMMARIES_LIST"),
    RECENT_PACKAGE_SUMMARIES_LIST(
        "Recent Package Summaries",
        "FRANK_RECENT_PACKAGE_SUMMARIES_LIST"),
    RECENT_REPORTS_LIST(
        "Recent Reports",
        "FRANK_RECENT_REPORTS_LIST"),
    RECENT_RUN_SUMMARIES_LIST(
        "Recent Run Summaries",
        "FRANK_RECENT_RUN_SUMMARIES_LIST"),
    RECENT_AIE_COMPILE_SUMMARIES_LIST(
        "Recent AI Engine Compile Summaries",
        "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST"),
    RECENT_AIE_RUN_SUMMARIES_LIST(
        "Recent AI Engine Run Summaries",
        "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST"),
    RECENT_FLEXML_SUMMARIES_LIST(
        "Recent FlexML Summaries",
        "FRANK_RECENT_FLEXML_LIST"),
    RECENT_XCLBINS_LIST(
        "Recent Binary Containers",
        "FRANK_RECENT_XCLBINS_LIST");

    private final String m_name; // Name of this list type
    private final String m_property; // Property of this list type

    /**
     * Gets the pretty name given the pref name.
     *
     * @param prefName the pref name
     *
     * @return the pretty name
     */
    public static String getPrettyName(final String prefName) {

      // The lookup is linear over the enum and compares property names with equals, so prefName
      // must match exactly.
      for (final FrankRecentListType type : values()) {

        if (type.m_property.equals(prefName)) {
          return type.m_name;
        }
      }

      // "List" is returned for any name that matches none of the types.
      return "List";
    }

    /**
     * Constructor.
     *
     * @param name the name
     * @param property the property
     */
    FrankRecentListType(final String name, final String property) {

      m_name = name;
      m_property = property;
    }

    public String getName() {
      return m_name;
    }

    public String getProperty() {
      return m_property;
    }

    public HResource getResource() {
      return null;
    }
  }

  // The following string will appear in the title of the Restoring Previous Session popup progress dialog.
  private static final String RESTORE_PREVIOUS_SESSION_STR = "Restoring Previous Session";

  /**
   * Constructor.
   */
  public FrankRecentMgr() {
    // The listener is registered on the shared preferences and never removed, so every instance
    // adds another one.
    _initEventListener();
  }

  /**
   * Add a path to the recent list of given type.
   *
   * @param prefName Recent File Manager preference name
   * @param path the path of the file
   * @param isUpdateRecent True to update recent
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void addRecent(final String prefName,
                        String path,
                        final boolean isUpdateRecent,
                        final boolean isUpdateCurrentWorkingDir,
                        final boolean isStorePrefs) {

    // Invalid path
    if (!Strings.isValid(path)) {
      return;
    }

    // Path in ignore list
    if (_isIgnore(path)) {
      return;
    }

    // The list is read with the existence check on, so entries whose files have gone may be
    // dropped here. That filtered list is then what gets written back below.
    List<String> recentsList = FrankUserPreferenceUtils.getRecentPathsAsList(prefName, true);

    // Null list
    if (recentsList == null) {
      return;
    }

    // Get the operating system independent path
    path = HFileUtils.getOSIndependentPath(path);

    // Add the path to the front of the list
    recentsList.add(0, path);

    // Remove duplicates from the recent list
    recentsList = HCollectionUtils.removeDuplicates(recentsList, false);

    // Remove the oldest entry if the recents have reached a certain limit
    final int maxs = FrankUserPreferenceUtils.getNumRecentCount(prefName);

    // Only one entry is trimmed per call, so a list already over the limit stays over it. The
    // limit comes from the preference, not from the list. Example: max 10 and 11 entries after the
    // insert, so the last one is dropped and 10 remain.
    if (recentsList.size() > maxs) {
      recentsList.remove(recentsList.size() - 1);
    }

    // Set and store in the preferences
    FrankUserPreferenceUtils.setPreferenceFromList(prefName, recentsList);

    if (isStorePrefs) {
      FrankUserPreferenceUtils.store(true);
    }

    if (isUpdateRecent) {
      _updateRecentMenu(prefName);
    }

    if (isUpdateCurrentWorkingDir) {
      // When the path is a file, its parent directory is used. If the path no longer exists,
      // isDirectory is false and the parent is taken as well.
      File dir = new File(path);

      if (!dir.isDirectory()) {
        dir = dir.getParentFile();
      }

      if (HFileChooser.hasFileChooser()) {
        HFileChooser.ms_fileChooser.setCurrentDirectory(dir);
      }

      if (HFileChooser.hasFolderChooser()) {
        HFileChooser.ms_folderChooser.setCurrentDirectory(dir);
      }
    }
  }

  /**
   * Clear all recent lists.
   */
  public void clearAllRecentLists() {

    for (final String prefName : FrankUserPreferenceUtils.ALL_RECENT_PREFERENCE_PROPERTIES) {
      clearRecent(prefName, false);
    }

    // These two lists are not in ALL_RECENT_PREFERENCE_PROPERTIES, so they are cleared here
    // explicitly. Preferences are stored once at the end rather than per list.
    clearRecent("FRANK_RECENT_OPEN_REPORTS_LIST", false);
    clearRecent("FRANK_RECENT_REPORT_HOLDERS_LIST", false);
    FrankUserPreferenceUtils.store(true);
  }

  /**
   * Clear recent file list.
   *
   * @param prefName Recent File Manager preference name
   */
  public void clearRecent(final String prefName, final boolean isStorePrefs) {

    final List<String> recentsList = FrankUserPreferenceUtils.getPreferenceAsList(prefName);

    if (recentsList == null) {
      return;
    }

    recentsList.clear();
    FrankUserPreferenceUtils.setPreferenceFromList(prefName, recentsList);

    if (isStorePrefs) {
      FrankUserPreferenceUtils.store(true);
    }
  }

  /**
   * Get the last recent path of the given type.
   *
   * @param prefName Recent File Manager preference name
   *
   * @return the last recent path of the given type. Null if no recent of the
   *         given type exists
   */
  public String getLastRecent(final String prefName) {

    final List<String> recentsList = FrankUserPreferenceUtils.getPathsAsList(prefName);

    // Null or empty list
    if (!HCollectionUtils.isValid(recentsList)) {
      return null;
    }

    // Return first element
    final Iterator<String> iter = recentsList.iterator();

    return iter.next();
  }

  /**
   * Get the recent directories list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent directories list
   */
  public List<String> getRecentDirectories(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_DIRECTORIES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent compile summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent compile summaries list
   */
  public List<String> getRecentCompileSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_COMPILE_SUMMARIES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent aie compile summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent aie compile summaries list
   */
  public List<String> getRecentAieCompileSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.
      getRecentPathsAsList("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", ensureFileExists);
  }

  /**
   * Get the current working directory.
   *
   * @param cmd the frank command
   *
   * @return the current working directory
   */
  public String getCurrentDirectory(final FrankCommand cmd) {

    String currentDir = null;

    final String currentDirectory = FrankUserPreferenceUtils.getPreference("FRANK_CURRENT_DIRECTORY", null);
    final String lastDirectoryOpen = FrankUserPreferenceUtils.getPreference("FRANK_LAST_DIRECTORY_OPEN", null);
    final String lastSummaryOpen = FrankUserPreferenceUtils.getPreference("FRANK_LAST_SUMMARY_OPEN", null);
    final String recentDirectory = getLastRecent("FRANK_RECENT_DIRECTORIES_LIST");
    final String recentCompileSummary = getLastRecent("FRANK_RECENT_COMPILE_SUMMARIES_LIST");
    final String recentAieCompileSummary = getLastRecent("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST");
    final String recentLinkSummary = getLastRecent("FRANK_RECENT_LINK_SUMMARIES_LIST");
    final String recentPackageSummary = getLastRecent("FRANK_RECENT_PACKAGE_SUMMARIES_LIST");
    final String recentRunSummary = getLastRecent("FRANK_RECENT_RUN_SUMMARIES_LIST");
    final String recentAieRunSummary = getLastRecent("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST");
    final String recentFlexmlSummary = getLastRecent("FRANK_RECENT_FLEXML_LIST");
    final String recentXclBin = getLastRecent("FRANK_RECENT_XCLBINS_LIST");
    final String recentReportFile = getLastRecent("FRANK_RECENT_REPORTS_LIST");
    final String recentFile = getLastRecent("FRANK_RECENT_FILES_LIST");

    // cmd must not be null, because the suffix tests below call getEnumName on it.
    if (cmd == FrankCommand.OPEN_DIRECTORY) {
      currentDir = Strings.isValid(lastDirectoryOpen) ? lastDirectoryOpen : recentDirectory;
    } else if (cmd == FrankCommand.OPEN_SUMMARY) {
      currentDir = lastSummaryOpen;
    } else if (cmd == FrankCommand.OPEN_COMPILE_SUMMARY) {
      currentDir = recentCompileSummary;
    } else if (cmd == FrankCommand.OPEN_AIE_COMPILE_SUMMARY) {
      currentDir = recentAieCompileSummary;
    } else if (cmd == FrankCommand.OPEN_LINK_SUMMARY) {
      currentDir = recentLinkSummary;
    } else if (cmd == FrankCommand.OPEN_PACKAGE_SUMMARY) {
      currentDir = recentPackageSummary;
    } else if (cmd == FrankCommand.OPEN_RUN_SUMMARY) {
      currentDir = recentRunSummary;
    } else if (cmd == FrankCommand.OPEN_AIE_RUN_SUMMARY) {
      currentDir = recentAieRunSummary;
    } else if (cmd == FrankCommand.OPEN_FLEXML_SUMMARY) {
      currentDir = recentFlexmlSummary;
    } else if (cmd == FrankCommand.OPEN_BINARY_CONTAINER) {
      currentDir = recentXclBin;
    } else if (cmd.getEnumName().endsWith("REPORT")) {
      currentDir = recentReportFile;
    } else if (cmd.getEnumName().endsWith("FILE")) {
      currentDir = recentFile;
    }

    // When the command-specific entry is empty, the fallback walks the summary types, then binary
    // containers, then reports, then the last opened directory, then the stored current directory.
    // The recent directories list and the recent files list are not in this chain.
    if (!Strings.isValid(currentDir)) {

      if (Strings.isValid(recentCompileSummary)) {
        currentDir = recentCompileSummary;
      } else if (Strings.isValid(recentAieCompileSummary)) {
        currentDir = recentAieCompileSummary;
      } else if (Strings.isValid(recentAieRunSummary)) {
        currentDir = recentAieRunSummary;
      } else if (Strings.isValid(recentFlexmlSummary)) {
        currentDir = recentFlexmlSummary;
      } else if (Strings.isValid(recentLinkSummary)) {
        currentDir = recentLinkSummary;
      } else if (Strings.isValid(recentPackageSummary)) {
        currentDir = recentPackageSummary;
      } else if (Strings.isValid(recentRunSummary)) {
        currentDir = recentRunSummary;
      } else if (Strings.isValid(recentXclBin)) {
        currentDir = recentXclBin;
      } else if (Strings.isValid(recentReportFile)) {
        currentDir = recentReportFile;
      } else if (Strings.isValid(lastDirectoryOpen)) {
        currentDir = lastDirectoryOpen;
      } else if (Strings.isValid(currentDirectory)) {
        currentDir = currentDirectory;
      }
    }

    // The lookups above may return a file path; this reduces it to its directory. If nothing
    // matched, currentDir is still null at this point.
    return HFileUtils.getDirectoryIfFile(currentDir);
  }

  /**
   * Get the recent link summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent link summaries list
   */
  public List<String> getRecentLinkSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_LINK_SUMMARIES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent package summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent package summaries list
   */
  public List<String> getRecentPackageSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList(
      "FRANK_RECENT_PACKAGE_SUMMARIES_LIST", ensureFileExists);
  }

  /**
   * Get the recent reports list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent reports list
   */
  public List<String> getRecentReports(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_REPORTS_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the files list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the files list
   */
  public List<String> getFiles(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_FILES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent run summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent run summaries list
   */
  public List<String> getRecentRunSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_RUN_SUMMARIES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent AI Engine run summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent AI Engine run summaries list
   */
  public List<String> getRecentAieRunSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent binary containers list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent binary containers list
   */
  public List<String> getRecentXclBins(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_XCLBINS_LIST",
                                                         ensureFileExists);
  }

  /**
   * Get the recent FlexML summaries list.
   *
   * @param ensureFileExists True to perform a double precaution check which checks
   *                         that the file exists
   *
   * @return the recent FlexML summaries list
   */
  public List<String> getRecentFlexmlSummaries(final boolean ensureFileExists) {

    return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_FLEXML_LIST",
                                                         ensureFileExists);
  }

  /**
   * Are there any elements in the recent list.
   *
   * @return True if there is one element
   */
  public boolean hasRecent() {

    // This covers only the lists in ALL_RECENT_PREFERENCE_PROPERTIES; the open-reports and
    // report-holders lists are not consulted.
    for (final String prefName : FrankUserPreferenceUtils.ALL_RECENT_PREFERENCE_PROPERTIES) {

      if (hasRecent(prefName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Are there any elements in the recent list.
   *
   * @param prefName Recent File Manager preference name
   *
   * @return True if there is one element
   */
  public boolean hasRecent(final String prefName) {

    return HCollectionUtils.isValid(FrankUserPreferenceUtils.getPathsAsList(prefName));
  }

  /**
   * Should Frank restore its last session on startup.
   *
   * @return restore last session flag
   */
  public boolean isRestoreLastSessionOnStartup() {
    return FrankUserPreferenceUtils.getBoolPreference(
        "FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE", true);
  }

  /**
   * Process a summary file being closed.
   *
   * @param summaryFile the summary file
   * @param isUpdateRecent True to update the recent lists
   * @param isStorePrefs True to store preferences
   */
  public void processSummaryFileClose(final SummaryFile summaryFile, final boolean isUpdateRecent,
                                      final boolean isStorePrefs) {

    // The list is not edited here; only the menus are refreshed, and only when the main menu
    // manager exists.
    if (FrankUtils.getMainMenuMgr() != null) {
      FrankUtils.getMainMenuMgr().updateAllRecentMenus();
    }

    if (isStorePrefs) {
      FrankUserPreferenceUtils.store(true);
    }
  }

  /**
   * Process a binary container being closed.
   *
   * @param xclBin the binary container
   * @param isUpdateRecent True to update the recent lists
   * @param isStorePrefs True to store preferences
   */
  public void processXclBinClose(final XclBin xclBin, final boolean isUpdateRecent, final boolean isStorePrefs) {

    if (FrankUtils.getMainMenuMgr() != null) {
      FrankUtils.getMainMenuMgr().updateAllRecentMenus();
    }

    if (isStorePrefs) {
      FrankUserPreferenceUtils.store(true);
    }
  }

  /**
   * Process single report being opened.
   *
   * @param report the report
   * @param isUpdateRecent True to update the recent lists
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void processReportOpen(final FrankReport report,
                                final boolean isUpdateRecent,
                                final boolean isUpdateCurrentWorkingDir,
                                final boolean isStorePrefs) {

    if (!report.hasFile() && !report.hasFiles()) {
      return;
    }

    // A path is chosen in order: the one true path, then the single path, then the first of
    // several paths. The guard above ensures that at least one file exists when the last branch is
    // reached.
    final String path = Strings.isValid(report.getOneTruePath()) ? report.getOneTruePath() :
      Strings.isValid(report.getPath()) ? report.getPath() :
      report.getPaths().iterator().next();

    addRecent("FRANK_RECENT_REPORTS_LIST", path, isUpdateRecent, isUpdateCurrentWorkingDir,
              isStorePrefs);
  }

  /**
   * Process single file being opened.
   *
   * @param file the file
   * @param isUpdateRecent True to update the recent lists
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void processFileOpen(final FrankReport file,
                              final boolean isUpdateRecent,
                              final boolean isUpdateCurrentWorkingDir,
                              final boolean isStorePrefs) {

    if (!file.hasFile() && !file.hasFiles()) {
      return;
    }

    final String path = Strings.isValid(file.getOneTruePath()) ? file.getOneTruePath() :
      Strings.isValid(file.getPath()) ? file.getPath() :
      file.getPaths().iterator().next();

    addRecent("FRANK_RECENT_FILES_LIST", path, isUpdateRecent, isUpdateCurrentWorkingDir,
              isStorePrefs);
  }

  /**
   * Process directories being opened.
   *
   * @param dirsList A list of directories that are being opened
   * @param isUpdateRecent True to update the recent lists
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void processDirectoriesOpen(final String[] dirsList,
                                     final boolean isUpdateRecent,
                                     final boolean isUpdateCurrentWorkingDir,
                                     final boolean isStorePrefs) {

    if (!HCollectionUtils.isValid(dirsList)) {
      return;
    }

    // Each directory goes through addRecent on its own, so with isStorePrefs true the preferences
    // are stored once per directory. Entries that are not existing directories are skipped
    // quietly.
    for (final String dir : dirsList) {

      if (!(new File(dir).isDirectory())) {
        continue;
      }

      // The canonical form is stored so that different spellings of one directory collapse into a
      // single entry.
      final String path = HFileUtils.getCanonicalPath(dir);

      addRecent("FRANK_RECENT_DIRECTORIES_LIST", path, isUpdateRecent, isUpdateCurrentWorkingDir,
                isStorePrefs);
    }
  }

  /**
   * Process single summary file being opened.
   *
   * @param summaryFile the summary file
   * @param isUpdateRecent True to update the recent lists
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void processSummaryFileOpen(final SummaryFile summaryFile,
                                     final boolean isUpdateRecent,
                                     final boolean isUpdateCurrentWorkingDir,
                                     final boolean isStorePrefs) {

    if (summaryFile == null) {
      return;
    }

    final String path = summaryFile.getPath();

    if (!Strings.isValid(path)) {
      return;
    }

    // Only the first matching summary kind is recorded. A summary that matches none of them is not
    // added to any list.
    if (summaryFile.isCompileSummary()) {
      addRecent("FRANK_RECENT_COMPILE_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isAieCompileSummary()) {
      addRecent("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isLinkSummary()) {
      addRecent("FRANK_RECENT_LINK_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isPackageSummary()) {
      addRecent("FRANK_RECENT_PACKAGE_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isRunSummary()) {
      addRecent("FRANK_RECENT_RUN_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isAieRunSummary()) {
      addRecent("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    } else if (summaryFile.isFlexmlSummary()) {
      addRecent("FRANK_RECENT_FLEXML_LIST", path, isUpdateRecent,
                isUpdateCurrentWorkingDir, isStorePrefs);
    }
  }

  /**
   * Process single binary container being opened.
   *
   * @param xclBin the binary container
   * @param isUpdateRecent True to update the recent lists
   * @param isUpdateCurrentWorkingDir True to update current working dir
   * @param isStorePrefs True to store preferences
   */
  public void processXclBinOpen(final XclBin xclBin,
                                final boolean isUpdateRecent,
                                final boolean isUpdateCurrentWorkingDir,
                                final boolean isStorePrefs) {

    // xclBin must not be null. An invalid path is rejected inside addRecent.
    addRecent("FRANK_RECENT_XCLBINS_LIST", xclBin.getPath(), isUpdateRecent,
              isUpdateCurrentWorkingDir, isStorePrefs);
  }

  /**
   * Restore Frank's state from the recent lists.
   */
  public void restoreWorkspaceSnapshot() {

    if (!FrankUserPreferenceUtils.getBoolPreference(
        "FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE", true)) {
      return; // No restore
    }

    // Restore open projects
    final List<String> holders = FrankUtils.getRecentReportHolders();

    // Nothing is restored, and the restoring flag stays unset, when there are no saved holders.
    if (!HCollectionUtils.isValid(holders)) {
      return;
    }

    // Mark that we started a workspace snapshot restore.
    FrankUtils.setRestoringWorkspaceSnapshot(true);

    // A single holder is opened directly on the event thread, with no progress dialog. Several
    // holders go through FrankOpenFilesTask.
    if (holders.size() == 1) {
      SwingUtilities.invokeLater(() -> {

        FrankUtils.ensureFrankProjectExists();

        // Make sure we filter out any messages of "Compile Summary Already Open"
        final IHMessageFilter filter = msg -> "compile_summary_already_open".equals(msg.getId());

        // Open the one file
        FrankUtils.openFiles(holders, false, filter);

        // Done with restoring of workspace snapshot
        SwingUtilities.invokeLater(() -> FrankUtils.setRestoringWorkspaceSnapshot(false));
      });

    } else {

      // The task is created and not kept. It is assumed to start itself from its constructor.
      new FrankOpenFilesTask(holders, RESTORE_PREVIOUS_SESSION_STR,
          RESTORE_PREVIOUS_SESSION_STR + "..." ) {

        /** {@inheritDoc} */
        @Override
        public void cleanup() {

          super.cleanup();
        }
      };
    }
  }

  /**
   * Restore the workspace snapshot of the given summary file unless its path
   * is in the ignore list.
   *
   * @param summaryFile the summary file
   */
  public void restoreWorkspaceSnapshot(final SummaryFile summaryFile) {

    // summaryFile and its path must not be null.
    if (_isIgnore(summaryFile.getPath())) {
      return;
    }

    final List<FrankReport> availableReports = FrankReportUtils.getAvailableReports(summaryFile, false);

    _restoreWorkspaceSnapshot(availableReports);
  }

  /**
   * Restore the workspace snapshot of the given binary container unless its
   * path is in the ignore list.
   *
   * @param xclBin the binary container
   */
  public void restoreWorkspaceSnapshot(final XclBin xclBin) {

    if (_isIgnore(xclBin.getPath())) {
      return;
    }

    final List<FrankReport> availableReports = FrankReportUtils.getAvailableReports(xclBin, false);

    _restoreWorkspaceSnapshot(availableReports);
  }

  /**
   * Save Frank's current state to the recent lists.
   */
  public void saveWorkspaceSnapshot() {

    // When command-line arguments were given, the previous snapshot is left untouched, so the next
    // startup restores the older session.
    if (FrankUtils.hasCommandLineArguments()) {
      return; // Nothing is saved when command-line arguments were used
    }

    final IFrankReportHolder rh = FrankUtils.getActiveReportHolder();

    if ((rh != null) && (rh.getFile() != null)) {
      FrankUserPreferenceUtils.setPreference("FRANK_LAST_REPORTS_HOLDER_ACTIVE",
                                             rh.getFile().getPath());
    } else {
      FrankUserPreferenceUtils.setPreference("FRANK_LAST_REPORTS_HOLDER_ACTIVE", "");
    }

    // Process set of open projects
    final List<IFrankReportHolder> openReportHolders = FrankReportUtils.getOpenReportHolders();
    List<String> paths = new ArrayList<>();

    for (final IFrankReportHolder holder : openReportHolders) {
      paths.add(holder.getPath());
    }

    // Set in the preferences
    FrankUserPreferenceUtils.setPreferenceFromList("FRANK_RECENT_REPORT_HOLDERS_LIST", paths);

    // Process set of open reports
    final List<FrankReport> openReports = FrankReportUtils.getOpenReports(false);
    paths = new ArrayList<>();

    for (final FrankReport report : openReports) {
      // Reports are saved by hash key, not by path. The restore code compares the same
      // getHashKey(false, false) form, so both must change together.
      paths.add(report.getHashKey(false, false));
    }

    // Set in the preferences
    FrankUserPreferenceUtils.setPreferenceFromList("FRANK_RECENT_OPEN_REPORTS_LIST", paths);

    // Store preference
    FrankUserPreferenceUtils.store(false);
  }

  /**
   * Update the recent menu.
   *
   * @param prefName Recent File Manager preference name
   */
  private void _updateRecentMenu(final String prefName) {

    if (FrankUtils.getMainMenuMgr() == null) {
      return;
    }

    FrankUtils.getMainMenuMgr().updateRecentMenu(prefName);
  }

  /**
   * Update the recent summaries list given the new maximum count value.
   */
  private void _updateRecentSummaryLists() {

    // One maximum count is applied to all summary lists. The directories menu is refreshed here as
    // well, although its list is not resized by this call.
    FrankUserPreferenceUtils.getUserPreferences().updateRecentSummaryLists(
        FrankUserPreferenceUtils.getMaxRecentSummariesCount());

    _updateRecentMenu("FRANK_RECENT_COMPILE_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_LINK_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_PACKAGE_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_RUN_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST");
    _updateRecentMenu("FRANK_RECENT_FLEXML_LIST");
    _updateRecentMenu("FRANK_RECENT_DIRECTORIES_LIST");
  }

  /**
   * Delete the given path from the recent list of given type.
   *
   * @param prefName The preference name of the recent list
   * @param path the path of the file
   * @param isUpdateRecent True to update recent
   * @param isStorePrefs True to store preferences
   *
   * @return the list after deletion
   */
  private List<String> _deleteRecent(final String prefName,
                                     final String path,
                                     final boolean isUpdateRecent,
                                     final boolean isStorePrefs) {

    final List<String> recentsList = FrankUserPreferenceUtils.getRecentPathsAsList(prefName, true);

    // Null list
    if (recentsList == null) {
      // A null list is returned as is.
      return recentsList;
    }

    // Remove from the list
    recentsList.remove(path);

    // Set and store in the preferences
    FrankUserPreferenceUtils.setPreferenceFromList(prefName, recentsList);

    if (isStorePrefs) {
      FrankUserPreferenceUtils.store(true);
    }

    if (isUpdateRecent) {
      _updateRecentMenu(prefName);
    }

    return recentsList;
  }

  /**
   * Initialize the event listener.
   */
  private void _initEventListener() {

    FrankUserPreferenceUtils.getUserPreferences().addEventListener(new HEventListener() {

      /**
       * {@inheritDoc}
       */
      @Override
      public void handleEvent(final HEvent event) {

        // Preference event carrying the name of the changed preference
        if (event.getType() == 245) {

          final String pref = (String) event.getObject();

          switch (pref) {

          case "FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE": {
            _updateRecentSummaryLists();
            break;
          }

          case "FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE": {
            _updateRecentXclBinList();
            break;
          }

          case "FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE": {
            // The reports limit also caps the recent files list.
            _updateRecentReportsList();
            _updateRecentFilesList();
            break;
          }

          case "FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE": {
            _updateRecentDirecotriesList();
            break;
          }

          default: {
            break;
          }

          }
        }
      }
    });
  }

  /**
   * Is the given path in the ignore list.
   *
   * @param path the given path
   *
   * @return True if path in ignore list
   */
  private boolean _isIgnore(final String path) {

    for (final String relativePath : FrankConstant.RECENT_MGR_IGNORE_RELATIVE_PATHS) {

      // Only the path is lower-cased, not the ignore entries, so an entry with upper-case letters
      // can never match. A null path throws here.
      if (path.toLowerCase().contains(relativePath)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Restore the workspace snapshot based on given available reports.
   *
   * @param availableReports list of available reports
   */
  private void _restoreWorkspaceSnapshot(final List<FrankReport> availableReports) {

    if (!HCollectionUtils.isValid(availableReports)) {
      return;
    }

    final List<String> reportDefs = FrankUserPreferenceUtils.getRecentPathsAsList(
                                                    "FRANK_RECENT_OPEN_REPORTS_LIST", true);

    // No restore
    if (!HCollectionUtils.isValid(reportDefs)) {
      return;
    }

    final List<FrankReport> reportsToRestore = new ArrayList<>();

    // Add report from available reports
    for (final FrankReport report : availableReports) {

      // Determine if the report should be added
      for (final String def : reportDefs) {

        // Each available report is added at most once, even if its key appears more than once in
        // reportDefs.
        if (report.getHashKey(false, false).equals(def)) {
          reportsToRestore.add(report);
          break;
        }
      }
    }

    // None to restore
    if (!HCollectionUtils.isValid(reportsToRestore)) {
      return;
    }

    // The timer is created with running false and a 1000 ms interval. The reports are opened only
    // when it fires, after which the work is handed to the event thread.
    new HSwingTimer(1000,
                    true,
                    /* running */ false, "Restore Recent Reports Timer") {

      /** {@inheritDoc} */
      @Override
      public void timerActionPerformed() {

        SwingUtilities.invokeLater(() -> FrankReportUtils.
          openInLongTask(reportsToRestore,
                         "Restore Reports",                // Title
                         "Restoring reports...",           // Msg
                         true,                             // Show Dialog
                         null));                           // Callback Obj
      }
    };
  }

  /**
   * Update the recent directories list
   */
  private void _updateRecentDirecotriesList() {
    // Only the menu is refreshed here; the stored directories list is not trimmed.
    _updateRecentMenu("FRANK_RECENT_DIRECTORIES_LIST");
  }

  /**
   * Update the recent reports list
   */
  private void _updateRecentReportsList() {

    FrankUserPreferenceUtils.getUserPreferences().updateRecentReportsList(
        FrankUserPreferenceUtils.getMaxRecentReportsCount());

    _updateRecentMenu("FRANK_RECENT_REPORTS_LIST");
  }

  /**
   * Update the recent files list
   */
  private void _updateRecentFilesList() {

    FrankUserPreferenceUtils.getUserPreferences().updateRecentFilesList(
        FrankUserPreferenceUtils.getMaxRecentReportsCount());

    _updateRecentMenu("FRANK_RECENT_FILES_LIST");
  }

  /**
   * Update the recent binary container list
   */
  private void _updateRecentXclBinList() {

    FrankUserPreferenceUtils.getUserPreferences().updateRecentXclBinList(
        FrankUserPreferenceUtils.getMaxRecentBinContainersCount());

    _updateRecentMenu("FRANK_RECENT_XCLBINS_LIST");
  }
}
