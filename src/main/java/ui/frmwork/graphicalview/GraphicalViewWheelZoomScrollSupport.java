package ui.frmwork.graphicalview;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Mouse wheel handler for a view: Ctrl zooms about the pointer, Shift scrolls horizontally,
 * otherwise it scrolls vertically.
 */
public class GraphicalViewWheelZoomScrollSupport implements MouseWheelListener {
	private GraphicalViewWheelZoomScrollCapable m_graphicalView;

	/**
	 * Constructor.
	 * 
	 * @param graphicalView
	 *            the GraphicalViewWheelZoomScrollCapable for which its zoom in/out and scrolling
	 *            are capable of being supported by this
	 *            GraphicalViewWheelZoomScrollSupport
	 */
	public GraphicalViewWheelZoomScrollSupport(GraphicalViewWheelZoomScrollCapable graphicalView) {
		setGraphicalView(graphicalView);
	}

	/**
	 * Removes the wheel listener from the view and drops the reference.
	 */
	public void cleanup() {

		unListenToGraphicalView(m_graphicalView);
		m_graphicalView = null;
	}

	/**
	 * Sets the GraphicalViewWheelZoomScrollCapable for which its zoom in/out and
	 * scrolling are capable of being supported by this
	 * GraphicalViewWheelZoomScrollSupport.
	 * 
	 * @param graphicalView
	 *            the GraphicalViewWheelZoomScrollCapable for which its zoom in/out and scrolling
	 *            are capable of being supported by this
	 *            GraphicalViewWheelZoomScrollSupport
	 */
	public void setGraphicalView(GraphicalViewWheelZoomScrollCapable graphicalView) {
		// The view must be a JComponent because listening casts it to one to add the wheel
		// listener; null also fails this assert when assertions are enabled.
		assert graphicalView instanceof JComponent;
		// Stop listening to the old GraphicalViewWheelZoomScrollCapable.
		// Listen to the new GraphicalViewWheelZoomScrollCapable.
		if (m_graphicalView != graphicalView) {
			// Setting the same view again is a no-op, so the listener is never added twice.
			if (m_graphicalView != null) {
				unListenToGraphicalView(m_graphicalView);
			}

			if (graphicalView != null) {
				listenToGraphicalView(graphicalView);
			}
		}

		m_graphicalView = graphicalView;
	}

	/**
	 * Listens to the given GraphicalViewWheelZoomScrollCapable.
	 * 
	 * @param graphicalView
	 *            the GraphicalViewWheelZoomScrollCapable to which this
	 *            GraphicalViewWheelZoomScrollSupport is to listen
	 */
	protected void listenToGraphicalView(GraphicalViewWheelZoomScrollCapable graphicalView) {
		if (graphicalView != null) {
			JComponent view = (JComponent) graphicalView;
			view.addMouseWheelListener(this);
		}
	}

	/**
	 * Stops this GraphicalViewWheelZoomScrollSupport from listening to the given
	 * GraphicalViewWheelZoomScrollCapable.
	 * 
	 * @param graphicalView
	 *            the GraphicalViewWheelZoomScrollCapable to which this
	 *            GraphicalViewWheelZoomScrollSupport is no longer to listen
	 */
	protected void unListenToGraphicalView(GraphicalViewWheelZoomScrollCapable graphicalView) {
		if (graphicalView != null) {
			JComponent view = (JComponent) graphicalView;
			view.removeMouseWheelListener(this);
		}
	}

	/**
	 * Invoked when the wheel is turned; the purpose is to support a wheel to
	 * zoom in and out as well as scroll both vertically and horizontally.
	 * 
	 * @param e
	 *            the wheel mouse event parameters such as its location
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Negative rotation means the wheel moved away from the user; for example -1 zooms in and
		// +1 zooms out.
		int notches = e.getWheelRotation();
		if (e.isControlDown()) {
			Point winPt = e.getPoint();// center point for zoom in and out
			boolean inwards = (notches < 0);
			if (inwards) {
				// Zoom does not check the Shift or scroll permission flags; Ctrl takes priority.
				m_graphicalView.zoomIn(winPt);
			}
			else {
				m_graphicalView.zoomOut(winPt);
			}
		}
		else if (e.isShiftDown()) {
			// Horizontal scrolling
			if (m_graphicalView.okToScrollHorizontallly()) {
				scrollHorizontally(e);
			}
		}
		else {
			// Vertical scrolling
			if (m_graphicalView.okToScrollVertically()) {
				scrollVertically(e);
			}
		}
	}

	/**
	 * Scrolls horizontally.
	 * 
	 * @param e
	 *            the wheel mouse event parameters such as its location
	 */
	protected void scrollHorizontally(MouseWheelEvent e) {
		JScrollBar scrollBar = m_graphicalView.getHorizontalScrollBar();
		doWheelScrolling(scrollBar, e);
	}

	/**
	 * Scrolls vertically.
	 * 
	 * @param e
	 *            the wheel mouse event parameters such as its location
	 */
	protected void scrollVertically(MouseWheelEvent e) {
		JScrollBar scrollBar = m_graphicalView.getVerticalScrollBar();
		doWheelScrolling(scrollBar, e);
	}

	/**
	 * Does the wheel scrolling based on the given wheel mouse event parameters.
	 * 
	 * @param scrollBar
	 *            the scroll bar to be scrolled
	 * @param e
	 *            the wheel mouse event parameters such as its location
	 */
	protected void doWheelScrolling(JScrollBar scrollBar, MouseWheelEvent e) {
		// Views without a scroll bar on this axis just ignore the wheel.
		if (scrollBar == null) {
			return;
		}

		int oldValue = scrollBar.getValue();
		int notches = e.getWheelRotation();
		// Calculate the number of units/blocks to advance
		int delta = 0;
		int scrollType = e.getScrollType();
		if (scrollType == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
			int scrollAmount = e.getScrollAmount();
			int unitsToScroll = notches * scrollAmount;
			// The positive-direction increment is used for both directions, and the sign comes
			// from notches. For example, 2 notches times 3 lines times 16 pixels gives a delta of
			// 96.
			delta = unitsToScroll * scrollBar.getUnitIncrement(+1);// positive
																	// direction
		}
		else {
			int blocksToScroll = notches;
			// Block scrolling ignores the scroll amount, so one notch moves one block increment.
			delta = blocksToScroll * scrollBar.getBlockIncrement(+1);// positive
																		// direction
		}

		// Integer addition can wrap around, so a change in sign against delta means an overflow
		// and is clamped to the bar's limits.
		int newValue = oldValue + delta;
		// Check for over flow/under flow
		if (delta > 0 && newValue < oldValue) {
			// Over flow occurred; use the scroll bar's maximum value
			newValue = scrollBar.getMaximum();
		}
		else if (delta < 0 && newValue > oldValue) {
			// Under flow occurred; use the scroll bar's minimum value
			newValue = scrollBar.getMinimum();
		}

		// JScrollBar clamps values inside the range itself, so only wraparound needs handling
		// here.
		scrollBar.setValue(newValue);
	}

	/**
	 * Returns a clone copy of the given wheel mouse event.
	 * 
	 * @param e
	 *            the wheel mouse event to be cloned
	 * @return a clone copy of the given wheel mouse event
	 */
	protected MouseWheelEvent cloneMouseWheelEvent(MouseWheelEvent e) {
		// Copies every field into a new event that still refers to the original source component.
		return new MouseWheelEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getXOnScreen(), e
				.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation());
	}

	/**
	 * Returns the parent scroll pane of the GraphicalViewWheelZoomScrollCapable.
	 * 
	 * @return the parent scroll pane of the GraphicalViewWheelZoomScrollCapable
	 */
	protected JScrollPane getParentScrollPane() {
		// Get the GraphicalViewWheelZoomScrollCapable's parent scroll pane
		JScrollPane parentScrollPane = null;
		// This is always true because the local variable was just set to null.
		if (parentScrollPane == null) {
			Component parent;
			// Walks up the ancestors until it finds a JScrollPane; the result is null if there is
			// none.
			for (parent = ((JComponent) m_graphicalView).getParent(); !(parent instanceof JScrollPane) && parent != null; parent = parent.getParent()) {
			}
			parentScrollPane = (JScrollPane) parent;
		}

		return parentScrollPane;
	}
}
