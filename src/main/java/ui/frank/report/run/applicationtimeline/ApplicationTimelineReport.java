/*
 * Represents the retired application timeline report: both generate and openReport only tell the
 * user the format is no longer supported. On construction it derives waveform config (wcfg) and
 * database (wdb) file names from the report file, and moves them beside the CSV when the source is
 * a CSV. Staleness compares the wdb file's timestamp with the CSV or, for archives, with the
 * summary file. Watchers track the run summary's kernel trace file and the CSV, while cancelling
 * stops any command and deletes generated files only inside the temp directory.
 */
package ui.frank.report.run.applicationtimeline;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;

@SuppressWarnings("serial")
public class ApplicationTimelineReport extends FrankWaveformReport {
    
    /**
     * CSV source file. _init sets it only when the report's one true file is a CSV, so in every
     * other case it stays null and getCsvFile returns null.
     */
    private File m_csvFile;
    
    public ApplicationTimelineReport() {
        this(null, null);
    }

    public ApplicationTimelineReport(File file) {
        super(file);
        _init();
    }

    public ApplicationTimelineReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
        // The no-argument constructor arrives here with a null report. Returning early skips
        // _init, so no wcfg or wdb names are derived here and m_csvFile stays null.
        if (report == null) {
            return;
        }
        _init();
    }
    
    @Override
    public boolean canOpenALaCarte() {
        return false;
    }

    @Override
    public String getTabTitle() {
        String title = super.getTabTitle();
        // For hardware emulation runs, a suffix marks that the times shown are simulation times.
        // For example, a base title T becomes "T (Simulation Time)".
        if (getSummaryFile() != null && getSummaryFile().isHardwareEmulation()) {
            return title + " (Simulation Time)";
        }
        return title;
    }

    @Override
    public FrankCommand getFrankCommand() {
        return FrankCommand.APPLICATION_TIMELINE_REPORT;
    }
    
    @Override
    public File getCsvFile() {
        return m_csvFile;
    }

    @Override
    public String getFileName() {
        return "timeline_trace";
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getApplicationTimelineReportExtensions(false);
    }

    @Override
    public File getFile() {
        // A non-null wdb file takes priority over the base file. Until _init assigns one, callers
        // get the base class file.
        if (m_wdbFile != null) {
            return m_wdbFile;
        }
        return super.getFile();
    }
    
    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_APPLICATION_TIMELINE_REPORT;
    }

    @Override
    public boolean isStale() {
        if (super.isStale()) {
            return true;
        }
        
        // Beyond the base check, only a CSV source can make this report stale.
        if (!HFileView.isCSVFile(getOneTrueFile())) {
            return false;
        }
        
        File wdbFile = getWdbFile();
        
        // Archives compare against the summary file's timestamp, others against the CSV itself.
        // For example, a wdb modified at 100 with a source at 150 is stale, and a missing wdb is
        // stale whatever the times.
        if (isArchive()) {
            return !wdbFile.exists() || (wdbFile.lastModified() < getSummaryFile().getFile().lastModified());
        }
        else {
            return !wdbFile.exists() || (wdbFile.lastModified() < getOneTrueFile().lastModified());
        }
    }

    @Override
    public synchronized boolean generate() {
        // The failure notification fires before the error is reported. Returning false means
        // autoReload below does not schedule openWdb with this implementation.
        generateFailedNotification();
        
        FrankReportUtils.reportGenerationError(this, "The Application Timeline report format is no longer supported. Rerun the application to generate the new Timeline Trace report.");
        return false;
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.APPLICATION_TIMELINE_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_APPLICATION_TIMELINE_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.APPLICATION_TIMELINE_REPORT;
    }

    @Override
    public boolean isOpenInLongTask() {
        // A long task, like cancellation below, is offered only while isStale holds.
        return isStale();
    }

    @Override
    public boolean isRunSummary() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        // The file must pass the validity check and the timeline check with flag true. It is then
        // accepted if the check with flag false matches, or else if the three-argument check with
        // true, true does.
        if (HFileUtils.isValid(file)
                && HFileView.isApplicationTimelineReportFile(file, true)) {
            if (HFileView.isApplicationTimelineReportFile(file, false)) {
                return true;
            }
            return HFileView.isApplicationTimelineReportFile(file, true, true);
        }
        return false;
    }

    @Override
    protected HInternalFrame openReport() {
        // Opening only shows an information message and returns null, so no frame is created.
        FrankUtils.showInfoMessage("The Application Timeline report is no longer supported.\nRerun the application to generate a Timeline Trace report.", "Open Application Timeline");
        return null;
    }

    private void _init() {
        setShowProgressBarImmediately(false);
        
        // Both names come from getFile before m_wdbFile is assigned on the next line, so neither
        // call sees the new wdb file through the override above.
        m_wcfgFile = new File(HFileUtils.replaceExtension(getFile(), "wcfg"));
        m_wdbFile = new File(HFileUtils.replaceExtension(getFile(), "wdb"));
        
        // For a CSV source, the CSV is recorded and both derived files are placed in its
        // directory, keeping their file names.
        if (HFileView.isCSVFile(getOneTrueFile())) {
            m_csvFile = getOneTrueFile();
            m_wcfgFile = new File(HFileUtils.getDirectoryIfFile(m_csvFile), m_wcfgFile.getName());
            m_wdbFile = new File(HFileUtils.getDirectoryIfFile(m_csvFile), m_wdbFile.getName());
        }
    }
    
    @Override
    public boolean update(FrankReport other) {
        boolean updated = false;
        
        // Kernel trace files are compared only when other's target is a RunSummarySelectable. This
        // report's target is cast without a check, so it must be one too, or a ClassCastException
        // follows.
        if (other.getFrankTarget() instanceof RunSummarySelectable) {
            RunSummarySelectable otherRunSummary = ((RunSummarySelectable) other.getFrankTarget());
            RunSummarySelectable runSummary = ((RunSummarySelectable) getFrankTarget());
            updated = updateReportFileWatcher(runSummary.getKernelTraceFile(), otherRunSummary.getKernelTraceFile());
        }
        
        if (other instanceof ApplicationTimelineReport) {
            updated = updateReportFileWatcher(m_csvFile, ((ApplicationTimelineReport) other).getCsvFile());
        }
        
        // A true result queues this report for auto reload and is also returned to the caller.
        if (updated) {
            FrankReportUtils.queueForAutoReload(this);
        }

        return updated;
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
        super.createFileWatchers(summaryFileDatabase);
        
        // The extra watchers are added only for run-summary targets. m_csvFile may be null here
        // when the source is not a CSV.
        if (getFrankTarget() instanceof RunSummarySelectable) {
            RunSummarySelectable runSummarySelectable = ((RunSummarySelectable) getFrankTarget());
            addFileWatcher(runSummarySelectable.getKernelTraceFile());
            addFileWatcher(m_csvFile);
        }
    }
    
    @Override
    public boolean canCancelTask() {
        return isStale();
    }
    
    @Override
    public void cancelPerformed() {
        super.cancelPerformed();
        
        // Any external command still attached is destroyed before the generated files are removed.
        Command command = getCommand();
        if (command != null) {
            command.destroy();
        }
        
        // If the wdb file was created in a temporary dir but has not yet been loaded, delete it
        deleteGeneratedFile(getWdbFile());
        deleteGeneratedFile(getWcfgFile());
    }
    
    private void deleteGeneratedFile(File file) {
        // Only existing files whose absolute path starts with the temp directory's path are
        // deleted, so files beside the user's CSV are kept. A failed delete is ignored.
        if (file != null && file.exists() && file.getAbsolutePath().startsWith(getTmpDir().getAbsolutePath())) {
            try {
                Files.delete(file.toPath());
            } catch (IOException ex) {
                // do nothing, best effort
            }
        }
    }
    
    @Override
    public boolean supportsAutoReload() {
        return false;
    }
    
    @Override
    public void autoReload() {
        // Container, view and executive are each null-checked. openWdb is queued on the Swing
        // event thread only when an executive exists and generate returns true, and the base
        // autoReload runs in every case.
        FrankWaveformReportContainer reportContainer = getWaveformReportContainer();
        if (reportContainer != null) {
            WaveformView waveformView = reportContainer.getWaveformView();
            if (waveformView != null) {
                WaveformExecutive executive = waveformView.getExecutive();
                if (executive != null && generate()) {
                    // File is stale but regenerated.
                    // Reloading files as a new executive.
                    // GUI Must be open and will autoreload.
                    SwingUtilities.invokeLater(reportContainer::openWdb);
                }
            }
        }
        
        super.autoReload();
    }
}
