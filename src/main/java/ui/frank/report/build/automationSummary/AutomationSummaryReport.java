/*
 * Describes the automation summary text report: it supplies its command, selectable, report and
 * view types, its preference key and its file extensions, and accepts only files named
 * automation_summary*.txt. Opening the report processes its archive and then shows it in a
 * read-only code view. The report can be diffed, also as text, and update copies the file from a
 * source report.
 */
package ui.frank.report.build.automationSummary;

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
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

public class AutomationSummaryReport extends FrankReport implements IFrankReportDiffer
{
	public AutomationSummaryReport()
	{
		// The cast selects the parent constructor that takes a SummaryFile.
		super(null, (SummaryFile)null);
	}
	
	public AutomationSummaryReport(Report report, SummaryFile summaryFile)
	{
		super(report, summaryFile);
		File f = getTextFile();
		if (f!=null)
			setFile(f);
	}
	
	public AutomationSummaryReport(File f)
	{
		super(f);
	}
	
	public boolean canOpenALaCarte() { return false; }
	public FrankCommand getFrankCommand() { return FrankCommand.AUTOMATION_SUMMARY_REPORT; }
	public SelectableType getObjectType() { return RDISelectableType.FRANK_AUTOMATION_SUMMARY_REPORT; }
	public FrankReportType getReportType() { return FrankReportType.AUTOMATION_SUMMARY_REPORT; }
	public File getTextFile() { return getFile(); }
	public String getUserPreferenceProperty() { return "FRANK_AUTOMATION_SUMMARY_REPORT"; }
	public FrankViewType getViewType() { return FrankViewType.AUTOMATION_SUMMARY_REPORT; }
	public String[] getFileExtensions() { return HFileView.getReportExtensions(); }
	public boolean isLinkSummary() { return true; }
	public boolean isLinkStrategy() { return true; }
	
	@Override
	public boolean isValid(File f)
	{
		// Both the prefix and the suffix must match after the file check:
		// automation_summary_run1.txt passes, while automation_summary.log and
		// run_automation_summary.txt fail.
		if (!HFileUtils.isValid(f))
			return false;
		String name = f.getName();
		return 
				name.startsWith("automation_summary") &&
				name.endsWith(".txt");
	}
	
	@Override
	public List<FrankReport> getDiffableReports() { return FrankReportDifferUtils.getDiffableReports(this); }
	public boolean isDiffable() { return true; }
	public boolean isTextDiffable() { return true; }
	
	@Override
	protected HInternalFrame openReport()
	{
		// The archive step runs first, then the new view is handed to addFrankView, whose frame
		// becomes the result.
		processArchive();
		return addFrankView(new AutomationSummaryReportView(this));
	}
	
	@Override
	public boolean update(FrankReport srcReport)
	{
		return updateFile(srcReport);
	}
}
