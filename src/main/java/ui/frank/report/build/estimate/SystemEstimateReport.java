/*
 * Represents a system estimate report as a link-summary report that can be opened on its own,
 * diffed as text, and shown in the shared estimate code view. It mirrors the kernel estimate
 * report except for its constants and one extra constructor that takes a link strategy. Opening
 * validates the report against the global message reporter before building the view. Diff
 * candidates come from FrankReportDifferUtils.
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
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class SystemEstimateReport extends FrankReport implements IFrankReportDiffer {

	public SystemEstimateReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	public SystemEstimateReport(File file) {
		super(file);
	}

	/**
	 * The casts are required because two constructors take two arguments each, (Report,
	 * SummaryFile) and (Report, LinkStrategy). Two bare nulls would make the call ambiguous.
	 */
	public SystemEstimateReport() {
		this((Report) null, (SummaryFile) null);
	}

	/**
	 * Builds the report from a link strategy instead of a summary file.
	 */
	public SystemEstimateReport(Report report, LinkStrategy linkStrategy) {
		super(report, linkStrategy);
	}

	@Override
	public boolean canOpenALaCarte() {
		return true;
	}
	
	@Override
	public FrankCommand getFrankCommand() {
		return FrankCommand.SYSTEM_ESTIMATE_REPORT;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_SYSTEM_ESTIMATE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.SYSTEM_ESTIMATE_REPORT;
	}

	@Override
	public File getTextFile() {
		return FrankReportUtils.getFile(this);
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_SYSTEM_ESTIMATE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.SYSTEM_ESTIMATE_REPORT;
	}

	@Override
	public String[] getFileExtensions() {
		return HFileView.getEstimateReportExtensions();
	}

	/**
	 * Marks this report as part of a link summary, unlike the kernel variant, which marks itself
	 * as part of a compile summary.
	 */
	@Override
	public boolean isLinkSummary() {
		return true;
	}

	/**
	 * The file must pass both the general validity check and the estimate-report file check.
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
		// When validation fails, null is returned and no view is added.
		if (!validate(HMessageReporter.getInstance())) {
			return null;
		}

        return addFrankView(new SystemEstimateReportView(this));
	}

	@Override
	public boolean update(FrankReport other) {
		return updateFile(other);
	}

}
