/*
 * Adapts an XclBin to the report framework as a summary report of one fixed kind. The overrides
 * return constant identities or answers, and opening builds an XclBinSummaryView, whose container
 * reads the XclBin from this report. Unlike the run summary report it holds no field of its own:
 * getFile asks the inherited getXclBin(). validate always returns true and createFileWatchers does
 * nothing.
 */
package ui.frank.report.summary.xclbin;

import java.io.File;

import com.xilinx.frank.frameworks.Report;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.XclBin;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/** Report wrapper for the summary of a binary container; file and data come from its XclBin. */
public class XclBinSummaryReport
       extends FrankReport {

    public XclBinSummaryReport(final File file) {
        super(file);
    }

    public XclBinSummaryReport(final XclBin xclBin) {
        // Passes the XclBin as the base class's second argument, the place where the run summary
        // report passes its SummaryFile.
        super((Report) null, xclBin);
    }

    public XclBinSummaryReport() {
        // Leaves the report null. The file and XclBin depend on what the base class sets.
        super((Report) null);
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_XCLBIN;
    }

    @Override
    public String getName() {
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
        return FrankReportType.XCLBIN_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_XCLBIN_SUMMARY_REPORT";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.XCLBIN_SUMMARY_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getXclBinReportExtensions();
    }

    @Override
    public File getFile() {
        // Ignores any file held by the base class and returns null whenever getXclBin() is null,
        // even for a report built from a File.
        return getXclBin() != null ? getXclBin().getFile() : null;
    }

    @Override
    public boolean isXclBinSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        return addFrankView(new XclBinSummaryView(this));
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
        // A file qualifies only when both HFileUtils.isValid and the XclBin summary check of
        // HFileView accept it.
        return HFileUtils.isValid(file) && HFileView.isXclBinSummaryReportFile(file);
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
