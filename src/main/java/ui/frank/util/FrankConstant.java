package ui.frank.util;

import java.io.File;

import ui.utils.HSystem;

/**
 * Limits, file extensions and tool paths of the report analyzer. The tools are looked for in the
 * bin directory of the install named by XILINX_VITIS.
 */
public class FrankConstant {

	/** Text files larger than this (bytes) are read only up to it for the text models. */
	public static final Integer MAX_FILE_SIZE_FOR_TEXT_MODEL = 10 * 1024 * 1024;

	/** Global search stops collecting matches of one report at this count. */
	public static final Integer MAX_NUMBER_GLOBAL_SEARCH_MATCHES_PER_REPORT = 100;

	/** How many recent global searches are remembered. */
	public static final Integer MAX_NUMBER_RECENT_GLOBAL_SEARCH_COUNT = 10;

	/** The extensions (without the dot) of the summary files a directory search opens. */
	public static final String[] SUMMARY_EXTENSIONS = { "compile_summary", "package_summary", "link_summary",
			"run_summary", "aiecompile_summary", "aierun_summary", "flexml_summary", "archive" };

	/**
	 * Parts of paths (lower case) that never go to the recent lists: summaries in temporary and
	 * intermediate directories.
	 */
	public static final String[] RECENT_MGR_IGNORE_RELATIVE_PATHS = { File.separator + "tmp" + File.separator,
			File.separator + ".tmp" + File.separator, File.separator + ".ipcache" + File.separator };

	/** The trace converter run on the device event files. */
	public static final String VP_ANALYZE_PATH = _getToolPath("vp_analyze");

	/** The tool that extracts the metadata of a binary container. */
	public static final String XCLBINUTIL_PATH = _getToolPath("xclbinutil");

	/** The default profile guidance rules with their thresholds. */
	public static final String PROFILE_RULE_CONFIG_PATH = HSystem.getVitisDataDir() + File.separator + "profile"
			+ File.separator + "profile_rules.json";

	/**
	 * Runs once, while the class loads, so each tool path is fixed for the whole session. For
	 * example, "xclbinutil" gives the install directory, then "bin", then "xclbinutil", joined
	 * with the platform's separator. No extension is added and nothing checks that the file
	 * exists.
	 */
	private static String _getToolPath(String tool) {
		return HSystem.getVitisDir() + File.separator + "bin" + File.separator + tool;
	}
}
