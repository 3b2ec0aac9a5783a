/*
 * Callback through which MigIOPlanningDlg learns whether current edits are valid.
 */
package ui.dlg.mig;

public interface ValidityListener
{
	public void validityChanged(boolean isValid);
}
