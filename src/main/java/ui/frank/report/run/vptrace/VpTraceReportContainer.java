/*
 * Waveform container for a VpTraceReport, adding nothing to its base class.
 */
package ui.frank.report.run.vptrace;

import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;

public class VpTraceReportContainer extends FrankWaveformReportContainer {

	public VpTraceReportContainer(VpTraceReport report)
	{
		super(report);
	}

}
