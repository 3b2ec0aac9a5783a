/*
 * Drives the mouse and key interaction of a graph view through an integer mode held in
 * m_graphicalMode: 0 none, 1 zoom area, 2 select area, 3 zoom multi, and 4, which a control-left
 * drag sets. A left press in an RDI tool mode records the start point in screen and world
 * coordinates and starts an animation. Left drags continue it, and release or Escape ends it.
 * Middle-button drags notify the pan listeners. The class also acts as the visual creator for an
 * always-dirty canvas object, whose ZoomVisual paints the shape from the stored world start point
 * to the current m_toPoint. drawModeAnimation and eraseAnimation show and hide that object.
 */
package ui.utils.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.ICanvasObject;
import com.yworks.yfiles.view.ICanvasObjectDescriptor;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.IVisualCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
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
import ui.utils.swing.graphics.HGraphicsUtils;

public class HGraphComponentMultiModeSupport extends GraphicalViewMultiModeSupport implements IVisualCreator {
    //=== Members

    private Point m_panStartPoint;              // used to initialize the pan actions (in pressed events)
    private Point m_panEndPoint;                // used to continue the pan actions (in dragged events)
    private boolean m_horizontalPanEnabled;
    private boolean m_verticalPanEnabled;
    /**
     * Synchronized list; the fire methods also lock it while iterating, as
     * Collections.synchronizedList requires.
     */
    private List<GraphicalViewPanListener> m_panListeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * ZoomVisual reads this at every paint, so a new color shows on the next repaint.
     */
    private Color m_fgColor;

    private final ICanvasObject m_zoomCanvasObject;

    /**
     * Stored in world coordinates at press time, so the painted shape keeps its start anchor in
     * graph space when the view is zoomed or scrolled.
     */
    private PointD m_fromPointD;

    //=== Init

    public HGraphComponentMultiModeSupport(GraphicalViewMultiModeCapable graphicalView) {
        super(graphicalView);
        m_fgColor = Color.BLACK;
        m_horizontalPanEnabled = false;
        m_verticalPanEnabled = false;

        // The view must be an HGraphComponent, or this cast throws.
        m_zoomCanvasObject = ((HGraphComponent) graphicalView).getInputModeGroup()
                .addChild(this, ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);
        m_zoomCanvasObject.setVisible(false); // Will be set to visible in #drawModeAnimation
    }

    public void setFgColor(Color c) { m_fgColor = c; }
    public Color getFgColor() { return m_fgColor; }

    //=== Actions (listeners)
    @Override
    protected void listenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
        // A view of any other type gets no listeners at all, not even those of the superclass.
        if (graphicalView instanceof HGraphComponent) {
            super.listenToGraphicalView(graphicalView);
            if (graphicalView instanceof GraphicalViewZoomListener) {addZoomListener((GraphicalViewZoomListener) graphicalView);}
            if (graphicalView instanceof GraphicalViewSelectionListener) {addSelectionListener((GraphicalViewSelectionListener) graphicalView);}
            if (graphicalView instanceof GraphicalViewPanListener) {addPanListener((GraphicalViewPanListener) graphicalView);}
        }
    }

    @Override
    protected void unListenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
        if (graphicalView instanceof HGraphComponent) {
            super.unListenToGraphicalView(graphicalView);
            if (graphicalView instanceof GraphicalViewZoomListener){removeZoomListener((GraphicalViewZoomListener) graphicalView);}
            if (graphicalView instanceof GraphicalViewSelectionListener){removeSelectionListener((GraphicalViewSelectionListener) graphicalView);}
            if (graphicalView instanceof GraphicalViewPanListener){removePanListener((GraphicalViewPanListener) graphicalView);}
        }
    }

    /**
     * Recreates the list if the field is null, so callers never receive null.
     */
    private List<GraphicalViewPanListener> getPanListeners()
    {
        if (m_panListeners == null)
            m_panListeners = Collections.synchronizedList(new ArrayList<>());
        return m_panListeners;
    }

    public void addPanListener(GraphicalViewPanListener listener)
    {
        getPanListeners().add(listener);
    }

    public void removePanListener(GraphicalViewPanListener listener)
    {
        getPanListeners().remove(listener);
    }

    /**
     * enables or disables mouse based panning.
     * default: both disabled (false,false)
     * @param horiztonal enable(true) / disable(false)
     * @param vertical enable(true) / disable(false)
     */
    public void setPanEnabled(boolean horiztonal, boolean vertical)
    {
        m_horizontalPanEnabled = horiztonal;
        m_verticalPanEnabled = vertical;
    }

    public boolean isHorizontalPan()
    {
        return m_horizontalPanEnabled;
    }

    public boolean isVerticalPan()
    {
        return m_verticalPanEnabled;
    }

    //=== Mouse Events

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Control-left is left to mouseDragged, which turns it into mode 4 instead of an area
        // mode.
        if (SwingUtilities.isLeftMouseButton(e) && !e.isControlDown()) {

            ToolMode windowMode = m_graphicalView.getActiveBaseTab().getMode();
            // Only RDIToolMode values start an area interaction; any other tool mode leaves the
            // press to the superclass handling.
            if (windowMode instanceof RDIToolMode rdiMode) {
                m_fromPoint = new Point(e.getX(), e.getY());
                m_fromPointD = ((HGraphComponent)m_graphicalView).toWorldCoordinates(new PointD(m_fromPoint.x, m_fromPoint.y));
                switch (rdiMode) {
                    case ZOOM_AREA_MODE -> {
debug("mousePressed: ZOOM_AREA_MODE");
                        startModeAnimation(e, 1);
                    }

                    // startSelectArea switches to mode 2 only from mode 0, before the animation
                    // starts.
                    case SELECT_AREA_MODE -> {
debug("mousePressed: SELECT_AREA_MODE");
                        startSelectArea(e);
                        startModeAnimation(e, 2);
                    }
                    default -> {
                        debug("mousePressed: Neither zoom area nor select area");
                    }
                }
            }

        } else if (SwingUtilities.isMiddleMouseButton(e)) {
            // Prepare panning (scroll)
            m_panStartPoint = e.getPoint();
            // Clearing the end point makes the next pan call fire panStarted.
            m_panEndPoint = null;
        } 

    }

    @Override
    public void mouseReleased(MouseEvent e) {

        // In mode 4 the release goes only to the superclass: the area-mode endings, the pan
        // ending, the popup and mouseMoved are all skipped.
        if (getMode() == 4){
            super.mouseReleased(e);
            return;
        }

        if (SwingUtilities.isLeftMouseButton(e)) {
            switch (m_graphicalMode) {
                case 1 -> {
debug("mouseReleased: End of ZOOM_AREA_MODE"); 
                    endZoomAreaModeAnimation(e);
                }
                case 2 -> {
debug("mouseReleased: End of SELECT_AREA_MODE"); 
                    endSelectAreaModeAnimation(e);
                }
                case 3 -> {
debug("mouseReleased: End of ZOOM_MULTI_MODE"); 
                    endZoomMultiModeAnimation(e);
                }
                default -> {}
            }
        } else if (SwingUtilities.isMiddleMouseButton(e)) {
            // End of panning (scroll)
            m_panStartPoint = null;
            firePanFinished();
        } else if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger()) {
            m_graphicalView.showPopupMenu(e);
        }
        // Re-runs move handling at the release position after the mode has ended.
        mouseMoved(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);

        if (SwingUtilities.isLeftMouseButton(e)) {
            switch (m_graphicalMode) {
                // A left click with no active mode becomes a point selection; the second argument
                // is false when control is held. The mode is then reset.
                case 0 -> {
debug("mouseClicked: End of NO_MODE"); 
                    m_toPoint = new Point(e.getX(), e.getY());
                    firePointSelectionEvent(m_toPoint, !e.isControlDown());
                    reset();
                }
                default -> {}
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (e == null) return;
        super.mouseDragged(e);
        // parent might have changed the graphicalMode
        if (m_graphicalMode == 4) { return; }

        if (SwingUtilities.isLeftMouseButton(e) && e.isControlDown()) {
            // The first control-left drag switches to mode 4 without starting any animation.
            m_graphicalMode = 4;
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            switch (m_graphicalMode) {
                // A plain left drag with no mode starts mode 3, so mouseReleased later ends it as
                // a zoom multi interaction.
                case 0 -> {  
debug("mouseDragged: NO_MODE in DRAGGED"); 
                    // Dragging without an active mode starts the zoom multi mode
                    startModeAnimation(e, 3);
                }
                case 1, 3 -> {
debug("mouseDragged: continue for ZOOM_AREA_MODE and ZOOM_MULTI_MODE");
                    continueModeAnimation(e);
                }
                case 2 -> {
debug("mouseDragged: continue for SELECT_AREA_MODE ");
                    continueModeAnimation(e);
                }
                default -> {}
            }
        } else if (SwingUtilities.isMiddleMouseButton(e) && (m_horizontalPanEnabled || m_verticalPanEnabled)) {
            //-- Allow panning / scrolling with the middle button
            pan(e);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Escape ends the active mode and passes a null event. Mode 4 is ignored, and Escape is
        // never passed on to the superclass.
        if (SwingUtils.isEscapeKeyEvent(e)) {
            switch (m_graphicalMode){
                case 0 -> reset();
                case 1 -> endZoomAreaModeAnimation(null);
                case 2 -> endSelectAreaModeAnimation(null);
                case 3 -> endZoomMultiModeAnimation(null);
                default -> {}
            }
        } else {
            super.keyPressed(e);
        }
    }

    //== FX

    @Override
    public void eraseAnimation() {
        m_zoomCanvasObject.setVisible(false);
    }

    @Override
    public void drawModeAnimation(Graphics g) {
        // The zoom canvas object is always dirty, so showing it repaints the
        // interaction shape on every render pass.
        setScaleFactor(((HGraphComponent) m_graphicalView).getZoom());
        m_zoomCanvasObject.setVisible(true);
    }

    /**
     * Tracks a middle-button drag and notifies the pan listeners.
     * @param e event passed when dragging with a certain mouse button
     */
    protected void pan(MouseEvent e)
    {
        // A drag without a preceding middle press does nothing.
        if (m_panStartPoint == null)
            return;
        if (m_panEndPoint == null)
            firePanStarted();
        m_panEndPoint = e.getPoint();
        // Each call moves the start to the latest point. For example, a press followed by drags to
        // (12,10) and (15,10) fires panStarted and panChanged on the first drag, and only
        // panChanged on the second.
        m_panStartPoint = m_panEndPoint;
        firePanChanged();
    }

    /**
     * Rejecting here and in dragOver refuses every drag-and-drop drop onto the view.
     */
    @Override
    public void dragEnter(DropTargetDragEvent e) {
        //-- Reject drops
        e.rejectDrag();
    }

    @Override
    public void dragOver(DropTargetDragEvent e) {
        e.rejectDrag();
        super.dragOver(e);
    }

    /**
     * Fired when panning is started, by pressing the middle button.
     */
    protected void firePanStarted()
    {
        // Each fire method builds an event with this object as source and calls the listeners
        // while holding the list lock. Adding or removing a listener from another thread waits
        // until the loop ends.
        GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
        List<GraphicalViewPanListener> panListeners = getPanListeners();
        synchronized (panListeners) {
            for (GraphicalViewPanListener listener : panListeners) {
                listener.panStarted(e);
            }
        }
    }
    
    /**
     * Fired while panning, by dragging with the middle button.
     */
    protected void firePanChanged()
    {
        GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
        List<GraphicalViewPanListener> panListeners = getPanListeners();
        synchronized (panListeners) {
            for (GraphicalViewPanListener listener : panListeners) {
                listener.panChanged(e);
            }
        }
    }

    /**
     * Fired after panning is finished, by releasing the middle button.
     */
    protected void firePanFinished()
    {
        GraphicalViewPanEvent e = new GraphicalViewPanEvent(this);
        List<GraphicalViewPanListener> panListeners = getPanListeners();
        synchronized (panListeners) {
            for (GraphicalViewPanListener listener : panListeners) {
                listener.panFinished(e);
            }
        }
    }

    //---------------------------------------------------------------------
    // Graphical SELECT_AREA Mode
    //---------------------------------------------------------------------

    /**
     * Starts the select area mode.
     */
    public void startSelectArea(MouseEvent e)
    {
        // An interaction that is already active keeps its start point, but the cursor shape is
        // updated either way.
        if (m_graphicalMode == 0) {
            m_graphicalMode = 2;
            m_fromPoint = new Point(e.getX(), e.getY());
            m_fromPointD = ((HGraphComponent)m_graphicalView).toWorldCoordinates(new PointD(m_fromPoint.x, m_fromPoint.y));
            m_toPoint = null;
        }
        m_graphicalView.updateCursorShape(e);
    }

	@Override
	public IVisual createVisual(IRenderContext context) {
		// ZoomVisual holds no state of its own; it reads the current fields at each paint.
		return new ZoomVisual();
	}

	@Override
	public IVisual updateVisual(IRenderContext context, IVisual visual) {
		// An existing ZoomVisual is reused; any other visual is replaced.
		return visual instanceof ZoomVisual ? visual : createVisual(context);
	}

	/**
	 * Paints the zoom or select area interaction shape and its caption.
	 */
	class ZoomVisual implements IVisual
	{
	    @Override
	    public void paint(IRenderContext context, Graphics2D g2D)
	    {
	        // setColor changes the paint too, so restoring the paint in the finally block also
	        // restores the color.
	        Paint paint = g2D.getPaint();
	        Stroke stroke = g2D.getStroke();
	        AffineTransform oldTransform = g2D.getTransform();
	        try {
	            PointD fromD = m_fromPointD;
	            // Only the end point is converted to world coordinates at each paint; the start
	            // point was converted once at press time.
	            PointD toD   = ((HGraphComponent)m_graphicalView)
	                    .toWorldCoordinates(new PointD(m_toPoint.x, m_toPoint.y));

	            // Zoom is capped at 2 for the stroke width only. Zoom 0.5 gives scale 2 and width
	            // 4; zoom 4 is capped to 2, giving scale 0.5 and width 1.
	            double zoom = Math.min(context.getZoom(), 2);
	            double scale = 1.0 / zoom;

	            Color fgColor = m_fgColor;

	            g2D.setColor(fgColor);

	            Point from = toPoint(fromD);
	            Point to   = toPoint(toD);

	             // A null shape for the current mode means no outline is drawn; the caption is
	             // still handled.
	             Shape shape = getMouseInteractionShape(m_graphicalMode, from, to);
	             if (shape != null) {
					 Stroke prevStroke = g2D.getStroke();

					 // line width, inversely proportional to the zoom factor (zoom capped at 2)
					 int strokeWidth = (int) (Math.round(2.0d * scale));
					 //--
	                 g2D.setStroke(HGraphicsUtils.createStroke(strokeWidth));
	                 g2D.draw(shape);
					 g2D.setStroke(prevStroke);
	             }

	             String caption = HGraphComponentMultiModeSupport.this.getMouseInteractionCaption(from, to);
	             if (caption != null) {
	                 // The direction from start to end decides where the caption sits near the end
	                 // point. The caption uses the uncapped zoom, the viewport and the dead zone.
	                 Direction direction = HGeometryUtils.getStrokeDirection(from, to);
	                 //--
	                 drawModeCaption(
	                         g2D, caption, direction, to, true,
	                         context.getZoom(),
	                         m_graphicalView.getViewportArea(),
	                         getBigDeadZone()
	                 );
	             }

	                // Explicity undo paint-mode
	                if (m_graphicalMode == 3) {
	                    g2D.setPaintMode();
	                }
	            } finally {
	                g2D.setPaint(paint);    // restore graphics state
	                g2D.setStroke(stroke);
	                g2D.setTransform(oldTransform);
	            }
	        }
	    }

    //----------------------------------------------
    // private functions without a clear context
    private PointD toPointD(Point point) { return new PointD(point.x, point.y); }
    /**
     * The cast truncates toward zero, so (12.7, -3.2) becomes (12, -3).
     */
    private Point toPoint(PointD point)  { return new Point((int) point.x, (int) point.y); }

	private void debug(String msg) {
	}
}
