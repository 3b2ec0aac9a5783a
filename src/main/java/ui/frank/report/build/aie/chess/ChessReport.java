/*
 * Builds a per-core report of AIE compiler runs from the build target's core project XML files and
 * compile logs, pairing each log with a core by base file name. As a long task, runTask fills the
 * core list through initializeCores, and endTask then builds a ChessReportContainer and opens the
 * view. Completed, running, error and warning counts live in one shared Status object that is read
 * and written only while holding its monitor, because pool threads and the UI touch it at the same
 * time. assembleCoreCompilationStatus is a separate path that only scans log text in parallel to
 * fill those counts, without keeping the cores it builds.
 */
package ui.frank.report.build.aie.chess;

import com.xilinx.frank.frameworks.Report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.build.aie.chess.Core.CoreStatus;
import ui.frank.report.build.aie.chess.log.LogReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.views.HInternalFrame;

public class ChessReport extends FrankReport {

    /**
     * Created lazily by getCores and replaced by setCores; closeReport empties it, so a later
     * initializeCores rebuilds it.
     */
    private List<Core> cores;
    private Status status;
    private Lock coresArrayInitLock = new ReentrantLock();
    private Lock aieCompileDirectoryInitLock = new ReentrantLock();

    /**
     * numCores is written only through setNumCores, so resetStatus leaves it untouched while
     * zeroing the other four counters.
     */
    public static class Status {
        public int numCores;
        public int numCompleted;
        public int numRunning;
        public int numError;
        public int numWarning;
    }

    // pattern for successful compile.
    public static final Pattern SUCCESS_PATTERN = Pattern.compile("Compilation\\s+finished\\s+successfully");

    // pattern for fail compile.
    public static final Pattern FAIL_PATTERN = Pattern.compile("Compilation\\s+not\\s+finished");

    /**
     * Unlike the three-argument constructor, this one does not create status, so the counter
     * getters need the other constructor.
     */
    public ChessReport() {
        super((Report) null);
    }

    public ChessReport(SummaryFile summaryFile, List<Report> projectReports, List<Report> logReports) {

        super(summaryFile, ChessReport.mapReportsToSingleFile(projectReports, logReports));
        setShowProgressBarImmediately(true);
        // Counters start at zero; they are filled by initializeCores or
        // assembleCoreCompilationStatus.
        status = new Status();
    }

    /**
     * The superclass takes one backing file, so the first project report is preferred, then the
     * first log report. With no project reports and two log reports, the first log report's file
     * is used; with both lists empty the result is null.
     */
    private static File mapReportsToSingleFile(List<Report> projectReports, List<Report> logReports) {
        if (!projectReports.isEmpty()) {
            return projectReports.get(0).getReportFile().toFile();
        } else if (!logReports.isEmpty()) {
            return logReports.get(0).getReportFile().toFile();
        } else {
            return null;
        }
    }

    @Override public boolean canOpenALaCarte() {
        return false;
    }

    @Override public SelectableType getObjectType() {
        return RDISelectableType.FRANK_CHESS_REPORT;
    }

    @Override public FrankReportType getReportType() {
        return FrankReportType.CHESS_REPORT;
    }

    @Override public String getUserPreferenceProperty() {
        return "FRANK_CHESS_REPORT";
    }

    @Override public FrankViewType getViewType() {
        return FrankViewType.CHESS_REPORT;
    }

    @Override public FrankCommand getFrankCommand() {
        return FrankCommand.CHESS_REPORT;
    }

    @Override public boolean isValid(File file) {
        return true;
    }

    @Override public boolean update(FrankReport other) {
        return false;
    }

    @Override public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
    }

    /**
     * In incognito mode the view is built and returned at once. Otherwise the view is added later
     * on the Swing thread, only when no long task is running and a container exists, so this
     * returns null. The nested invokeLater makes the tree expansion and first-section selection
     * run after the view has been added.
     */
    @Override protected HInternalFrame openReport() {
        if (isIncognitoMode()) {
            ChessReportContainer chessReportContainer = ((ChessReportContainer) getReportContainer());
            return addFrankView(new ChessReportView(this, chessReportContainer));
        } else {
            if (!HSystem.isLongTaskRunning() && getReportContainer() != null) {
                SwingUtilities.invokeLater(() -> {
                    final ChessReportContainer chessReportContainer = ((ChessReportContainer) getReportContainer());
                    addFrankView(new ChessReportView(this, chessReportContainer));

                    SwingUtilities.invokeLater(() -> {
                        final ReportNavigationTree reportNavigationTree = chessReportContainer.getNavigatorTree();
                        reportNavigationTree.expandAll();
                        reportNavigationTree.selectSectionByName(
                            reportNavigationTree.getFirstSectionName());
                    });
                });
            }
            return null;
        }
    }

    @Override public boolean isAieCompileSummary() {
        return true;
    }

    public boolean isRunning() {
        return getSummaryFile().getFrankTarget() != null && getSummaryFile().getFrankTarget().isRunning();
    }

    @Override public boolean needsClose() {
        return false;
    }

    @Override public boolean needsRefresh() {
        return false;
    }

    /**
     * Always returns the same list instance until setCores swaps it, which is why initializeCores
     * can synchronize on it.
     */
    public List<Core> getCores() {
        coresArrayInitLock.lock();
        try {
            if (cores == null) {
                cores = new ArrayList<>();
            }
        } finally {
            coresArrayInitLock.unlock();
        }

        return cores;
    }

    @Override public boolean isOpenInLongTask() {
        return true;
    }

    /**
     * Runs after runTask; on errors no container is made and nothing opens.
     */
    @Override public void endTask(int state) {
        if (hasErrors()) return;

        setReportContainer(new ChessReportContainer(this));
        openReport();
    }

    /**
     * Each project file gives one Core. A log attaches to the first core whose getFilename()
     * equals the log's name without extension, so core_1.log joins the core named core_1; a log
     * with no matching core is dropped.
     */
    private List<Core> createCores(List<File> projectFiles, List<File> logFiles) {
        List<Core> cores = new ArrayList<>();
        for (File projectFile : projectFiles) {
            Core core = new Core(this, getSummaryFile(), projectFile);
            cores.add(core);
        }
        for (File logFile : logFiles) {
            cores.stream()
                    .filter(c -> c.getFilename().equals(HFileUtils.getNameWithoutExtension(logFile)))
                    .findFirst()
                    .ifPresent(c -> c.setLogReport(new LogReport(logFile, c)));
        }

        return cores;
    }

    private void resetStatus() {
        synchronized (status) {
            status.numCompleted = 0;
            status.numRunning = 0;
            status.numError = 0;
            status.numWarning = 0;
        }
    }

    /**
     * Recounts from zero over every core, then fires event 536 on the Swing thread, which
     * ChessReportContainer answers by repainting its navigator tree.
     */
    public void updateStatuses() {
        resetStatus();

        for (Core core : getCores()) {
            updateStatuses(core.getStatus());
        }

        SwingUtilities.invokeLater(() -> FrankUtils.getSummaryFileDatabase().fireEvent(
                new HEvent(536, this)));
    }

    /**
     * Adds one to the counter for the given status. WARNING increments numWarning and falls into
     * the empty default. Any other value, such as UNKNOWN, is not counted.
     */
    private void updateStatuses(final Core.CoreStatus coreStatus) {
        synchronized (status) {
            switch (coreStatus) {
                case COMPLETED:
                    status.numCompleted++;
                    return;
                case RUNNING:
                    status.numRunning++;
                    return;
                case ERROR:
                    status.numError++;
                    return;
                case WARNING:
                    status.numWarning++;
                default:
                    break;
            }
        }
    }

    /**
     * Only fills the list while it is empty, so repeated calls do nothing until closeReport clears
     * it. When the target is not an AieCompileSummarySelectable, no cores are created.
     */
    public void initializeCores() {
        synchronized (getCores()) {

            if (getCores().isEmpty()) {
                resetStatus();

                if (getFrankTarget() instanceof AieCompileSummarySelectable) {

                    AieCompileSummarySelectable aieCompileSummarySelectable = (AieCompileSummarySelectable)
                            getFrankTarget();
                    List<File> projectFiles = aieCompileSummarySelectable.getBuildTarget()
                            .getFilteredReports(Report.ReportType.AIE_CORE_PROJECT, Report.FileType.XML)
                            .stream().map(r -> r.getReportFile().toFile())
                            .collect(Collectors.toList());

                    List<File> logFiles = aieCompileSummarySelectable.getBuildTarget()
                            .getFilteredReports(Report.ReportType.AIE_CORE_COMPILE_LOG, Report.FileType.TEXT)
                            .stream().map(r -> r.getReportFile().toFile())
                            .collect(Collectors.toList());

                    // Archived reports are read from temporary copies, so the cores and their logs
                    // point at those copies.
                    if (isArchive()) {
                        final List<File> tmpProjectFiles = FrankReportUtils.copyArchiveFilesToTmpFiles(this,
                                projectFiles);
                        final List<File> tmpLogFiles = FrankReportUtils.copyArchiveFilesToTmpFiles(this,
                                logFiles);
                        this.setCores(createCores(tmpProjectFiles, tmpLogFiles));
                    } else {
                        this.setCores(createCores(projectFiles, logFiles));
                    }

                    // setCores has already set numCores to the number of project files; this fills
                    // the remaining counters.
                    updateStatuses();
                }
            }
        }
    }

    @Override public void runTask() throws CommandFailedException {
        initializeCores();
    }

    /**
     * Submits one thread-pool task per project file and blocks the caller until all have finished,
     * then fires event 541. Project files with no readable log of the same base name add nothing
     * to the counters.
     */
    public void assembleCoreCompilationStatus(final AieCompileSummarySelectable aieCompileSummarySelectable) {
        List<File> projectFiles = aieCompileSummarySelectable.getBuildTarget()
                .getFilteredReports(Report.ReportType.AIE_CORE_PROJECT, Report.FileType.XML)
                .stream().map(r -> r.getReportFile().toFile())
                .collect(Collectors.toList());

        List<File> logFiles = aieCompileSummarySelectable.getBuildTarget()
                .getFilteredReports(Report.ReportType.AIE_CORE_COMPILE_LOG, Report.FileType.TEXT)
                .stream().map(r -> r.getReportFile().toFile())
                .collect(Collectors.toList());

        if (isArchive()) {
            projectFiles = FrankReportUtils.copyArchiveFilesToTmpFiles(this,
                    projectFiles);
            logFiles = FrankReportUtils.copyArchiveFilesToTmpFiles(this,
                    logFiles);
        }

        // Counts pool tasks not yet finished; each decrements it once at its end, and the wait
        // loop below polls it.
        final AtomicInteger numReadsRunning = new AtomicInteger(projectFiles.size());

        final List<File> finalLogFiles = logFiles;
        for (File projectFile : projectFiles) {

            FrankUtils.executeOnFrankThreadPool(() -> {
                final Core core = new Core(this, getSummaryFile(), projectFile);
                finalLogFiles.stream().filter(f -> f.canRead() && core.getFilename().equals(
                    HFileUtils.getNameWithoutExtension(f))).findFirst()
                        .ifPresent(f -> {

                            // Every line is scanned and each match overwrites the status, so the
                            // last matching line wins: a log with a failure line followed later by
                            // a success line ends as COMPLETED.
                            CoreStatus status = CoreStatus.UNKNOWN;

                            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(f))) {
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    Matcher success = SUCCESS_PATTERN.matcher(line);
                                    if (success.find()) {
                                        status = CoreStatus.COMPLETED;
                                        continue;
                                    }

                                    Matcher fail = FAIL_PATTERN.matcher(line);
                                    if (fail.find()) {
                                        status = CoreStatus.ERROR;
                                    }
                                }
                            } catch (IOException ioException) {
                            }

                            // A log with neither phrase counts as RUNNING only while the target
                            // runs and the log changed after the run started; otherwise it stays
                            // UNKNOWN and updateStatuses counts it nowhere.
                            if (!CoreStatus.COMPLETED.equals(status) && !CoreStatus.ERROR.equals(status)) {
                                if (isRunning() && f.lastModified() > getStartedTimeAsLong()) {
                                    status = CoreStatus.RUNNING;
                                }
                            }

                            updateStatuses(status);

                        });

                numReadsRunning.getAndDecrement();
            });
        }

        // Polls every 300 ms until all submitted tasks have decremented the counter.
        while (numReadsRunning.get() > 0) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
        }

        // numCores is the number of project files, including ones with no matching log.
        setNumCores(projectFiles.size());
        FrankUtils.getSummaryFileDatabase().fireEvent(new HEvent(541,
                this, this));
    }

    /**
     * Clears the core list after cleaning each core so the next initializeCores repopulates it.
     */
    @Override protected void closeReport() {
        if (this.getReportContainer() != null) {
            this.getReportContainer().cleanup();
        }

        getCores().forEach(Core::cleanup);
        getCores().clear();

        super.closeReport();
    }

    /**
     * Keeps numCores equal to the size of the list just set.
     */
    public synchronized void setCores(List<Core> cores) {
        this.cores = cores;
        setNumCores(cores.size());
    }

    /**
     * All counter getters read under the status monitor so values written by pool threads are
     * seen.
     */
    public int getNumCores() {
        synchronized (status) {
            return status.numCores;
        }
    }

    public int getNumCompleted() {
        synchronized (status) {
            return status.numCompleted;
        }
    }

    public int getNumRunning() {
        synchronized (status) {
            return status.numRunning;
        }
    }

    public int getNumError() {
        synchronized (status) {
            return status.numError;
        }
    }

    public int getNumWarning() {
        synchronized (status) {
            return status.numWarning;
        }
    }

    public void setNumCores(int numCores) {
        synchronized (status) {
            this.status.numCores = numCores;
        }
    }

    /**
     * Returns the same lock instance on every call, so all callers of this report serialize on one
     * lock.
     */
    public Lock getAieCompileDirectoryInitLock() {
        return aieCompileDirectoryInitLock;
    }
}
