/*
 * Defines the compile summary report type, which returns fixed type, view type, preference key and
 * extension values and opens an AieCompileSummaryView in a frame. It can be built from a summary,
 * from a bare File or with nothing. A summary, when given, supplies the file that getFile returns.
 * Accepting a file takes both a general validity check and a compile-summary extension check,
 * while validate() always passes.
 */
package ui.frank.report.summary.aiecompile;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 * Report entry for an AI Engine compile summary. Only the constructor that takes a summary sets
 * m_summary; the others leave getAieCompileSummary() returning null.
 */
public class AieCompileSummaryReport extends FrankReport {

    private AieCompileSummarySelectable m_summary;

    /**
     * Used by the summary and no-argument constructors, which pass a null Report to the
     * superclass.
     */
    private AieCompileSummaryReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public AieCompileSummaryReport(File file) {
        super(file);
    }

    public AieCompileSummaryReport(AieCompileSummarySelectable summary) {
        // The summary's summary file goes to the superclass; the summary itself is kept afterwards
        // for getFile and getAieCompileSummary.
        this(null, summary.getSummaryFile());
        m_summary = summary;
    }

    public AieCompileSummaryReport() {
        this((Report) null, (SummaryFile) null);
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_AI_ENGINE_COMPILE_SUMMARY_REPORT;
    }


    @Override
    public String getName() {
        return getReportType().getName();
    }

    @Override
    public String getCaption(boolean isAppendReportIfNotPresent) {
        return getName();
    }

    @Override
    protected String getTabTitleDescription(boolean includeHTML) {
        return "";
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.AIE_COMPILE_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_AIE_COMPILE_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.AIE_COMPILE_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getAieCompileSummaryReportExtensions();
    }

    @Override
    public File getFile() {
        // The file comes from the summary; reports built from a bare File return that file.
        return ((m_summary != null) ? m_summary.getAieCompileSummaryFile() : super.getFile());
    }

    public AieCompileSummarySelectable getAieCompileSummary() {
        return m_summary;
    }

    @Override
    public boolean isAieCompileSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        // Each open builds a new view, and so a new container that registers its own database
        // listener, and adds it through addFrankView.
        return addFrankView(new AieCompileSummaryView(this));
    }


    @Override
    public boolean isOpenInInvokeLater() { return false; }


    @Override
    public void init() {
        // Listeners are installed only when a report type is present.
        if (getReportType() != null) {
            installListeners();
        }
    }


    @Override
    public boolean isValid(File file) {
        // Both checks must pass: the general file validity check and the compile-summary file
        // check from HFileView.
        return HFileUtils.isValid(file) && (HFileView.isAieCompileSummaryReportFile(file));
    }


    @Override
    public boolean isSummary() {
        return true;
    }



    @Override
    public boolean validate(HMessageReporter reporter) {
        return true;
    }


    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
    }

}
