/*
 * Wraps one run summary as a selectable target and builds its report list at construction. The
 * list holds the reports the report factory makes for each run summary report, then a summary
 * report. A log report is added when run-log files exist, and a schedule report when debug
 * licensing is on and a schedule report is present. Equality and hashing rest only on the run
 * summary file. update swaps in another instance's run summary before merging reports, and the
 * timing and state accessors return fixed values.
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.ReportFactory;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.flexml.schedule.ScheduleReport;
import ui.frank.report.summary.flexml.FlexmlSummaryReport;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;

/* Data structure for Flexml Summary Runs  */
public class FlexmlSummarySelectable extends FrankTarget {
	private RunSummary m_runSummary;

	public FlexmlSummarySelectable(SummaryFile summaryFile, RunSummary runSummary) {
		super(summaryFile);
		m_runSummary = runSummary;
		// createReports replaces the whole reports list, so it must run before the other create
		// calls or their additions would be lost.
		createReports();
		createSummaryReportFile();
		createLogReport();
		createScheduleReport();
	}

	void createLogReport() {
		// The set collapses RUN_LOG reports that point at the same file; the order of the files
		// handed to LogReport follows the set, not the run summary.
		Set<File> files = new HashSet<>();
		m_runSummary.getReports().stream().filter((r) -> r.getReportType() == Report.ReportType.RUN_LOG)
				.forEach((r) -> files.add(r.getReportFile().toFile()));
		if (!files.isEmpty()) {
			LogReport logReport = new LogReport(getSummaryFile(), new ArrayList<>(files));
			reports.add(logReport);
		}
	}

	private void createSummaryReportFile() {
		reports.add(new FlexmlSummaryReport(this));
	}

	private void createReports() {
		// Each run summary report may yield zero or several reports, so they are flattened into
		// one synchronized list.
		reports = Collections.synchronizedList(m_runSummary.getReports().stream()
				.flatMap((r) -> ReportFactory.createReport(r, summaryFile).stream()).collect(Collectors.toList()));
	}

	private void createScheduleReport() {
		// Both conditions are needed: a debug license and at least one FLEXML_SCHEDULE report.
		if (HSystem.isDebugLicensed()) {
			if (m_runSummary.getReports().stream()
					.anyMatch((r) -> r.getReportType() == Report.ReportType.FLEXML_SCHEDULE)) {
				reports.add(new ScheduleReport(summaryFile));
			}
		}
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_FLEXML;
	}

	@Override
	public String getName() {
		// For example "net.flexml_summary" becomes "net"; replace removes every occurrence, not
		// just a trailing one.
		return getSummaryFile().getName().replace(".flexml_summary", "");
	}

	@Override
	public RunSummary getRunSummary() {
		return m_runSummary;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		FlexmlSummarySelectable that = (FlexmlSummarySelectable) o;
		// Two instances built from the same run summary file are equal even when their report
		// lists differ; hashCode uses the same single key to stay consistent.
		return Objects.equals(getRunSummary().getRunSummaryFile(), that.getRunSummary().getRunSummaryFile());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getRunSummary().getRunSummaryFile());
	}

	@Override
	public String toString() {
		return "FlexmlSummarySelectable{" + "runSummary=" + m_runSummary + "}";
	}

	public boolean update(FlexmlSummarySelectable otherSummary) {
		// updateSummary always returns true, so update returns true whatever updateReports says;
		// the non-short-circuit |= still makes updateReports run.
		boolean updated = updateSummary(otherSummary);
		updated |= updateReports(otherSummary);
		return updated;
	}

	private boolean updateSummary(FlexmlSummarySelectable otherSummary) {
		m_runSummary = otherSummary.getRunSummary();
		return true;
	}

	// Unsupported Methods

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public String getFlow() {
		return "";
	}

	@Override
	public String getCaption() {
		// The flow is appended in parentheses only when FrankUtils accepts it, otherwise the
		// caption is just the name.
		String flow = FrankUtils.isFlowValid(getFlow()) ? " (" + getFlow() + ")" : "";
		return getName() + flow;
	}

	@Override
	public Instant getStartedTimeInstant() {
		return null;
	}

	public String getState() {
		// isRunning always returns false here, so this always yields "Completed".
		if (isRunning()) {
			return "Running";
		}
		return "Completed";
	}

	@Override
	public String getStartedTime() {
		return "Not available";
	}

	@Override
	public String getCompletedTime() {
		return "Not available";
	}

	@Override
	public String getElapsedTime() {
		return "Not available";
	}
}
