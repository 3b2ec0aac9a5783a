package ui.utils.swing.scroll;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.util.HashSet;

import javax.swing.JViewport;

import ui.utils.swing.SwingUtils;

/**
 * An {@link Autoscroll} implementation by a Swing component.
 */
public class AutoscrollSupport implements Autoscroll {
	
	/**
	 * The component undergoing the scroll; its JViewport ancestor is the one scrolled.
	 */
	private Component m_comp;
	/**
	 * add these inset pixels around the component for autoscroll
	 */
	private Insets m_insets;
	
	/**
	 * # of pixels to scroll on each autoscroll cycle.
	 */
	private Insets m_scrollUnits;
	
	/**
	 * Detect if the event pos is not moving; if so, ignore.
	 */
	private Point m_prevCurLoc = new Point(0,0);
	/**
	 * This counts the consecutive calls made at the same cursor location.
	 */
	private int m_prevCurLocCounter = 0;
	/**
	 * These are locations where the cursor stayed for more than 25 calls. Once a location is here,
	 * autoscroll is never done at it again until cleanup.
	 */
	private HashSet<Point> m_infiniteLoopPoints = new HashSet<Point>();
	
	/**
	 * same scroll units for tlbr
	 * @param comp component to scroll
	 * @param insets insets for tlbr
	 */
	public AutoscrollSupport(Component comp, Insets insets) {
		this(comp, insets, insets);
	}
	
	public AutoscrollSupport(Component comp, Insets insets, Insets scrollUnits) {
		m_comp = comp;
		m_insets = insets;
		m_scrollUnits = scrollUnits;
	}

	@Override
	public void autoscroll(Point cursorLoc) {
		// Point.equals compares coordinates, so any Point with the same x and y matches.
		if (m_infiniteLoopPoints.contains(cursorLoc)) {
			// ignore points where the cursor has stayed too long
			return;
		}
		else if (m_prevCurLoc.equals(cursorLoc)) {
			m_prevCurLocCounter++;
			if (m_prevCurLocCounter > 25) {
				m_infiniteLoopPoints.add(cursorLoc);
			}
		}
		else {
			// have moved --
			m_prevCurLoc = cursorLoc;
			m_prevCurLocCounter = 1;
		}
		m_prevCurLoc = cursorLoc;
		
		JViewport viewport = SwingUtils.getViewportAncestor(m_comp);
		if (viewport == null) {
			// no viewport
			return;
		}
		Point viewPos = viewport.getViewPosition();
		int viewHeight = viewport.getExtentSize().height;
		int viewWidth = viewport.getExtentSize().width;
		
		// Only one direction scrolls per call. Vertical scrolling takes precedence over
		// horizontal.
		if (cursorLoc.y-viewPos.y < m_insets.top) {
			// scroll up
			viewport.setViewPosition(new Point(viewPos.x, Math.max(viewPos.y-m_scrollUnits.top, 0)));
		}
		else if (viewPos.y + viewHeight - cursorLoc.y < m_insets.bottom) {
			// scroll down
			viewport.setViewPosition(new Point(viewPos.x, Math.min(viewPos.y+m_scrollUnits.bottom, m_comp.getHeight()-viewHeight)));
		}
		else if (cursorLoc.x-viewPos.x < m_insets.left) {
			// scroll left
			viewport.setViewPosition(new Point(Math.max(viewPos.x-m_scrollUnits.left, 0), viewPos.y));
		}
		else if (viewPos.x + viewWidth - cursorLoc.x < m_insets.right) {
			// scroll right
			viewport.setViewPosition(new Point(Math.min(viewPos.x+m_scrollUnits.right, m_comp.getWidth()-viewWidth), viewPos.y));
		}
	}

	/**
	 * @return full autoscroll for entire comp
	 */
	@Override
	public Insets getAutoscrollInsets() {
		int height = m_comp.getHeight();
		int width = m_comp.getWidth();
		// The insets span the whole component, so autoscroll is asked for everywhere. The real
		// edge test uses m_insets in autoscroll.
		return new Insets(height, width, height, width);
	}
	
	/**
	 * release all references.
	 */
	public void cleanup() {
		m_comp = null;
		m_insets = null;
		m_scrollUnits = null;
		m_prevCurLoc = null;
		
		m_infiniteLoopPoints.clear();
		// The support cannot be used after this call. autoscroll would fail on the nulled fields.
		m_infiniteLoopPoints = null;
	}

}
