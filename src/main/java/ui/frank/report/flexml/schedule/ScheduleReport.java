/*
 * Describes the FlexML schedule report. It returns fixed type, view and preference identifiers,
 * accepts "log" files, and opens a ScheduleView onto itself when shown. Only the SummaryFile
 * constructor records a path, and getFile derives the matching .log file from it. The schedule
 * model is created on first request and then kept, so the view built from this report reads the
 * same FlexmlData instance. Validation always succeeds, while isValid, update and file watching do
 * nothing for this report.
 */
package ui.frank.report.flexml.schedule;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.model.flexml.FlexmlData;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;

public class ScheduleReport extends FrankReport {
	///
	/// Member variables
	///
	private String m_tmpFilePath = "";
	private FlexmlData m_data;

	///
	/// Constructor
	///
	public ScheduleReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	public ScheduleReport(SummaryFile summaryFile) {
		super(summaryFile, summaryFile.getFile());
		// Only this constructor sets the path. The others leave the empty initial value, which
		// getFile hands to Strings.isValid.
		m_tmpFilePath = summaryFile.getFile().getAbsolutePath();
	}

	public ScheduleReport(File file) {
		super(file);
	}

	public ScheduleReport() {
		this((Report) null, (SummaryFile) null);
	}

	///
	/// Report
	///
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.FRANK_FLEXML_SCHEDULE_REPORT;
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.FLEXML_SCHEDULE_REPORT;
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.FLEXML_SCHEDULE_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FLEXML_SCHEDULE_REPORT";
	}

	@Override
	public String[] getFileExtensions() {
		return new String[] { "log" };
	}

	@Override
	public File getFile() {
		if (!Strings.isValid(m_tmpFilePath)) {
			return null;
		}
		if (HFileUtils.hasExtension(m_tmpFilePath)) {
			// The extension returned by HFileUtils is used as a regular expression anchored at the
			// end and replaced by log. If it returns "summary", /a/run.summary becomes /a/run.log.
			// A path without an extension, such as /a/run, gets .log appended below.
			return new File(m_tmpFilePath
					.replaceAll(String.format("%s$", HFileUtils.getExtension(m_tmpFilePath)), "log"));
		}
		return new File(String.format("%s.log", m_tmpFilePath));
	}

	@Override
	public boolean validate(HMessageReporter reporter) {
		// Always valid
		return true;
	}

	@Override
	public boolean isValid(File file) {
		// Always invalid
		return false;
	}

	@Override
	public boolean update(FrankReport other) {
		return false;
	}

	@Override
	public void createFileWatchers(SummaryFileDatabase summaryFileDatabase) {
		// Nothing
	}

	@Override
	public boolean isIncognitoModeSupported() {
		return false;
	}

	///
	/// Schedule data
	///
	public FlexmlData getFlexmlData() {
		if (m_data == null) {
			m_data = new FlexmlData();
		}
		return m_data;
	}

	///
	/// Frank View
	///
	@Override
	public boolean isLinkSummary() {
		return true;
	}

	@Override
	protected HInternalFrame openReport() {
		return addFrankView(new ScheduleView(this));
	}
}
