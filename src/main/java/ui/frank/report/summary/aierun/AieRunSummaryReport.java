/*
 * Describes the AI Engine run summary as a report: it fixes the report type, view type, name,
 * preference key and file extensions, and opens an AieRunSummaryView, which builds its container
 * from this report. A report created from a run summary object keeps that object and answers
 * getFile with its run summary file. One created from a bare file, or with no arguments, has no
 * summary object.
 */
package ui.frank.report.summary.aierun;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class AieRunSummaryReport
       extends FrankReport {
    /**
     * Set only by the constructor that takes a run summary; AieRunSummaryContainer reads it
     * through getAieRunSummary.
     */
    private AieRunSummarySelectable m_summary;

    private AieRunSummaryReport(final Report report, final SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public AieRunSummaryReport(final File file) {
        // Built from a file only, m_summary stays null, so getAieRunSummary() returns null and
        // getFile() returns the given file.
        super(file);
    }

    /**
     * Passes the summary's own summary file to the parent with no Report object, then keeps the
     * summary for getFile and getAieRunSummary.
     */
    public AieRunSummaryReport(final AieRunSummarySelectable summary) {
        this(null, summary.getSummaryFile());
        m_summary = summary;
    }

    public AieRunSummaryReport() {
        this((Report) null, (SummaryFile) null);
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_AI_ENGINE_RUN_SUMMARY_REPORT;
    }

    @Override
    public String getName() {
        // The name and the caption both come from the fixed report type, so getCaption ignores its
        // flag.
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
        return FrankReportType.AIE_RUN_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_AIE_RUN_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.AIE_RUN_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getAieRunSummaryReportExtensions();
    }

    @Override
    public File getFile() {
        // Without a summary object, the file passed to the constructor is returned.
        return (m_summary != null) ? m_summary.getAieRunSummaryFile() : super.getFile();
    }

    public AieRunSummarySelectable getAieRunSummary() {
        return m_summary;
    }

    @Override
    public boolean isAieRunSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {

        return addFrankView(new AieRunSummaryView(this));
    }

    @Override
    public boolean isOpenInInvokeLater() {
        return false;
    }

    @Override
    public void init() {
        // Listeners are installed only when a report type exists, and this class returns a fixed
        // constant from getReportType.
        if (getReportType() != null) {
            installListeners();
        }
    }

    @Override
    public boolean isValid(final File file) {
        // A file qualifies only when HFileUtils accepts it and HFileView also recognises it as a
        // run summary report file.
        return HFileUtils.isValid(file) && HFileView.isAieRunSummaryReportFile(file);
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
