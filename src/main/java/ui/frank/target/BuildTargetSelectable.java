/*
 * Wraps one build target from a build summary file as a selectable object and assembles the
 * reports shown for it. The full constructor first turns the target's non-duplicate database
 * reports into FrankReports through ReportFactory and keeps only the newest diagram and automation
 * reports. It then appends the log, utilization, timing, build summary, guidance and AIE compiler
 * reports, reads clock frequencies from the xclbin info JSON, and makes one LinkStrategy per child
 * step of "vivado.impl". Getters derive display strings from the target's build steps and the
 * summary. update() merges a newer instance into this one, and multi-step edits of the shared
 * synchronized reports list lock on it.
 */
package ui.frank.target;

import com.fasterxml.jackson.databind.JsonNode;
import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildStep.BuildStatus;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildTarget;
import com.xilinx.frank.frameworks.Kernel;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Report.FileType;
import com.xilinx.frank.frameworks.Report.ReportType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.BuildFlowTranslator;
import ui.frank.db.ReportFactory;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.systemdiagram.FrankSystemDiagramData;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.guidance.GuidanceReport;
import ui.frank.report.guidance.KernelGuidanceReport;
import ui.frank.report.guidance.SystemGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.summary.build.BuildSummaryReport;
import ui.frank.report.utilization.UtilizationHelper;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.TimeHelper;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

public class BuildTargetSelectable extends FrankTarget {
	/**
	 * Stays null when the summary-file-only constructor is used; most getters test for that and
	 * fall back to the summary file, an empty value or "Not available".
	 */
	private BuildTarget                 buildTarget;
	/**
	 * Set only through setComputeUnitCount; no constructor assigns it, so it stays 0 until a
	 * caller does.
	 */
	private int                         computeUnitCount;
	/**
	 * Filled by deserializeClockFrequencies from the first XCLBIN_INFO JSON report; stays empty
	 * when there is no such report or it is unreadable.
	 */
	private List<Pair<String, String>>  clockFrequencies = new ArrayList<Pair<String, String>>();
	/**
	 * Set by addAieCompilerReports from whichever AIE source is found first; stays null for
	 * non-link summaries or when no AIE data is found.
	 */
	private AieCompilerSolution         m_aieCompileSol;
	/**
	 * One entry per child step of "vivado.impl" for binary containers; updateStrategies can append
	 * entries, and nothing in this class removes them.
	 */
	private List<LinkStrategy> strategies = new ArrayList<LinkStrategy>();

	/**
	 * buildTarget must be assigned before createReports, because the report, log and timing
	 * lookups all read it. Reports are built before clock frequencies and strategies.
	 */
	public BuildTargetSelectable(SummaryFile summaryFile, BuildTarget buildTarget) {
		super(summaryFile);
		this.buildTarget = buildTarget;
		createReports();
		deserializeClockFrequencies();
		createStrategies();
	}

	/**
	 * Builds no reports, clock frequencies or strategies and leaves buildTarget null, so getters
	 * take their fallback branches.
	 */
	public BuildTargetSelectable(SummaryFile summaryFile) {
		super(summaryFile);
	}
	
	private void createStrategies() {
		// Strategies apply only to binary containers whose summary really is a BuildSummary. A
		// missing "vivado.impl" step leaves the list empty.
		if (isBinaryContainer() && summaryFile.getSummary() instanceof BuildSummary) {
			BuildSummary buildSummary = (BuildSummary) summaryFile.getSummary();
			BuildStep buildStep = buildSummary.getBuildStepByName("vivado.impl");
			if (buildStep != null) {
				for (BuildStep bs : buildStep.getBuildSteps()) {
					LinkStrategy linkStrategy = new LinkStrategy(this, bs);
					this.strategies.add(linkStrategy);
				}
			}
		}
	}

	private void createReports() {
		// Reports that later steps build separately (utilization, rulecheck guidance, some HLS
		// forms) are filtered out here. flatMap lets one database report yield zero or several
		// FrankReports. The result is wrapped as a synchronized list because other code locks on
		// it.
		reports = Collections.synchronizedList(getNonDuplicateReports().stream()
				.filter(r -> !isIgnoredReport(r))
				.flatMap(r -> ReportFactory.createReport(r, summaryFile).stream())
				.collect(Collectors.toList()));
		// Each of these three types must appear at most once, so the older copies produced by the
		// factory are dropped before the other reports are added.
		ensureLatestReportIsUsed(FrankReportType.SYSTEM_DIAGRAM_REPORT);
		ensureLatestReportIsUsed(FrankReportType.PLATFORM_DIAGRAM_REPORT);
		ensureLatestReportIsUsed(FrankReportType.AUTOMATION_SUMMARY_REPORT);
		createLogReport();
		createUtilizationReport();
		createTimingSummaryReport();
		createBuildSummaryReport();
		createGuidanceReports();
		addAieCompilerReports();
	}
	
	public String getPrimaryCmdID() {
		// Assumes the summary is a BuildSummary; for any other summary the cast throws.
		return ((BuildSummary)getSummaryFile().getSummary()).getPrimaryCmdID();
	}

	private void deserializeClockFrequencies() {
		if (getBuildTarget() == null) {
			return;
		}

		// Only the first XCLBIN_INFO report in JSON form is read; any further ones are ignored.
		getBuildTarget().getNonDuplicateReports().stream()
				.filter(r -> r.getReportType() == ReportType.XCLBIN_INFO && r.getFileType() == FileType.JSON)
				.findFirst()
				.ifPresent(r -> deserializeClockFrequencies(r.getReportFile()));
	}

	private void deserializeClockFrequencies(Path reportFile) {
		if (!HFileUtils.existsAndReadable(reportFile.toFile())) {
			return;
		}

		final JsonNode jsonNode = XclBinMetadata.deserializeJsonFileAsTree(reportFile.toFile());
		// A missing tree or a scalar JSON value leaves clockFrequencies unchanged. Only an object
		// or array is passed on to the topology parser, which adds its pairs to the field list.
		if (jsonNode == null || !jsonNode.isContainerNode()) {
			return;
		}
		XclBinMetadata.deserializeClockFreqTopology(jsonNode, this.clockFrequencies);
	}

	private void ensureLatestReportIsUsed(FrankReportType reportType) {
		// The filter, choice and removal must run as one step on the synchronized list, so the
		// whole block holds its lock.
		synchronized(reports) {
			List<FrankReport> reportsOfType = reports.stream().filter(r -> r.getReportType() == reportType).collect(Collectors.toList());
			// Example: three system diagram reports whose log timestamps are 100, 300 and 200 keep
			// only the 300 one. With no report of the type, latestReport is null, remove(null)
			// does nothing and nothing is dropped.
			FrankReport latestReport = reportsOfType.stream().max(Comparator.comparingLong(r -> r.getReport().getLogTimestamp().getTime())).orElse(null);
			reportsOfType.remove(latestReport);
			reportsOfType.stream().forEach(reports::remove);
		}
	}
	
	public String getLinkUuid() {
		String linkUuid = "";
		// Only the first system diagram report is used. The method returns "" when there is none
		// or its JSON yields no data.
		FrankReport report = getReports().stream().filter(r -> r.getReportType().equals(FrankReportType.SYSTEM_DIAGRAM_REPORT)).findFirst().orElse(null);
		if(report != null) {
			FrankSystemDiagramData data = FrankSystemDiagramData.createDataFromJson((SystemDiagramReport)report);
			if(data != null) {
				linkUuid = data.getLinkUuid();
			}
		}
		return linkUuid;
	}

	private void createBuildSummaryReport() {
		// Always appended, so each call to createReports adds exactly one build summary report.
		reports.add(new BuildSummaryReport(this));
	}

	void createLogReport() {
		// If a log report already exists then we don't need to create one
		if (!getReports().stream().noneMatch(r -> r.getReportType().equals(FrankReportType.LOG_REPORT))) {
			return;
		}

		// A log file counts if it is readable on disk or, for an archived summary, if the build
		// summary can open a stream for it inside the archive.
		List<File> logFiles = getLogFiles().stream().map(Path::toFile)
				.filter(f -> HFileUtils.existsAndReadable(f)
						|| (isArchive() && getBuildSummary() != null && getBuildSummary().getArchiveStream(f.toPath()) != null))
				.collect(Collectors.toList());

		// No LogReport is added when the remaining file list fails HCollectionUtils.isValid.
		if (!HCollectionUtils.isValid(logFiles)) {
			return;
		}
		LogReport logReport = new LogReport(getSummaryFile(), logFiles);
		reports.add(logReport);
	}

	private void createUtilizationReport() {
		List<File> utilFiles = getUtilizationReportFiles().stream()
				.map(Path::toFile)
				.collect(Collectors.toList());

		if (!HCollectionUtils.isValid(utilFiles)) {
			return;
		}

		// The utilization report receives the files in the reverse of their database order.
		UtilizationReport utilsReport = new UtilizationReport(getSummaryFile(), HCollectionUtils.reverseList(utilFiles));
		reports.add(utilsReport);
	}

	private void createTimingSummaryReport() {
		BuildTarget buildTarget = getBuildTarget();
		if (buildTarget == null) {
			return;
		}

		// Uses at most two files: the first text timing summary and the first protobuf concise
		// summary. Example: two text reports and one protobuf report give [text0, pb0].
		List<Report> textReports = buildTarget.getFilteredReports(
				ReportType.GLOBAL_REPORT_TIMING_SUMMARY,
				FileType.TEXT);
		List<Report> pbReports = buildTarget.getFilteredReports(
				ReportType.GLOBAL_REPORT_TIMING_SUMMARY_CONCISE,
				FileType.BINARY_PROTOBUF);
		List<File> files = new ArrayList<File>();
		if (!textReports.isEmpty()) {
			files.add(textReports.get(0).getReportFile().toFile());
		}
		if (!pbReports.isEmpty()) {
			files.add(pbReports.get(0).getReportFile().toFile());
		}
		if (!HCollectionUtils.isValid(files)) {
			return;
		}

		reports.add(new TimingSummaryReport(getSummaryFile(), files));
	}

	void createGuidanceReports() {
		
		// A binary container gets a system guidance report, and a kernel gets a kernel guidance
		// report. Other targets get neither.
		if(isBinaryContainer()) {
			createSystemGuidanceReport();
		} else if(isKernel()) {
			createKernelGuidanceReport();
		}
		
	}
	
	private void createSystemGuidanceReport() {
		synchronized(reports) {
			// Any existing system guidance report is cleaned up and removed first, so repeated
			// calls replace it rather than duplicating it. This removal happens even when no new
			// guidance files are found, which leaves no system guidance report.
			reports.stream().filter(r -> r.getReportType() == FrankReportType.SYSTEM_GUIDANCE_REPORT).findFirst().ifPresent(r -> {r.cleanup(); reports.remove(r);});
		}
		// The guidance files include those found on this target's child targets, as collected by
		// getSystemGuidanceReportFiles.
		List<File> guidanceFiles = getSystemGuidanceReportFiles().stream()
				.map(Path::toFile)
				.collect(Collectors.toList());
		if (!HCollectionUtils.isValid(guidanceFiles)) {
			return;
		}

		List<File> sourceFiles = getGuidanceSourceFiles().stream()
				.map(Path::toFile)
				.collect(Collectors.toList());

		SystemGuidanceReport guidanceReport = new SystemGuidanceReport(getSummaryFile(), guidanceFiles, sourceFiles);
		// The watchers are registered with the shared summary file database before the report
		// becomes visible in the list.
		guidanceReport.createFileWatchers(FrankUtils.getSummaryFileDatabase());
		reports.add(guidanceReport);
	}
	
	private void createKernelGuidanceReport() {
		// Only the target's first rulecheck guidance protobuf is used. Source files come from this
		// target and its child build targets.
		Path guidancePath = getKernelGuidanceReportFile();
		if(guidancePath != null) {
			List<File> sourceFiles = getGuidanceSourceFiles().stream().map(Path::toFile).collect(Collectors.toList());
			List<File> files = Arrays.asList(guidancePath.toFile());
			KernelGuidanceReport guidanceReport = new KernelGuidanceReport(getSummaryFile(), files, sourceFiles);
			reports.add(guidanceReport);
		}
	}

	public void addAieCompilerReports() {
		if(getBuildSummary() == null) return;
		
        // AIE reports apply only to link summaries. Sources are tried in order: the file named in
        // the partial compile summary, then the AIE kernel's build summary, then the mapped and
        // routed JSON next to the control config. Each stage returns as soon as it produces a
        // solution.
        if (summaryFile.getType().isLinkSummary()) {
        	Report controlConfig = (Report) getBuildSummary()
    				.getFilteredReports(ReportType.AIE_CONTROL_CONFIG, FileType.JSON)
    				.stream().findFirst().orElse(null);
        	Path mappedJson = null;
        	Path routedJson = null;
        	Path finalReport = null;
        	if(controlConfig != null) {
        		File dir = controlConfig.getReportFile().getParent().toFile();

        		File compileSummary = new File(dir.getAbsolutePath() + "/aie.partial.aiecompile_summary");
        		// Files of 100 bytes or fewer count as absent, here and for the three JSON files
        		// below.
        		if (compileSummary.exists() && compileSummary.length() > 100) {
        			File actualFile = getActualAieCompileFile(compileSummary);
        			if (actualFile != null) {
        				// The helper receives this target's reports list, along with the summary
        				// file and the resolved compile file.
        				m_aieCompileSol = AieRunSummarySelectable.addAieCompilerReports(summaryFile, actualFile,
        						reports, null, null);
        			}
        		}
        		// The method returns as soon as a solution is found, so the later fallbacks never
        		// override an earlier one.
        		if(m_aieCompileSol != null) return;
        			
        		Kernel kernel = getSummaryFile().getAieKernel();
        		if(kernel != null && kernel.getBuildSummaryFile() != null) {
        			m_aieCompileSol = AieRunSummarySelectable.addAieCompilerReports(summaryFile, kernel.getBuildSummaryFile(),
        				reports, null, null);
        		}
        		if(m_aieCompileSol != null) return;

        		File file = new File(dir.getAbsolutePath() + "/aie.mapped.json");
        		if(file.exists() && file.length() > 100) {
        			mappedJson = file.toPath();
        		}
        		file = new File(dir.getAbsolutePath() + "/aie.router.soln.json");
        		if(file.exists() && file.length() > 100) {
        			routedJson = file.toPath();
        		}
        		file = new File(dir.getAbsolutePath() + "/aie.compiler.report.json");
        		if(file.exists() && file.length() > 100) {
        			finalReport = file.toPath();
        		}
        	}
        	// Loading requires both the mapped and the routed solutions; the compiler report JSON
        	// is optional and may be passed as null.
        	if(mappedJson != null && routedJson != null) {
        		m_aieCompileSol = AieCompilerSolution.loadSolution(mappedJson, null, null, finalReport, routedJson);
        		if(m_aieCompileSol != null) {
        			// When the solution carries an input graph, its graph report is added before
        			// the main graph report; the boolean flag tells the two apart. The array
        			// report is added last.
        			if(m_aieCompileSol.getInputGraphSolution() != null) {
        				AieGraphReport report = new AieGraphReport(this.summaryFile, m_aieCompileSol.getInputGraphSolution(), true);
        				reports.add(report);
        			}
        			AieGraphReport report = new AieGraphReport(this.summaryFile, m_aieCompileSol, false);
        			reports.add(report);
        			AieArrayReport arrReport = new AieArrayReport(this.summaryFile, m_aieCompileSol);
        			reports.add(arrReport);
        		}
        	}
        }

	}

	public AieCompilerSolution getAieCompileSolution() {
		return m_aieCompileSol;
	}

	// Reads the quoted path on the "thisFile" line of the partial compile summary
	private File getActualAieCompileFile(File partialAieCompileFile) {
		String thisFile = null;
		FileInputStream fs = null;
		BufferedReader br = null;

		try {
			fs = new FileInputStream(partialAieCompileFile);
			br = new BufferedReader(new InputStreamReader(fs));

			int end, begin;
			String line;
			// Only the first line containing "thisFile" is used, and the loop stops there even if
			// that line holds no quoted text.
			while ((line = br.readLine()) != null) {
				if (line.contains("thisFile")) {
					// Example: for the line "thisFile": "/w/aie.aiecompile_summary", end is the
					// index of the final quote and begin the quote before it, giving
					// /w/aie.aiecompile_summary. The check begin > 0 also rejects a quote at index
					// 0.
					end = line.lastIndexOf('"');
					begin = line.lastIndexOf('"', end - 1);
					if (end > 0 && begin > 0)
						thisFile = line.substring(begin + 1, end);
					break;
				}
			}
		} catch (IOException e) {
		} finally {
			if (br != null)
				HFileUtils.closeQuietly(br);
			if (fs != null)
				HFileUtils.closeQuietly(fs);
		}

		if (thisFile != null) {
			// The path is returned only if it exists on disk; otherwise the caller falls back to
			// the next AIE source.
			File actualFile = new File(thisFile);
			if (actualFile.exists())
				return actualFile;
		}

		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		BuildTargetSelectable that = (BuildTargetSelectable) o;
		// Two instances are equal when they share the build target and the summary File. hashCode
		// uses the same two values so the pair stays consistent in hash collections.
		return Objects.equals(getBuildTarget(), that.getBuildTarget()) &&
				Objects.equals(getBuildSummaryFile(), that.getBuildSummaryFile());
	}

	@Override
	public int hashCode() {

		return Objects.hash(getBuildTarget(), getBuildSummaryFile());
	}

	private BuildStep.BuildStatus getBuildStatus() {

		// Without a build target the status is UNKNOWN, which makes getState return "Unknown" and
		// isRunning false.
		return getBuildTarget() != null ? getBuildTarget().getStatus() : BuildStep.BuildStatus.UNKNOWN;
	}

	public File getBuildSummaryFile() {
		return getSummaryFile().getFile();
	}

	public BuildTarget getBuildTarget() {

		return buildTarget;
	}

	public File getFile() {

		return getBuildTarget() != null ? getBuildTarget().getFile() : null;
	}

	@Override
	public String getFlow() {
		return BuildFlowTranslator.translateBuildTargetToPrettyName(getBuildSummary().getTarget());
	}

	public boolean isHardwareEmulation() {
		return BuildFlowTranslator.BuildFlowType.HW_EMU.getFrameworksName().equals(getBuildSummary().getTarget());
	}

	public List<Path> getLogFiles() {
		// Returns a fresh empty list, not null, when there is no build target.
		return getBuildTarget() != null ? getBuildTarget().getLogs() : new ArrayList<Path>();
	}

	@Override
	public String getName() {
		// Without a build target the name falls back to the summary file's name.
		return (getBuildTarget() != null) ? getBuildTarget().getName() : getBuildSummaryFile().getName();
	}

	public List<Report> getNonDuplicateReports() {

		return getBuildTarget() != null ? getBuildTarget().getNonDuplicateReports() : new ArrayList<>();
	}

	public String getToolVersion() {
		String toolVersion = getBuildSummary().getToolVersion();
		// An invalid tool version string in the summary is shown as "Not available".
		return Strings.isValid(toolVersion) ? toolVersion : "Not available";
	}
	
	@Override
	public SelectableType getObjectType() {
		// Without a build target the type comes from the summary file extension. An unknown
		// extension falls through to the predicate checks below, and null is returned when none of
		// them match.
		if (getBuildTarget() == null) {
			String extension = HFileUtils.getExtension(getBuildSummaryFile());
			if ("link_summary".equals(extension)) {
				return RDISelectableType.FRANK_BINARY_CONTAINER;
			} else if ("compile_summary".equals(extension)) {
				return RDISelectableType.FRANK_KERNEL;
			} else if ("package_summary".equals(extension)) {
				return RDISelectableType.FRANK_PACKAGE;
			} else if ("flexml_summary".equals(extension)) {
				return RDISelectableType.FRANK_FLEXML;
			}
		}

		// Order matters when several predicates hold: binary container wins over kernel, kernel
		// over package, and package over flexml.
		if (isBinaryContainer()) {
			return RDISelectableType.FRANK_BINARY_CONTAINER;
		} else if (isKernel()) {
			return RDISelectableType.FRANK_KERNEL;
		} else if (isPackage()) {
			return RDISelectableType.FRANK_PACKAGE;
		} else if (isFlexml()) {
			return RDISelectableType.FRANK_FLEXML;
		}
		return null;
	}

	@Override
	public List<FrankReport> getReports() {
		return reports;
	}
	
	public String getPlatform() {
		if (getBuildTarget() == null) {
			return "";
		}
		File xpfmFile = getXpfmFile();
		// The platform name is the xpfm file name without its extension, or "" when the summary
		// has no platform directory.
		return xpfmFile != null ? FilenameUtils.removeExtension(xpfmFile.getName()) : "";
	}

	public String getCommandLine() {
		if (getBuildTarget() == null) {
			return "";
		}
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		// Only the last build step's arguments are used. Example: arguments ["v++", "-l"] give
		// "v++ -l"; no steps give "".
		return !buildSteps.isEmpty() ? String.join(" ", buildSteps.get(buildSteps.size() - 1).getArgs()) : "";
	}

	@Override
	public Instant getStartedTimeInstant() {
		if (getBuildTarget() == null) {
			return null;
		}

		// Finds the earliest non-null start timestamp across the build steps. Example: steps
		// starting 10:05, null and 10:01 give 10:01. It returns null when no step has a start
		// time.
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date startTime = null;
		for (BuildStep buildStep : buildSteps) {
			Date buildStepStartTime = buildStep.getStartTimestamp();
			if (buildStepStartTime == null) {
				continue;
			} else if (startTime == null) {
				startTime = buildStepStartTime;
				continue;
			}
			// 'buildStepStartTime' earlier would mean a new minimum start time
			if (buildStepStartTime.before(startTime)) {
				startTime = buildStepStartTime;
			}
		}

		return (startTime != null) ? startTime.toInstant() : null;
	}
	@Override
	public String getStartedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}

		// Uses the same earliest-start search as getStartedTimeInstant but formats the result with
		// FULL_DATE_FORMAT, falling back to "Not available".
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date startTime = null;
		for (BuildStep buildStep : buildSteps) {
			Date buildStepStartTime = buildStep.getStartTimestamp();
			if (buildStepStartTime == null) {
				continue;
			} else if (startTime == null) {
				startTime = buildStepStartTime;
				continue;
			}
			// 'buildStepStartTime' earlier would mean a new minimum start time
			if (buildStepStartTime.before(startTime)) {
				startTime = buildStepStartTime;
			}
		}

		return (startTime != null) ? TimeHelper.FULL_DATE_FORMAT.format(startTime) : "Not available";
	}

	@Override
	public String getCompletedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}

		// Takes the latest non-null end timestamp across the steps. Steps without an end time are
		// skipped.
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		Date endTime = null;
		for (BuildStep buildStep : buildSteps) {
			Date buildStepEndTime = buildStep.getEndTimestamp();
			if (buildStepEndTime == null) {
				continue;
			} else if (endTime == null) {
				endTime = buildStepEndTime;
				continue;
			}
			// 'buildStepEndTime' later would mean a new maximum end time
			if (buildStepEndTime.after(endTime)) {
				endTime = buildStepEndTime;
			}
		}

		return (endTime != null) ? TimeHelper.FULL_DATE_FORMAT.format(endTime) : "Not available";
	}

	@Override
	public String getElapsedTime() {
		if (getBuildTarget() == null) {
			return "Not available";
		}

		// Adds up step durations and skips negative ones. Example: 30, -1 and 45 give 75. A total
		// of 0, including the case with no steps, shows "Not available".
		List<BuildStep> buildSteps = getBuildTarget().getBuildSteps();
		long duration = 0;
		for (BuildStep buildStep : buildSteps) {
			long buildStepDuration = buildStep.getDuration();
			if (buildStepDuration > -1) {
				duration += buildStepDuration;
			}
		}

		return (duration > 0) ? TimeHelper.getElapsedTimeString(duration) : "Not available";
	}

	public String getState() {
		String failedBuildStep = getFailedBuildStep();
		BuildStatus status = getBuildStatus();
		switch (status) {
		case FAILED:
			// A failed build shows the failed step's name when the summary reports one, for
			// example "Error in <step name>"; otherwise it shows just "Error".
			return "Error" + (Strings.isValid(failedBuildStep) ? " in " + failedBuildStep : "");
		case PASSED:
			return "Completed";
		case PARTIALLY_DONE:
			return "Partially Completed";
		default:
			// Capitalize only the first letter of the status string
			return org.eclipse.xtext.util.Strings.toFirstUpper(status.toString().toLowerCase());
		}
	}
	public String getGuidance() {
		// Only guidance reports owned by this summary file count, and the first one supplies the
		// worst warning count.
		List<FrankReport> reports = getReports().stream().filter(r -> r instanceof GuidanceReport && isOwned(r)).collect(Collectors.toList());
		return (reports.isEmpty() ? "Not available"
				: ((GuidanceReport) reports.get(0)).getWorstWarningCount());
	}

	public boolean isOwned(FrankReport report) {
		SummaryFile summaryFile = report.getSummaryFile();
		// A report is owned when its summary file's File equals this target's summary File. A
		// report without a summary file is never owned.
		return summaryFile != null && summaryFile.getFile().equals(getBuildSummaryFile());
	}
	
	public List<Path> getUtilizationReportFiles() {
		List<Report> dbReports = getNonDuplicateReports();

		List<Path> utilPaths = new ArrayList<Path>();

		// Every database report that UtilizationHelper classifies as utilization contributes its
		// path, in database order.
		for (Report report : dbReports) {
			if (isUtilizationReport(report))
				utilPaths.add(report.getReportFile());
		}

		return utilPaths;
	}

	public List<Path> getSystemGuidanceReportFiles() {
		List<Report> dbReports = getNonDuplicateReports();

		List<Path> guidancePaths = new ArrayList<>();
		// Collects this target's rulecheck guidance protobufs, then matching reports on child
		// targets from the database. Paths already present are skipped, so each appears once.
		for (Report report : dbReports) {
			if (isGuidanceReport(report)
					&& !guidancePaths.contains(report.getReportFile())) {
				guidancePaths.add(report.getReportFile());
			}
		}
		
		for (FrankTarget target : FrankUtils.getSummaryFileDatabase().getChildren(this)) {
			if (target == null) { continue; }
			for (FrankReport frankReport : target.getReports()) {
				// This calls the FrankReport overload of isGuidanceReport, which matches system
				// diagram and kernel guidance report types.
				if (isGuidanceReport(frankReport)) {
					File file = frankReport.getFile();
					if (file != null && !guidancePaths.contains(frankReport.getFile().toPath())) {
						guidancePaths.add(file.toPath());
					}
				}
			}
		}
		
		return guidancePaths;
	}

	public Path getKernelGuidanceReportFile() {
		List<Report> dbReports = getNonDuplicateReports();

		// Returns the first matching guidance file, or null when the target has none.
		for (Report report : dbReports) {
			if (isGuidanceReport(report)) {
				return report.getReportFile();
			}
		}
		return null;
	}

	public List<Path> getGuidanceSourceFiles() {
		List<Path> sourceFiles = new ArrayList<>();

		// Combines this target's sources with those of each child build target. Duplicates are not
		// removed, and null arrays are skipped.
		Path[] sources = getSources();
		if (sources != null) {
			Collections.addAll(sourceFiles, sources);
		}

		for (BuildTargetSelectable kernel : FrankUtils.getSummaryFileDatabase().getChildBuildTargets(this)) {
			if (kernel == null) { continue; }
			sources = kernel.getSources();
			if (sources != null) {
				Collections.addAll(sourceFiles, sources);
			}
		}

		return sourceFiles;
	}

	public boolean isBinaryContainer() {
		// A package summary ignores the target type and falls back to the summary file's
		// link-summary flag, as does a missing build target.
		if (getBuildTarget() != null && !getSummaryFile().isPackageSummary()) {
			return getBuildTarget().getType() == BuildTarget.BuildTargetType.BINARY_CONTAINER;
		}

		return getSummaryFile().isLinkSummary();
	}

	public static boolean isHlsReport(Report report) {
		return 
				report.getReportType() == ReportType.KERNEL_HLS_CSYNTH ||
				report.getReportType() == ReportType.KERNEL_HLS_DRC_SYNTHESIS ||
				report.getReportType() == ReportType.KERNEL_HLS_REPORT;
	}
	
	private boolean isIgnoredReport(Report report) {
		
		// Archived summaries skip all three HLS report types. Textual csynth and XML DRC reports
		// are skipped for every summary.
		if(isArchive() && isHlsReport(report)) return true;
		
		if(report.getReportType() == ReportType.KERNEL_HLS_CSYNTH && report.getFileType() == FileType.TEXT)
			return true;

		if(report.getReportType() == ReportType.KERNEL_HLS_DRC_SYNTHESIS && report.getFileType() == FileType.XML)
			return true;
		
		// Rulecheck guidance and utilization reports are skipped here because
		// createGuidanceReports and createUtilizationReport build them separately.
		if (report.getReportType() == ReportType.GLOBAL_RULECHECK_GUIDANCE)
			return true;
			
		if(isUtilizationReport(report)) 
			return true;
		
		if (report.getReportType() == ReportType.GLOBAL_REPORT_UTILIZATION)
			return true;
		
		return false;
	}

	public boolean isPackage() {

		return getSummaryFile().isPackageSummary();
	}

	public boolean isFlexml() {

		return getSummaryFile().isFlexmlSummary();
	}

	public boolean isKernel() {
		// With a build target the kernel test uses its type; without one it uses the
		// compile-summary flag.
		if (getBuildTarget() != null) {
			return getBuildTarget().getType() == BuildTarget.BuildTargetType.KERNEL;
		} else {
			return getSummaryFile().isCompileSummary();
		}
	}

	@Override
	public boolean isRunning() {
		return getBuildStatus() == BuildStatus.RUNNING;
	}

	public static boolean isUtilizationReport(Report report) {
		return UtilizationHelper.isUtilizationReport(report.getReportType());
	}

	public static boolean isGuidanceReport(Report report) {
		// Only the protobuf form of rulecheck guidance counts; other file types of that report are
		// ignored.
		return report.getReportType().equals(ReportType.GLOBAL_RULECHECK_GUIDANCE) && report.getFileType().equals(FileType.BINARY_PROTOBUF);
	}

	public boolean isGuidanceReport(FrankReport report) {
		return report.getReportType().equals(FrankReportType.SYSTEM_DIAGRAM_REPORT) || report.getReportType().equals(FrankReportType.KERNEL_GUIDANCE_REPORT);
	}

	public boolean isTimingSummaryReport(Report report) {
		// Matches either the text timing summary or the protobuf concise summary, the same two
		// forms createTimingSummaryReport reads.
		return report.getReportType().equals(ReportType.GLOBAL_REPORT_TIMING_SUMMARY) && report.getFileType()
				.equals(FileType.TEXT) ||
				report.getReportType().equals(ReportType.GLOBAL_REPORT_TIMING_SUMMARY_CONCISE) && report.getFileType()
						.equals(FileType.BINARY_PROTOBUF);
	}

	@Override
	public String toString() {

		return "FrankBuildTargetSelectable{" + "buildTarget=" + getBuildTarget() + ", flow='" + getFlow() + '\'' + ", buildStatus=" + getBuildStatus() + '}';
	}

	public File getXpfmFile() {
		// The xpfm path is the platform directory joined with the hardware platform name. It is
		// null without a platform directory.
		if (getBuildSummary().getPlatformDirectory() != null) {
			return new File(getBuildSummary().getPlatformDirectory().toFile(), getBuildSummary().getHardwarePlatform());
		}
		return null;
	}

	public int getComputeUnitCount() {
		return computeUnitCount;
	}

	public void setComputeUnitCount(int computeUnitCount) {
		this.computeUnitCount = computeUnitCount;
	}

	public List<Pair<String, String>> getClockFrequencies() {
		return clockFrequencies;
	}

	public String getFailedBuildStep() {
		// Returns "" when the summary has no failed step or the step name is not a valid string.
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
	public BuildSummary getBuildSummary() {
		// Returns null when the summary is not a BuildSummary, so callers that dereference the
		// result need a BuildSummary summary.
		return getSummaryFile().getSummary() instanceof BuildSummary ?  (BuildSummary) getSummaryFile().getSummary() : null;
	}
	
	public boolean update(BuildTargetSelectable otherBuildTarget) {
		// updateBuildTarget always returns true, so update always returns true. The |= operator
		// does not short-circuit, so reports and strategies are still merged.
		boolean updated = updateBuildTarget(otherBuildTarget);
		updated |= updateReports(otherBuildTarget);
		if(isBinaryContainer()) {
			updated |= updateStrategies(otherBuildTarget);
		}
		return updated;
	}
	
	private boolean updateStrategies(BuildTargetSelectable otherBuildTarget) {
		// Merges strategies by name. Matching names are updated in place, names only in the other
		// target are adopted with new file watchers, and names only here are kept. With duplicate
		// names in one list, the later strategy replaces the earlier one in its map.
		if(otherBuildTarget.isBinaryContainer() ) {
			Map<String, LinkStrategy> otherStrategyMap = new HashMap<>();
			otherBuildTarget.getStrategies().forEach(s -> otherStrategyMap.put(s.getName(), s));
			Map<String, LinkStrategy> strategyMap = new HashMap<>();
			getStrategies().forEach(s -> strategyMap.put(s.getName(), s));
			
			// An AtomicBoolean is used because the lambda below cannot assign a local variable.
			AtomicBoolean strategyUpdated = new AtomicBoolean(false);
			
			strategyMap.forEach((k, v) -> {
				LinkStrategy otherStrategy = otherStrategyMap.get(k);
				if(otherStrategy != null) {
					if(v.update(otherStrategy)) {
						strategyUpdated.set(true);
					}
				}
			});
			
			List<LinkStrategy> addStrategies = new ArrayList<>();
			otherStrategyMap.entrySet().stream().filter(e -> !strategyMap.containsKey(e.getKey())).forEach(e -> {e.getValue().createFileWatchers(FrankUtils.getSummaryFileDatabase()); addStrategies.add(e.getValue());});
			addStrategies.forEach(s -> addStrategy(s));
			
			// The result is true when any strategy was added or any in-place update reported a
			// change.
			return !addStrategies.isEmpty() || strategyUpdated.get();
		}
		
		return false;
	}
	
	private void addStrategy(LinkStrategy linkStrategy) {
		this.strategies.add(linkStrategy);
	}	
	
	private boolean updateBuildTarget(BuildTargetSelectable otherBuildTarget) {
		// The build target reference is replaced unconditionally, and the method always reports a
		// change.
		buildTarget = otherBuildTarget.getBuildTarget();
		return true;
	}
	
	public List<LinkStrategy> getStrategies() {
		return strategies;
	}
	
	public HashSet<Path> getStrategyReportFiles() {
		// Gathers the report file paths of all strategies into a set, so shared paths appear once.
		// Reports with no file are skipped.
		HashSet<Path> reports = new HashSet<>();
		for(LinkStrategy str : strategies) {
			for(FrankReport r : str.getReports()) {
				if(r.getReport() != null && r.getReport().getReportFile()  != null) {
					reports.add(r.getReport().getReportFile());
				}
			}
		}
		return reports;
	}
	
	public boolean hasStrategies() {
		return strategies.size() > 0;
	}
	
	public Path[] getSources() {
		// Only kernels have sources; the cast relies on a kernel build target being a Kernel.
		// Other targets get an empty array.
		if (isKernel() && getBuildTarget() != null) {
			return ((Kernel) getBuildTarget()).getSources();
		}else {
			return new Path[0];
		}
	}
	
	@Override
	public void createReportFileWatchers(SummaryFileDatabase summaryFileDatabase){
		super.createReportFileWatchers(summaryFileDatabase);
		// Besides the inherited watchers, each strategy's reports get watchers on the same
		// database.
		getStrategies().forEach(s -> s.getReports().forEach(r -> r.createFileWatchers(summaryFileDatabase)));
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		// Strategies are cleaned up after the inherited cleanup; the list itself is not cleared.
		getStrategies().forEach(s -> s.cleanup());
	}
}
