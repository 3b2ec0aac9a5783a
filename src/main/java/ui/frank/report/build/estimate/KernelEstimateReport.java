/*
 * Represents a kernel estimate report as a compile-summary report that can be opened on its own,
 * diffed as text, and shown in the shared estimate code view. Its command, selectable type, report
 * type, view type and preference key are all fixed constants. Diff candidates come from
 * FrankReportDifferUtils. Opening validates the report against the global message reporter before
 * any view is built.
 */
package ui.frank.report.build.estimate;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.cmd.helper.FrankCommand;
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

public class KernelEstimateReport extends FrankReport implements IFrankReportDiffer {

	public KernelEstimateReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	public KernelEstimateReport(File file) {
		super(file);
	}

	/**
	 * The casts pick the (Report, SummaryFile) constructor, so the report starts with neither a
	 * report nor a summary file.
	 */
	public KernelEstimateReport() {
		this((Report) null, (SummaryFile) null);
	}

	@Override
	public boolean canOpenALaCarte() {
		return true;
	}
	@Override
	public FrankCommand getFrankCommand() {
		return FrankCommand.KERNEL_ESTIMATE_REPORT;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_KERNEL_ESTIMATE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.KERNEL_ESTIMATE_REPORT;
	}

	@Override
	public File getTextFile() {
		return FrankReportUtils.getFile(this);
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_KERNEL_ESTIMATE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.KERNEL_ESTIMATE_REPORT;
	}

	@Override
	public String[] getFileExtensions() {
		return HFileView.getEstimateReportExtensions();
	}

	@Override
	public boolean isCompileSummary() {
		return true;
	}

	/**
	 * A file is accepted only if it passes the general validity check and is also recognised as an
	 * estimate report file.
	 */
	@Override
	public boolean isValid(File file) {
		return HFileUtils.isValid(file) && HFileView.isEstimateReportFile(file);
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
		// On a failed validation no frame is created, and the caller receives null instead of a
		// view.
		if (!validate(HMessageReporter.getInstance())) {
			return null;
		}

        return addFrankView(new KernelEstimateReportView(this));
	}

	/**
	 * Refreshing copies the backing file from the other report; it does not rebuild the open view.
	 */
	@Override
	public boolean update(FrankReport other) {
		return updateFile(other);
	}
}
