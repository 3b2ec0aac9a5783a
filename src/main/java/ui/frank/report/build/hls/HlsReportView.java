/*
 * Wraps an HLS report and its panel container in a report view.
 */
package ui.frank.report.build.hls;

import ui.frank.report.helper.view.FrankReportView;

public class HlsReportView extends FrankReportView {

    HlsReportView( HlsReport report ) {
        super( report, new HlsReportContainer( report ) );
    }

}
