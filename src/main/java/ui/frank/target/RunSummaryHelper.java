package ui.frank.target;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import ui.utils.HSystem;

/**
 * Adds the engine-array files of a run (runtime status, event trace, event configuration) to a
 * run summary's reports. With isWriteSummaryFile the run summary file is written again, so the
 * files are found when it is opened later.
 */
public class RunSummaryHelper {

	/** Replaces the runtime status report of the summary by the given file. */
	public static boolean addAieStatusReport(RunSummary runSummary, Path file, boolean isWriteSummaryFile) {
		return replaceReport(runSummary, file, Report.FileType.JSON, Report.ReportType.AIE_RUNTIME_STATUS, isWriteSummaryFile);
	}

	/** Adds a trace file; a run may have several, a file already listed is not added again. */
	public static boolean addAieTraceFile(RunSummary runSummary, Path file, boolean isWriteSummaryFile) {
		return addReport(runSummary, file, Report.FileType.TEXT, Report.ReportType.AIE_EVENT_TRACE, isWriteSummaryFile);
	}

	/** Replaces the event configuration the trace was taken with. */
	public static boolean addAieEventConfigFile(RunSummary runSummary, Path file, boolean isWriteSummaryFile) {
		return replaceReport(runSummary, file, Report.FileType.JSON, Report.ReportType.AIE_EVENT_RUNTIME_CONFIG, isWriteSummaryFile);
	}

	/** Whether the summary names a compile work directory that exists. */
	public static boolean hasValidAieCompileWorkDir(RunSummary runSummary) {
		if (runSummary == null) {
			return false;
		}
		// One existing directory among the work-directory reports is enough; reports without a
		// file are ignored.
		return runSummary.getReports().stream()
				.filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
				.anyMatch(r -> r.getReportFile() != null && Files.isDirectory(r.getReportFile()));
	}

	private static boolean replaceReport(RunSummary runSummary, Path file, Report.FileType fileType,
			Report.ReportType reportType, boolean isWriteSummaryFile) {
		// A missing file returns false before the summary is touched, so no report is added and
		// nothing is written.
		if (runSummary == null || file == null || !file.toFile().exists()) {
			return false;
		}
		// Dropping every report of this type first leaves at most one afterwards; the other
		// reports keep their order and the new one goes last.
		List<Report> reports = runSummary.getReports().stream()
				.filter(r -> r.getReportType() != reportType)
				.collect(Collectors.toList());
		reports.add(new Report(file, fileType, reportType, ""));
		runSummary.setReports(reports);
		return write(runSummary, isWriteSummaryFile);
	}

	private static boolean addReport(RunSummary runSummary, Path file, Report.FileType fileType,
			Report.ReportType reportType, boolean isWriteSummaryFile) {
		if (runSummary == null || file == null || !file.toFile().exists()) {
			return false;
		}
		// A duplicate needs both the same type and the same path; the same file under another type
		// is still added.
		boolean isListed = runSummary.getReports().stream()
				.anyMatch(r -> r.getReportType() == reportType && file.equals(r.getReportFile()));
		if (!isListed) {
			runSummary.addReport(new Report(file, fileType, reportType, ""));
		}
		// The summary is written even when nothing was added.
		return write(runSummary, isWriteSummaryFile);
	}

	/**
	 * Returns true when no write is requested. On an IOException the reports have already changed
	 * in memory, so only the file is out of date, and false is returned.
	 */
	private static boolean write(RunSummary runSummary, boolean isWriteSummaryFile) {
		if (!isWriteSummaryFile) {
			return true;
		}
		try {
			runSummary.writeSummaryFile(runSummary.getRunSummaryFile().toPath());
			return true;
		} catch (IOException e) {
			HSystem.debug(e);
			return false;
		}
	}
}
