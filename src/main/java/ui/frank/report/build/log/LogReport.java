package ui.frank.report.build.log;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportDiffer;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.target.LinkStrategy;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

/**
 * The log files of a build step, a run or a compile, shown in one view with a combo box to pick
 * the file (see LogReportContainer). A log file can be diffed against a log of another report.
 */
public class LogReport extends FrankReport implements IFrankReportDiffer {

	public LogReport(SummaryFile summaryFile, List<File> logFiles) {
		super(summaryFile, logFiles);
	}

	public LogReport(LinkStrategy strategy, List<File> logFiles) {
		super(strategy, logFiles);
	}

	public LogReport(File file) {
		super(file);
	}

	public LogReport() {
		// The cast picks the (Report, SummaryFile) constructor; a bare null would be ambiguous.
		super((Report) null, (SummaryFile) null);
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.LOG_REPORT;
	}

	@Override
	public FrankCommand getFrankCommand() {
		return FrankCommand.LOG_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_LOG_REPORT";
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.LOG_REPORT;
	}

	@Override
	public String[] getFileExtensions() {
		// Text extensions, matching the text-file check in isValid.
		return HFileView.getTextExtensions();
	}

	@Override
	public File getFile() {
		// A report made of several logs answers its first log.
		if (super.getFile() != null) {
			return super.getFile();
		}
		// A null or empty list gives null.
		return getFiles() != null && !getFiles().isEmpty() ? getFiles().get(0) : null;
	}

	@Override
	public boolean isValid(File file) {
		// Only valid files that are text files are accepted.
		return HFileUtils.isValid(file) && HFileView.isTextFile(file);
	}

	@Override
	public List<FrankReport> getDiffableReports() {
		return FrankReportDifferUtils.getDiffableReports(this);
	}

	@Override
	public boolean isDiffable() {
		// Every log can be diffed, as a report and as text.
		return true;
	}

	@Override
	public boolean isTextDiffable() {
		return true;
	}

	@Override
	protected HInternalFrame openReport() {
		return addFrankView(new LogReportView(this));
	}

	@Override
	public boolean update(FrankReport other) {
		// Replaces this report's files with the other report's; the result is that of updateFiles.
		return updateFiles(other.getFiles());
	}
}
