/*
 * Shows a run summary report in the shared summary view, with a RunSummaryContainer built from the
 * same report as its content.
 */
package ui.frank.report.summary.run;

import ui.frank.report.summary.helper.FrankSummaryView;

public class RunSummaryView
       extends FrankSummaryView {
    public RunSummaryView(final RunSummaryReport report) {
        super(report, new RunSummaryContainer(report));
    }
}
