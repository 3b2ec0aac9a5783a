/*
 * Opens a timing summary report in a frame whose content is a TimingSummaryReportContainer built
 * from that report.
 */
package ui.frank.report.build.timing;

import ui.frank.report.helper.view.FrankReportView;

public class TimingSummaryReportView extends FrankReportView
{
    TimingSummaryReportView(TimingSummaryReport report) {
        super(report);

        final TimingSummaryReportContainer container = new TimingSummaryReportContainer(report);
        setReportContainer(container);
    }
}
