/*
 * Report view whose content is a UtilizationReportContainer built for the given report: a
 * navigation tree beside its section panels.
 */
package ui.frank.report.build.utilization;

import ui.frank.report.helper.view.FrankReportView;

public class UtilizationReportView extends FrankReportView {

    public UtilizationReportView(UtilizationReport report) {
        super(report);

        UtilizationReportContainer container = new UtilizationReportContainer(report);
        setReportContainer(container);
    }
}
