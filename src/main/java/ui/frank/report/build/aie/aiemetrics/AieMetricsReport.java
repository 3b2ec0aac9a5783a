/*
 * Models an AI Engine metrics report that is tied to a summary file and a compiler solution, and
 * either regenerates it or opens a view of it. Generation takes one of two paths, chosen by
 * whether the summary file's target is an AieRunSummarySelectable: VCD analysis through that
 * target, or profile and guidance report generation. Staleness on the first path comes from
 * AieVcdAnalyze. Otherwise it comes from the base class or from a sibling profile summary report,
 * which installListeners caches and whose events handleEvent turns into a refresh flag. File
 * watchers track the solution's paths.
 */
package ui.frank.report.build.aie.aiemetrics;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.aie.aietrace.AieVcdAnalyze;
import ui.frank.report.run.profilesummary.ProfileSummaryReport;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.event.HEvent;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class AieMetricsReport extends FrankReport implements IFrankReportGenerated // $codepro.audit.disable
{
    /**
     * Holds the summary file's absolute path only when the (SummaryFile, AieCompilerSolution)
     * constructor ran; it stays empty otherwise, and getFile derives the report's .log file from
     * it.
     */
    private String m_tmpFilePath = "";
    protected AieCompilerSolution m_sol; // $codepro.audit.disable

    private ProfileSummaryReport m_profileReport;
    private Command m_command = null;

    protected AieMetricsReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public AieMetricsReport(SummaryFile summaryFile, AieCompilerSolution sol) {
        super(summaryFile, summaryFile.getFile());

        m_tmpFilePath = summaryFile.getFile().getAbsolutePath();
        m_sol = sol;
        // For run-summary targets, runtime metrics are generated eagerly at construction, before
        // any open or generate call.
        if(summaryFile.getFrankTarget() instanceof AieRunSummarySelectable){
            ((AieRunSummarySelectable)summaryFile.getFrankTarget()).generateRuntimeMetrics(sol);
        }
    }

    public AieMetricsReport(File file) {
        super(file);
    }

    /**
     * Passes null for both the report and the summary file through the protected constructor.
     */
    public AieMetricsReport() {
        this((Report) null, (SummaryFile) null);
    }

    public AieCompilerSolution getSolution() { return m_sol; }
    public void setSolution(AieCompilerSolution solution) { m_sol = solution; }

    @Override
    public SelectableType getObjectType() { return RDISelectableType.FRANK_AI_ENGINE_METRICS_REPORT; }

    @Override
    public void generateFailedNotification() { }

    @Override
    public Command getCommand() { return m_command; }
    @Override
    public void setCommand(Command command) { m_command = command; }

    @Override
    public FrankReportType getReportType() { return FrankReportType.AIE_METRICS_REPORT; }

    @Override
    public FrankViewType getViewType() { return FrankViewType.AIE_METRICS_REPORT; }

    @Override
    public String getUserPreferenceProperty() { return "FRANK_AIE_METRICS_REPORT"; }

    @Override
    public String[] getFileExtensions() { return new String[] {"log"}; }

    @Override
    public File getFile() {
        // With no valid temporary path there is no report file, so callers get null.
        if(!Strings.isValid(m_tmpFilePath)) {
            return null;
        }

        if(HFileUtils.hasExtension(m_tmpFilePath)) {
            // Only a trailing match of the extension is replaced, so "/x/out.summary" becomes
            // "/x/out.log".
            return new File(m_tmpFilePath.replaceAll(String.format("%s$", HFileUtils.getExtension(m_tmpFilePath)), "log"));
        }

        // A path without an extension gets one appended, so "/x/out" becomes "/x/out.log".
        return new File(String.format("%s.log", m_tmpFilePath));
    }

    /**
     * Always succeeds, so in openReport only the result of generate decides whether errors are
     * flagged.
     */
    @Override
    public boolean validate(HMessageReporter reporter) { return true; }
    @Override
    public boolean update(FrankReport other) {
        // An AtomicBoolean is used because the lambdas below cannot assign to a local variable.
        AtomicBoolean updated = new AtomicBoolean(false);
        if (other instanceof AieMetricsReport) {
            List<Path> otherSolutionPaths = ((AieMetricsReport) other).getSolution().getPaths();
            // Drops watchers for paths that this solution has and the other lacks.
            getSolution().getPaths().forEach(path -> {
                if(!otherSolutionPaths.contains(path)) {
                    removeFileWatcher(path.toFile());
                    updated.set(true);
                }
            });
            // Adds watchers for paths new in the other solution. This must run before setSolution,
            // because it compares against the current solution's paths.
            otherSolutionPaths.forEach(path -> {
                if(!getSolution().getPaths().contains(path)) {
                    addFileWatcher(path.toFile());
                    updated.set(true);
                }
            });
            // The other solution is adopted even when no path differs; the return value reports
            // only watcher changes.
            setSolution(((AieMetricsReport) other).getSolution());
        }

        return updated.get();
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        // Watches every non-null solution path; the database argument is not used.
        getSolution().getPaths().stream()
                .filter(Objects::nonNull)
                .map(Path::toFile)
                .forEach(this::addFileWatcher);
    }

    @Override
    public void handleEvent(HEvent event) {
        switch(event.getType()) {
            // events signalling that a sibling report may have changed
            case 519:
            case 532:
            case 533:
            {
                IFrankReport report = (IFrankReport) event.getObject();
                // Only events about the cached sibling profile report count, and a refresh is
                // flagged only while that report is stale.
                if(report != null && m_profileReport != null && report.equals(m_profileReport)) {
                    if(m_profileReport.isStale()) {
                        setNeedsRefresh(true);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isAieCompileSummary() { return false;}
    @Override
    public boolean isAieRunSummary() { return true; }
    @Override
    public boolean isRunSummary() { return true; }

    /**
     * Opening runs as a long task exactly when the report is stale, since openReport then
     * generates it.
     */
    @Override
    public boolean isOpenInLongTask() { return isStale(); }

    @Override
    public void endTask(int state) {
        // After the task, a view is added only if no errors were flagged.
        if(hasErrors()) {
            return;
        }

        addFrankView(new AieMetricsReportView(this, m_sol));
    }

    @Override
    protected HInternalFrame openReport() {
        if(isStale()) {
            // A stale report is generated instead of shown; on failure m_hasErrors is set, and no
            // frame is returned either way.
            if(!generate() || !validate(HMessageReporter.getInstance())) {
                m_hasErrors = true;
            }

            return null;
        }

        // Off the Swing event thread and outside incognito mode, view creation is queued onto that
        // thread. It is queued only when no long task is running or in test mode, and null is
        // returned in every case.
        if(!isIncognitoMode() && !SwingUtilities.isEventDispatchThread()) {
            if(!HSystem.isLongTaskRunning() || FrankUtils.isTestMode()) {
                SwingUtilities.invokeLater(() -> addFrankView(new AieMetricsReportView(this, m_sol)));
            }

            return null;
        }

        // On the event thread, or in incognito mode, the view is created directly and its frame is
        // returned.
        return addFrankView(new AieMetricsReportView(this, m_sol));
    }

    @Override
    public boolean generate() {
        if(getSummaryFile().getFrankTarget() instanceof AieRunSummarySelectable){
           boolean isGenerated = ((AieRunSummarySelectable)getSummaryFile().getFrankTarget()).generateVcdAnalyze(this);
            if(!isGenerated) {
                FrankReportUtils.reportGenerationError(this, getCaption(false));
            }
            return isGenerated;
        }
        else{
            if(!FrankUtils.vpAnalyzeExists()) {
                FrankReportUtils.reportMissingVpAnalyzeError(this, HMessageReporter.getInstance(), getCaption(false));
                return false;
            }

            // Profile and guidance reports are written into the temporary directory for the AIE
            // metrics view.
            boolean isGenerated =  ProfileSummaryReport.generateProfileAndGuidanceReports(this, getTmpDir(), FrankViewType.AIE_METRICS_REPORT);
            if(!isGenerated) {
                FrankReportUtils.reportGenerationError(this, getCaption(false));
            }

            return isGenerated;
        }
    }

    @Override
    public void init() {
        if(getReportType() != null) {
            installListeners();
        }
    }

    @Override
    public boolean isValid(File file) { return false; }

    @Override
    public boolean isStale() {
        // For run-summary targets, staleness depends only on a fresh AieVcdAnalyze of the build
        // summary; the sibling profile report is ignored.
        if(getSummaryFile().getFrankTarget() instanceof AieRunSummarySelectable){
            AieRunSummarySelectable summary = (AieRunSummarySelectable)getSummaryFile().getFrankTarget();
        final AieVcdAnalyze anal = new AieVcdAnalyze(summary.getBuildSummary());
            return anal.needToGenerate();
        }
        // Because && binds tighter than ||, a missing profile report leaves only the base
        // staleness.
        return super.isStale() || m_profileReport != null && m_profileReport.isStale();
    }

    @Override
    public boolean needsRefresh() { return super.needsRefresh() || m_profileReport != null && m_profileReport.isStale(); }

    @Override
    public void installListeners() {
        // Only the first sibling profile summary report is cached and listened to. If there is
        // none, m_profileReport stays null and the null checks elsewhere skip it.
        Object[] profileReport = getSiblingFrankReports().stream().filter(r -> r.getReportType().equals(FrankReportType.PROFILE_SUMMARY_REPORT)).toArray();
        if(profileReport.length > 0) {
            this.m_profileReport = (ProfileSummaryReport) profileReport[0];
            FrankUtils.addEventListeners(this.m_profileReport, this);
        }
    }

    @Override
    public void uninstallListeners() { FrankUtils.removeEventListeners(this); }
}
