/*
 * Describes an AIE state dump text report. It supplies the selectable, report and view type
 * constants, accepts valid text files, and opens itself in a read-only AieStateDumpReportView. It
 * declares itself diffable, both generally and as text, and FrankReportDifferUtils gathers the
 * candidate reports, starting from this instance.
 */
package ui.frank.report.run.aie.state;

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

public class AieStateDumpReport extends FrankReport implements IFrankReportDiffer {
    public AieStateDumpReport(Report report, SummaryFile summaryFile) {
        super(report, summaryFile);
    }

    public AieStateDumpReport(File file) {
        super(file);
    }

    public AieStateDumpReport() {
        this(null, null);
    }

    @Override
    public SelectableType getObjectType() { return RDISelectableType.FRANK_AI_ENGINE_STATE_DUMP_REPORT;}

    @Override
    public FrankReportType getReportType() { return FrankReportType.AIE_STATE_DUMP_REPORT; }

    @Override
    public File getTextFile() { return FrankReportUtils.getFile(this); }

    @Override
    public String getUserPreferenceProperty() {
        return "FRANK_AIE_STATE_DUMP_REPORT";
    }

    @Override
    public FrankViewType getViewType() { return FrankViewType.AIE_STATE_DUMP_REPORT; }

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
        // Both checks must pass. The && short-circuits, so a file that fails HFileUtils.isValid is
        // never probed as text.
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
        // Each call builds a new view for this report and returns the frame that addFrankView
        // yields for it.
        return addFrankView(new AieStateDumpReportView(this));
    }

    @Override
    public boolean update(FrankReport other) {
        // Only the file is refreshed from other, through the inherited updateFile, and its result
        // is returned unchanged.
        return updateFile(other);
    }
}
