/*
 * Shows an automation summary report as a read-only code view with no language template, and hides
 * the read-only toolbar label.
 */
package ui.frank.report.build.automationSummary;

import ui.frank.report.helper.view.FrankCodeView;

public class AutomationSummaryReportView extends FrankCodeView
{
	public AutomationSummaryReportView(AutomationSummaryReport report)
	{
		super(report);
		hideReadOnlyToolbarLabel();
	}
	
	@Override
	protected boolean hasLangTemplate()  { return false; }
	
	@Override
	public boolean supportsEditing() { return false; }
}
