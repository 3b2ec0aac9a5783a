/*
 * Opens a summary view whose content is an AieRunSummaryContainer built from the same report.
 */
package ui.frank.report.summary.aierun;

import ui.frank.report.summary.helper.FrankSummaryView;

public class AieRunSummaryView
       extends FrankSummaryView {
    public AieRunSummaryView(final AieRunSummaryReport report) {
        super(report, new AieRunSummaryContainer(report));
    }
}
