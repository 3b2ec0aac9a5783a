/*
 * A pair of methods a component implements to report whether it can fit its highlight, and to
 * perform that fit.
 */
package ui.frmwork;

public interface FitHighlightSupport
{
	boolean canFitHighlight();
	
	void fitHighlight();
}
