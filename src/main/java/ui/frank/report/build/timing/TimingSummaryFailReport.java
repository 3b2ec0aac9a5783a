/*
 * Describes the timing-summary fail report as a FrankReport: it fixes the selectable, report and
 * view types, accepts only valid files recognized as timing-summary reports, and locates its text
 * file through FrankReportUtils. It can be diffed, including as text, against the reports
 * FrankReportDifferUtils picks, but it cannot be opened à la carte. Opening validates first and
 * yields no frame when validation fails.
 */
package ui.frank.report.build.timing;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.build.timing.generic.TimingSummaryFailReportView;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportDiffer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class TimingSummaryFailReport extends FrankReport implements IFrankReportDiffer
{
    public TimingSummaryFailReport(Report report, SummaryFile linkSummary) {
        super(report, linkSummary);
    }

    public TimingSummaryFailReport() {
        // The no-argument form passes null for both the framework report and the link summary.
        this(null, null);
    }

    @Override
    public boolean canOpenALaCarte() {
        return false;
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_TIMING_SUMMARY_FAIL_REPORT;
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.TIMING_SUMMARY_FAIL_REPORT;
    }

    @Override
    public File getTextFile() {
        return FrankReportUtils.getFile(this);
    }

    @Override
    public String getUserPreferenceProperty() {
        // An empty property name means this report keeps no user-preference key of its own.
        return "";
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.TIMING_SUMMARY_FAIL_REPORT;
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getTimingSummaryExtensions();
    }

    @Override
    public boolean isLinkSummary() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        // Both checks must pass: HFileUtils.isValid for the file itself and HFileView for the
        // timing-summary file type.
        return HFileUtils.isValid(file)
            && HFileView.isTimingSummaryReportFile(file);
    }

    @Override
    public List<FrankReport> getDiffableReports() {
        return FrankReportDifferUtils.getDiffableReports(this);
    }

    @Override
    public boolean isDiffable() {
        return true;
    }

    @Override
    public boolean isTextDiffable() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        // Validation problems go to the shared HMessageReporter, and a null return means no view
        // frame was created.
        if (!validate(HMessageReporter.getInstance())) {
            return null;
        }

        return addFrankView(new TimingSummaryFailReportView(this));
    }

    @Override
    public boolean update(FrankReport other) {
        // Updating takes over the other report's file through updateFile.
        return super.updateFile(other);
    }
}
