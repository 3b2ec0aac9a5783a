package ui.frank.report.waveform;

import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;

/**
 * Waveform container kept as its own type for waveform reports.
 */
public class WaveformReportContainer extends FrankWaveformReportContainer {

	public WaveformReportContainer(WaveformReport report) {
		// Passes the waveform report on unchanged.
		super(report);
	}
}
