/*
 * Summary view for a link strategy report, pairing that report with a LinkStrategySummaryContainer
 * that renders its content.
 */
package ui.frank.report.summary.build;

import ui.frank.report.summary.helper.FrankSummaryView;

/**
 * Implements Link Strategy Summary View
 */
public class LinkStrategySummaryView extends FrankSummaryView {

    public LinkStrategySummaryView(LinkStrategySummaryReport report) {
        super(report, new LinkStrategySummaryContainer(report));
    }

}
