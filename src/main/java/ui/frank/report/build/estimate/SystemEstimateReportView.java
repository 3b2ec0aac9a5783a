/*
 * Connects the shared read-only estimate code view to a system estimate report.
 */
package ui.frank.report.build.estimate;

import ui.frank.report.build.estimate.helper.EstimateReportView;

public class SystemEstimateReportView extends EstimateReportView {

	SystemEstimateReportView(SystemEstimateReport report) {
		super(report);
	}

}
