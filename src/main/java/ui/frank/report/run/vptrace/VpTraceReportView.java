/*
 * View pairing a VpTraceReport with a new VpTraceReportContainer for display.
 */
package ui.frank.report.run.vptrace;

import ui.frank.report.helper.view.FrankWaveformReportView;

public class VpTraceReportView extends FrankWaveformReportView {

	public VpTraceReportView(VpTraceReport report)
	{
		super(report, new VpTraceReportContainer(report));
	}

}
