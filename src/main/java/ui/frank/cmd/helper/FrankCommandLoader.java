/*
 * Registers the command handlers for Frank mode on a tab. Each handler is stored by `putCommand`
 * under its `FrankCommand` or `RDICommands` key. Most commands get a handler that is configured
 * per command: a file-type description and an extension, a `FrankSummaryFileType`, a
 * `FrankReportType` or a URL. The general Open Summary command instead receives the filter list
 * built by `getSummaryFilters`. The console view and the two debug views are registered only when
 * the tab type or the license allows.
 */
package ui.frank.cmd.helper;

import java.util.ArrayList;
import java.util.List;

import ui.PABaseTab;
import ui.frank.archive.ArchiveSummaryFileHandler;
import ui.frank.cmd.FrankAutonomousTestHandler;
import ui.frank.cmd.FrankToolsSettingsHandler;
import ui.frank.cmd.ToggleReportNavigatorViewHandler;
import ui.frank.cmd.close.CloseAllFilesHandler;
import ui.frank.cmd.close.CloseAllReportFilesHandler;
import ui.frank.cmd.close.CloseAllReportTabsHandler;
import ui.frank.cmd.close.CloseAllSourcesHandler;
import ui.frank.cmd.close.CloseAllSummaryFilesHandler;
import ui.frank.cmd.close.CloseAllXclBinsHandler;
import ui.frank.cmd.open.FrankOpenBrowserHandler;
import ui.frank.cmd.open.FrankOpenDirectoryHandler;
import ui.frank.cmd.open.FrankOpenReportHandler;
import ui.frank.cmd.open.OpenSummaryHandler;
import ui.frank.cmd.open.OpenXclBinHandler;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.view.ShowFrankConsoleView;
import ui.frank.xbutil.ImportXbutilJsonFileHandler;
import ui.frmwork.cmd.RDICommands;
import ui.utils.HSystem;
import ui.utils.file.HFileFilter;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.HelpAbout;
import ui.views.cmdhandler.internal.GenericTreeTableViewCmdHandler;
import ui.views.cmdhandler.internal.HtmlViewCmdHandler;

/**
 * This class can create all the frank command handlers and register it with the base tab. this can be used in case one needs a very
 * quick and clean way of creating and register a command.
 */

public class FrankCommandLoader {
	/**
	 * Returns without registering anything unless `HSystem.isFrankMode()` is true. Otherwise it
	 * registers a fixed set of commands on the given tab, and at most three more depending on the
	 * tab's type and the debug license.
	 */
	public static void createCommandHandlers(BaseTab tab) {
		if (!HSystem.isFrankMode()) {
			// these command handlers are applicable only in Frank mode so check and exit if we are not up and running in this mode
			return;
		}

		// Unlike the other open-summary commands, this one passes a list of filters rather than a
		// single description and extension. The one dialog can then offer each summary kind
		// separately, plus a combined filter.
		tab.putCommand(FrankCommand.OPEN_SUMMARY, new OpenSummaryHandler(tab, FrankCommand.OPEN_SUMMARY,
				"Open Summary", "Open summary files...", getSummaryFilters()));
		// Each specific open-summary command below reuses `OpenSummaryHandler` with its own title,
		// description, file-type description and one extension. For example, Open Run Summary
		// filters on "run_summary".
		tab.putCommand(FrankCommand.OPEN_SUMMARY_ARCHIVE, new OpenSummaryHandler(tab, FrankCommand.OPEN_SUMMARY_ARCHIVE,
				"Open Summary Archive", "Open summary archive files...", "Summary Archive Files", "archive"));
		tab.putCommand(FrankCommand.OPEN_COMPILE_SUMMARY, new OpenSummaryHandler(tab, FrankCommand.OPEN_COMPILE_SUMMARY,
				"Open Compile Summary", "Open compile summary files...", "Compile Summary Files",
				"compile_summary"));
		tab.putCommand(FrankCommand.OPEN_LINK_SUMMARY, new OpenSummaryHandler(tab, FrankCommand.OPEN_LINK_SUMMARY,
				"Open Link Summary", "Open link summary files...", "Link Summary Files", "link_summary"));
		tab.putCommand(FrankCommand.OPEN_PACKAGE_SUMMARY, new OpenSummaryHandler(tab,
				FrankCommand.OPEN_PACKAGE_SUMMARY, "Open Package Summary", "Open package summary files...",
				"Package Summary Files", "package_summary"));
		tab.putCommand(FrankCommand.OPEN_RUN_SUMMARY, new OpenSummaryHandler(tab, FrankCommand.OPEN_RUN_SUMMARY,
				"Open Run Summary", "Open run summary files...", "Run Summary Files", "run_summary"));
		// The AI Engine compile and run commands filter on "aiecompile_summary" and
		// "aierun_summary". These are also two of the extensions listed in `getSummaryFilters`.
		tab.putCommand(FrankCommand.OPEN_AIE_COMPILE_SUMMARY, new OpenSummaryHandler(tab,
				FrankCommand.OPEN_AIE_COMPILE_SUMMARY, "Open AI Engine Compile Summary",
				"Open AI Engine compile summary files...", "AI Engine Compile Summary Files", "aiecompile_summary"));
		tab.putCommand(FrankCommand.OPEN_AIE_RUN_SUMMARY, new OpenSummaryHandler(tab,
				FrankCommand.OPEN_AIE_RUN_SUMMARY, "Open AI Engine Run Summary", "Open AI Engine run summary files...",
				"AI Engine Run Summary Files", "aierun_summary"));

		// Binary containers get their own handler class rather than `OpenSummaryHandler`,
		// filtering on the "xclbin" extension. "xclbin" does not appear in the summary filter
		// list.
		tab.putCommand(FrankCommand.OPEN_BINARY_CONTAINER, new OpenXclBinHandler(tab, FrankCommand.OPEN_BINARY_CONTAINER,
				"Open Binary Container", "Open binary containers...", "Binary Container Files", "xclbin"));

		tab.putCommand(FrankCommand.OPEN_FLEXML_SUMMARY, new OpenSummaryHandler(tab, FrankCommand.OPEN_FLEXML_SUMMARY,
				"Open Flexml Summary", "Open FlexML summary files...", "FlexML Summary Files", "flexml_summary"));

		// Open directory
		tab.putCommand(FrankCommand.OPEN_DIRECTORY, new FrankOpenDirectoryHandler(tab));
		// The directory and navigator handlers take only the tab, because they are not configured
		// per command.
		tab.putCommand(FrankCommand.TOGGLE_NAVIGATOR_WINDOW, new ToggleReportNavigatorViewHandler(tab));

		// Close all
		tab.putCommand(FrankCommand.CLOSE_ALL_REPORT_TABS, new CloseAllReportTabsHandler(tab));
		// A single handler class serves all four close-summary commands. The
		// `FrankSummaryFileType` passed in decides which summaries it closes;
		// `COMPILE_AND_LINK_SUMMARY` is a type of its own, separate from compile and link.
		tab.putCommand(FrankCommand.CLOSE_ALL_COMPILE_SUMMARIES,
				new CloseAllSummaryFilesHandler(tab, FrankSummaryFileType.COMPILE_SUMMARY));
		tab.putCommand(FrankCommand.CLOSE_ALL_LINK_SUMMARIES,
				new CloseAllSummaryFilesHandler(tab, FrankSummaryFileType.LINK_SUMMARY));
		tab.putCommand(FrankCommand.CLOSE_ALL_COMPILE_AND_LINK_SUMMARIES,
				new CloseAllSummaryFilesHandler(tab, FrankSummaryFileType.COMPILE_AND_LINK_SUMMARY));
		tab.putCommand(FrankCommand.CLOSE_ALL_RUN_SUMMARIES,
				new CloseAllSummaryFilesHandler(tab, FrankSummaryFileType.RUN_SUMMARY));
		// These remaining close commands each have a dedicated handler class that takes only the
		// tab.
		tab.putCommand(FrankCommand.CLOSE_ALL_FILES, new CloseAllFilesHandler(tab));

		tab.putCommand(FrankCommand.CLOSE_ALL_SOURCES, new CloseAllSourcesHandler(tab));
		tab.putCommand(FrankCommand.CLOSE_ALL_BINARY_CONTAINERS, new CloseAllXclBinsHandler(tab));
		tab.putCommand(FrankCommand.CLOSE_ALL_REPORTS, new CloseAllReportFilesHandler(tab));

		// Settings
		tab.putCommand(FrankCommand.SETTINGS, new FrankToolsSettingsHandler(tab));

		// Archiving and xbutil JSON import are registered next to the settings handler; like it,
		// each takes only the tab.
		tab.putCommand(FrankCommand.ARCHIVE_SUMMARY, new ArchiveSummaryFileHandler(tab));
		tab.putCommand(FrankCommand.IMPORT_XBUTILJSON_FILE, new ImportXbutilJsonFileHandler(tab));
		//
		// Open report commands
		//
		tab.putCommand(FrankCommand.UTILIZATION_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.UTILIZATION_REPORT));
		// Each open-report command binds a `FrankOpenReportHandler` to one `FrankReportType`. That
		// handler's title, extensions and file-type description all come from the report type.
		tab.putCommand(FrankCommand.WAVEFORM_REPORT, new FrankOpenReportHandler(tab, FrankReportType.WAVEFORM_REPORT));
		tab.putCommand(FrankCommand.AIE_TRACE_REPORT, new FrankOpenReportHandler(tab, FrankReportType.AIE_TRACE_REPORT));
		tab.putCommand(FrankCommand.APPLICATION_TIMELINE_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.APPLICATION_TIMELINE_REPORT));
		tab.putCommand(FrankCommand.VP_TRACE_REPORT, new FrankOpenReportHandler(tab, FrankReportType.VP_TRACE_REPORT));
		tab.putCommand(FrankCommand.PROFILE_SUMMARY_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.PROFILE_SUMMARY_REPORT));
		tab.putCommand(FrankCommand.OPERATION_TRACE_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.OPERATION_TRACE_REPORT));
		tab.putCommand(FrankCommand.SYSTEM_ESTIMATE_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.SYSTEM_ESTIMATE_REPORT));
		tab.putCommand(FrankCommand.KERNEL_ESTIMATE_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.KERNEL_ESTIMATE_REPORT));
		tab.putCommand(FrankCommand.HLS_REPORT, new FrankOpenReportHandler(tab, FrankReportType.HLS_REPORT));
		// This is the one report command whose key and report type differ by name:
		// `GUIDANCE_REPORT` opens `KERNEL_GUIDANCE_REPORT`.
		tab.putCommand(FrankCommand.GUIDANCE_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.KERNEL_GUIDANCE_REPORT));
		tab.putCommand(FrankCommand.SYSTEM_DIAGRAM_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.SYSTEM_DIAGRAM_REPORT));
		tab.putCommand(FrankCommand.LOG_REPORT, new FrankOpenReportHandler(tab, FrankReportType.LOG_REPORT));
		tab.putCommand(FrankCommand.TIMING_SUMMARY_REPORT, new FrankOpenReportHandler(tab,
				FrankReportType.TIMING_SUMMARY_REPORT));
		// Plain text, source and HTML files also go through the report handler, each with its own
		// report type.
		tab.putCommand(FrankCommand.TEXT_FILE, new FrankOpenReportHandler(tab, FrankReportType.TEXT_FILE));
		tab.putCommand(FrankCommand.SOURCE_FILE, new FrankOpenReportHandler(tab, FrankReportType.SOURCE_FILE));
		tab.putCommand(FrankCommand.HTML_FILE, new FrankOpenReportHandler(tab, FrankReportType.HTML_FILE));

		// Doc/Help
		tab.putCommand(FrankCommand.DOC_HELP, new FrankOpenBrowserHandler(tab,
				"https://docs.vendor.example/r/en-US/user-guide/Using-the-Analyzer"));

		// Both help commands use the same browser handler and differ only in the URL they open.
		tab.putCommand(FrankCommand.DEVELOPER_HELP, new FrankOpenBrowserHandler(tab,
				"https://developer.vendor.example/"));
		// The cast requires the tab to be a `PABaseTab`. Any other `BaseTab` reaching this line in
		// Frank mode throws a `ClassCastException`, and the registrations after it are skipped.
		tab.putCommand(FrankCommand.ABOUT, new HelpAbout((PABaseTab) tab));

		// Tests
		tab.putCommand(FrankCommand.CHOOSE_TEST_LOCATION, new FrankAutonomousTestHandler(tab));

		// The console view's constructor takes a `ProjectTab`, so other tab types simply lack this
		// command.
		if (tab instanceof ProjectTab) {
			tab.putCommand(FrankCommand.FRANK_CONSOLE, new ShowFrankConsoleView((ProjectTab) tab));
		}

		// The following two views are only available with a debug license.
		if (HSystem.isDebugLicensed()) {

			// Generic Tree Table View
			tab.putCommand(RDICommands.SHOW_GENERIC_TREE_TABLE_VIEW, new GenericTreeTableViewCmdHandler(tab));
			// Both debug views are keyed by `RDICommands` rather than `FrankCommand`.
			tab.putCommand(RDICommands.SHOW_HTML_VIEW, new HtmlViewCmdHandler(tab));
		}
	}

	/**
	 * Get the list of supported HFileFilters. 
	 * @return the summary file filters, ending with a catch-all filter
	 */
	private static List<HFileFilter>getSummaryFilters() {
		// A new list is built on each call. The order of the adds below is the order the filters
		// are listed in.
		List<HFileFilter>filters = new ArrayList<HFileFilter>();

		//
		// Add the broken out filters alpha sorted by description
		//
		filters.add(new HFileFilter("aiecompile_summary", "AI Engine Compile Summary"));
		filters.add(new HFileFilter("aierun_summary", "AI Engine Run Summary"));
		filters.add(new HFileFilter("compile_summary", "Compile Summary"));
		filters.add(new HFileFilter("flexml_summary", "FlexML Summary"));
		filters.add(new HFileFilter("link_summary", "Link Summary"));
		filters.add(new HFileFilter("package_summary", "Package Summary"));
		filters.add(new HFileFilter("run_summary", "Run Summary"));
		filters.add(new HFileFilter("archive", "Summary Archive"));

		//
		// Add the catch-all file extension last...
		//
		String[] summaryExtensions = { "compile_summary", "package_summary",
				"link_summary",	"run_summary", "aiecompile_summary", "aierun_summary",
				"flexml_summary", "archive" };
		// The catch-all filter takes all eight extensions at once, repeating the individual
		// filters above. A new summary kind must therefore be added both as its own filter and to
		// this array.
		filters.add(new HFileFilter(summaryExtensions, "Summary Files"));

		// The list always holds nine filters, with the combined "Summary Files" filter last.
		return filters;
	}
}
