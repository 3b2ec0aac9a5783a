/*
 * Wraps one run summary as a selectable target and turns its raw Report entries into the
 * FrankReport views in the inherited reports list. The constructor runs in a fixed order: it picks
 * trace and event data files, resolves the AIE compiler work directory (extracting it into a
 * temporary directory for archives), builds factory reports, then appends the aggregate run,
 * deadlock, log, profile, VP trace and AIE trace reports. The add and update methods change the
 * RunSummary's report list and rewrite the summary file. Several of them also start a timer that
 * fires an event for each report that turned stale after the write. profileFileMap is filled
 * during construction and by later additions, and the file getters read it. Run details such as
 * flow, times and platform come from the protobuf summary held by the first ProfileSummaryReport.
 */
package ui.frank.target;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.data.vitis.protobuf.Profile;
import ui.frank.db.ReportFactory;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieRuntimeStatus;
import ui.frank.model.aiengine.AieRuntimeStatusJsonHelper;
import ui.frank.report.build.aie.aiearray.AieArrayReport;
import ui.frank.report.build.aie.aiegraph.AieGraphReport;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.systemdiagram.FrankSystemDiagramData;
import ui.frank.report.build.systemdiagram.SystemDiagramReport;
import ui.frank.report.guidance.GuidanceReport;
import ui.frank.report.guidance.RunGuidanceReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.report.run.pldeadlock.PLDeadlockAnalysisReport;
import ui.frank.report.run.profilesummary.ProfileAieHelper;
import ui.frank.report.run.profilesummary.ProfileHelper;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.report.run.vptrace.VpTraceReport;
import ui.frank.report.summary.run.RunSummaryReport;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.utils.Strings;
import ui.utils.TimeHelper;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.time.HSwingTimer;

/**
 * The AIE compile solution is not built in the constructor; it is loaded on demand by
 * loadAieCompileReports, and runtime status is attached to it only after that.
 */
public class RunSummarySelectable extends FrankTarget {
    private RunSummary runSummary;
    private File kernelTraceCsvFile;
    private File xoclEventsFile;
    /**
     * Maps each profile-related report type to its files, with no duplicate file within one list;
     * updateRunSummary replaces the whole map with another instance's map rather than merging.
     */
    private Map<Report.ReportType, List<File>> profileFileMap = new HashMap<>();
    /**
     * Stays null until loadAieCompileReports finds a compile summary; while null,
     * loadAieRuntimeStatus does nothing.
     */
    private AieCompilerSolution m_aieCompileSol;
    /**
     * Null when the summary has no AIE_COMPILER_WORKDIR report, or when extracting it from an
     * archive returns false.
     */
    private File aieCompilerWorkDir;
    /**
     * Cached by the first getFlow call and never reset, including by update or setRunSummary.
     */
    private String m_flow = null;

    /**
     * setReportDataFiles must run before createVpTraceReport, which reads xoclEventsFile, and
     * setAieCompilerWorkDir must run before the AIE trace step that receives the work directory.
     * reports must be assigned before any create step, because each of them appends to it.
     */
    public RunSummarySelectable(SummaryFile summaryFile, RunSummary runSummary) {
        super(summaryFile);
        this.runSummary = runSummary;
        setReportDataFiles();
        setAieCompilerWorkDir();
        // Each summary Report can yield zero, one or several FrankReports through flatMap. The
        // list is synchronized because timers and other callers read it later.
        reports = Collections.synchronizedList(getRunSummary().getReports().stream()
                .flatMap(r -> ReportFactory.createReport(r, summaryFile).stream()).collect(Collectors.toList()));
        createRunSummaryReportFile();
        createPLDeadlockAnalysisReport();
        createLogReport();
        createProfileSummaryReport();
        createVpTraceReport();
        AieRunSummarySelectable.createAieTraceReportFromRunSummary(runSummary, summaryFile, reports,
                getAieCompilerWorkDir());
    }

    /**
     * Only the first AIE_COMPILER_WORKDIR report is used. For an archive, the directory is
     * extracted under a temporary directory named after the report file. For a plain summary, the
     * recorded path is used as is, without an existence check.
     */
    private void setAieCompilerWorkDir() {
        if (runSummary != null) {
            runSummary.getReports()
                    .stream()
                    .filter(r -> r.getReportType().equals(Report.ReportType.AIE_COMPILER_WORKDIR))
                    .findFirst()
                    .ifPresent(r -> {
                        if (summaryFile.isArchive()) {
                            File tmpDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());
                            File aieCompilerWorkDir = new File(tmpDir, r.getReportFile().toFile().getName());
                            if (aieCompilerWorkDir.exists()) {
                                try {
                                    // Clears an earlier extraction so the directory holds only
                                    // this extraction. A failed delete is swallowed, and
                                    // extraction then proceeds into the directory that is still
                                    // there.
                                    FileUtils.deleteDirectory(aieCompilerWorkDir);
                                } catch (IOException ignore) {
                                }
                            }
                            if(!aieCompilerWorkDir.exists()) {
                                aieCompilerWorkDir.mkdir();
                            }
                            // The field is assigned only on a successful extraction, so a failed
                            // one leaves aieCompilerWorkDir null.
                            if (runSummary.extractDirectory(r.getReportFile(), aieCompilerWorkDir.toPath())) {
                                this.aieCompilerWorkDir = aieCompilerWorkDir;
                            }
                        } else {
                            this.aieCompilerWorkDir = r.getReportFile().toFile();
                        }
                    });
        }
    }

    /**
     * The set drops repeated RUN_LOG paths, but HashSet order is unspecified, so the order of
     * files handed to LogReport is not that of the summary.
     */
    void createLogReport() {
        Set<File> files = new HashSet<>();
        runSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.RUN_LOG).forEach(r -> files.add(r.getReportFile().toFile()));
        if (!files.isEmpty()) {
            LogReport logReport = new LogReport(getSummaryFile(), new ArrayList<>(files));
            reports.add(logReport);
        }
    }

    /**
     * Uses only the first PL_DEADLOCK_DIAGNOSIS report whose file type is TEXT.
     */
    private void createPLDeadlockAnalysisReport() {
        runSummary.getReports().stream()
                .filter(r -> r.getReportType().equals(Report.ReportType.PL_DEADLOCK_DIAGNOSIS) && r.getFileType().equals(Report.FileType.TEXT))
                .collect(Collectors.toList())
                .stream().findFirst()
                .ifPresent(r -> {
                    // An archive's entry is not on disk, so the existence check applies only to
                    // plain summaries.
                    if (summaryFile.isArchive() || r.getReportFile().toFile().exists()) {
                        PLDeadlockAnalysisReport plDeadlockReport = new PLDeadlockAnalysisReport(r, summaryFile);
                        reports.add(plDeadlockReport);
                    }
                });

    }

    /**
     * Builds one VpTraceReport over all VP_TRACE files plus the XOCL events file, and adds nothing
     * when neither is present.
     */
    private void createVpTraceReport() {
        //Handle VP_TRACE and XOCL events.
        Set<File> files = new HashSet<>();
        runSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.VP_TRACE)
                .forEach(r -> files.add(r.getReportFile().toFile()));
        if (xoclEventsFile != null)
            files.add(xoclEventsFile);
        if(files.isEmpty())
            return;
        List<File> fileList = new ArrayList<>(files);
        reports.add(new VpTraceReport(summaryFile, fileList));
    }
    /**
     * Gathers profile inputs into one combined list for the profile and guidance reports and into
     * per-type lists in profileFileMap.
     */
    private void createProfileSummaryReport() {
        AtomicBoolean haveProfileFiles = new AtomicBoolean();
        List<File> allProfileFiles = new ArrayList<>();
        runSummary.getReports().forEach(report -> {
            Report.ReportType reportType = report.getReportType();
            switch (reportType) {
                case PROFILE_SUMMARY:
                case KERNEL_PROFILE:
                case NOC_PROFILE:
                case AIE_PROFILE:
                case XRT_POWER_PROFILE:
                case VITIS_AI_PROFILE:
                    // The missing break is what lets the six profile types fall through to the
                    // shared file handling. GUIDANCE_THRESHOLDS files are also collected, but on
                    // their own they never set the flag. For example, a run holding only a
                    // thresholds file gets a map entry and no ProfileSummaryReport.
                    haveProfileFiles.set(true);
                case GUIDANCE_THRESHOLDS:
                    File file = report.getReportFile().toFile();
                    if (!allProfileFiles.contains(file))
                        allProfileFiles.add(file);

                    // The list fetched from the map is reused when present, so a second file of
                    // the same type, say two NOC_PROFILE files, ends up in one list of two.
                    List<File> files = profileFileMap.get(reportType);
                    if (files == null)
                        files = new ArrayList<>();
                    if (!files.contains(file))
                        files.add(file);
                    profileFileMap.put(reportType, files);
                    break;
                default:
                    break;
            }
        });
        // With no thresholds file in the summary, this looks for user_rule_thresholds.cfg beside
        // the run summary. If found, it is registered in the summary and in profileFileMap, and
        // the summary file is rewritten.
        if (profileFileMap.get(Report.ReportType.GUIDANCE_THRESHOLDS) == null) {
            updateUserThresholdsFile(true);
        }

        if (haveProfileFiles.get()) {
            reports.add(new ProfileSummaryReport(summaryFile, allProfileFiles));
            // Runs generated by XBTEST get a profile summary but no run guidance report.
            if (!getRunSummary().getGenerationSource().equals(RunSummary.GenSource.XBTEST)) {
                reports.add(new RunGuidanceReport(summaryFile, allProfileFiles));
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes by callers are seen here.
     */
    public Map<Report.ReportType, List<File>> getProfileFileMap() {
        return profileFileMap;
    }

    /**
     * Registers waveform_prefs.json first, so the factory pass in the constructor sees it. When
     * several KERNEL_TRACE or XOCL_EVENTS reports exist, the last one in summary order wins.
     */
    private void setReportDataFiles() {
        addWaveformPrefsFile();
        runSummary.getReports().forEach(report -> {
            if (report.getReportType().equals(Report.ReportType.KERNEL_TRACE)) {
                kernelTraceCsvFile = report.getReportFile().toFile();
            } else if (report.getReportType().equals(Report.ReportType.XOCL_EVENTS)) {
                xoclEventsFile = report.getReportFile().toFile();
            }
        });
    }

    /**
     * Re-parses the first system diagram report's JSON on each call; false when there is no such
     * report or parsing yields null.
     */
    public boolean isSystemCompilerFlow() {
        boolean isSC = false;
        FrankReport report = getReports()
                .stream()
                .filter(r -> r.getReportType().equals(FrankReportType.SYSTEM_DIAGRAM_REPORT))
                .findFirst()
                .orElse(null);
        if (report != null) {
            FrankSystemDiagramData data = FrankSystemDiagramData.createDataFromJson((SystemDiagramReport) report);
            if (data != null) {
                isSC = data.isSystemCompileFlow();
            }
        }
        return isSC;
    }

    /**
     * Same lookup as isSystemCompilerFlow; returns the empty string when no diagram data is
     * available.
     */
    public String getLinkUuid() {
        String linkUuid = "";
        FrankReport report = getReports()
                .stream()
                .filter(r -> r.getReportType().equals(FrankReportType.SYSTEM_DIAGRAM_REPORT))
                .findFirst()
                .orElse(null);
        if (report != null) {
            FrankSystemDiagramData data = FrankSystemDiagramData.createDataFromJson((SystemDiagramReport) report);
            if (data != null) {
                linkUuid = data.getLinkUuid();
            }
        }
        return linkUuid;
    }

    /**
     * Returns a new filtered list rather than a view. The replace-style add methods append to it
     * and hand it back through setReports.
     */
    private List<Report> getReportsExcludingType(Report.ReportType type) {
        return runSummary.getReports()
                .stream()
                .filter(r -> r.getReportType() != type)
                .collect(Collectors.toList());
    }

    public boolean isAieDesign() {
        return runSummary.hasFlag("aie");
    }


    /**
     * Returns true only when the summary gains a new thresholds report. The map entry is set to
     * the singleton list whenever the file exists, even when the method then returns false.
     */
    public boolean addUserThresholdsFile() {
        RunSummary runSummary = getRunSummary();
        File file = new File(getRunSummaryFile().getParent() + File.separator + "user_rule_thresholds.cfg");
        if (file.exists()) {
            List<File> files = Collections.singletonList(file);
            profileFileMap.put(Report.ReportType.GUIDANCE_THRESHOLDS, files);
            Report report = new Report(file.toPath(),
                    Report.FileType.TEXT,
                    Report.ReportType.GUIDANCE_THRESHOLDS,
                    "");
            Report existingThresholdsReport = runSummary.getReports()
                    .stream()
                    .filter(r -> r.getReportType().equals(Report.ReportType.GUIDANCE_THRESHOLDS))
                    .findFirst().orElse(null);
            // Only the first thresholds report is compared. A file at a different path is appended
            // alongside the existing one rather than replacing it.
            if (existingThresholdsReport != null && existingThresholdsReport.getReportFile().equals(report.getReportFile())) {
                return false;
            }
            runSummary.addReport(report);
            return true;
        }
        return false;
    }

    /**
     * Adds an AIE_PROFILE report for an existing file and records it in profileFileMap. Returns
     * false when the file is missing or already registered.
     */
    public boolean addAieProfilingReport(Path aieProfilingPath) {
        RunSummary runSummary = getRunSummary();
        File file = aieProfilingPath.toFile();
        if (file.exists()) {
            //Check if this aie profiling file is already added or not.
            Set<File> allAieProfilingFiles = new HashSet<>();
            runSummary.getReports().stream()
                    .filter(r -> r.getReportType() == Report.ReportType.AIE_PROFILE)
                    .forEach(r -> allAieProfilingFiles.add(r.getReportFile().toFile()));
            for(File aieProfilingFile : allAieProfilingFiles) {
                // Path.equals compares the paths as written, so a relative and an absolute path to
                // the same file count as different files here.
                if(aieProfilingFile.toPath().equals(aieProfilingPath))
                    return false;
            }
            Report report = new Report(aieProfilingPath,
                    Report.FileType.TEXT,
                    Report.ReportType.AIE_PROFILE,
                    "");
            runSummary.addReport(report);
            List<File> files = profileFileMap.get(Report.ReportType.AIE_PROFILE);
            if (files == null) {
                files = new ArrayList<>();
            }
            if (!files.contains(file)) {
                files.add(file);
            }
            profileFileMap.put(Report.ReportType.AIE_PROFILE, files);
            return true;
        }
        return false;
    }

    /**
     * Removes only the first GUIDANCE_THRESHOLDS report from the list getReports returns.
     * profileFileMap is left unchanged.
     */
    public boolean removeUserThresholdsFile() {
        RunSummary runSummary = getRunSummary();
        List<Report> reports = runSummary.getReports();
        Report report = runSummary.getReports()
                .stream()
                .filter(r -> r.getReportType().equals(Report.ReportType.GUIDANCE_THRESHOLDS))
                .findFirst().orElse(null);
        if (report != null) {
            reports.remove(report);
            return true;
        }
        return false;
    }

    /**
     * True when any one of four signals points to AIE content: the "aie" flag, AIE profile files,
     * an AIE runtime status report, or an AIE trace report view.
     */
    public boolean requiresAieCompileWorkDir() {
        return isAieDesign() || !getAieProfileFiles().isEmpty()
                || runSummary.getReports().stream()
                .anyMatch(report -> report.getReportType().equals(Report.ReportType.AIE_RUNTIME_STATUS))
                || hasAieTraceReports();
    }

    public boolean hasAieTraceReports() {
        return getReports().stream().anyMatch(r -> r.getReportType().equals(FrankReportType.AIE_TRACE_REPORT));
    }

    /**
     * Replaces every AIE_COMPILER_WORKDIR report with a single one for workDir. It does not touch
     * the aieCompilerWorkDir field or write the summary file; callers do the write.
     */
    public boolean addAieCompileWorkDir(Path workDir) {
        RunSummary runSummary = getRunSummary();
        if (workDir.toFile().exists()) {
            List<Report> reports = getReportsExcludingType(Report.ReportType.AIE_COMPILER_WORKDIR);
            reports.add(new Report(workDir,
                    Report.FileType.TEXT,
                    Report.ReportType.AIE_COMPILER_WORKDIR,
                    ""));
            runSummary.setReports(reports);
            return true;
        }
        return false;
    }

    public boolean addRuntimeStatus(Path xbutilJsonFile) {
        return RunSummaryHelper.addAieStatusReport(getRunSummary(), xbutilJsonFile,false);
    }

    /**
     * Same replace pattern as addAieCompileWorkDir, for the TCL waveform customize report.
     */
    public boolean addWaveformCustomizeFile(Path filePath) {
        RunSummary runSummary = getRunSummary();
        if (filePath.toFile().exists()) {
            List<Report> reports = getReportsExcludingType(Report.ReportType.WAVEFORM_CUSTOMIZE);
            reports.add(new Report(filePath,
                    Report.FileType.TCL,
                    Report.ReportType.WAVEFORM_CUSTOMIZE,
                    ""));
            runSummary.setReports(reports);
            return true;
        }
        return false;
    }

    public boolean addAieTraceFile(Path filePath) {
        return RunSummaryHelper.addAieTraceFile(getRunSummary(), filePath, false);
    }

    public boolean addAieEventConfigFile(Path filePath) {
        return RunSummaryHelper.addAieEventConfigFile(getRunSummary(), filePath, false);
    }

    public boolean hasValidAieCompileWorkDir() {
        return RunSummaryHelper.hasValidAieCompileWorkDir(getRunSummary());
    }

    /**
     * Marks array and graph views for refresh only when the helper reports that the status
     * actually changed.
     */
    public void updateAieRuntimeStatus(File xbutilJsonFile) {
        if (AieRuntimeStatusJsonHelper.updateAieRuntimeStatus(runSummary, xbutilJsonFile)) {
            getReports().stream()
                    .filter(r -> r instanceof AieArrayReport || r instanceof AieGraphReport)
                    .forEach(r -> r.setNeedsRefresh(true));
        }
    }

    /**
     * Takes any AIE_COMPILER_WORKDIR entry from the given compile summary. With no report
     * argument, the first AIE trace view gets the new work directory.
     */
    public void updateAieCompileWorkDir(File aieCompileSummary, FrankReport report) {
        Path workDir = null;
        BuildSummary compileSum = BuildSummaryMgr.getBuildSummary(aieCompileSummary.toPath(), true);
        Report workDirReport = compileSum.getReports().stream()
                .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
                .findAny()
                .orElse(null);
        if (workDirReport != null) {
            workDir = workDirReport.getReportFile();
        }
        if (workDir != null) {
            if (report == null) {
                report = getReports().stream()
                        .filter(r -> r.getReportType().equals(FrankReportType.AIE_TRACE_REPORT))
                        .findFirst().orElse(null);
            }
            if (report instanceof AieTraceReport) {
                ((AieTraceReport) report).setWorkDir(workDir.toFile());
            }
            // Snapshot of reports already stale before the write, so the timer below reacts only
            // to reports that become stale because of this update.
            List<FrankReport> staleReports = new ArrayList<>();
            getReports().stream()
                    .filter(FrankReport::isStale)
                    .forEach(staleReports::add);
            // The summary file is rewritten and the timer started only when the work directory
            // path exists. A write failure is swallowed and no timer is created.
            if (addAieCompileWorkDir(workDir)) {
                try {
                    runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
                    // When the timer fires, each newly stale report has its refresh flag cleared
                    // and event 532 fired. Inside the anonymous class, this is the timer, so the
                    // timer is the event source.
                    new HSwingTimer(2000, true, false, "Run Summary") {
                        @Override
                        public void timerActionPerformed() {
                            List<FrankReport> allReports = new ArrayList<>();
                            getReports().stream()
                                    .filter(FrankReport::isStale)
                                    .forEach(allReports::add);
                            for (FrankReport report : allReports) {
                                if (report.isStale() && !staleReports.contains(report)) {
                                    report.setNeedsRefresh(false);
                                    FrankUtils.getSummaryFileDatabase().fireEvent(new HEvent(532, this, report));
                                }
                            }
                        }
                    };
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * After a trace file is added, the summary is rewritten and every AIE trace view is flagged
     * for refresh; a write failure is only printed.
     */
    public void updateAieTraceFiles(File aieTraceFile) {
        if (addAieTraceFile(aieTraceFile.toPath())) {
            try {
                runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
                getReports().stream()
                        .filter(r -> r instanceof AieTraceReport)
                        .forEach(r -> r.setNeedsRefresh(true));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the first WAVEFORM_CUSTOMIZE path found in a link summary into this run summary,
     * replacing any earlier one. It rewrites the file only if the path exists; a write failure is
     * ignored.
     */
    public void updateWaveformCustomizeFile(BuildSummary linkSum) {
        Path customizePath = null;
        Report customizeReport = linkSum.getReports().stream()
                .filter(r -> r.getReportType() == Report.ReportType.WAVEFORM_CUSTOMIZE)
                .findAny()
                .orElse(null);
        if (customizeReport != null) {
            customizePath = customizeReport.getReportFile();
        }
        if (customizePath != null) {
            if (addWaveformCustomizeFile(customizePath)) {
                try {
                    runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Does nothing for archives, or when a prefs report is already registered, so repeat calls add
     * no duplicates. This runs from the constructor and may rewrite the summary file during
     * construction.
     */
    public void addWaveformPrefsFile() {
        if (isArchive() || getWaveformPrefsFile() != null) {
            return;
        }
        RunSummary runSummary = getRunSummary();
        File file = new File(getRunSummaryFile().getParent() + File.separator + "waveform_prefs.json");
        if (file.exists()) {
            Report report = new Report(file.toPath(), Report.FileType.JSON, Report.ReportType.WAVEFORM_PREFS, "");
            runSummary.addReport(report);
            try {
                runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the first WAVEFORM_PREFS file, or null when there is none; the file's existence is
     * not checked.
     */
    public File getWaveformPrefsFile() {
        Report existingReport = getRunSummary().getReports()
                .stream()
                .filter(r -> r.getReportType().equals(Report.ReportType.WAVEFORM_PREFS))
                .findFirst().orElse(null);
        return existingReport != null ? existingReport.getReportFile().toFile() : null;
    }

    /**
     * Adds or removes the thresholds file. When the summary changed, it rewrites the file and
     * later fires event 532 for system diagrams that turned stale after the snapshot.
     */
    public void updateUserThresholdsFile(boolean add) {
        List<SystemDiagramReport> staleDiagrams = new ArrayList<>();
        getReports()
                .stream()
                .filter(r -> r instanceof SystemDiagramReport)
                .filter(FrankReport::isStale)
                .forEach(r -> staleDiagrams.add((SystemDiagramReport) r));

        boolean changedSummary = add ? addUserThresholdsFile() : removeUserThresholdsFile();
        if (changedSummary) {
            RunSummary runSummary = getRunSummary();
            try {
                runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
                new HSwingTimer(2000, true, false, "Run Summary") {
                    @Override
                    public void timerActionPerformed() {
                        List<SystemDiagramReport> allDiagrams = new ArrayList<>();
                        getReports()
                                .stream()
                                .filter(r -> r instanceof SystemDiagramReport)
                                .forEach(r -> allDiagrams.add((SystemDiagramReport) r));
                        for (SystemDiagramReport diagram : allDiagrams) {
                            if (diagram.isStale() && !staleDiagrams.contains(diagram)) {
                                diagram.setNeedsRefresh(false);
                                FrankUtils.getSummaryFileDatabase().fireEvent(new HEvent(532, this, diagram));
                            }
                        }
                    }
                };
            } catch (IOException ignore) {
            }
        }
    }
    /**
     * Same snapshot-and-timer pattern as updateUserThresholdsFile, for an AIE profiling file. It
     * returns whether the summary gained the report, even if the write then fails.
     */
    public boolean addAieProfilingData(Path aieProfilingPath) {
        List<SystemDiagramReport> staleDiagrams = new ArrayList<>();
        getReports()
                .stream()
                .filter(r -> r instanceof SystemDiagramReport)
                .filter(FrankReport::isStale)
                .forEach(r -> staleDiagrams.add((SystemDiagramReport) r));

        boolean changedSummary = addAieProfilingReport(aieProfilingPath);
        if (changedSummary) {
            RunSummary runSummary = getRunSummary();
            try {
                runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
                new HSwingTimer(2000, true, false, "Run Summary") {
                    @Override
                    public void timerActionPerformed() {
                        List<SystemDiagramReport> allDiagrams = new ArrayList<>();
                        getReports()
                                .stream()
                                .filter(r -> r instanceof SystemDiagramReport)
                                .forEach(r -> allDiagrams.add((SystemDiagramReport) r));
                        for (SystemDiagramReport diagram : allDiagrams) {
                            if (diagram.isStale() && !staleDiagrams.contains(diagram)) {
                                diagram.setNeedsRefresh(false);
                                FrankUtils.getSummaryFileDatabase().fireEvent(new HEvent(532, this, diagram));
                            }
                        }
                    }
                };
            } catch (IOException ignore) {
            }
        }
        return changedSummary;
    }

    public boolean removeImportedAieProfilingReports() {
        RunSummary runSummary = getRunSummary();
        List<AieProfileReport> allAieProfileReports = new ArrayList<>();
        getReports()
                .stream()
                .filter(r -> r instanceof AieProfileReport)
                .forEach(r -> allAieProfileReports.add((AieProfileReport) r));
        for (AieProfileReport report : allAieProfileReports) {

        }
        return false;
    }
    public String getBinaryCreationCmdID() {
        return runSummary.getBinaryCreationCmdID();
    }

    /**
     * Adds the run summary view after all factory-built reports.
     */
    private void createRunSummaryReportFile() {
        reports.add(new RunSummaryReport(this));
    }

    /**
     * Loads at most once while the solution is still null, but the runtime status step at the end
     * runs on every call.
     */
    public void loadAieCompileReports() {
        if (m_aieCompileSol == null) {
            File aieCompilerWorkDir = null;

            Report workDirReport = getAieCompileWorkDirReport();
            if (workDirReport != null) {
                aieCompilerWorkDir = workDirReport.getReportFile().toFile();
            }
            // For archives, the extracted directory overrides the recorded path, since that path
            // is not readable on disk.
            if (isArchive()) {
                aieCompilerWorkDir = getAieCompilerWorkDir();
            }
            if (aieCompilerWorkDir != null) {
                File[] aiecompileSummaryFiles = HFileUtils.finder(aieCompilerWorkDir.toString(), "aiecompile_summary");
                if (aiecompileSummaryFiles != null) {
                    File aiecompileSummaryFile = null;
                    // Keeps the most recently modified compile summary; on equal times the earlier
                    // file in finder order stays. For example, files modified at 100 and 200 yield
                    // the one at 200.
                    for (File f : aiecompileSummaryFiles) {
                        if (aiecompileSummaryFile == null) {
                            aiecompileSummaryFile = f;
                        } else {
                            if (f.lastModified() > aiecompileSummaryFile.lastModified()) {
                                aiecompileSummaryFile = f;
                            }
                        }
                    }
                    m_aieCompileSol = AieRunSummarySelectable.addAieCompilerReports(summaryFile,
                            aiecompileSummaryFile,
                            reports,
                            getProfileSummary(),
                            null);
                }
            }
        }
        loadAieRuntimeStatus();
    }

    /**
     * Attaches runtime status from the first AIE_RUNTIME_STATUS report, skipping
     * aieshim_status_edge.json. Path.endsWith matches whole name elements, not a string suffix.
     */
    private void loadAieRuntimeStatus() {
        if (m_aieCompileSol != null) {
            runSummary.getReports()
                    .stream()
                    .filter(r -> r.getReportType().equals(Report.ReportType.AIE_RUNTIME_STATUS)&&!r.getReportFile().endsWith("aieshim_status_edge.json"))
                    .findFirst()
                    .ifPresent(
                            report -> {
                                File runtimeStatusJsonFile = new File(report.getReportFile().toString());
                                if (isArchive()) {
                                    // An archived status file is first copied out to a temporary
                                    // file so it can be read from disk.
                                    runtimeStatusJsonFile = ReportFactory.createTmpFileFromArchive(getSummaryFile(),
                                            runtimeStatusJsonFile);
                                }
                                File file = runtimeStatusJsonFile;
                                File existingFile = m_aieCompileSol.getRuntimeStatus() != null ? m_aieCompileSol.getRuntimeStatus().getRuntimeStatusJsonFile().toFile() : null;
                                if(file!=null) {
                                    // A new status object is built only when the file exists and
                                    // its absolute path differs from the current status file, so
                                    // repeat loads of the same file are skipped.
                                    if (file.exists() && (existingFile == null || !existingFile.getAbsolutePath().equals(file.getAbsolutePath()) )) {
                                        AieRuntimeStatus status = new AieRuntimeStatus(file.getAbsolutePath(), getAieCompilerWorkDir(), m_aieCompileSol);
                                        m_aieCompileSol.setRuntimeStatus(status);
                                        status.setAieCompileSol(m_aieCompileSol);
                                        getReports().forEach(r -> {
                                            if (r.getReportType() == FrankReportType.AIE_GRAPH_REPORT ||
                                                    r.getReportType() == FrankReportType.AIE_ARRAY_REPORT) {
                                                // Graph and array views watch the status file so
                                                // they can react when it changes on disk.
                                                r.addFileWatcher(file);
                                            }
                                        });
                                    }
                                }
                            });
        }
    }

    public Report getAieCompileWorkDirReport() {
        return runSummary.getReports().stream()
                .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
                .findFirst()
                .orElse(null);
    }

    public AieCompilerSolution getAieCompileSolution() {
        return m_aieCompileSol;
    }

    public Report getWaveformCustomizeReport() {
        return runSummary.getReports().stream()
                .filter(r -> r.getReportType() == Report.ReportType.WAVEFORM_CUSTOMIZE)
                .findFirst().orElse(null);
    }

    /**
     * Returns null both when there is no customize report and when its file is missing on disk.
     */
    public File getWaveformCustomizeFile() {
        Report report = getWaveformCustomizeReport();
        if (report != null) {
            File file = report.getReportFile().toFile();
            return file != null && file.exists() ? file : null;
        }
        return null;
    }

    /**
     * Archives are never editable; otherwise the summary file must exist and be writable.
     */
    public boolean isEditable() {
        if (isArchive())
            return false;
        File file = getRunSummaryFile();
        return file != null && file.exists() && file.canWrite();
    }

    @Override
    public SelectableType getObjectType() {
        // A flexml_summary extension selects the FlexML type; any other extension is treated as
        // run results.
        String extension = HFileUtils.getExtension(getRunSummaryFile());
        if ("flexml_summary".equals(extension)) {
            return RDISelectableType.FRANK_FLEXML;
        }
        return RDISelectableType.FRANK_RUN_RESULTS;
    }

    @Override
    public String getName() {
        // replaceAll takes a regex, so the leading dot matches any character; for example
        // "app.run_summary" becomes "app".
        return getRunSummary().getRunSummaryFile().getName().replaceAll(".run_summary", "");
    }

    public File getRunSummaryFile() {
        return getRunSummary().getRunSummaryFile();
    }

    @Override
    public RunSummary getRunSummary() {
        return runSummary;
    }

    /**
     * Returns false only when the Vitis environment check fails, and true otherwise even if
     * generation fails. A guidance report is preferred over the profile report. Event 522 is
     * posted later on the Swing event thread.
     */
    public boolean createGuidanceOrProfile() {
        if (!FrankUtils.verifyXilinxVitisEnvVariableIsSet(null, false, getSummaryFile().getFile(), "Guidance and Profile")) {
            return false;
        }
        GuidanceReport guidanceReport = null;
        ProfileSummaryReport profileReport = null;
        for (FrankReport report : getReports()) {
            if (report.getReportType().equals(FrankReportType.RUN_GUIDANCE_REPORT)) {
                guidanceReport = (GuidanceReport) report;
            } else if (report.getReportType().equals(FrankReportType.PROFILE_SUMMARY_REPORT)) {
                profileReport = (ProfileSummaryReport) report;
            }
        }
        if (guidanceReport != null) {
            if (guidanceReport.generateGuidanceReport()) {
                HEvent event = new HEvent(522, this, this);
                SwingUtilities.invokeLater(()->FrankUtils.fireEvent(event));
            }
        } else {
            if (profileReport != null) {
                if (profileReport.generate()) {
                    HEvent event = new HEvent(522, this, this);
                    SwingUtilities.invokeLater(()->FrankUtils.fireEvent(event));
                }
            }

        }
        return true;
    }

    /**
     * Equality and hashCode are both by summary file path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RunSummarySelectable that = (RunSummarySelectable) o;
        return Objects.equals(getRunSummary().getRunSummaryFile(), that.getRunSummary().getRunSummaryFile());
    }

    @Override
    public int hashCode() {
        // Hashes the same summary file path used by equals, keeping the two consistent.
        return Objects.hash(getRunSummary().getRunSummaryFile());
    }

    @Override
    public String toString() {
        return "RunSummarySelectable{" +
                "runSummary=" + runSummary +
                '}';
    }

    public boolean update(RunSummarySelectable otherRunSummary) {
        boolean updated = updateRunSummary(otherRunSummary);
        // The |= operator does not short-circuit, so updateReports always runs; and since
        // updateRunSummary always returns true, update always returns true.
        updated |= updateReports(otherRunSummary);
        return updated;
    }

    private boolean updateRunSummary(RunSummarySelectable otherRunSummary) {
        // Adopts the other instance's objects by reference, so both now share one profileFileMap.
        // The work directory, compile solution and cached flow are not taken over.
        runSummary = otherRunSummary.getRunSummary();
        profileFileMap = otherRunSummary.getProfileFileMap();
        kernelTraceCsvFile = otherRunSummary.getKernelTraceFile();
        xoclEventsFile = otherRunSummary.getXoclEventsFile();
        return true;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public String getFlow() {
        // The first call decides the flow: the profile's flow if valid, else "Hardware" when a
        // runtime status report exists, else "Not available". A profile loaded later does not
        // change the cached value.
        if(m_flow==null) {
            String target = ProfileHelper.getFlow(getProfileSummary());
            if(!Strings.isValid(target)&&runSummary.getReports().stream().anyMatch(report -> report.getReportType().equals(Report.ReportType.AIE_RUNTIME_STATUS)))
                m_flow = "Hardware";
            else
                m_flow = Strings.isValid(target)?target:"Not available";
        }
        return m_flow;
    }

    @Override
    public String getCaption() {
        String flow = FrankUtils.isFlowValid(getFlow()) ? " (" + getFlow() + ")" : "";
        return getName() + flow;
    }

    @Override
    public Instant getStartedTimeInstant() {
        return ProfileHelper.getStartedTimeInstant(getProfileSummary());
    }

    public String getState() {
        if (isRunning()) {
            return "Running";
        }
        return "Completed";
    }

    /**
     * With no guidance report, returns "Not available", extended with the flow name for the two
     * emulation flows, giving for example "Not available for CPU Emulation".
     */
    public String getGuidance() {
        RunGuidanceReport report = getGuidanceReport();
        if (report != null) {
            return report.getWorstWarningCount();
        }
        String flow = getFlow();
        String message = "Not available";
        if (flow.equals("CPU Emulation") || flow.equals("Software Emulation")) {
            message += " for " + flow;
        }
        return message;
    }

    /**
     * Returns two empty strings unless the guidance report carries a trace buffer message; in that
     * case the message becomes the tooltip for "Partial Trace Report".
     */
    public Pair<String, String> getInfoMessageAndTooltip() {
        String infoMessage = "";
        String infoTooltip = "";
        RunGuidanceReport report = getGuidanceReport();
        if (report != null) {
            if (!report.getTraceBufferMessage().isEmpty()) {
                infoMessage = "Partial Trace Report";
                infoTooltip = report.getTraceBufferMessage();
            }
        }
        return new Pair<>(infoMessage, infoTooltip);
    }

    /**
     * False whenever no profile summary is loaded.
     */
    public boolean isHardwareEmulation() {
        Profile.ProfileSummary profileSummary = getProfileSummary();
        if (profileSummary != null && profileSummary.getSettings() != null) {
            return profileSummary.getSettings().getTarget().equals(Profile.VitisTarget.HARDWARE_EMULATION);
        }
        return false;
    }

    public Float getApplicationRuntimeGoal() {
        RunGuidanceReport report = getGuidanceReport();
        return report != null ? report.getApplicationRuntimeGoal() : null;
    }

    public RunGuidanceReport getGuidanceReport() {
        // Uses the first RunGuidanceReport in list order, or null.
        return (RunGuidanceReport) getReports().stream().filter(r -> r instanceof RunGuidanceReport).findFirst().orElse(null);
    }

    public Profile.ProfileSummary getProfileSummary() {
        // Null when no profile summary report exists; most of the run detail getters below pass
        // that null on to the profile helpers.
        ProfileSummaryReport report = getProfileSummaryReport();
        return report != null ? report.getSummary() : null;
    }

    public Pair<String, String> getAieTraceTabAndTooltipText() {
        return ProfileHelper.getAieTraceTabAndTooltipText(getProfileSummary());
    }

    public ProfileSummaryReport getProfileSummaryReport() {
        return (ProfileSummaryReport) getReports().stream().filter(r -> r instanceof ProfileSummaryReport).findFirst().orElse(null);
    }

    public List<File> getProfileSummaryFiles() {
        List<File> files = profileFileMap.get(Report.ReportType.PROFILE_SUMMARY);
        // A missing entry yields a fresh empty list, which is not stored in the map, so adding to
        // it has no effect here.
        return files != null ? files : new ArrayList<>();
    }

    public List<File> getXrtPowerProfileFiles() {
        List<File> files = profileFileMap.get(Report.ReportType.XRT_POWER_PROFILE);
        return files != null ? files : new ArrayList<>();
    }

    public List<File> getDpuProfileFiles() {
        List<File> files = profileFileMap.get(Report.ReportType.VITIS_AI_PROFILE);
        return files != null ? files : new ArrayList<>();
    }


    public File getKernelProfileFile() {
        List<File> files = profileFileMap.get(Report.ReportType.KERNEL_PROFILE);
        // Only the first kernel profile file is exposed, even when several were collected.
        return files != null && !files.isEmpty() ? files.get(0) : null;
    }

    public List<File> getNocProfileFiles() {
        List<File> files = profileFileMap.get(Report.ReportType.NOC_PROFILE);
        return files != null ? files : new ArrayList<>();
    }

    public List<File> getAieProfileFiles() {
        List<File> files = profileFileMap.get(Report.ReportType.AIE_PROFILE);
        return files != null ? files : new ArrayList<>();
    }
    public File getKernelTraceFile() {
        return kernelTraceCsvFile;
    }

    public File getXoclEventsFile() {
        return xoclEventsFile;
    }

    public File getUserThresholdsFile() {
        List<File> files = profileFileMap.get(Report.ReportType.GUIDANCE_THRESHOLDS);
        // The first registered thresholds file, or null when none is recorded.
        return files != null && !files.isEmpty() ? files.get(0) : null;
    }

    public String getPlatform() {
        return ProfileHelper.getDeviceName(getProfileSummary());
    }

    @Override
    public String getStartedTime() {
        return ProfileHelper.getStartedTimeString(getProfileSummary());
    }

    public String getAieFrequency() {
        return ProfileAieHelper.getAieFrequency(getProfileSummary());
    }

    @Override
    public String getCompletedTime() {
        Long epochTime = ProfileHelper.getEpochTime(getProfileSummary());
        // Formats the epoch value with the full date format, or returns "Not available" when the
        // profile gives none.
        return epochTime != null ? TimeHelper.FULL_DATE_FORMAT.format(epochTime) : "Not available";
    }

    @Override
    public String getElapsedTime() {
        return ProfileHelper.getElapsedTimeString(getProfileSummary());
    }

    /**
     * Replaces only the summary object; reports, profileFileMap, the data files and the cached
     * flow keep their old values.
     */
    public void setRunSummary(RunSummary runSummary) {
        this.runSummary = runSummary;
    }

    public File getAieCompilerWorkDir() {
        return aieCompilerWorkDir;
    }
}
