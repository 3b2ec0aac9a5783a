package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;

/**
 * Guidance report for a system link, where each file in the report is itself a guidance file.
 */
public class SystemGuidanceReport extends GuidanceReport {

	/**
	 * Constructor
	 * @param report owner report
	 * @param summaryFile system compilation summary. The GuidanceResults are 
	 *  read from the associated guidance report files. 
	 */
	public SystemGuidanceReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	/**
	 * Constructor
	 * @param summaryFile guidance summary file
	 * @param files associated guidance files
	 * @param sourceFiles guidance source files 
	 */
	public SystemGuidanceReport(SummaryFile summaryFile, List<File> files, List<File> sourceFiles) {
		super(summaryFile, files, sourceFiles);
	}

	/**
	 * Constructor
	 */
	public SystemGuidanceReport() {
	}

	/**
	 * Constructor
	 * @param strategy link strategy
	 * @param files associated guidance files
	 * @param sourceFiles guidance source files
	 */
	public SystemGuidanceReport(LinkStrategy strategy, List<File> files, ArrayList<File> sourceFiles) {
		super(strategy, files, sourceFiles);
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_SYSTEM_GUIDANCE_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_SYSTEM_GUIDANCE_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.SYSTEM_GUIDANCE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.SYSTEM_GUIDANCE_REPORT;
	}

	@Override
	public List<File> getGuidanceFiles() {
		// In system compilation, file under tree is the guidance file
		return getFiles();
	}

	@Override
	public boolean isLinkSummary() {
		return true;
	}

	@Override
	public boolean update(FrankReport other) {
		// Takes the full file list of the other report, unlike the kernel report's single-file
		// update.
		return updateFiles(other.getFiles());
	}

	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		// A file watcher is created for every file in the guidance report 
		getFiles().forEach(file -> addFileWatcher(file));
	}

}
