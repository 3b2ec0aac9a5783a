package ui.frmwork.graphicalview;

import java.awt.Point;

import javax.swing.JScrollBar;

/**
 * A GraphicalViewWheelZoomScrollCapable provides support for zooming in and
 * out as well as scrolling a graphical view with the mouse wheel.
 * 
 */
public interface GraphicalViewWheelZoomScrollCapable {
	/**
	 * Invoked by wheel to perform the function of zooming in on this view at
	 * the given window point.
	 * 
	 * @param winPt
	 *            the window point at which this view is to be zoomed in
	 */
	void zoomIn(Point winPt);

	/**
	 * Invoked by wheel to perform the function of zooming out on this view at
	 * the given window point.
	 * 
	 * @param winPt
	 *            the window point at which this view is to be zoomed out
	 */
	void zoomOut(Point winPt);

	/**
	 * Returns the horizontal scrollBar of this GraphicalViewWheelZoomScrollCapable
	 * 
	 * @return the horizontal scrollBar of this view or null if it does not have one
	 */
	JScrollBar getHorizontalScrollBar();

	/**
	 * Returns the vertical scrollBar of this GraphicalViewWheelZoomScrollCapable
	 * 
	 * @return the vertical scrollBar of this view or null if it does not have one
	 */
	JScrollBar getVerticalScrollBar();

	/**
	 * Returns a boolean specifying whether it OK to scroll horizontally
	 * 
	 * @return true if it is OK to scroll horizontally; false if it is not OK
	 */
	boolean okToScrollHorizontallly();

	/**
	 * Returns a boolean specifying whether it OK to scroll vertically
	 * 
	 * @return true if it is OK to scroll vertically; false if it is not OK
	 */
	boolean okToScrollVertically();
}
