/*
 * Represents a PL deadlock analysis result as a read-only text report. It ties itself to a fixed
 * selectable type, report type, view type and preference key, and it accepts any valid file that
 * is recognised as text. Opening it builds a code view and registers the view through the base
 * class. The report can be compared both as a report and as plain text, and `update` copies in
 * another report's file.
 */
package ui.frank.report.run.pldeadlock;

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

public class PLDeadlockAnalysisReport extends FrankReport implements IFrankReportDiffer {

	public PLDeadlockAnalysisReport(Report frankReport, SummaryFile frankTarget) {
		super(frankReport, frankTarget);
	}

	public PLDeadlockAnalysisReport(File file) {
		super(file);
	}

	public PLDeadlockAnalysisReport() {
		// Delegates to the two-argument constructor with both the report and the summary target
		// set to null.
		this(null, null);
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_AI_ENGINE_PLDEADLOCK_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.PL_DEADLOCK_REPORT;
	}

	@Override
	public File getTextFile() {
		return FrankReportUtils.getFile(this);
	}

	@Override
	public String getUserPreferenceProperty() {
		return "PL_DEADLOCK_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.PL_DEADLOCK_ANALYSIS_REPORT;
	}

	@Override
	public String[] getFileExtensions() {
		return HFileView.getTextExtensions();
	}

	@Override
	public boolean isValid(File file) {
		// Both checks must pass, so an existing non-text file is rejected.
		return HFileUtils.isValid(file) && HFileView.isTextFile(file);
	}

	@Override
	public List<FrankReport> getDiffableReports() {
		// The candidate reports come entirely from the shared differ utility.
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
		// Returns the frame produced by `addFrankView`, which wraps the new view.
		return addFrankView(new PLDeadlockAnalysisView(this));
	}

	@Override
	public boolean update(FrankReport frankReport) {
		// The result of `updateFile` is passed back unchanged.
		return updateFile(frankReport);
	}

}
