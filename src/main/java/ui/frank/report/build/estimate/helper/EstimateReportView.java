/*
 * A non-editable code view with no language template and a hidden read-only toolbar label, shared
 * by both estimate report views.
 */
package ui.frank.report.build.estimate.helper;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

public class EstimateReportView extends FrankCodeView {

	public EstimateReportView(FrankReport report) {
		super(report);
		hideReadOnlyToolbarLabel();
	}

	@Override
	protected boolean hasLangTemplate() {
		return false;
	}

	@Override
	public boolean supportsEditing() {
		return false;
	}
}
