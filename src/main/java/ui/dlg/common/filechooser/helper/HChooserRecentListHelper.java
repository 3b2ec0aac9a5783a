package ui.dlg.common.filechooser.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEventQueueMonitor;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

/**
 * FilChooser helper - Logic related to recent list
 */
public class HChooserRecentListHelper {
  private static final UserPreferences m_prefs = UserPreferences.sharedInstance();

  private static final int MAX_RECENT_PROJECTS = 5;

  private static final String PROJECTS_DEFAULT_ROOT = "PlanAhead_Projects";

  /**
   * list of recent directores
   */
  public static final ArrayList<String> m_recentList = new ArrayList<String>(
      m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15));

  public static String getCurrentDirectory(boolean isSaveMode) {
    // When the list is empty, the answer comes from preferences and defaults without populating
    // the list.
    if (m_recentList.isEmpty()) {
      return _getCurrentDirectoryQuickly(isSaveMode);
    }

    _initRecentList();
    _validateRecentList();

    // Save mode returns the first writable entry. If none is writable, it falls through to the
    // front entry.
    if (isSaveMode) {
      for (String fname : m_recentList) {
        File file = new File(fname);
        if (HFileUtils.isWritable(file)) {
          return HFileUtils.appendFileSeparator(fname);
        }
      }
    }
    // Validation may have emptied the list, so the quick path is used again in that case.
    return m_recentList.isEmpty() ? _getCurrentDirectoryQuickly(isSaveMode)
        : HFileUtils.appendFileSeparator(m_recentList.get(0));
  }

  /**
   * quick way if the m_recentList is zero
   * 
   */
  private static String _getCurrentDirectoryQuickly(boolean isSaveMode) {
    // always start from here if running on linux so it works
    if (HSystem.isLinux()) {
      return HFileUtils.getCanonicalPath(new File(HSystem.getWorkingDir()), true);
    }
    ArrayList<String> recentDirsA = _getUserPrefRecentDirectories();
    if ((recentDirsA != null) && !recentDirsA.isEmpty()) {
      for (String fname : recentDirsA) {
        // Outside save mode the first stored entry is returned whether or not it exists.
        if (!isSaveMode) {
          return HFileUtils.getCanonicalPath(new File(fname), true);
        }
        File f = new File(fname);
        if (HFileUtils.isWritable(f)) {
          return HFileUtils.getCanonicalPath(f, true);
        }
      }
    }
    ArrayList<String> recentProjsA = getRecentsList();
    if ((recentProjsA != null) && !recentProjsA.isEmpty()) {
      for (String fname : recentProjsA) {
        if (!isSaveMode) {
          return HFileUtils.getCanonicalPath(new File(fname), true);
        }
        File f = new File(fname);
        if (HFileUtils.isWritable(f)) {
          return HFileUtils.getCanonicalPath(f, true);
        }
      }
    }

    String projDir = _getProjectsRoot();
    File f;
    if (projDir == null) {
      f = new File(_getDefaultProjectsRoot());
    } else {
      f = new File(HFileUtils.convertFromURL(projDir));
    }
    // If the projects root is not writable in save mode, the home directory is used instead.
    if (isSaveMode && !HFileUtils.isWritable(f)) {
      return HFileUtils.getCanonicalPath(new File(HSystem.getHomeDir()), true);
    }
    return HFileUtils.getCanonicalPath(f, true);
  }

  public static ArrayList<String> getRecentList() {
    // on-demand init
    _initRecentList();
    _validateRecentList();
    return m_recentList;
  }

  /**
   * return only the writable dirs
   * 
   */
  public static ArrayList<String> removeReadOnlyDirs() {
    _initRecentList();
    _validateRecentList();

    // Works on a copy, so the shared list is left unchanged. Non-local entries are kept because
    // their writability cannot be checked here.
    ArrayList<String> updatedList = new ArrayList<String>(m_recentList);
    for (int ii = updatedList.size() - 1; ii >= 0; ii--) {
      String fileName = updatedList.get(ii);
      File file = new File(fileName);
      if ((HFileUtils.isLocalFile(file) && !HFileUtils.isWritable(file))) {
        updatedList.remove(ii);
      }
    }
    return updatedList;
  }

  /**
   * update the recent files.
   * all the recent dirs are stored
   * 
   */
  public static void updateRecentList(File file, boolean isUpdateUserPref) {
    if (file == null) {
      return;
    }

    // A bare name with no separator is resolved against the process working directory before its
    // parent is taken.
    if (!HFileUtils.containsFileSeparator(file)) {
      file = new File(System.getProperty("user.dir") + HFileUtils.LINUX_FILE_SEPARATOR_STR
          + file.getName());
    }
    if (isUpdateUserPref) {
      // populate the list properly
      _initRecentList();
      _validateRecentList();
    }

    // A local path that is not an existing, readable directory is swapped for its parent. A root
    // with no parent ends the call without changing the list.
    if (HFileUtils.isLocalFile(file)
        && (!file.exists() || !file.isDirectory() || !file.canRead())) {
      // keep it only if it's a valid existing readable directory
      file = file.getParentFile();
      if (file == null) {
        return;
      }
    } else if (!HFileUtils.isLocalFile(file) && HFileUtils.hasExtension(file) && !file.isDirectory()) {
      // if the file for urls has extension, then it must be a file and not a dir
      file = file.getParentFile();
    }

    // The stored form is the canonical path, so duplicate checks compare one spelling per
    // directory.
    String fname = HFileUtils.getCanonicalPath(file, false);

    if (!Strings.isValid(fname)) {
      return;
    }

    // remove the file from list first.
    // don't use size() being dynamic changing it
    for (int ii = m_recentList.size() - 1; ii >= 0; ii--) {
      String recent = m_recentList.get(ii);
      if (Strings.isValid(recent) && fname.equalsIgnoreCase(recent)) {
        m_recentList.remove(ii);
      }
    }
    // add to the front of the list
    m_recentList.add(0, fname);
    if (isUpdateUserPref) {
      // pref list is updated with this order
      final String name = fname;
      // The preference write is deferred to the event thread. If the chooser is marked dead by the
      // time it runs, nothing is stored.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          if (HFileChooser.ms_isDead) {
            return;
          }
          _updateUserPrefRecentDirectories(name);
        }
      });
    }

    // remove the extra files if the number is more than required
    _trimToSize();
  }

  /**
   * remove the files from the list which doesn't qualify
   * 
   */
  private static void _validateRecentList() {
    for (int ii = m_recentList.size() - 1; ii >= 0; ii--) {
      File file = new File(m_recentList.get(ii));
      // Only local paths are checked. URL entries are always kept.
      if (HFileUtils.isLocalFile(file)
          && (!file.exists() || !file.isDirectory() || !file.canRead())) {
        // keep it only if it's a valid existing readable directory
        // if it's url we can't say in advance what would
        // happen so keep it for now
        m_recentList.remove(ii);
      }

    }
    _trimToSize();
  }

  /**
   * The contents depend on the mode: Frank mode adds the last-used directories, then several
   * recent-path lists; PDM mode adds its last open directory and projects; otherwise the plain
   * recent projects. Duplicates are not removed.
   */
  public static ArrayList<String> getRecentsList() {
    ArrayList<String> recentsA = new ArrayList<String>(MAX_RECENT_PROJECTS);

    if (HSystem.isFrankMode()) {
      String lastCurrDir = m_prefs.getPreference("FRANK_CURRENT_DIRECTORY", null);
      if (Strings.isValid(lastCurrDir)) {
        recentsA.add(lastCurrDir);
      }
      String lastOpenDir = m_prefs.getPreference("FRANK_LAST_DIRECTORY_OPEN", null);
      if (Strings.isValid(lastOpenDir)) {
        recentsA.add(lastOpenDir);
      }
      String lastSummaryDir = m_prefs.getPreference("FRANK_LAST_SUMMARY_OPEN", null);
      if (Strings.isValid(lastSummaryDir)) {
        recentsA.add(lastSummaryDir);
      }
      // find all the set which inlcude the recent files (only parent dirs will get added to recent list)
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_DIRECTORIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_DIRECTORIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_COMPILE_SUMMARIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_LINK_SUMMARIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_PACKAGE_SUMMARIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_RUN_SUMMARIES_LIST", true));

      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", true));

      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_FLEXML_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_XCLBINS_LIST", true));
      recentsA.addAll(m_prefs.getRecentPathsAsList("FRANK_RECENT_REPORTS_LIST", true));


    } else if (HSystem.isPdmMode()) {

      String lastOpenDir = m_prefs.getPreference("PDM_LAST_DIRECTORY_OPEN", null);
      if (Strings.isValid(lastOpenDir)) {
        recentsA.add(lastOpenDir);
      }
      recentsA.addAll(m_prefs.getPreferenceAsList("PDM_RECENT_PROJECTS_LIST", null));
    } else {
      recentsA.addAll(m_prefs.getPreferenceAsList("RECENT_PROJECTS", null));
    }

    return recentsA;
  }

  /**
   * create list of common directories
   * 
   */
  private static void _initRecentList() {
    if (!m_recentList.isEmpty()) {
      return;
    }
    // Event-queue monitoring is paused while the defaults are added, then resumed at the end.
    HEventQueueMonitor.setStopMonitoring(true);

    // inits now
    if (HSystem.isWindows()) {
      // Calls made here pass false, so updateRecentList never calls back into this method or
      // schedules preference writes during population.
      updateRecentList(new File("C:\\"), /*isUpdateUserPref=*/false);
    } else {
      updateRecentList(new File(HSystem.getHomeDir()).getParentFile(), /*isUpdateUserPref=*/false);
    }
    updateRecentList(new File(HSystem.getWorkingDir()), /*isUpdateUserPref=*/false);
    updateRecentList(new File(HSystem.getHomeDir()), /*isUpdateUserPref=*/false);
    updateRecentList(new File(HSystem.getDesktopDir()), /*isUpdateUserPref=*/false);
    if (HSystem.isWindows()) {
      // there might be a case where if it can't be found in registry
      if (HSystem.getWindowsDownloadsDir() != null) {
        updateRecentList(new File(HSystem.getWindowsDownloadsDir()), /*isUpdateUserPref=*/false);
      }
      updateRecentList(new File(HSystem.getWindowsMyDocumentsDir()), /*isUpdateUserPref=*/false);
    }

    // the projects root is added anyways
    String projDir = _getProjectsRoot();
    if (projDir == null) {
      projDir = _getDefaultProjectsRoot();
    } else {
      projDir = HFileUtils.convertFromURL(projDir);
    }
    updateRecentList(new File(projDir), /*isUpdateUserPref=*/false);

    // assumption : recent directories contains the list of projects with more recent dir at the last
    ArrayList<String> recentsA = getRecentsList();
    ArrayList<String> recentDirsA = _getUserPrefRecentDirectories();

    if ((recentsA != null) && !recentsA.isEmpty()) {
      // last mostly recent open projects open dir
      for (int ii = recentsA.size() - 1; ii >= 0; ii--) {
        // An entry already in the stored recent directories is skipped here, because the next loop
        // adds it with that list's order.
        if ((recentDirsA == null) || (recentDirsA.indexOf(recentsA.get(ii)) == -1)) {
          // not found so add it to list
          File f;
          updateRecentList(f = new File(recentsA.get(ii)), /*isUpdateUserPref=*/false);
          if (HFileUtils.isLocalFile(f)) {
            // make sure its parent is also added
            f = f.getParentFile();
            if ((f != null)
                && ((recentDirsA == null) || (recentDirsA.indexOf(HFileUtils.getCanonicalPath(f,
                    false)) == -1))) {
              updateRecentList(f, /*isUpdateUserPref=*/false);
            }
          }
        }
      }
    }

    // Stored recent directories are added last so they rank ahead of the defaults and projects
    // above.
    if ((recentDirsA != null) && !recentDirsA.isEmpty()) {
      // last mostly recent open projects open dir
      for (int ii = recentDirsA.size() - 1; ii >= 0; ii--) {
        updateRecentList(new File(recentDirsA.get(ii)), /*isUpdateUserPref=*/false);
      }
    }

    // on linux put the working dir at the front of the list
    if (HSystem.isLinux()) {
      updateRecentList(new File(HSystem.getWorkingDir()), /*isUpdateUserPref=*/false);
    }

    // this is only the initial population, request being taken on the current thread
    // so OK to be false
    HEventQueueMonitor.setStopMonitoring(false);
  }

  /**
   * update the recent open dir in user pref
   * 
   */
  private static void _updateUserPrefRecentDirectories(String dirName) {
    // populate the list properly
    _initRecentList();
    _validateRecentList();

    if (dirName == null) {
      return;
    }

    // Retrieve existing recents and put at head
    ArrayList<String> recentDirsA = _getUserPrefRecentDirectories();
    if (recentDirsA != null) {
      for (String fname : recentDirsA) {
        if (fname.equalsIgnoreCase(dirName)) {
          recentDirsA.remove(dirName);
          break;
        }
      }
    } else {
      recentDirsA = new ArrayList<String>(1);
    }
    // The chosen directory becomes the head of the stored order.
    recentDirsA.add(0, dirName);

    // Prepare new recent string
    StringBuilder sb = new StringBuilder();
    Iterator<String> it = recentDirsA.iterator();
    int count = 0;
    // The maximum comes from the NUM_RECENT_DIRECTORIES preference and defaults to 15.
    int maxRecentDirs = m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15);
    while (it.hasNext()) {
      String name = it.next();
      // path might have space so do the URL encoding before storing
      name = HFileUtils.convertToURL(name);
      sb.append(name);
      if (!it.hasNext() || (count++) > maxRecentDirs) {
        break;
      }
      sb.append(" ");
    }

    // Update user preference
    m_prefs.setPreferenceFromList("RECENT_DIRECTORIES", m_recentList);
    m_prefs.store();
  }

  private static ArrayList<String> _getUserPrefRecentDirectories() {
    m_prefs.getPreference("RECENT_DIRECTORIES", null);

    ArrayList<String> recentDirs = null;
    int maxRecentDirs = m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15);
    recentDirs = new ArrayList<String>(maxRecentDirs);

    // we don't care if names do not quiet exist
    List<String> preferenceAsList = m_prefs.getPreferenceAsList(
        "RECENT_DIRECTORIES", null);
    if ((preferenceAsList != null) && !preferenceAsList.isEmpty()) {
      recentDirs.addAll(preferenceAsList);
    }
    return recentDirs;
  }

  /**
   * A missing PROJECTS_ROOT preference falls back to the default root. A stored value is decoded
   * from URL form.
   */
  private static String _getProjectsRoot() {
    String projDir = m_prefs.getPreference("PROJECTS_ROOT", null);
    String projectsRoot;
    if (projDir == null) {
      projectsRoot = _getDefaultProjectsRoot();
    } else {
      projectsRoot = HFileUtils.convertFromURL(projDir);
    }
    return projectsRoot;
  }

  private static String _getDefaultProjectsRoot() {
    String dir = PROJECTS_DEFAULT_ROOT;
    // With environment utilities available, the default is the user documents directory plus
    // PlanAhead_Projects, for example "<docs>/PlanAhead_Projects". Otherwise it is the working
    // directory.
    return HSystem.hasEnvUtils() ? (HSystem.getEnvUtils().getUserDocsDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + dir)
        : HSystem.getWorkingDir();
  }

  /**
   * remove the old folder if more than maximum
   * 
   */
  private static void _trimToSize() {
    int maxRecentDirs = m_prefs.getPreference("NUM_RECENT_DIRECTORIES", 15);
    // Keeps the first maxRecentDirs entries, which are the most recent. For example, with a
    // maximum of 15 and 17 entries, indices 15 and 16 are dropped.
    if ((m_recentList.size() > maxRecentDirs) && (m_recentList.size() > maxRecentDirs)) {
      // dump old dir names beyond the maximum
      m_recentList.subList(maxRecentDirs, m_recentList.size()).clear();
      m_recentList.trimToSize();
    }
  }

}
