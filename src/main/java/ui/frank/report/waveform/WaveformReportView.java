package ui.frank.report.waveform;

import ui.frank.report.helper.view.FrankWaveformReportView;

/**
 * View that pairs a waveform report with its own container.
 */
public class WaveformReportView extends FrankWaveformReportView {

	public WaveformReportView(WaveformReport report) {
		// The container is built from the same report the view gets.
		super(report, new WaveformReportContainer(report));
	}
}
