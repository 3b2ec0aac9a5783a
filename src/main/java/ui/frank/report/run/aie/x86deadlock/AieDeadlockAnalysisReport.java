/*
 * Describes the x86 simulation deadlock analysis text report. It supplies its selectable, report
 * and view type constants, accepts valid text files, and opens itself in a read-only
 * AieDeadlockAnalysisView. It reports itself diffable both generally and as text, with candidates
 * collected by FrankReportDifferUtils from this instance.
 */
package ui.frank.report.run.aie.x86deadlock;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportDiffer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class AieDeadlockAnalysisReport extends FrankReport implements IFrankReportDiffer {
    public AieDeadlockAnalysisReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public AieDeadlockAnalysisReport(File file) {
        super(file);
    }

    public AieDeadlockAnalysisReport() {
        this(null, null);
    }

    @Override
    public SelectableType getObjectType() { return RDISelectableType.FRANK_AI_ENGINE_X86SIM_DEADLOCK_REPORT;}

    @Override
    public FrankReportType getReportType() { return FrankReportType.AIE_X86SIM_DEADLOCK_REPORT; }

    @Override
    public File getTextFile() { return FrankReportUtils.getFile(this); }

    @Override
    public String getUserPreferenceProperty() {
        // This preference key has no FRANK_ prefix, unlike the state dump report's key. Changing
        // the string makes preference lookups use a different key.
        return "AIE_X86SIM_DEADLOCK_REPORT";
    }

    @Override
    public FrankViewType getViewType() { return FrankViewType.AIE_X86_DEADLOCK_ANALYSIS_REPORT; }

    @Override
    public String[] getFileExtensions() {
        return HFileView.getTextExtensions();
    }

    @Override
    public boolean isAieCompileSummary() {
        return true;
    }

    @Override
    public boolean isValid(File file) {
        // The text check runs only after HFileUtils.isValid accepts the file, because && stops at
        // the first false.
        return HFileUtils.isValid(file)
               && HFileView.isTextFile(file);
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
        // Each call creates a new view bound to this report and returns the frame that
        // addFrankView produces.
        return addFrankView(new AieDeadlockAnalysisView(this));
    }

    @Override
    public boolean update(FrankReport other) {
        // Only the file is taken from other, via the inherited updateFile, whose boolean is passed
        // straight back.
        return updateFile(other);
    }
}
