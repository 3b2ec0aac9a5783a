/*
 * Connects the shared read-only estimate code view to a kernel estimate report.
 */
package ui.frank.report.build.estimate;

import ui.frank.report.build.estimate.helper.EstimateReportView;

public class KernelEstimateReportView extends EstimateReportView {

	KernelEstimateReportView(KernelEstimateReport report) {
		super(report);
	}

}
