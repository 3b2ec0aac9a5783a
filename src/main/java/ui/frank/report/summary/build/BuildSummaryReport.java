/*
 * Represents the build summary report for a build target and answers the report framework's
 * queries about its type, view, file and validity. The target given to the constructor is read
 * back through getFrankTarget and cast to BuildTargetSelectable, so the build target file and the
 * compile-or-link choice rely on that cast. The object type is the compile summary type when the
 * target is a kernel and the link summary type otherwise. openReport wraps this report in a
 * BuildSummaryView, and init installs listeners only when getReportType is non-null, which holds
 * here because it returns a constant.
 */
package ui.frank.report.summary.build;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

/**
 * Build Summary Report
 */
public class BuildSummaryReport extends FrankReport {

    /*****************************************************************
     * 	                     PUBLIC METHODS
     ****************************************************************/
    public BuildSummaryReport(FrankTarget target) {
        super(target);
    }

    public BuildSummaryReport(File file) {
        super(file);
    }

    public BuildSummaryReport() {
        // The explicit null casts pick the base constructor that takes a Report and a SummaryFile.
        super((Report) null, (SummaryFile) null);
    }

    @Override
    public IFrankReportHolder getReportHolder() {
        // The report holder is the target's summary file, not the target itself; with no target
        // there is no holder and null is returned.
        return this.getFrankTarget() != null ? this.getFrankTarget().getSummaryFile() : null;
    }

    @Override
    public SelectableType getObjectType() {
        // Example: a kernel target gives FRANK_COMPILE_SUMMARY_REPORT, while a non-kernel target
        // or a null target gives FRANK_LINK_SUMMARY_REPORT.
        return this._isCompileSummary() ? RDISelectableType.FRANK_COMPILE_SUMMARY_REPORT : RDISelectableType.FRANK_LINK_SUMMARY_REPORT;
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
        return FrankReportType.BUILD_SUMMARY_REPORT;
    }

    @Override
    public FrankViewType getViewType() {
        return FrankViewType.BUILD_SUMMARY_REPORT;
    }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_BUILD_SUMMARY_REPORT";
    }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getBuildSummaryReportExtensions();
    }

    @Override
    public File getFile() {
        // The file is resolved through the build target each time rather than stored here, and is
        // null when there is no target.
        return this.getBuildTarget() != null ? this.getBuildTarget().getBuildSummaryFile() : null;
    }

    public BuildTargetSelectable getBuildTarget() {
        // An unchecked cast: a null target passes through as null, but a target of another
        // FrankTarget type throws ClassCastException.
        return (BuildTargetSelectable) this.getFrankTarget();
    }

    @Override
    public boolean isCompileSummary() {
        return true;
    }

    @Override
    public boolean isLinkSummary() {
        return true;
    }

    @Override
    protected HInternalFrame openReport() {
        // The view builds a BuildSummaryContainer from this report, and the returned frame is
        // whatever addFrankView produces for that view.
        return this.addFrankView(new BuildSummaryView(this));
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
        // A file counts as valid only when HFileUtils accepts it and it also has a build summary
        // report extension.
        return HFileUtils.isValid(file) && HFileView.isBuildSummaryReportFile(file);
    }

    private boolean _isCompileSummary() {
        // The null check runs before the cast, so a missing target yields false instead of an
        // exception; because && binds tighter than ?:, the whole conjunction decides the result.
        return this.getFrankTarget() != null && ((BuildTargetSelectable) this.getFrankTarget()).isKernel() ? true : false;
    }

    private boolean _isLinkSummary() {
        return !this._isCompileSummary();
    }

    @Override
    public boolean validate(HMessageReporter reporter) {
        return true;
    }

    @Override
    public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
    }

}
