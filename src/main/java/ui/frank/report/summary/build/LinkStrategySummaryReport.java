/*
 * Represents the summary report of a single link strategy. The LinkStrategy given to the
 * constructor serves as this report's holder and supplies its file, and openReport shows the
 * report in a LinkStrategySummaryView. The report uses the same file extensions and validity test
 * as the build summary report, but has its own object type, report type, view type and preference
 * key. init installs listeners only when the report type is non-null, which always holds because
 * getReportType returns a constant.
 */
package ui.frank.report.summary.build;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class LinkStrategySummaryReport extends FrankReport {

    public LinkStrategySummaryReport(LinkStrategy linkStrategy) {
        super(linkStrategy);
    }

    public LinkStrategySummaryReport(File file) {
        super(file);
    }

    public LinkStrategySummaryReport() {
        // The cast to LinkStrategy picks the base constructor overload that takes a strategy.
        super((LinkStrategy) null);
    }

    @Override
    public IFrankReportHolder getReportHolder() {
        // Unlike the build summary report, the holder is the strategy itself rather than a summary
        // file reached through it.
        return this.getLinkStrategy();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_LINK_STRATEGY_SUMMARY_REPORT;
    }

    @Override
    public String getName() {
        return this.getReportType().getName();
    }

    @Override
    public String getCaption(boolean isAppendReportIfNotPresent) {
        return this.getName();
    }

    @Override
    public FrankReportType getReportType() {
        return FrankReportType.LINK_STRATEGY_SUMMARY_REPORT;
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.LINK_STRATEGY_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_LINK_STRATEGY_SUMMARY_REPORT";
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getBuildSummaryReportExtensions();
    }

    @Override
    public File getFile() {
        // The file comes from the strategy, and null is returned when there is no strategy.
        return this.getLinkStrategy() != null ? this.getLinkStrategy().getFile() : null;
    }

    @Override
    public boolean isLinkStrategy() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        // The view's container dereferences getLinkStrategy() while it is built, so opening the
        // report needs a non-null strategy.
        return this.addFrankView(new LinkStrategySummaryView(this));
    }

    @Override
    public boolean isOpenInInvokeLater() {
        return false;
    }

    @Override
    public void init() {
        // If report is initialized
        if (this.getReportType() != null) {
            // Install listeners
            this.installListeners();
        }
    }

    @Override
    public boolean isSummary() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        // The same two-part check as the build summary report: the file must be usable and must
        // carry a build summary report extension.
        return HFileUtils.isValid(file) && HFileView.isBuildSummaryReportFile(file);
    }

    @Override
    public boolean validate(HMessageReporter reporter) {
        return true;
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
    }

}
