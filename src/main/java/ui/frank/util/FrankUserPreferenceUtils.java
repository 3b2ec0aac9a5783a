/*
 * Static helpers that read and write settings in the shared FrankUserPreference store, most of
 * them thin wrappers that fetch the instance through getUserPreferences. Report categories are
 * mapped to a hide preference, an auto-reload list and a sorted set of report types, and the names
 * in ALL_RECENT_PREFERENCE_PROPERTIES are mapped to an open command and a maximum item count.
 * Directory choices are stored either as a marker value or as a literal path, and the resolver
 * methods turn them into a real directory. store writes the preferences and may queue a workspace
 * snapshot on the Swing event thread.
 */
package ui.frank.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.FrankUserPreference;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frmwork.UserPreferences;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class FrankUserPreferenceUtils {
	/**
	 * Returns false only when the category's hide preference is valid text that contains
	 * reportProperty as a substring; for example a stored value "X;Y" hides "X" but not "Z".
	 * Categories with no case here are always shown.
	 */
	public static boolean canShowReport(FrankReportHolderType reportHolderType, String reportProperty) {
		String hidePrefValue = null;
		FrankUserPreference prefs = (FrankUserPreference) FrankUserPreference.sharedInstance();
		switch (reportHolderType) {
		case COMPILE_SUMMARY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_COMPILE_SUMMARY_REPORTS_PREFERENCE");
			break;
		case LINK_SUMMARY:
			// The operation trace report's property is passed as the default value, so when that
			// default is what comes back, the operation trace report counts as hidden in link
			// summaries.
			hidePrefValue = prefs.getPreference("FRANK_HIDE_LINK_SUMMARY_REPORTS_PREFERENCE",
					FrankReportType.OPERATION_TRACE_REPORT.getReport().getUserPreferenceProperty());
			break;
		case LINK_STRATEGY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_LINK_STRATEGY_REPORTS_PREFERENCE");
			break;
		case RUN_SUMMARY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_RUN_SUMMARY_REPORTS_PREFERENCE");
			break;
		case XCLBIN:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_XCLBIN_REPORTS_PREFERENCE");
			break;
		case AIE_COMPILE_SUMMARY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_AIE_COMPILE_SUMMARY_REPORTS_PREFERENCE");
			break;
		case AIE_RUN_SUMMARY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_AIE_RUN_SUMMARY_REPORTS_PREFERENCE");
			break;
		case FLEXML_SUMMARY:
			hidePrefValue = prefs.getPreference("FRANK_HIDE_FLEXML_SUMMARY_REPORTS_PREFERENCE");
			break;
		default:
			return true;
		}
		return ((!Strings.isValid(hidePrefValue) || !hidePrefValue.contains(reportProperty)));
	}

	/**
	 * Only run summaries have an auto-reload list; every other category answers false. The test is
	 * a substring check on the stored text, as in canShowReport.
	 */
	public static boolean shouldReportAutoReload(FrankReportHolderType reportHolderType, String reportProperty) {
		String autoReloadPrefValue = null;
		FrankUserPreference prefs = (FrankUserPreference) FrankUserPreference.sharedInstance();
		switch (reportHolderType) {
		case RUN_SUMMARY:
			autoReloadPrefValue = prefs.getPreference("FRANK_AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY");
			return (autoReloadPrefValue != null && Strings.isValid(autoReloadPrefValue)
					&& autoReloadPrefValue.contains(reportProperty));
		default:
			return false;
		}
	}

	/**
	 * Edits the run summary auto-reload list in place and writes it back only when it changed. For
	 * any other category, or when no list is stored, prefValue stays null and nothing is written.
	 */
	public static void setReportShouldAutoReload(FrankReportHolderType reportHolderType, String reportProperty,
			boolean shouldAutoReload) {
		List<String> prefValue = null;
		String prefName = null;
		FrankUserPreference prefs = (FrankUserPreference) FrankUserPreference.sharedInstance();
		switch (reportHolderType) {
		case RUN_SUMMARY:
			prefName = "FRANK_AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY";
			prefValue = prefs.getPreferenceAsList(prefName);
			break;
		default:
			break;
		}
		boolean update = false;
		if (prefValue != null && shouldAutoReload) {
			// Adding only when absent keeps the list free of duplicates from repeated enables.
			if (prefValue.contains(reportProperty) == false) {
				prefValue.add(reportProperty);
				update = true;
			}
		} else if (prefValue != null) {
			int index = prefValue.indexOf(reportProperty);
			if (index != -1) {
				// Removes by position, the first match found by indexOf, so a disable takes out
				// one entry.
				prefValue.remove(index);
				update = true;
			}
		}
		
		if (update)
			prefs.setPreferenceFromList(prefName, prefValue);
	}

	/**
	 * Recent-list preference names in menu order, with MENU_SEPARATOR entries marking group
	 * breaks. Each non-separator name has a case in getCommandFromUserPreference and in
	 * getNumRecentCount.
	 */
	public static final String ALL_RECENT_PREFERENCE_PROPERTIES[] = { 			  "FRANK_RECENT_COMPILE_SUMMARIES_LIST",
			"FRANK_RECENT_LINK_SUMMARIES_LIST",
			"FRANK_RECENT_PACKAGE_SUMMARIES_LIST",
			"FRANK_RECENT_RUN_SUMMARIES_LIST",
			HConstant.MENU_SEPARATOR,
			"FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST",
			"FRANK_RECENT_AIE_RUN_SUMMARIES_LIST",
			HConstant.MENU_SEPARATOR,
			"FRANK_RECENT_FLEXML_LIST",
			"FRANK_RECENT_XCLBINS_LIST",
			"FRANK_RECENT_REPORTS_LIST",
			HConstant.MENU_SEPARATOR,
			"FRANK_RECENT_DIRECTORIES_LIST" };

	/**
	 * A name with no stored list returns without writing anything; otherwise an empty list is
	 * saved in its place.
	 */
	public static void clearList(String prefName) {
		List<String> recentsList = getPreferenceAsList(prefName);
		if (recentsList == null)
			return;
		recentsList.clear();
		setPreferenceFromList(prefName, recentsList);
	}

	/**
	 * Builds the list from getReportTypesList, so the names come out in ascending getIndex order.
	 * Types whose getReport is null are skipped, and the operation trace report is left out unless
	 * includeOpTrace is set.
	 */
	public static List<String> getAllReportTypeNamesFor(FrankReportHolderType reportCategory, boolean includeOpTrace) {
		List<String> prefPropsList = new ArrayList<String>();
		ArrayList<FrankReportType> reportsTypesList = getReportTypesList(reportCategory);
		for (FrankReportType reportType : reportsTypesList) {
			IFrankReport report = reportType.getReport();
			if (report != null) {
				if (includeOpTrace || report.getReportType() != FrankReportType.OPERATION_TRACE_REPORT) {
					prefPropsList.add(report.getUserPreferenceProperty());
				}
			}
		}
		return prefPropsList;
	}

	/**
	 * Maps a recent-list name to the command that reopens an entry from it; only the reports list
	 * looks at the file itself. An unmatched name, such as a separator, gives null. prefName must
	 * not be null, since a switch on a null String throws NullPointerException.
	 */
	public static FrankCommand getCommandFromUserPreference(String prefName, File file) {
		FrankCommand cmd = null;
		switch (prefName) {
		case "FRANK_RECENT_COMPILE_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_COMPILE_SUMMARY;
			break;
		case "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_AIE_COMPILE_SUMMARY;
			break;
		case "FRANK_RECENT_LINK_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_LINK_SUMMARY;
			break;
		case "FRANK_RECENT_PACKAGE_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_PACKAGE_SUMMARY;
			break;
		case "FRANK_RECENT_RUN_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_RUN_SUMMARY;
			break;
		case "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST":
			cmd = FrankCommand.OPEN_AIE_RUN_SUMMARY;
			break;
		case "FRANK_RECENT_FLEXML_LIST":
			cmd = FrankCommand.OPEN_FLEXML_SUMMARY;
			break;
		case "FRANK_RECENT_XCLBINS_LIST":
			cmd = FrankCommand.OPEN_BINARY_CONTAINER;
			break;
		case "FRANK_RECENT_REPORTS_LIST":
			cmd = FrankUtils.getCommandFromReportFile(file);
			break;
		case "FRANK_RECENT_DIRECTORIES_LIST":
			cmd = FrankCommand.OPEN_DIRECTORY;
			break;
		}
		return cmd;
	}

	/**
	 * Each of these limit getters falls back to 10 when the preference is absent.
	 */
	public static int getMaxTabCount() {
		return FrankUserPreferenceUtils.getUserPreferences()
				.getPreference("FRANK_MAX_NUMBER_OF_OPEN_TABS_COUNT_PREFEREMCE",
						10);
	}

	public static int getMaxRecentBinContainersCount() {
		return FrankUserPreferenceUtils.getUserPreferences()
				.getPreference("FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE",
						10);
	}

	public static int getMaxRecentSummariesCount() {
		return FrankUserPreferenceUtils.getUserPreferences()
				.getPreference("FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE",
						10);
	}

	public static int getMaxRecentReportsCount() {
		return FrankUserPreferenceUtils.getUserPreferences()
				.getPreference("FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE",
						10);
	}

	public static int getMaxRecentDirectoriesCount() {
		return FrankUserPreferenceUtils.getUserPreferences()
				.getPreference("FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE",
						10);
	}

	/**
	 * All seven summary lists share the summaries limit, while binary containers, reports and
	 * directories have their own. A null, invalid or unlisted name gives 10 without reading any
	 * preference.
	 */
	public static int getNumRecentCount(String prefName) {
		UserPreferences prefs = FrankUserPreferenceUtils.getUserPreferences();
		if (Strings.isValid(prefName)) {
			switch (prefName) {
			case "FRANK_RECENT_COMPILE_SUMMARIES_LIST":
			case "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST":
			case "FRANK_RECENT_LINK_SUMMARIES_LIST":
			case "FRANK_RECENT_PACKAGE_SUMMARIES_LIST":
			case "FRANK_RECENT_RUN_SUMMARIES_LIST":
			case "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST":
			case "FRANK_RECENT_FLEXML_LIST":
				return prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE",
						10);
			case "FRANK_RECENT_XCLBINS_LIST":
				return prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE",
						10);
			case "FRANK_RECENT_REPORTS_LIST":
				return prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE",
						10);
			case "FRANK_RECENT_DIRECTORIES_LIST":
				return prefs.getPreference("FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE",
						10);
			}
		}
		return 10;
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

	public static boolean getPreference(String prefName, boolean defValue) {
		return getBoolPreference(prefName, defValue);
	}

	public static List<String> getPreferenceAsList(String prefName) {
		return getUserPreferences().getPreferenceAsList(prefName, null);
	}

	/**
	 * Unlike getRecentPathsAsList(String), this asks for ensureFileExists true.
	 */
	public static List<String> getPathsAsList(String prefName) {
		return getRecentPathsAsList(prefName, true);
	}

	public static String getPreferredCurrentDirectory() {
		return getPreferredCurrentDirectory(null);
	}

	/**
	 * The stored preference is either one of four marker values or, in the default branch, a
	 * literal directory path. The recent directory for cmd is looked up before the switch even
	 * though only two branches use it.
	 */
	public static String getPreferredCurrentDirectory(FrankCommand cmd) {
		String dirPref = getUserPreferences().getPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
				"FRANK_DEFAULT_DIRECTORY_LAST_VISISTED_DIR");
		String recentCurrentDir = FrankUtils.getRecentMgr().getCurrentDirectory(cmd);
		switch (dirPref) {
		case "FRANK_DEFAULT_DIRECTORY_LAST_VISISTED_DIR":
			return recentCurrentDir;
		case "FRANK_DEFAULT_DIRECTORY_WORKING_DIR":
			return HSystem.getWorkingDir();
		case "FRANK_DEFAULT_DIRECTORY_HOME_DIR":
			return HSystem.getHomeDir();
		case "FRANK_DEFAULT_DIRECTORY_DESKTOP_DIR":
			return HSystem.getDesktopDir();
		default:
			// Rereads the same preference with the recent directory as default; when a path is
			// stored, that path is what comes back.
			String prefValue = getUserPreferences().getPreference(
					"FRANK_DEFAULT_DIRECTORY_PREFERENCE", recentCurrentDir);
			return prefValue;
		}
	}

	/**
	 * True both when nothing is stored and when the system temp marker is stored.
	 */
	public static boolean isTraceTempSystemDefault() {
		return getUserPreferences()
				.getPreference("FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY",
						"FRANK_TRACE_SYSTEM_TEMP_DIR")
				.equals("FRANK_TRACE_SYSTEM_TEMP_DIR");
	}

	/**
	 * A custom value is treated as a path that may be in URL form and is converted first. It is
	 * used only if it names an existing, writable directory; for example a deleted folder falls
	 * back to the Frank temp root.
	 */
	public static String getPreferredTraceTempDirectory() {
		String dirPref = getUserPreferences().getPreference(
				"FRANK_TRACE_TEMP_DIRECTORY_PREFERENCE_PROPERTY",
				"FRANK_TRACE_SYSTEM_TEMP_DIR");

		switch (dirPref) {
		case "FRANK_TRACE_SYSTEM_TEMP_DIR":
			return FrankUtils.getFrankTempRootDir().getAbsolutePath();
		case "FRANK_DEFAULT_TRACE_CWD_TEMPDIR":
			return HSystem.getWorkingDir();
		default:
			String prefValue = dirPref;
			File file = new File(HFileUtils.convertFromURL(prefValue));
			if (file.exists() && file.isDirectory() && file.canWrite()) {
				return file.getAbsolutePath();
			} else
				return FrankUtils.getFrankTempRootDir().getAbsolutePath();
		}
	}

	public static List<String> getRecentPathsAsList(String prefName) {
		return getRecentPathsAsList(prefName, false);
	}

	public static List<String> getRecentPathsAsList(String prefName, boolean ensureFileExists) {
		return getUserPreferences().getRecentPathsAsList(prefName, ensureFileExists);
	}

	/**
	 * Picks every report type whose report matches the category's predicate, then sorts by
	 * getIndex ascending. A category without a case here yields an empty list.
	 */
	public static ArrayList<FrankReportType> getReportTypesList(FrankReportHolderType reportCategory) {
		ArrayList<FrankReportType> reportTypes = new ArrayList<FrankReportType>();

		switch (reportCategory) {
		case COMPILE_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isCompileSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case LINK_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isLinkSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case LINK_STRATEGY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isLinkStrategy()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case RUN_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isRunSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case XCLBIN:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isXclBinSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case AIE_COMPILE_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isAieCompileSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case AIE_RUN_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isAieRunSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		case FLEXML_SUMMARY:
			for (FrankReportType reportType : FrankReportType.values()) {
				IFrankReport report = reportType.getReport();
				if (report != null && report.isFlexmlSummary()) {
					reportTypes.add(reportType);
				}
			}
			break;
		}
		// Sorting is skipped for zero or one element, where order cannot change.
		if (reportTypes.size() > 1) {
			reportTypes.sort(new Comparator<FrankReportType>() {

				@Override
				public int compare(FrankReportType o1, FrankReportType o2) {
					int i1 = o1.getIndex();
					int i2 = o2.getIndex();
					if (i1 < i2)
						return -1;
					else if (i1 == i2)
						return 0;
					else
						return 1;
				}
			});
		}
		return reportTypes;
	}

	/**
	 * Casts the shared UserPreferences instance, so it throws ClassCastException if that instance
	 * is not a FrankUserPreference.
	 */
	public static FrankUserPreference getUserPreferences() {
		FrankUserPreference prefs = (FrankUserPreference) UserPreferences.sharedInstance();
		return prefs;
	}

	/**
	 * Like isTraceTempSystemDefault, an absent setting counts as the last-visited-directory choice
	 * because that marker is the default.
	 */
	public static boolean isLastVisitedDirectoryPreference() {
		String val = getUserPreferences().getPreference("FRANK_DEFAULT_DIRECTORY_PREFERENCE",
				"FRANK_DEFAULT_DIRECTORY_LAST_VISISTED_DIR");
		return (Strings.isValid(val) && val.equals("FRANK_DEFAULT_DIRECTORY_LAST_VISISTED_DIR"));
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

	/**
	 * Does nothing when there is no preference instance or the robot running mode is active.
	 */
	public static void store(boolean isSaveWorkspaceSnapshot) {
		if (FrankUserPreferenceUtils.getUserPreferences() == null || HSystem.isRobotRunningMode()) return;

		FrankUserPreferenceUtils.getUserPreferences().store();
		if (isSaveWorkspaceSnapshot && HSystem.isLongTaskRunning() == false) {
			// The snapshot is deferred to the Swing event thread, and the long-task check is
			// repeated inside because a long task may start before the queued code runs.
			SwingUtilities.invokeLater(() -> {
				if (HSystem.isLongTaskRunning() == false && FrankUtils.getRecentMgr() != null) {
					FrankUtils.getRecentMgr().saveWorkspaceSnapshot();
				}
			});
		}
	}
}
