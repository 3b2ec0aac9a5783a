/*
 * Report view that pairs an AIE trace report with its own waveform container and uses the report's
 * tab tooltip.
 */
package ui.frank.report.run.aie.aietrace;

import ui.frank.report.helper.view.FrankWaveformReportView;

public class AieTraceReportView extends FrankWaveformReportView 
{
 
    public AieTraceReportView(AieTraceReport report)
    {
        super(report, new AieTraceReportContainer(report));
        setToolTipText(report.getTabTooltip());
    }
    
    
}
