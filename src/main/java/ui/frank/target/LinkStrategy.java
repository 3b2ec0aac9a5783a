/*
 * Represents one link strategy, backed by one build step under a build target, and assembles its
 * reports when constructed. Build step reports are filtered and mapped to diagram, device map,
 * operation trace and estimate reports. The list is then trimmed to the newest system and platform
 * diagram before timing, utilization, log, summary and guidance reports are added separately.
 * Timing figures are read from the timing summary report on the Swing event thread and cached in
 * fields. update replaces the build target and build step, then merges reports keyed by report
 * type.
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.dlg.common.ProgressDialog;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.build.deviceMap.DeviceMapReport;
import ui.frank.report.build.estimate.SystemEstimateReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.operationtrace.OperationTraceReport;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.build.timing.TimingSummaryReport;
import ui.frank.report.build.timing.TimingSummaryUtils;
import ui.frank.report.build.utilization.UtilizationReport;
import ui.frank.report.guidance.SystemGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.summary.build.LinkStrategySummaryReport;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.TimeHelper;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;

/**
 * One link strategy within a BuildTargetSelectable, holding the reports of one build step
 */
public class LinkStrategy implements IFrankReportHolder, Selectable, LongTask {
	/**
	 * Points at strategy.tmp inside the build step's directory and backs getFile, getPath and
	 * getClassDescription.
	 */
	private final File file;
	private BuildTargetSelectable buildTargetSelectable;
	private BuildStep buildStep;
	/**
	 * A synchronized list; every stream or forEach over it is wrapped in synchronized (reports),
	 * because iteration is not covered by the wrapper's own locking.
	 */
	private List<FrankReport> reports;
	private boolean m_metTiming = false;
	/**
	 * These stay "N/A" until initTimingInfo finds timing metadata.
	 */
	private String m_tns = "N/A", m_wns = "N/A", m_ths = "N/A";
	private boolean m_timingAvailable = false;

	public LinkStrategy(BuildTargetSelectable buildTargetSelectable, BuildStep buildStep) {
		this.buildTargetSelectable = buildTargetSelectable;
		this.buildStep = buildStep;

		// buildStep must already be assigned because getBuildStep supplies the directory.
		this.file = new File(getBuildStep().getBuildDir() + "/strategy.tmp");

		// Initialize reports
		createReports();
	}

	private void createReports() {
		// Ignored reports are dropped first; each remaining report may turn into zero, one or two
		// FrankReports.
		reports = Collections.synchronizedList(getBuildStep().getReports().stream()
				.filter(r -> !isIgnoredReport(r))
				.flatMap(r -> createReport(r).stream())
				.collect(Collectors.toList()));

		// System and platform diagram may need to be de-duplicated
		ensureLatestSystemDiagramIsUsed();
		// Both diagram passes run before the spillover reports are added, so they only ever see
		// reports built from the build step.
		ensureLatestPlatformDiagramIsUsed();

		// Create spillover reports separately
		createTimingSummaryReport();
		createUtilizationReport();
		createLogReport();
		createSummaryReport();

		// Create root guidance reports separately
		createGuidanceReport();
	}

	/**
	 * True for reports that are either built elsewhere or not shown: HLS reports of archived
	 * targets, text csynth, XML DRC synthesis, guidance, utilization and global utilization
	 * reports.
	 */
	private boolean isIgnoredReport(Report report) {
		if (getBuildTargetSelectable().isArchive() &&
				BuildTargetSelectable.isHlsReport(report)) {
			return true;
		}

		if (report.getReportType() == Report.ReportType.KERNEL_HLS_CSYNTH &&
				report.getFileType() == Report.FileType.TEXT) {
			return true;
		}

		if (report.getReportType() == Report.ReportType.KERNEL_HLS_DRC_SYNTHESIS &&
				report.getFileType() == Report.FileType.XML) {
			return true;
		}

		// Will be created separately in createGuidanceReport
		if (report.getReportType() == Report.ReportType.GLOBAL_RULECHECK_GUIDANCE) {
			return true;
		}

		// Will be created separately in createUtilizationReport
		if (BuildTargetSelectable.isUtilizationReport(report)) {
			return true;
		}

		// Global utilization report is not shown
		return report.getReportType() == Report.ReportType.GLOBAL_REPORT_UTILIZATION;
	}

	// One report may yield several FrankReports, so return a Collection
	private Collection<FrankReport> createReport(Report report) {
		// Report types without a case fall through the switch and produce an empty list, so they
		// are dropped.
		List<FrankReport> reports = new ArrayList<>();
		switch (report.getReportType()) {
			case SYSTEM_DIAGRAM:
			case SYSTEM_DIAGRAM_PLUS:
				// Create both variants of the diagram report
				reports.add(new SystemDiagramReport(report, this, true));
				reports.add(new SystemDiagramReport(report, this, false));
				break;
			case KERNEL_SERVICE:
				// Only use device map files
				if (HFileView.isDeviceMapFile(report.getReportFile().toFile())) {
					reports.add(new DeviceMapReport(report, this));
				}
				break;
			case OPERATION_TRACE:
				reports.add(new OperationTraceReport(report, this));
				break;
			case GLOBAL_SYSTEM_ESTIMATE:
				reports.add(new SystemEstimateReport(report, this));
				break;
		}

		return reports;
	}

	// If there is more than one, use the latest one
	private void ensureLatestSystemDiagramIsUsed() {
		synchronized (reports) {
			// For example, with diagrams stamped 10, 20 and 30 the one at 30 stays and the other
			// two are removed; with none, max is empty, remove(null) does nothing and the list is
			// unchanged.
			List<FrankReport> systemDiagrams = reports.stream()
					.filter(r -> r.getReportType() == FrankReportType.SYSTEM_DIAGRAM_REPORT)
					.collect(Collectors.toList());

			// Find most recent one
			FrankReport latestSystemDiagram = systemDiagrams.stream()
					.max(Comparator.comparingLong(r -> r.getReport().getLogTimestamp().getTime()))
					.orElse(null);

			// Don't clean up latest one
			systemDiagrams.remove(latestSystemDiagram);

			// Clean up the other ones
			systemDiagrams.stream().forEach(reports::remove);
		}
	}

	// If there is more than one, use the latest one
	private void ensureLatestPlatformDiagramIsUsed() {
		synchronized (reports) {
			// Same keep-the-newest rule as for system diagrams, applied to platform diagram
			// reports.
			List<FrankReport> platformDiagrams = reports.stream()
					.filter(r -> r.getReportType() == FrankReportType.PLATFORM_DIAGRAM_REPORT)
					.collect(Collectors.toList());

			// Find most recent one
			FrankReport latestPlatformDiagram = platformDiagrams.stream()
					.max(Comparator.comparingLong(r -> r.getReport().getLogTimestamp().getTime()))
					.orElse(null);

			// Don't clean up latest one
			platformDiagrams.remove(latestPlatformDiagram);

			// Clean up the other ones
			platformDiagrams.stream().forEach(reports::remove);
		}
	}

	private void createSummaryReport() {
		reports.add(new LinkStrategySummaryReport(this));
	}

	private void createTimingSummaryReport() {
		// We want the Concise timing protobuf file, and the standard text file
		List<Report> textReports = getBuildStep().getReports().stream()
				.filter(r -> r.getReportType().equals(Report.ReportType.GLOBAL_REPORT_TIMING_SUMMARY) &&
						r.getFileType().equals(Report.FileType.TEXT))
				.collect(Collectors.toList());
		List<Report> pbReports = getBuildStep().getReports().stream()
				.filter(r -> r.getReportType().equals(Report.ReportType.GLOBAL_REPORT_TIMING_SUMMARY_CONCISE) &&
						r.getFileType().equals(Report.FileType.BINARY_PROTOBUF))
				.collect(Collectors.toList());

		// Holds at most two files, the first text timing summary and then the first concise
		// protobuf one; any further matches are ignored.
		List<File> files = new ArrayList<>();
		// Text file goes first
		if (!textReports.isEmpty()) {
			files.add(textReports.get(0).getReportFile().toFile());
		}
		if (!pbReports.isEmpty()) {
			files.add(pbReports.get(0).getReportFile().toFile());
		}

		// With neither file present no timing report is created and the timing fields keep their
		// defaults.
		if (!HCollectionUtils.isValid(files)) {
			return;
		}
		TimingSummaryReport tr = new TimingSummaryReport(this, files);
		reports.add(tr);
		// initTimingInfo always runs on the event dispatch thread; from any other thread it is
		// queued, so the timing fields read "N/A" and false until the queued call runs.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					initTimingInfo(tr);
				}
			});
		}
		else {
			initTimingInfo(tr);
		}
	}

	private void initTimingInfo(TimingSummaryReport tr) {
		List<String> metaData = TimingSummaryUtils.getMetadata(tr);
		// Empty metadata leaves every timing field untouched.
		m_timingAvailable = metaData.size() > 0;
		if (m_timingAvailable) {
			m_wns = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_WORST_SLACK, metaData);
			m_ths = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.HOLD_TOTAL_SLACK, metaData);
			m_tns = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.SETUP_TOTAL_SLACK, metaData);

			String msg = TimingSummaryUtils.getValue(TimingSummaryUtils.Statistic.CONSTRAINTS_MET_MESSAGE, metaData);
			// Timing counts as met only if the message is present and lacks the substring "not";
			// for example "constraints are not met" gives false.
			m_metTiming = Strings.isValid(msg) && (!msg.contains("not"));
		}
	}

	private void createUtilizationReport() {
		List<File> files = getBuildStep().getReports().stream()
				.filter(BuildTargetSelectable::isUtilizationReport)
				.map(r -> r.getReportFile().toFile())
				.collect(Collectors.toList());

		if (HCollectionUtils.isValid(files)) {
			// The files are passed in reverse of the build step's report order.
			addReport(new UtilizationReport(this, HCollectionUtils.reverseList(files)));
		}
	}

	private void createLogReport() {
		// A log is kept if it is readable on disk, or, for an archived target, if the build
		// summary can open it as an archive stream.
		List<File> files = getBuildStep().getLogs().stream()
				.map(Path::toFile)
				.filter(f -> f.canRead() || (buildTargetSelectable.isArchive() &&
						buildTargetSelectable.getBuildSummary() != null &&
						buildTargetSelectable.getBuildSummary().getArchiveStream(f.toPath()) != null))
				.collect(Collectors.toList());
		if (HCollectionUtils.isValid(files)) {
			addReport(new LogReport(this, files));
		}
	}

	private void createGuidanceReport() {
		// Remove existing report, if it exists
		synchronized (reports) {
			reports.stream()
					.filter(r -> r.getReportType() == FrankReportType.SYSTEM_GUIDANCE_REPORT)
					.findFirst()
					.ifPresent(r -> {
						r.cleanup();
						reports.remove(r);
					});
		}

		// Create root guidance report
		List<File> guidanceFiles = getSystemGuidanceReportFiles().stream()
				.map(Path::toFile)
				.collect(Collectors.toList());

		// Without guidance files the method returns early, and no guidance report remains.
		if (!HCollectionUtils.isValid(guidanceFiles)) {
			return;
		}

		// File watchers are attached to the summary file database before the report joins the
		// list.
		SystemGuidanceReport guidanceReport = new SystemGuidanceReport(this, guidanceFiles, new ArrayList<>());
		guidanceReport.createFileWatchers(FrankUtils.getSummaryFileDatabase());
		reports.add(guidanceReport);
	}

	private List<Path> getSystemGuidanceReportFiles() {
		List<Report> dbReports = getBuildStep().getReports();

		// Filter out duplicate reports
		List<Path> guidancePaths = new ArrayList<>();
		for (Report report : dbReports) {
			if (BuildTargetSelectable.isGuidanceReport(report)) {
				// Duplicate paths are skipped while the order of first appearance is kept; the
				// contains check is linear in the list size.
				if (!guidancePaths.contains(report.getReportFile())) {
					guidancePaths.add(report.getReportFile());
				}
			}
		}

		return guidancePaths;
	}

	public Path getBuildDir() {
		return buildStep.getBuildDir();
	}

	@Override
	public String getCaption() {
		return getCaption(true);
	}

	/*The long caption also includes the build target name*/
	public String getCaption(boolean isLong) {
		// For example, a promoted strategy "2" under target "t" gives "2 (promoted) - t" in the
		// long form and "2 (promoted)" in the short form.
		String caption = isPromoted() ? getName() + " (promoted)" : getName();
		if (isLong) {
			caption += " - " + getBuildTargetSelectable().getName();
		}
		return caption;
	}

	@Override
	public HIcon getIcon() {
		return ((RDISelectableType) getObjectType()).getIcon();
	}

	@Override
	public List<File> getSourceFiles() {
		return new ArrayList<>();
	}

	@Override
	public String getPath() {
		return HFileUtils.getCanonicalPath(getFile());
	}

	@Override
	public List<FrankReport> getReports() {
		return reports;
	}

	@Override
	public FrankReportHolderType getReportHolderType() {
		return FrankReportHolderType.LINK_STRATEGY;
	}

	@Override
	public boolean isDead() {
		return false;
	}

	@Override
	public boolean isOpenInLongTask() {
		return true;
	}

	@Override
	public boolean isSearchable() {
		return false;
	}

	public boolean isTimingAvailable() {
		return m_timingAvailable;
	}

	@Override
	public boolean isUnderConstruction() {
		return false;
	}

	@Override
	public boolean open() {
		// Only use long task mode if feature is enabled and not opening multiple report holders already in long task mode
		if (FrankUtils.isOpeningMultipleReportHolders() || (isOpenInLongTask() && !HSystem.isLongTaskRunning())) {
			ProgressDialog dialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), this, false, false);
			if (FrankUtils.isOpeningMultipleReportHolders()) {
				// The multi-holder case calls startLongTask with explicit flags instead of the
				// no-argument form.
				dialog.startLongTask(true, false);
			}
			else {
				dialog.startLongTask();
			}
			return true;
		}
		else {
			return openLinkStrategy();
		}
	}

	private boolean openLinkStrategy() {
		HSystem.log("Opening Link Strategy: " + getClassDescription());
		return true;
	}

	@Override
	public boolean validate(HMessageReporter reporter) {
		return true;
	}

	@Override
	public String getClassDescription() {
		StringBuilder sb = new StringBuilder();
		String path = getPath();
		if (Strings.isValid(path)) {
			// The text starts with a comma, and an invalid path yields an empty string.
			sb.append(",");
			sb.append("LinkStrategy{file=").append(path).append("}");
		}
		return sb.toString();
	}

	/**
	 * Get the temp file of this strategy
	 *
	 * @return the temp file
	 */
	@Override
	public File getFile() {
		return file;
	}

	@Override
	public String getMainWindowTitle() {
		String title = "";
		String name = getName();
		File file = getBuildTargetSelectable().getBuildSummaryFile();
		if (Strings.isValid(name) && file != null) {
			String location = file.getParent();
			// The title ends with " - "; it is empty when the name is invalid or there is no build
			// summary file.
			title = name + " - [" + location + "] - ";
		}
		return title;
	}

	public BuildTargetSelectable getBuildTargetSelectable() {
		return buildTargetSelectable;
	}

	public BuildStep getBuildStep() {
		return buildStep;
	}

	@Override
	public String getName() {
		String name = buildStep.getName();
		// For example "vivado.impl.impl_1" becomes "1" and is then shown as "Default", while
		// "vivado.impl.impl_2" becomes "2".
		name = name.replace("vivado.impl.impl_", "");

		// The first implementation run is shown as "Default"
		if (Strings.isValid(name) && name.equals("1")) {
			name = "Default";
		}

		return name;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	public String getState() {
		BuildStep.BuildStatus status = buildStep.getMultiStatus();
		switch (status) {
			case FAILED:
				return "Error";
			case PASSED:
				return "Completed";
			case PARTIALLY_DONE:
				return "Partially Completed";
			default:
				// Other statuses are lowercased and then capitalized, so PROMOTED becomes
				// "Promoted".
				return org.eclipse.xtext.util.Strings.toFirstUpper(status.toString().toLowerCase());
		}
	}

	public String getCommandLine() {
		return String.join(" ", buildStep.getArgs());
	}

	public List<BuildStep.IniFile> getIniFiles() {
		return buildStep.getIniFiles();
	}

	public String getStartedTime() {
		Date startTime = buildStep.getStartTimestamp();
		return startTime != null ? TimeHelper.FULL_DATE_FORMAT.format(startTime) : "Not available";
	}

	public String getCompletedTime() {
		Date endTime = buildStep.getEndTimestamp();
		return endTime != null ? TimeHelper.FULL_DATE_FORMAT.format(endTime) : "Not available";
	}

	public String getElapsedTime() {
		long duration = buildStep.getDuration();
		// A duration of zero or less is shown as "Not available".
		return duration > 0 ? TimeHelper.getElapsedTimeString(duration) : "Not available";
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_LINK_STRATEGY;
	}

	@Override
	public String getTypeName() {
		return getObjectType() != null ? getObjectType().getName() : null;
	}

	@Override
	public String getInfo(boolean html) {
		// Be careful because this will save layouts. Don't want the LinkStrategy to save all the details like the type of kernel in here
		String info = getTypeName();
		return info;
	}

	public boolean metTiming() {
		return m_metTiming;
	}

	public String getTNS() {
		return m_tns;
	}

	public String getWNS() {
		return m_wns;
	}

	public String getTHS() {
		return m_ths;
	}

	public String getBuildingTime() {
		return getElapsedTime();
	}

	public boolean isPromoted() {
		return getBuildStep().getMultiStatus().equals(BuildStep.BuildStatus.PROMOTED);
	}

	boolean update(LinkStrategy otherStrategy) {
		// Update fields to use the most up to date information
		buildTargetSelectable = otherStrategy.getBuildTargetSelectable();
		buildStep = otherStrategy.getBuildStep();

		// Update reports
		return updateReports(otherStrategy);
	}

	protected boolean updateReports(LinkStrategy otherStrategy) {
		Map<FrankReportType, FrankReport> otherReportMap = new HashMap<>();
		// Both maps are keyed by report type, so when several reports share a type only the last
		// one in each list takes part. For example, if this has LOG and TIMING and the other has
		// TIMING and SUMMARY, TIMING is updated in place, SUMMARY is added and LOG is kept.
		otherStrategy.getReports().forEach(r -> otherReportMap.put(r.getReportType(), r));
		Map<FrankReportType, FrankReport> reportMap = new HashMap<>();
		synchronized (reports) {
			reports.forEach(r -> reportMap.put(r.getReportType(), r));
		}
		// An AtomicBoolean is used because a lambda cannot assign a local variable.
		AtomicBoolean reportUpdated = new AtomicBoolean(false);

		// Update existing ones (can't modify collections during iteration)
		reportMap.forEach((key, value) -> {
			FrankReport otherReport = otherReportMap.get(key);
			if (otherReport != null) {
				if (value.update(otherReport)) {
					reportUpdated.set(true);
				}
			}
		});

		// Make list of reports to add
		List<FrankReport> addReports = new ArrayList<>();
		otherReportMap.entrySet().stream()
				.filter(e -> !reportMap.containsKey(e.getKey()))
				.forEach(e -> {
					// Added reports get their file watchers before they join the list, as in
					// createGuidanceReport.
					e.getValue().createFileWatchers(FrankUtils.getSummaryFileDatabase());
					addReports.add(e.getValue());
				});

		// Add reports
		addReports.forEach(this::addReport);

		// True when any report was added or any existing report reported an update.
		return !addReports.isEmpty() || reportUpdated.get();
	}

	public void addReport(FrankReport report) {
		reports.add(report);
	}

	public void removeReport(FrankReport report) {
		reports.remove(report);
	}

	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		// Apply to all reports
		getReports().forEach(r -> r.createFileWatchers(summaryFileDatabase));
	}

	@Override
	public void cleanup() {
		// Clean up and remove every report
		ArrayList<FrankReport> reports = new ArrayList<>(this.reports);
		reports.forEach(r -> {
			r.cleanup();
			removeReport(r);
		});
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}

	@Override
	public String getTaskTitle() {
		return "Open " + getTypeString();
	}

	@Override
	public String getTaskInitialMessage() {
		return "Opening " + getTypeString().toLowerCase() + "...";
	}

	private String getTypeString() {
		return "Link Strategy";
	}

	@Override
	public void endTask(int state) {
		// Do nothing
	}

	@Override
	public boolean isIndeterminate() {
		return false;
	}

	@Override
	public boolean showProgressBarImmediately() {
		return false;
	}

	@Override
	public void runTask() throws CommandFailedException {
		// The boolean returned by openLinkStrategy is ignored here.
		openLinkStrategy();
	}
}
