package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;

/**
 * Guidance report for a kernel compile summary; it watches and updates only its single file.
 */
public class KernelGuidanceReport extends GuidanceReport {

	/**
	 * Constructor
	 * @param report owner report
	 * @param summaryFile kernel profile summary. The GuidanceResults are 
	 *  read from the associated guidance report file. 
	 */
	public KernelGuidanceReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	/**
	 * Constructor
	 * @param summaryFile kernel guidance summary file
	 * @param files associated kernel guidance files
	 * @param sourceFiles guidance source files
	 */
	public KernelGuidanceReport(SummaryFile summaryFile, List<File> files, List<File> sourceFiles) {
		super(summaryFile, files, sourceFiles);
	}

	/**
	 * Constructor
	 */
	public KernelGuidanceReport() {
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_KERNEL_GUIDANCE_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_KERNEL_GUIDANCE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.KERNEL_GUIDANCE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.KERNEL_GUIDANCE_REPORT;
	}

	@Override
	public boolean isAieCompileSummary() {
		return true;
	}

	@Override
	public boolean isCompileSummary() {
		return true;
	}

	@Override
	public boolean update(FrankReport other) {
		// A single-file update; other files of the other report are ignored.
		return updateFile(other);
	}

	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		addFileWatcher(getFile());
	}

}
