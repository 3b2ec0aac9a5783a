/*
 * Wraps one AI Engine compile summary, made up of a summary file with its BuildSummary and
 * BuildTarget, as a selectable target and builds its list of reports. The constructor first reads
 * the compiler solution, which also records the newest modification time among the solution's
 * source files. It then builds the reports: text reports from the factory, followed by graph,
 * array, constraint, log, summary, chess and guidance reports, each added only when its inputs
 * exist. The display getters derive tool version, platform, command line, state and times from the
 * build data, and fall back to "Not available" where data is missing. Equality and hashing depend
 * only on the summary file.
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.BuildFlowTranslator;
import ui.frank.db.ReportFactory;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aieconstr.AieConstraintReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.aie.chess.ChessReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.guidance.KernelGuidanceReport;
import ui.frank.report.summary.aiecompile.AieCompileSummaryReport;
import ui.frank.target.helper.FrankTarget;
import ui.frank.target.helper.IAieTarget;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.TimeHelper;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;

public class AieCompileSummarySelectable extends FrankTarget implements IAieTarget {

	private BuildSummary buildSummary;
	private BuildTarget buildTarget;
	private AieCompilerSolution m_solution;
	/**
	 * Largest lastModified value seen among the compiler-solution files. It stays zero when no
	 * such file exists, and it is stamped on the solution-based reports.
	 */
	private long reportsLastModified;

	AieCompileSummarySelectable(SummaryFile summaryFile, BuildSummary buildSummary, BuildTarget buildTarget) {
		super(summaryFile);
		this.buildSummary = buildSummary;
		this.buildTarget = buildTarget;
		// Must come before createReports, because the graph, array and constraint reports read
		// m_solution and the timestamp set while it is read.
		this.m_solution = readCompilerSolution();
		createReports();
	}

	private void createReports() {

		// The list is wrapped as synchronized because assembleCoreCompilationStatus searches it
		// under its lock. Only text reports go through the factory, and one entry may yield
		// several reports.
		this.reports = Collections
				.synchronizedList(buildTarget.getNonDuplicateReports().stream()
						.filter(r -> r.getFileType() == Report.FileType.TEXT)
						.flatMap(r -> ReportFactory.createReport(r, summaryFile).stream())
						.collect(Collectors.toList()));

		createAieGraphReport();
		createAieArrayReport();
		createAieConstraintReport();
		createLogReport();
		createSummaryReportFile();
		createChessReport();
		createKernelGuidanceReport();
	}

	@Override
	public BuildSummary getBuildSummary() {
		return buildSummary;
	}

	@Override
	public AieCompilerSolution getAieCompileSolution() {
		return m_solution;
	}

	public BuildTarget getBuildTarget() {
		return buildTarget;
	}

	private void createChessReport() {
		// Copying into new ArrayLists gives ChessReport its own modifiable lists.
		List<Report> projectFiles = new ArrayList<>(
				getBuildTarget().getFilteredReports(Report.ReportType.AIE_CORE_PROJECT, Report.FileType.XML));
		List<Report> logFiles = new ArrayList<>(
				getBuildTarget().getFilteredReports(Report.ReportType.AIE_CORE_COMPILE_LOG, Report.FileType.TEXT));

		// A single chess report covers both inputs, and it is built when either list has entries.
		if (!projectFiles.isEmpty() || !logFiles.isEmpty()) {
			ChessReport chessReport = new ChessReport(this.getSummaryFile(), projectFiles, logFiles);
			reports.add(chessReport);
		}
	}

	private void createLogReport() {
		List<File> logFiles = buildTarget.getLogs().stream().map(Path::toFile)
				.filter(f -> HFileUtils.existsAndReadable(f) || isArchive()).collect(Collectors.toList());
		if (!HCollectionUtils.isValid(logFiles)) {
			return;
		}
		LogReport logReport = new LogReport(this.getSummaryFile(), logFiles);
		reports.add(logReport);
	}

	private void createAieGraphReport() {
		if (m_solution == null) {
			return;
		}
		// When an input graph solution exists, two graph reports result: the input one (flag true)
		// and the final one (flag false). Otherwise only the final one is added.
		if (m_solution.getInputGraphSolution() != null) {
			AieGraphReport report = new AieGraphReport(summaryFile, m_solution.getInputGraphSolution(), true);
			report.setLastModified(reportsLastModified);
			reports.add(report);
		}
		AieGraphReport report = new AieGraphReport(summaryFile, m_solution, false);
		report.setLastModified(reportsLastModified);
		reports.add(report);
	}

	private void createAieArrayReport() {
		// Requires a solution that has either mapping or partitions; either one is enough.
		if (m_solution == null || (!m_solution.hasMapping() && !m_solution.hasPartitions())) {
			return;
		}
		AieArrayReport report = new AieArrayReport(summaryFile, m_solution);
		report.setLastModified(reportsLastModified);
		reports.add(report);
	}

	private void createAieConstraintReport() {
		if (m_solution == null || !m_solution.hasConstraintsFile()) {
			return;
		}
		AieConstraintReport report = new AieConstraintReport(summaryFile, m_solution);
		report.setLastModified(reportsLastModified);
		reports.add(report);
	}

	private void createKernelGuidanceReport() {
		if (buildSummary == null) {
			return;
		}

		List<Report> kernelGuidanceReports = this.buildTarget
				.getFilteredReports(Report.ReportType.GLOBAL_RULECHECK_GUIDANCE, Report.FileType.BINARY_PROTOBUF);
		if (!kernelGuidanceReports.isEmpty()) {
			List<File> files = new ArrayList<>();
			// Only the first guidance report found is used, and the third argument is an empty
			// list.
			files.add(kernelGuidanceReports.get(0).getReportFile().toFile());
			this.reports.add(new KernelGuidanceReport(this.summaryFile, files, new ArrayList<>()));
		}
	}

	private void createSummaryReportFile() {
		// The summary report receives this object itself, so it reads its values through the
		// getters here.
		reports.add(new AieCompileSummaryReport(this));
	}

	/**
	 * The non-short-circuit |= makes all three updates run. Because the first two always return
	 * true, the result is always true.
	 */
	public boolean update(AieCompileSummarySelectable otherBuildTarget) {
		boolean updated;
		updated = updateBuildSummary(otherBuildTarget);
		updated |= updateBuildTarget(otherBuildTarget);
		updated |= updateReports(otherBuildTarget);
		return updated;
	}

	private boolean updateBuildSummary(AieCompileSummarySelectable otherBuildTarget) {
		this.buildSummary = otherBuildTarget.getBuildSummary();
		return true;
	}

	private boolean updateBuildTarget(AieCompileSummarySelectable otherBuildTarget) {
		this.buildTarget = otherBuildTarget.getBuildTarget();
		return true;
	}

	public String getToolVersion() {
		String toolVersion = getBuildSummary().getToolVersion();
		return Strings.isValid(toolVersion) ? toolVersion : "Not available";
	}

	public String getPlatform() {
		// Removes a trailing ".dsa" or ".xsa"; for example, "board.xsa" becomes "board". A null
		// target gives an empty string.
		return getBuildTarget() != null ? getBuildTarget().getDsaName().replaceAll("\\.dsa$|\\.xsa$", "") : "";
	}

	public String getCommandLine() {
		if (getBuildTarget() == null) {
			return "Not available";
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		// The command line is the last build step's arguments joined by spaces. With no steps the
		// result is an empty string, while a null target gives "Not available".
		return !buildSteps.isEmpty() ? String.join(" ", buildSteps.get(buildSteps.size() - 1).getArgs()) : "";
	}

	@Override
	public String getStartedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date startTime = null;
		// Keeps the earliest non-null start time; for example, starts of 10:05, null and 10:01
		// yield 10:01.
		for (BuildStep buildStep : buildSteps) {
			Date buildStepStartTime = buildStep.getStartTimestamp();
			if (buildStepStartTime == null) {
				continue;
			}
			if (startTime == null) {
				startTime = buildStepStartTime;
				continue;
			}
			if (buildStepStartTime.before(startTime)) {
				startTime = buildStepStartTime;
			}
		}
		return startTime != null ? TimeHelper.FULL_DATE_FORMAT.format(startTime)
				: "Not available";
	}

	@Override
	public String getCompletedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date endTime = null;
		// Keeps the latest non-null end time and skips steps without one.
		for (BuildStep buildStep : buildSteps) {
			Date buildStepEndTime = buildStep.getEndTimestamp();
			if (buildStepEndTime == null) {
				continue;
			}
			if (endTime == null) {
				endTime = buildStepEndTime;
				continue;
			}
			if (buildStepEndTime.after(endTime)) {
				endTime = buildStepEndTime;
			}
		}
		return endTime != null ? TimeHelper.FULL_DATE_FORMAT.format(endTime)
				: "Not available";
	}

	@Override
	public String getElapsedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		long duration = 0;
		// Adds up the step durations and skips negative ones; for example, 30, -1 and 45 sum to
		// 75. A total of zero is shown as "Not available".
		for (BuildStep buildStep : buildSteps) {
			long buildStepDuration = buildStep.getDuration();
			if (buildStepDuration > -1) {
				duration += buildStepDuration;
			}
		}
		return duration > 0 ? TimeHelper.getElapsedTimeString(duration) : "Not available";
	}

	public String getState() {
		String failedBuildStep = getFailedBuildStep();
		BuildStep.BuildStatus status = getBuildStatus();
		// For example, FAILED with a failed step named "link" gives "Error in link". Any other
		// unlisted status is lowercased and then capitalized, so RUNNING becomes "Running".
		switch (status) {
			case FAILED:
				return "Error" + (Strings.isValid(failedBuildStep) ? " in " + failedBuildStep : "");
			case PASSED:
				return "Completed";
			case PARTIALLY_DONE:
				return "Partially Completed";
			default:
				return org.eclipse.xtext.util.Strings.toFirstUpper(status.toString().toLowerCase());
		}
	}

	private BuildStep.BuildStatus getBuildStatus() {
		// A null target counts as UNKNOWN, which getState then shows as "Unknown".
		return getBuildTarget() != null ? getBuildTarget().getStatus() : BuildStep.BuildStatus.UNKNOWN;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_AI_ENGINE_COMPILE;
	}

	@Override
	public boolean isRunning() {
		return getBuildStatus() == BuildStep.BuildStatus.RUNNING;
	}

	@Override
	public String getFlow() {
		return "AI Engine " + BuildFlowTranslator.translateBuildTargetToPrettyName(getBuildSummary().getTarget())
				+ (isArchive() ? " Archive" : "");
	}

	@Override
	public Instant getStartedTimeInstant() {
		// Uses the same earliest-start search as getStartedTime, but returns an Instant, or null
		// instead of text.
		if (getBuildTarget() == null) {
			return null;
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date startTime = null;
		for (BuildStep buildStep : buildSteps) {
			Date buildStepStartTime = buildStep.getStartTimestamp();
			if (buildStepStartTime == null) {
				continue;
			}
			if (startTime == null) {
				startTime = buildStepStartTime;
				continue;
			}
			if (buildStepStartTime.before(startTime)){
				startTime = buildStepStartTime;
			}
		}
		return startTime != null ? startTime.toInstant() : null;
	}

	@Override
	public String getName() {
		if (isArchive()) {
			// For archives getNameWithoutExtension is applied twice, and for other files once.
			return HFileUtils.getNameWithoutExtension(HFileUtils.getNameWithoutExtension(this.getSummaryFile().getFile()));
		}
		return HFileUtils.getNameWithoutExtension(this.getSummaryFile().getFile());
	}

	public File getAieCompileSummaryFile() {
		return getSummaryFile().getFile();
	}

	/**
	 * Copies a report out of the archive stream into a temporary directory derived from the
	 * summary file. The copy goes under a subdirectory named by a hash of the report path and
	 * keeps the report's own file name. Returns null when there is no stream or on an IOException.
	 */
	private static Path createTmpFileFromStream(SummaryFile summaryFile, BuildSummary buildSummary, Path reportPath) {
		try (InputStream inputStream = buildSummary.getArchiveStream(reportPath)) {
			if (inputStream != null) {
				File tmpSummaryDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());
				File tmpReportDir = new File(tmpSummaryDir, HFileUtils.generateHashCodeFromFile(reportPath.toFile()));
				Path tmpFile = Paths.get(tmpReportDir.toString(), reportPath.getFileName().toString());
				FileUtils.copyInputStreamToFile(inputStream, tmpFile.toFile());
				return tmpFile;
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	private void setReportsLastModified(long reportsLastModified) {
		// Only raises the stored value; for example, 500 followed by 300 leaves 500.
		if (reportsLastModified > this.reportsLastModified) {
			this.reportsLastModified = reportsLastModified;
		}
	}

	private AieCompilerSolution readCompilerSolution() {
		// Archives collect no timestamps, so reportsLastModified stays zero for them.
		if (!isArchive()) {
			for (Report rep : buildSummary.getReports()) {
				// A router solution counts only when it is JSON, while the other listed types
				// count in any file type. In every case the file must exist.
				if ((rep.getReportType().equals(Report.ReportType.AIE_GRAPH)
						|| rep.getReportType().equals(Report.ReportType.AIE_GRAPH_MAPPED)
						|| rep.getReportType().equals(Report.ReportType.AIE_COMPILER_REPORT)
						|| rep.getReportType().equals(Report.ReportType.AIE_GRAPH_PARTITION)
						|| rep.getReportType().equals(Report.ReportType.AIE_CONTRAINTS)
						|| (rep.getReportType().equals(Report.ReportType.AIE_ROUTER_SOLUTION)
						&& rep.getFileType().equals(Report.FileType.JSON)))
						&& rep.getReportFile().toFile().exists()) {
					setReportsLastModified(rep.getReportFile().toFile().lastModified());
				}
			}
		}
		// The solution is read for archives too. The result may be null, which the report builders
		// check for.
		return AieCompilerSolution.readCompilerSolution(buildTarget, buildSummary);
	}

	@Override
	public String getCompilerWorkDirectory() {
		if (getBuildTarget() != null) {
			// Returns the path of the first AIE_COMPILER_WORKDIR report, or an empty string when
			// there is none or there is no target.
			return getBuildTarget().getReports().stream()
					.filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
					.map(r -> r.getReportFile().toString()).findFirst().orElse("");
		}
		return "";
	}

	private String getFailedBuildStep() {
		BuildStep failedStep = getBuildSummary().getFailedStep();
		if (failedStep != null) {
			String failedStepName = failedStep.getName();
			if (Strings.isValid(failedStepName)) {
				return failedStepName;
			}
		}
		return "";
	}

	@Override
	public void cleanup() {
		// The solution is cleaned up before the superclass cleanup runs.
		if (this.m_solution != null) {
			this.m_solution.cleanup();
		}
		super.cleanup();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AieCompileSummarySelectable that = (AieCompileSummarySelectable) o;
		// Two instances for the same summary file are equal even when their build data differs,
		// and hashCode is consistent with this.
		return Objects.equals(getSummaryFile(), that.getSummaryFile());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getSummaryFile());
	}

	@Override
	public List<Path> getSolutionPaths() {
		// m_solution may be null when no compiler solution exists; an empty list is returned then.
		return m_solution != null ? m_solution.getPaths() : Collections.emptyList();
	}

	public void assembleCoreCompilationStatus() {
		// Holding the list's lock is required when streaming a synchronizedList. Only the search
		// runs under the lock; the status assembly is handed to the thread pool and runs later.
		synchronized (this.reports) {
			this.reports.stream().filter(r -> r instanceof ChessReport).map(r -> (ChessReport) r).findFirst()
					.ifPresent(r -> FrankUtils.executeOnFrankThreadPool(() -> r.assembleCoreCompilationStatus(this)));
		}
	}
}
