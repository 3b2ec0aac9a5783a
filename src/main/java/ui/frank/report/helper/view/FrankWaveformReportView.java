/*
 * A FrankReportView for waveform reports that always goes through the container constructor and
 * does not forward addNotify to the report, because isAddNotifyFrankReport returns false.
 */
package ui.frank.report.helper.view;

import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.container.FrankReportContainer;

public abstract class FrankWaveformReportView extends FrankReportView
{
    public FrankWaveformReportView(FrankWaveformReport report, FrankReportContainer reportContainer)
    {
        // The container may be null, which FrankReportView accepts.
        super(report, reportContainer);
    }

    /**
     * Returns false.
     *
     * @return false
     *
     * @see ui.frank.report.helper.view.FrankReportView#isAddNotifyFrankReport()
     *
     */
    @Override
    public boolean isAddNotifyFrankReport()
    {
        return false;
    }
}
