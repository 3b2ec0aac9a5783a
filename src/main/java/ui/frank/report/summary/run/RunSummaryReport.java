/*
 * Adapts a run summary to the report framework as a summary report of one fixed kind. Each
 * override returns a constant identity (object type, report type, view type, preference key) or a
 * constant answer. The file comes from the RunSummarySelectable when one was given, and otherwise
 * from the file the base class holds. Opening builds a RunSummaryView, which builds a
 * RunSummaryContainer from this same report. validate always returns true and createFileWatchers
 * does nothing, so the report never watches its file on disk.
 */
package ui.frank.report.summary.run;

import java.io.File;

import com.xilinx.frank.frameworks.Report;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 * Report wrapper for a run summary; the file and the summary object come from the
 * RunSummarySelectable it was built with.
 */
public class RunSummaryReport
       extends FrankReport {
    /**
     * Set only by the RunSummarySelectable constructor. It is null after the File or no-argument
     * constructors, and then getFile falls back to the base class and getRunSummary returns null.
     */
    private RunSummarySelectable m_summary;

    /**
     * Private, so the only callers are the public constructors, and each of them passes a null
     * Report.
     */
    private RunSummaryReport(final Report report, final SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public RunSummaryReport(final File file) {
        // Built from a file only, m_summary stays null.
        super(file);
    }

    public RunSummaryReport(final RunSummarySelectable summary) {
        // summary must not be null: its summary file is read here, before m_summary is assigned on
        // the next line.
        this(null, summary.getSummaryFile());
        m_summary = summary;
    }

    public RunSummaryReport() {
        // Leaves the report, the summary file and m_summary all null.
        this((Report) null, (SummaryFile) null);
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_RUN_RESULTS;
    }

    @Override
    public String getName() {
        // The name comes from the constant report type, so every run summary report has the same
        // name, and the caption below repeats it whatever the flag says.
        return getReportType().getName();
    }

    @Override
    public String getCaption(final boolean isAppendReportIfNotPresent) {
        return getName();
    }

    @Override
    protected String getTabTitleDescription(final boolean includeHTML) {
        return "";
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.RUN_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_RUN_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.RUN_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getRunSummaryReportExtensions();
    }

    @Override
    public File getFile() {
        // Prefers the selectable's run summary file, which is read separately from the summary
        // file given to the base constructor, so the two can differ.
        return (m_summary != null) ? m_summary.getRunSummaryFile() : super.getFile();
    }

    public RunSummarySelectable getRunSummary() {
        return m_summary;
    }

    @Override
    public boolean isRunSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        return addFrankView(new RunSummaryView(this));
    }

    @Override
    public boolean isOpenInInvokeLater() {
        return false;
    }

    @Override
    public void init() {
        // getReportType returns a constant here, so listeners are installed on every init.
        if (getReportType() != null) {
            installListeners();
        }
    }

    @Override
    public boolean isValid(final File file) {
        // A file qualifies only when both HFileUtils.isValid and the run summary check of
        // HFileView accept it.
        return HFileUtils.isValid(file) && HFileView.isRunSummaryReportFile(file);
    }

    @Override
    public boolean isSummary() {
        return true;
    }

    @Override
    public boolean validate(final HMessageReporter reporter) {
        return true;
    }

    @Override
    public void createFileWatchers(final SummaryFileDatabase summaryFileDatabase) {
    }
}
