/*
 * Summary view for a build summary report, pairing that report with a BuildSummaryContainer that
 * renders its content.
 */
package ui.frank.report.summary.build;

import ui.frank.report.summary.helper.FrankSummaryView;

/**
 * Implements Build Summary View
 */
public class BuildSummaryView extends FrankSummaryView {

    public BuildSummaryView(BuildSummaryReport report) {
        super(report, new BuildSummaryContainer(report));
    }

}
