/*
 * Represents the Flexml summary report created from a FlexmlSummarySelectable. The constructor
 * copies the selectable's summary file into the report, and FlexmlSummaryContainer later reads
 * that file's name, file and icon. The report uses build summary file extensions and the same
 * validity test as the other summary reports, and its view is a FlexmlSummaryView. It does not
 * override getFile or getReportHolder, so both come from FrankReport.
 */
package ui.frank.report.summary.flexml;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.FlexmlSummarySelectable;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class FlexmlSummaryReport extends FrankReport {

    public FlexmlSummaryReport(FlexmlSummarySelectable flexmlSelectable) {
        // The selectable must not be null: the next line calls getSummaryFile() on it and would
        // throw NullPointerException.
        super(flexmlSelectable);
        // Storing the summary file here is what lets the container's name panel resolve without a
        // null summary file.
        this.setSummaryFile(flexmlSelectable.getSummaryFile());
    }

    public FlexmlSummaryReport(File file) {
        super(file);
    }

    public FlexmlSummaryReport() {
        // This constructor calls super directly rather than this(...), so the setSummaryFile step
        // is skipped; there is no NullPointerException, but no summary file is stored either.
        super((FlexmlSummarySelectable) null);
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.FRANK_FLEXML_SUMMARY_REPORT;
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
        return FrankReportType.FlEXML_SUMMARY_REPORT;
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.FLEXML_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_FLEXML_SUMMARY_REPORT";
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getBuildSummaryReportExtensions();
    }

    @Override
    public boolean isFlexmlSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        return this.addFrankView(new FlexmlSummaryView(this));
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
        // The file must pass HFileUtils.isValid and must also have a build summary report
        // extension.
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
