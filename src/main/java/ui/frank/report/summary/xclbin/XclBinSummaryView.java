/*
 * Shows an XclBin summary report in the shared summary view, with an XclBinSummaryContainer built
 * from the same report as its content.
 */
package ui.frank.report.summary.xclbin;

import ui.frank.report.summary.helper.FrankSummaryView;

public class XclBinSummaryView
       extends FrankSummaryView {
    public XclBinSummaryView(final XclBinSummaryReport report) {
        super(report, new XclBinSummaryContainer(report));
    }
}
