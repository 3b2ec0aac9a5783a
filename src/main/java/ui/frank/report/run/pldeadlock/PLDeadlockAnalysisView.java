/*
 * Shows the report text in a code view that has no language template, has editing turned off and
 * hides the read-only toolbar label.
 */
package ui.frank.report.run.pldeadlock;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;

public class PLDeadlockAnalysisView extends FrankCodeView {

	public PLDeadlockAnalysisView(FrankReport frankReport) {
		super(frankReport);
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
