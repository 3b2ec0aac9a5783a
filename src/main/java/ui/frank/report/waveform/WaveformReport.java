package ui.frank.report.waveform;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.SummaryFile;
import ui.frank.view.helper.FrankViewType;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.HInternalFrame;

/**
 * A waveform database written by a run (with its view configuration beside it), opened as it is:
 * unlike the trace reports nothing is generated from other files.
 */
public class WaveformReport extends FrankWaveformReport {

	public WaveformReport() {
		// Neither a report nor a summary file is given.
		super((Report) null, (SummaryFile) null);
	}

	public WaveformReport(File file) {
		super(file);
	}

	public WaveformReport(Report report, SummaryFile summaryFile) {
		super(report, summaryFile);
	}

	@Override
	public FrankReportType getReportType() {
		return FrankReportType.WAVEFORM_REPORT;
	}

	@Override
	public FrankViewType getViewType() {
		return FrankViewType.WAVEFORM_REPORT;
	}

	@Override
	public FrankCommand getFrankCommand() {
		return FrankCommand.WAVEFORM_REPORT;
	}

	@Override
	public String getUserPreferenceProperty() {
		return "FRANK_WAVEFORM_REPORT";
	}

	@Override
	public String[] getFileExtensions() {
		return HFileView.getWaveformExtensions();
	}

	@Override
	public boolean canOpenALaCarte() {
		// The waveform can be opened on its own, without a run.
		return true;
	}

	@Override
	public boolean isValid(File file) {
		return HFileUtils.isValid(file) && HFileView.isWaveformFile(file);
	}

	/** The database is read as it is; there is nothing to generate when it exists. */
	@Override
	public boolean generate() {
		// Only checks that the database exists. Nothing is written.
		if (HFileUtils.exists(getWdbFile())) {
			return true;
		}
		// A missing database is reported as a failed generation and returns false.
		generateFailedNotification();
		return false;
	}

	@Override
	public boolean isStale() {
		// A missing database makes the report stale even when the base class does not.
		return super.isStale() || !HFileUtils.exists(getWdbFile());
	}

	@Override
	protected HInternalFrame openReport() {
		return addFrankView(new WaveformReportView(this));
	}
}
