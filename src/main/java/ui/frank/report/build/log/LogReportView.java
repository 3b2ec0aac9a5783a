/*
 * Shows a log report through a container built from it, and on cleanup releases that container
 * after the base view.
 */
package ui.frank.report.build.log;

import ui.frank.report.helper.view.FrankReportView;

public class LogReportView extends FrankReportView {

    LogReportView(LogReport report) {
        super(report, new LogReportContainer(report));
    }

    @Override
    public void cleanup() {
        super.cleanup();
        if (getReportContainer() != null) {
            getReportContainer().cleanup();
        }
    }

}
