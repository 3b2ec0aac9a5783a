/*
 * Pairs a compile summary report with a new AieCompileSummaryContainer built for it as view
 * content.
 */
package ui.frank.report.summary.aiecompile;

import ui.frank.report.summary.helper.FrankSummaryView;

public class AieCompileSummaryView extends FrankSummaryView {

    public AieCompileSummaryView(AieCompileSummaryReport report) {
        super(report, new AieCompileSummaryContainer(report));
    }

}
