package ui.frank.report.build.timing.generic;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

/**
 * View class for Timing Summary fail report. Read-only report view.
 * 
 */
public class TimingSummaryFailReportView extends FrankCodeView {

	/**
	 * Constructor
	 * 
	 * @param report
	 *            the FrankReport object being displayed in this view
	 */
	public TimingSummaryFailReportView(FrankReport report) {
		super(report);
		// The toolbar label is hidden because supportsEditing below always returns false, so the
		// view is always read-only.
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
