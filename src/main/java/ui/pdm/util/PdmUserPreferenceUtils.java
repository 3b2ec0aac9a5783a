/*
 * Static wrappers that read and write PDM user preferences through the one shared preferences
 * object returned by getUserPreferences. The boolean overloads all funnel into getBoolPreference
 * or setBoolPreference, and the recent-path getters all end in getRecentPathsAsList. Values set
 * here are written to storage only when store is called, and store skips writing in robot running
 * mode.
 */
package ui.pdm.util;

import java.io.File;
import java.util.List;

import ui.frmwork.UserPreferences;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.frmwork.PdmUserPreference;
import ui.utils.HSystem;

/**
 * Utilities for PDM user preferences.
 */
public class PdmUserPreferenceUtils {
    // ///////////////////////////////////////////////////////////////////////////
    //
    // P U B L I C - M E T H O D S
    //
    // ///////////////////////////////////////////////////////////////////////////
    public static void clearList(String prefName) {
        // A missing preference gives null here, and the method returns without writing anything.
        List<String> recentsList = getPreferenceAsList(prefName);
        if (recentsList == null) {
            return;
        }

        // The emptied list is written back, so the preference then exists with no entries.
        recentsList.clear();
        setPreferenceFromList(prefName, recentsList);
    }

    public static PdmCommand getCommandFromUserPreference(String prefName, File file) {
        // The switch has only a default branch, so every name gives null.
        PdmCommand cmd = null;

        // no preference is currently mapped to a command
        switch (prefName) {
            default:
                break;
        }
        return cmd;
    }

    /**
     * Same value as getMaxRecentProjectsCount.
     */
    public static int getNumRecentCount() {
        return getMaxRecentProjectsCount();
    }

    public static int getMaxRecentProjectsCount() {
        // 10 is passed as the default value for the recent-projects limit.
        return getUserPreferences().getPreference("PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE", 10);
    }

    public static boolean getBoolPreference(String prefName) {
        return getUserPreferences().getBoolPreference(prefName);
    }

    public static boolean getBoolPreference(String prefName, boolean defValue) {
        return getUserPreferences().getPreference(prefName, defValue);
    }

    public static String getPreference(String prefName, String defValue) {
        return getUserPreferences().getPreference(prefName, defValue);
    }

    /**
     * Same result as getBoolPreference(prefName, defValue).
     */
    public static boolean getPreference(String prefName, boolean defValue) {
        return getBoolPreference(prefName, defValue);
    }

    public static List<String> getPreferenceAsList(String prefName) {
        // A null default is passed, so callers must handle a null list.
        return getUserPreferences().getPreferenceAsList(prefName, null);
    }

    public static List<String> getPathsAsList(String prefName) {
        // Passing true asks for paths checked against the file system.
        return getRecentPathsAsList(prefName, true /* ensure path exists */);
    }

    public static String getPreferredCurrentDirectory() {
        return getPreferredCurrentDirectory(null);
    }

    public static String getPreferredCurrentDirectory(PdmCommand cmd) {
        // Gives null for any command; the no-argument overload passes a null command.
        return null;
    }

    public static List<String> getRecentPathsAsList(String prefName) {
        return getRecentPathsAsList(prefName, false);
    }

    public static List<String> getRecentPathsAsList(String prefName, boolean ensureFileExists) {
        return getUserPreferences().getRecentPathsAsList(prefName, ensureFileExists);
    }

    public static PdmUserPreference getUserPreferences() {
        // The cast assumes the shared instance is a PdmUserPreference; any other type throws
        // ClassCastException.
        return (PdmUserPreference)UserPreferences.sharedInstance();
    }

    public static void setPreference(String prefName, String prefValue) {
        getUserPreferences().setPreference(prefName, prefValue);
    }

    public static void setBoolPreference(String prefName, boolean prefValue) {
        getUserPreferences().setPreference(prefName, prefValue);
    }

    public static void setPreference(String prefName, boolean prefValue) {
        setBoolPreference(prefName, prefValue);
    }

    public static void setPreferenceFromList(String prefName, List<String> valuesList) {
        getUserPreferences().setPreferenceFromList(prefName, valuesList);
    }

    public static void store(boolean isSaveWorkspaceSnapshot) {
        // The null check comes before store is called, so a missing preferences object is skipped.
        if ((getUserPreferences() != null) && !HSystem.isRobotRunningMode()) {
            getUserPreferences().store();
        }
    }

}
