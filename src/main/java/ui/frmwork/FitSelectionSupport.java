/*
 * A pair of methods a component implements to report whether it can fit its selection, and to
 * perform that fit.
 */
package ui.frmwork;

public interface FitSelectionSupport
{
	boolean canFitSelection();
	
	void fitSelection();
}
