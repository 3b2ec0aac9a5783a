/*
 * A pair of methods a component implements to report whether it can fit its markers, and to
 * perform that fit.
 */
package ui.frmwork;

public interface FitMarkersSupport
{
	boolean canFitMarkers();
	
	void fitMarkers();
}
