/*
 * Routes mouse, key and drag-and-drop input for a chart view. Left-button gestures drive the area
 * and selection animations; middle-button drags shift the chart's axis ranges; right-button
 * releases may open a popup menu. A pan runs through three states: m_panStartPoint is set on a
 * middle press, m_panEndPoint stays null until the first drag (which fires panStarted), and the
 * release clears the start and fires panFinished. Pan listeners live in a synchronized list that
 * each fire method locks while iterating.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Shape;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.data.Direction;
import ui.frmwork.graphicalview.GraphicalViewMultiModeCapable;
import ui.frmwork.graphicalview.GraphicalViewMultiModeSupport;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewPanListener;
import ui.frmwork.graphicalview.GraphicalViewSelectionListener;
import ui.frmwork.graphicalview.GraphicalViewZoomListener;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;

public class ChartMultiModeSupport extends GraphicalViewMultiModeSupport {
	protected boolean m_allowVerticalZoom = true;
	protected Point m_panStartPoint;
	protected Point m_panEndPoint;
	protected boolean m_horizontalPanEnabled;
	protected boolean m_verticalPanEnabled;
	/**
	 * Synchronized so that add and remove calls wait while a fire method holds the list's lock
	 * during iteration.
	 */
	private List<GraphicalViewPanListener> m_panListeners = Collections.synchronizedList(new ArrayList<GraphicalViewPanListener>());

	/**
	 * By default only horizontal panning is on; setPanEnabled can change both flags later.
	 */
	public ChartMultiModeSupport(ChartView chart) {
		super(chart);
		m_horizontalPanEnabled = true;
		m_verticalPanEnabled = false;
	}

	public void setAllowVerticalZoom(boolean val) {
		m_allowVerticalZoom = val;
	}

	@Override
	protected void listenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
		// Views that are not Chart instances get no registration at all, not even the base
		// class's. Chart views are also added as zoom, selection and pan listeners, according to
		// the interfaces they implement.
		if (graphicalView instanceof Chart) {
			super.listenToGraphicalView(graphicalView);
			if (graphicalView != null) {
				// this object listen to zoom, selection events
				if (graphicalView instanceof GraphicalViewZoomListener)
					this.addZoomListener((GraphicalViewZoomListener) graphicalView);
				if (graphicalView instanceof GraphicalViewSelectionListener)
					this.addSelectionListener((GraphicalViewSelectionListener) graphicalView);
				if (graphicalView instanceof GraphicalViewPanListener)
					this.addPanListener((GraphicalViewPanListener) graphicalView);
			}
		}
	}
	
	@Override
	protected void unListenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
		if (graphicalView instanceof Chart) {
			super.unListenToGraphicalView(graphicalView);
			if (graphicalView != null) {
				// this object stop listenning to zoom, selection events
				if (graphicalView instanceof GraphicalViewZoomListener)
					this.removeZoomListener((GraphicalViewZoomListener) graphicalView);
				if (graphicalView instanceof GraphicalViewSelectionListener)
					this.removeSelectionListener((GraphicalViewSelectionListener) graphicalView);
				if (graphicalView instanceof GraphicalViewPanListener)
					removePanListener((GraphicalViewPanListener) graphicalView);
			}
		}
	}
	
	/**
	 * Recreates the list if the field was ever set to null, so the fire, add and remove methods
	 * always get a usable list.
	 */
	private List<GraphicalViewPanListener> getPanListeners() {
		if (m_panListeners == null)
			m_panListeners = Collections.synchronizedList(new ArrayList<GraphicalViewPanListener>());
		return m_panListeners;
	}

	public void setPanEnabled(boolean horiztonal, boolean vertical) {
		m_horizontalPanEnabled = horiztonal;
		m_verticalPanEnabled = vertical;
	}

	public boolean isHorizontalPan() {
		return m_horizontalPanEnabled;
	}

	public boolean isVerticalPan() {
		return m_verticalPanEnabled;
	}

	/**
	 * A left press records m_fromPoint only when the tool mode is an RDIToolMode. It then starts
	 * an animation just for the zoom-area and select-area modes, and returns before the
	 * middle-button check.
	 */
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		
		if (SwingUtilities.isLeftMouseButton(e)) {
			ToolMode windowMode = m_graphicalView.getActiveBaseTab().getMode();
			if (windowMode instanceof RDIToolMode) {
				RDIToolMode rdiMode = (RDIToolMode) windowMode;
				m_fromPoint = new Point(e.getX(), e.getY());
				switch (rdiMode) {
				case ZOOM_AREA_MODE:
					startModeAnimation(e, 1);
					break;
				case SELECT_AREA_MODE:
					startModeAnimation(e, 2);
					break;
				default:
					break;
				}
			}
			return;
		}
		if(SwingUtilities.isMiddleMouseButton(e)) {
			// Clearing the end point marks the next middle drag as the first one, which makes pan
			// fire panStarted.
			m_panStartPoint = e.getPoint();
			m_panEndPoint = null;
		}
	}

	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		
		if (SwingUtilities.isLeftMouseButton(e)) {
			// With mode 0 the first drag starts animation 3; modes 1 to 3 extend the running
			// animation. Any other mode value does nothing.
			switch (m_graphicalMode) {
			case 0:
				startModeAnimation(e, 3);
				break;
			case 1:
			case 2:
			case 3:
				continueModeAnimation(e);
				break;
			}
			return;
		}
		if (SwingUtilities.isMiddleMouseButton(e)) {
			// Middle drags do nothing when both pan directions are disabled.
			if (m_horizontalPanEnabled || m_verticalPanEnabled)
				pan(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			// Each mode maps to its own end method. Mode 0 is a click: Shift fires an interval
			// selection; otherwise a point selection is fired whose flag is false only while
			// Control is held. The state is then reset.
			switch (m_graphicalMode) {
			case 0:
				m_toPoint = new Point(e.getX(), e.getY());
				if (e.isShiftDown())
					fireIntervalSelectionEvent(m_toPoint);
				else
					firePointSelectionEvent(m_toPoint, !e.isControlDown());
				reset();
				break;
			case 1:
				endZoomAreaModeAnimation(e);
				break;
			case 2:
				endSelectAreaModeAnimation(e);
				break;
			case 3:
				endZoomMultiModeAnimation(e);
				break;
			}
		} else if (SwingUtilities.isMiddleMouseButton(e)) {
			// Fires panFinished even when no drag happened, so listeners can see a finish without
			// a start.
			m_panStartPoint = null;
			firePanFinished();
		} else if (SwingUtilities.isRightMouseButton(e)) {
			if (e.isPopupTrigger())
				m_graphicalView.showPopupMenu(e);
		}
		// Every release, whatever the button, ends with a mouseMoved call.
		mouseMoved(e);
	}

	public void keyPressed(KeyEvent e) {
		if (SwingUtils.isEscapeKeyEvent(e)) {
			// Escape ends the running animation with a null event. In a mode outside 0 to 3,
			// Escape does nothing and is not passed to the base class.
			switch (m_graphicalMode) {
			case 0:
				reset();
				break;
			case 1:
				endZoomAreaModeAnimation(null);
				break;
			case 2:
				endSelectAreaModeAnimation(null);
				break;
			case 3:
				endZoomMultiModeAnimation(null);
				break;
			}
		} else {
			super.keyPressed(e);
		}
	}

	/**
	 * When vertical zoom is off, rectangles span the full chart height from chart.getY() minus the
	 * vertical offset. For example, with y 10, offset 0 and chart height 305, a drag from (40,100)
	 * to (120,150) becomes a rectangle from (40,10) to (120,310).
	 */
	public Shape getMouseInteractionShape(int graphicalMode, Point fromPoint, Point toPoint) {
		if (m_allowVerticalZoom == true)
			return super.getMouseInteractionShape(graphicalMode, fromPoint, toPoint);
		ChartView chart = (ChartView) m_graphicalView;

		// stretch the shape over the full chart height
		int chartY = chart.getY() - chart.getVerticalOffset();
		int chartHeight = chart.getChartHeight() - 5;
		Point adjustedFromPoint = new Point(fromPoint.x, chartY);
		Point adjustedToPoint = new Point(toPoint.x, chartY + chartHeight);

		Shape shape;
		// Modes 1 and 2 always get a rectangle. Other modes get one only for a south-east stroke;
		// otherwise they get a line between the raw points.
		if (graphicalMode == 2 || graphicalMode == 1) {
			shape = getAnimationRect(adjustedFromPoint, adjustedToPoint);
		} else {
			Direction direction = HGeometryUtils.getStrokeDirection(fromPoint, toPoint);
			if (direction == Direction.SE)
				shape = getAnimationRect(adjustedFromPoint, adjustedToPoint);
			else
				shape = new Line2D.Float(fromPoint, toPoint);
		}
		return shape;
	}

	protected void pan(MouseEvent e) {
		if (m_panStartPoint == null)
			return;
		if (m_panEndPoint == null)
			firePanStarted();
		m_panEndPoint = e.getPoint();
		ChartView chart = (ChartView) m_graphicalView;
		chart.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

		// If either screen point cannot be converted to user space, the ranges stay unchanged and
		// panChanged is not fired. The cursor change and panStarted still happen.
		Point2D realDragStart = chart.calculateUserPoint(m_panStartPoint);
		Point2D realDragEnd = chart.calculateUserPoint(m_panEndPoint);

		if (realDragStart != null && realDragEnd != null) {
			// compute the pan amount in user space
			double xDistance = realDragEnd.getX() - realDragStart.getX();
			double yDistance = realDragEnd.getY() - realDragStart.getY();

			// move the axes
			Axis xAxis = chart.getXAxis();
			Axis yAxis = chart.getYAxis();
			Range<?> xRange = xAxis.getRange();
			Range<?> yRange = yAxis.getRange();
			if (m_horizontalPanEnabled) {
				Range<?> newXRange = xRange instanceof TimeRange ? //
								new TimeRange((long) (xRange.minimum() - xDistance), (long) (xRange.maximum() - xDistance)) : //
								new NumericRange(xRange.minimum() - xDistance, xRange.maximum() - xDistance);
				xAxis.setRange(newXRange);
			}
			if (m_verticalPanEnabled) {
				Range<?> newYRange = yRange instanceof TimeRange ? //
								new TimeRange((long) (yRange.minimum() - yDistance), (long) (yRange.maximum() - yDistance)) : //
								new NumericRange(yRange.minimum() - yDistance, yRange.maximum() - yDistance);
				yAxis.setRange(newYRange);
			}

			// Moving the start to the current point makes each drag step apply only the movement
			// since the previous event.
			m_panStartPoint = m_panEndPoint;
			firePanChanged();
		}
	}
	
	@Override
	public void dragEnter(DropTargetDragEvent e) {
		// Drops are refused on entry, and again on every dragOver before the base class handles
		// the event.
		e.rejectDrag();
	}
	
	@Override
	public void dragOver(DropTargetDragEvent e) {
		e.rejectDrag();
		super.dragOver(e);
	}
	
	protected void firePanStarted() {
		// Each fire method builds one event sourced from this object and hands it to every
		// listener in list order.
		GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
		List<GraphicalViewPanListener> panListeners = getPanListeners();
		synchronized (panListeners) {
			for (GraphicalViewPanListener panListener : panListeners)
				panListener.panStarted(e);
		}
	}
	
	protected void firePanChanged() {
		GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
		List<GraphicalViewPanListener> panListeners = getPanListeners();
		synchronized (panListeners) {
			for (GraphicalViewPanListener panListener : panListeners)
				panListener.panChanged(e);
		}
	}
	
	protected void firePanFinished() {
		GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
		List<GraphicalViewPanListener> panListeners = getPanListeners();
		synchronized (panListeners) {
			for (GraphicalViewPanListener panListener : panListeners)
				panListener.panFinished(e);
		}
	}
	
	public void addPanListener(GraphicalViewPanListener listener) {
		// Duplicates are not checked, so a listener added twice is notified twice; remove drops
		// one occurrence per call.
		getPanListeners().add(listener);
	}
	
	public void removePanListener(GraphicalViewPanListener listener) {
		getPanListeners().remove(listener);
	}
}
