/*
 * Summary view for a Flexml summary report, pairing that report with a FlexmlSummaryContainer that
 * renders its content.
 */
package ui.frank.report.summary.flexml;

import ui.frank.report.summary.helper.FrankSummaryView;

/**
 * Implements Flexml Summary View
 */
public class FlexmlSummaryView extends FrankSummaryView {

    public FlexmlSummaryView(FlexmlSummaryReport report) {
        super(report, new FlexmlSummaryContainer(report));
    }

}
