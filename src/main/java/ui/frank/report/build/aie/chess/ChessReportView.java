/*
 * Report view that wraps a ChessReport and attaches the ChessReportContainer that
 * ChessReport.openReport creates for it.
 */
package ui.frank.report.build.aie.chess;

import ui.frank.report.helper.view.FrankReportView;

class ChessReportView extends FrankReportView {

    ChessReportView(final ChessReport report, final ChessReportContainer chessReportContainer) {
        super(report);

        setReportContainer(chessReportContainer);
    }
}
