package ui.frmwork.graphicalview;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

import ui.data.Direction;
import ui.frmwork.UserPreferences;
import ui.frmwork.str.iSTRComponent;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.ModeListener;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.time.HTimeUtils;

/**
 * <p>
 * This class implements the logic for multi-mode graphical views.
 * </p>
 * 
 */

public class GraphicalViewMultiModeSupport implements ModeListener, MouseInputListener, KeyListener,
DropTargetListener, iSTRComponent {

    /** No multi-mode. */
    public static final int NO_MODE = 0;

    /** Zoom area multi-mode. */
    public static final int ZOOM_AREA_MODE = 1;

    /**
     * Select area multi-mode.
     */
    public static final int SELECT_AREA_MODE = 2;

    /**
     * Zoom multi-mode.
     */
    public static final int ZOOM_MULTI_MODE = 3;

    /**
     * Drag / Pan multi-mode.
     */
    public static final int DRAG_PAN_MODE = 4;

    /** Shape draw stroke. */
    protected static final Stroke SHAPE_STROKE = HGraphicsUtils.createStroke(2);

    /**
     * The caption text font: the tooltip font, slightly enlarged.
     */
    private static final Font CAPTION_FONT = UIManager.getFont("ToolTip.font")
    .deriveFont(UIManager.getFont("ToolTip.font").getSize2D() * 1.1f);

    /** The active interactive mode. */
    protected int m_graphicalMode = NO_MODE;

    /** The graphical view instance on which this multi-mode support is applied. */
    public GraphicalViewMultiModeCapable m_graphicalView;

    /** 'From' point of current mode animation. */
    protected Point m_fromPoint;

    /** 'To' point of current mode animation. */
    protected Point m_toPoint;

    /** Tool tip window. */
    private transient Popup m_tipWindow;

    /** Window of the tip window. */
    private Window m_window;

    /** Tool tip. */
    private JToolTip m_tip;

    /** Whether the popup window is currently showing. */
    private boolean m_tipShowing = false;

    /** Current popup rectangular area. */
    private Rectangle m_popupRect = null;

    /** Current popup frame rectangular area. */
    private Rectangle m_popupFrameRect = null;

    /** The mouse event instance received on mouse enter. */
    private MouseEvent m_mouseEvent;

    /**
     * Whether the tooltip feature should be enabled by this graphical view support.
     */
    private boolean m_toolTipEnabled = false;

    /** Cached component. */
    private JComponent m_component;

    /**
     * Whether the dead zone should have bigger size: a square 16 times the seed size.
     */
    private static boolean ms_bigDeadZone = false;

    /**
     * While hovering over the view, the current mouse cursor position is updated and cached.
     */
    protected Point m_cursorLocation;

    /** Current scale factor. */
    protected double m_scaleFactor;

    /** Zoom listeners. */
    private List<GraphicalViewZoomListener> m_zoomListeners = Collections
    .synchronizedList(new ArrayList<GraphicalViewZoomListener>());

    /** Selection listeners. */
    private List<GraphicalViewSelectionListener> m_selectionListeners = Collections
    .synchronizedList(new ArrayList<GraphicalViewSelectionListener>());

    // ****************************************************************
    // INIT AND LISTENERS
    // ****************************************************************

    /**
     * Create a GraphicalViewMultiModeSupport.
     * 
     * @param graphicalView the view for which we'll implement interactive painting
     */
    public GraphicalViewMultiModeSupport(GraphicalViewMultiModeCapable graphicalView) {
        // m_graphicalView must be null before setGraphicalView runs, so that it does not try to
        // unregister from a previous view that does not exist.
        m_graphicalView = null;
        m_fromPoint = null;
        m_toPoint = null;
        m_scaleFactor = 1;

        setGraphicalView(graphicalView);
    }

    /**
     * Set the observed graphical view. This removes any listeners from the current graphical view,
     * and sets the passed graphical view in its place.
     * 
     * @param graphicalView the view
     */
    public void setGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
        // Precondition: the view must be a JComponent. Every cast to JComponent in this class
        // relies on it, and with assertions off a wrong type fails later with a
        // ClassCastException.
        assert (graphicalView instanceof JComponent);

        // Listeners are re-registered only when the view actually changes. Passing the same view
        // again would otherwise add this support twice and deliver every mouse event twice.
        if (m_graphicalView != graphicalView) {
            if (m_graphicalView != null) {
                unListenToGraphicalView(m_graphicalView);
            }

            listenToGraphicalView(graphicalView);
        }

        // These fields are assigned even when the view did not change, so m_component always
        // matches m_graphicalView. A null view skips registration but still becomes the current
        // view.
        m_graphicalView = graphicalView;
        m_component = (JComponent) graphicalView;
    }

    /**
     * Add listeners to the passed graphical view.
     * 
     * @param graphicalView the view
     */
    protected void listenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
        if (graphicalView == null) {
            return;
        }

        JComponent view = (JComponent) graphicalView;
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
        view.addKeyListener(this);

        // The base tab may be absent. In that case no mode listener is added and modeUpdated is
        // never called for this view.
        if (graphicalView.getActiveBaseTab() != null) {
            graphicalView.getActiveBaseTab().addModeListener(this);
        }
    }

    /**
     * Remove listeners from the passed graphical view.
     * 
     * @param graphicalView the view
     */
    protected void unListenToGraphicalView(GraphicalViewMultiModeCapable graphicalView) {
        if (graphicalView == null) {
            return;
        }

        JComponent view = (JComponent) graphicalView;
        view.removeMouseListener(this);
        view.removeMouseMotionListener(this);
        view.removeKeyListener(this);

        // The mode listener is removed from whichever tab is active now. It is the same tab only
        // if the tab has not changed since listenToGraphicalView ran.
        if (graphicalView.getActiveBaseTab() != null) {
            graphicalView.getActiveBaseTab().removeModeListener(this);
        }
    }

    /**
     * Get the graphical view that this multi mode support is observing.
     * 
     * @return the view
     */
    public final GraphicalViewMultiModeCapable getGraphicalView() {
        return m_graphicalView;
    }

    // ****************************************************************
    // MODE AND POINTS
    // ****************************************************************

    /**
     * Get the graphical mode.
     * 
     * @return graphical mode
     */
    public final int getMode() {
        return m_graphicalMode;
    }

    /**
     * Set the graphical mode.
     * 
     * @param mode graphical mode
     */
    public final void setMode(int mode) {
        m_graphicalMode = mode;
    }

    /**
     * Get the from point.
     * 
     * @return from point
     */
    public final Point getFromPoint() {
        return m_fromPoint;
    }

    /**
     * Set the from point.
     * 
     * @param fromPoint from point
     */
    public final void setFromPoint(Point fromPoint) {
        m_fromPoint = fromPoint;
    }

    /**
     * Get the to point.
     * 
     * @return to point
     */
    public final Point getToPoint() {
        return m_toPoint;
    }

    /**
     * Set the <b>to</b> point.
     * 
     * @param toPoint to point
     */
    public final void setToPoint(Point toPoint) {
        m_toPoint = toPoint;
    }

    /**
     * Get the cursor location.
     * 
     * @return cursor location
     */
    public final Point getCursorLocation() {
        return m_cursorLocation;
    }

    /**
     * Set the cursor location.
     * 
     * @param loc cursor location
     */
    public final void setCursorLocation(Point loc) {
        m_cursorLocation = loc;
    }

    /**
     * Get the scale factor.
     * 
     * @return the scale factor.
     */
    public final double getScaleFactor() {
        return m_scaleFactor;
    }

    /**
     * Set the scale factor.
     * 
     * @param factor the scale factor.
     */
    public void setScaleFactor(double factor) {
        m_scaleFactor = factor;
    }

    // ****************************************************************
    // DISTANCE AND AREA ACCEPTANCE CRITERIA
    // ****************************************************************

    /**
     * Check whether the distance between the two points of the current animation exceeds 30.
     * 
     * @param fromPoint from point
     * @param toPoint to point
     * @return if acceptable distance or not
     */
    protected final boolean isAcceptableDistance(Point fromPoint, Point toPoint) {
        // The limit is strict and measured in view pixels: a stroke of exactly 30 pixels is
        // rejected.
        return (Point.distance(fromPoint.getX(), fromPoint.getY(), toPoint.getX(), toPoint.getY()) > 30.0);
    }

    /**
     * Check whether the diagonal of the current rectangular area of the current animation exceeds
     * 30.
     * 
     * @param rect current rectangular area
     * @return if acceptable area or not
     */
    protected final boolean isAcceptableArea(Rectangle rect) {
        // Same 30 pixel threshold as isAcceptableDistance, applied to the rectangle's diagonal. A
        // 20x20 area (diagonal about 28.3) is rejected.
        return HGeometryUtils.getDiagonalLength(rect) > 30;
    }

    // ****************************************************************
    // SCALING
    // ****************************************************************

    /**
     * Scale the passed number of pixels by the passed scale factor.
     * 
     * @param numPixels the pixels
     * @param scaleFactor the scale factor
     * @return scaled pixels
     */
    protected static int scalePixels(int numPixels, double scaleFactor) {
        // Converts a screen pixel count to drawing units at the given scale, rounding half up. For
        // example, 8 pixels at scale 2.0 gives 4, and at scale 0.5 gives 16. A zero factor
        // produces an infinite quotient, and the int cast clamps it to Integer.MAX_VALUE.
        return (int) ((double) numPixels / scaleFactor + 0.5);
    }

    // ****************************************************************
    // LISTENERS REGISTRATION
    // ****************************************************************

    /**
     * Add a zoom listener.
     * 
     * @param listener the graphical view zoom listener
     */
    public final void addZoomListener(GraphicalViewZoomListener listener) {
        m_zoomListeners.add(listener);
    }

    /**
     * Remove a zoom listener.
     * 
     * @param listener the graphical view zoom listener
     */
    public final void removeZoomListener(GraphicalViewZoomListener listener) {
        m_zoomListeners.remove(listener);
    }

    /**
     * Add a selection listener.
     * 
     * @param listener the graphical view selection listener
     */
    public final void addSelectionListener(GraphicalViewSelectionListener listener) {
        m_selectionListeners.add(listener);
    }

    /**
     * Remove a selection listener.
     * 
     * @param listener the graphical view selection listener
     */
    public final void removeSelectionListener(GraphicalViewSelectionListener listener) {
        m_selectionListeners.remove(listener);
    }

    // ****************************************************************
    // NOTIFICATIONS
    // ****************************************************************

    /**
     * Notify zoom area change to all listeners.
     * 
     * @param selection selection rectangle
     */
    protected final void fireZoomArea(Rectangle selection) {
        // Iterating a synchronizedList requires holding its lock. Without it, a concurrent add or
        // remove could throw ConcurrentModificationException during the loop.
        synchronized (m_zoomListeners) {
            // The event kind codes used by this class are 0 zoom in, 1 zoom out, 2 zoom fit and 3
            // zoom area. Keep them matched with the fire methods below.
            GraphicalViewZoomEvent event = new GraphicalViewZoomEvent(this, 3, selection);

            for (GraphicalViewZoomListener listener : m_zoomListeners) {
                listener.zoomChanged(event);
            }
        }
    }

    /**
     * Notify zoom fit to all listeners.
     * 
     * @param location the zoom focus point.
     */
    protected final void fireZoomFit(Point location) {
        synchronized (m_zoomListeners) {
            GraphicalViewZoomEvent event = new GraphicalViewZoomEvent(this, 2, location);

            for (GraphicalViewZoomListener listener : m_zoomListeners) {
                listener.zoomChanged(event);
            }
        }
    }

    /**
     * Notify zoom in to listeners.
     * 
     * @param location the zoom focus point.
     * @param factor the zoom in factor.
     */
    protected final void fireZoomIn(Point location, float factor) {
        synchronized (m_zoomListeners) {
            GraphicalViewZoomEvent event = new GraphicalViewZoomEvent(this, 0, location, factor);

            for (GraphicalViewZoomListener listener : m_zoomListeners) {
                listener.zoomChanged(event);
            }
        }
    }

    /**
     * Notify zoom out to listeners.
     * 
     * @param location the zoom focus point.
     * @param factor the zoom out factor.
     */
    protected final void fireZoomOut(Point location, float factor) {
        synchronized (m_zoomListeners) {
            GraphicalViewZoomEvent event = new GraphicalViewZoomEvent(this, 1, location, factor);

            for (GraphicalViewZoomListener listener : m_zoomListeners) {
                listener.zoomChanged(event);
            }
        }
    }

    // ----------------------
    // selection notifications
    // ----------------------

    /**
     * Notify point area selection change to listeners.
     * 
     * @param selection point
     * @param clearBeforeAdd whether the current selection is cleared before adding
     */
    protected final void firePointSelectionEvent(Point selection, boolean clearBeforeAdd) {
        synchronized (m_selectionListeners) {
            GraphicalViewPointSelectionEvent event = new GraphicalViewPointSelectionEvent(this, clearBeforeAdd,
                    selection);

            for (GraphicalViewSelectionListener listener : m_selectionListeners) {
                listener.selectionChanged(event);
            }
        }
    }

    /**
     * Notify interval selection change to listeners.
     * 
     * @param selection interval
     */
    protected final void fireIntervalSelectionEvent(Point selection) {
        synchronized (m_selectionListeners) {
            GraphicalViewIntervalSelectionEvent event = new GraphicalViewIntervalSelectionEvent(this, selection);

            for (GraphicalViewSelectionListener listener : m_selectionListeners) {
                listener.selectionChanged(event);
            }
        }
    }

    /**
     * Notify interval rectangle of a selection change to listeners.
     * 
     * @param selection interval
     */
    protected final void fireRectangleSelectionEvent(Rectangle selection) {
        synchronized (m_selectionListeners) {
            GraphicalViewRectangleSelectionEvent event = new GraphicalViewRectangleSelectionEvent(this, true,
                    selection);

            for (GraphicalViewSelectionListener listener : m_selectionListeners) {
                listener.selectionChanged(event);
            }
        }
    }

    // ****************************************************************
    // ANIMATION
    // ****************************************************************

    /**
     * Draw the current interactive animation as a result of a mouse interaction.
     * 
     * @param g graphics
     */
    public void drawModeAnimation(Graphics g) {
        if (g == null) {
            // A null graphics context means "draw now", outside a paint cycle, on the component's
            // own graphics.
            g = ((JComponent) m_graphicalView).getGraphics();
        }

        Graphics2D g2D = (Graphics2D) g;

        // set the color for shape and caption
        UserPreferences prefs = UserPreferences.sharedInstance();
        Color fgColor = prefs.getGeneralColor(UserPreferences.Type.GE_FOREGROUND);
        g2D.setColor(fgColor);

        // (1) Mouse interaction shape.
        Shape shape = getMouseInteractionShape(m_graphicalMode, m_fromPoint, m_toPoint);

        // getMouseInteractionShape is called with the current points, so the subclass override
        // must accept them. The stroke is restored afterwards so later painting keeps its width.
        if (shape != null) {
            Stroke prevStroke = g2D.getStroke();

            g2D.setStroke(SHAPE_STROKE);
            g2D.draw(shape);
            g2D.setStroke(prevStroke);
        }

        // (2) Mouse interaction caption.
        String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);

        if (caption != null) {
            Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
            drawModeCaption(g2D, caption, direction, m_toPoint, false);
        }

        // Puts the context back into normal paint mode, in case the multi-mode shape was drawn in
        // XOR mode.
        if (m_graphicalMode == ZOOM_MULTI_MODE) {
            g2D.setPaintMode();
        }
    }

    /**
     * Set the tool tip text.
     * 
     * @param start from point
     * @param end current point
     */
    public void setToolTipText(Point start, Point end) {
        // mouse pointer caption
        String tipText = getMouseInteractionCaption(start, end);

        // split up lines
        tipText = Strings.insertNewLines(tipText, 30, 0, true);

        setToolTipText(tipText);
    }

    /**
     * Set the tool tip text.
     * 
     * @param tipText the tip text
     */
    public void setToolTipText(String tipText) {
        ((GraphicalView) m_graphicalView).getCursorExt().setCaption(tipText);
    }

    /**
     * Show the "lazy" custom tip window.
     * 
     * @param e mouse event
     */
    protected void showTipWindow(MouseEvent e) {
        // override here
    }

    /**
     * Hide the lazy tip window.
     */
    public void hideTipWindow() {
        // override here
    }

    /**
     * Draw the current mode caption in the current animation.
     * 
     * @param g2D a graphics context
     * @param fromPoint the stroke start point
     * @param position the caption position
     * @param scale whether the painting must be scaled as well
     */
    public final void drawModeCaption(Graphics2D g2D, Point fromPoint, Point position, boolean scale) {
        // The caption text always comes from the current from/to fields. The fromPoint argument
        // only decides the direction used for placement.
        String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);

        if (Strings.isValid(caption)) {
            Direction direction = HGeometryUtils.getStrokeDirection(fromPoint, position);
            drawModeCaption(g2D, caption, direction, position, scale);
        }
    }

    /**
     * Draw the current mode caption in the current animation.
     * 
     * @param g2D a graphics context
     * @param r the rectangle
     * @param scale whether the painting must be scaled as well
     */
    public final void drawModeCaption(Graphics2D g2D, Rectangle r, boolean scale) {
        String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);

        if (caption != null) {
            // The caption is anchored at the bottom-right corner of the rectangle and laid out as
            // a south-east stroke.
            Point position = new Point(r.x + r.width, r.y + r.height);
            drawModeCaption(g2D, caption, Direction.SE, position, scale);
        }
    }

    /**
     * Draw the current mode caption in the current animation.
     * 
     * @param g2D a graphics context
     * @param r the rectangle
     * @param scale whether the painting must be scaled as well
     */
    public final void drawModeCaption(Graphics2D g2D, Rectangle2D r, boolean scale) {
        String caption = getMouseInteractionCaption(m_fromPoint, m_toPoint);

        if (caption != null) {
            Point position = new Point((int) (r.getX() + r.getWidth()), (int) (r.getY() + r.getHeight()));
            drawModeCaption(g2D, caption, Direction.SE, position, scale);
        }
    }

    /**
     * Draw the current mode caption in the current animation.
     * 
     * @param g2D a graphics context
     * @param caption the caption
     * @param direction the caption direction
     * @param position the point where the caption start
     * @param scale whether the painting must be scaled as well
     */
    public final void drawModeCaption(Graphics2D g2D, String caption, Direction direction, Point position,
            boolean scale) {

        if (caption == null || position == null) {
            return;
        }

        // When scaled, the caption is fitted in the viewable (model) area. Otherwise it is fitted
        // in the visible viewport area in screen pixels.
        Rectangle va = scale ? m_graphicalView.getViewableArea() : m_graphicalView.getViewportArea();
        drawModeCaption(g2D, caption, direction, position, scale, m_scaleFactor, va, getBigDeadZone());
    }

    /**
     * Static, reusable interactive caption drawer.
     * 
     * @param g2D a graphics context
     * @param caption the caption
     * @param direction direction
     * @param position point where this caption starts
     * @param scale should this scale with painting
     * @param scaleFactor if 'scale' is true, this scale is applied
     * @param va viewable area within which to place the caption
     * @param bigDeadZone whether the big dead zone is used around the position
     */
    public static void drawModeCaption(Graphics2D g2D, String caption, Direction direction, Point position,
            boolean scale, double scaleFactor, Rectangle va, boolean bigDeadZone) {

        if (caption == null || position == null) {
            return;
        }

        // eventually split the caption in multiple lines
        caption = Strings.insertNewLines(caption, 30);
        AbstractList<String> lines = Strings.tokenizeString(caption, "\n");

        // positioning data
        int pixels = 8;
        int x = position.x;
        int y = position.y;

        // Get the current font
        Font prev = g2D.getFont();

        // scale pixels and font when requested
        if (scale) {
            // In scaled painting, both the padding and the font are divided by the scale factor,
            // so the caption keeps a constant on-screen size. At scale 2.0 the padding becomes 4
            // and the font is halved.
            pixels = scalePixels(pixels, scaleFactor);
            g2D.setFont(CAPTION_FONT.deriveFont(CAPTION_FONT.getSize2D() / (float) scaleFactor));
        } else {
            g2D.setFont(CAPTION_FONT);
        }

        // caption size
        int lineHeight = g2D.getFontMetrics().getHeight();
        int lineSpace = pixels / 4;
        // Height counts a quarter-padding gap under every line. With lineHeight 16, padding 8 and
        // 2 lines: 16*2 + 2*2 = 36.
        int h = lineHeight * lines.size() + lineSpace * lines.size();

        int w = 0;

        for (String line : lines) {
            // Width is the widest line plus half the padding.
            w = Math.max(w, HGeometryUtils.getStringSize(g2D.getFontMetrics(), line) + pixels / 2);
        }

        int descent = g2D.getFontMetrics().getDescent();

        // check left cursor standpoint

        if (direction == Direction.SW || direction == Direction.NW) {
            // For west-pointing strokes the caption sits to the left of the position, with a full
            // padding gap. For all other directions it sits to the right.
            x -= w + pixels;
        } else {
            x += pixels;
        }

        Color prevColor = g2D.getColor();

        // caption drawing service data
        Color bg = UIManager.getColor("ToolTip.background");
        Color fg = UIManager.getColor("ToolTip.foreground");
        // The initial caption box has its bottom-left corner at the adjusted x and at the
        // position's y.
        Rectangle r = new Rectangle(x, y - h, w, h);

        // temporarily apply the requested dead zone size
        boolean bigDZ = getBigDeadZone();

        if (bigDeadZone != bigDZ) {
            setBigDeadZone(bigDeadZone);
        }

        Rectangle deadzone = getDeadZone(position, pixels);

        // restore the dead zone size
        if (bigDZ != getBigDeadZone()) {
            setBigDeadZone(bigDZ);
        }

        // lay out the caption outside the dead zone
        int dx = 0;
        int dy = 0;
        // The preferred placement keeps the caption out of the dead zone. Only the resulting
        // offset is used, so the whole caption moves by dx/dy.
        Rectangle fitRect = layoutRectangle(va, deadzone, new Dimension(r.width, r.height));

        if (fitRect != null) {
            dx = fitRect.x - r.x;
            dy = fitRect.y - r.y;
        } else {
            // trivial reposition

            if (r.x < va.x) {
                dx = (int) (va.x - r.x);
            } else if ((r.x + r.width) > (va.x + va.width)) {
                dx = (int) ((va.x + va.width) - (r.x + r.width));
            }

            if (r.y < va.y) {
                dy = (int) (va.y - r.y);
            } else if ((r.y + r.height) > (va.y + va.height)) {
                dy = (int) ((va.y + va.height) - (r.y + r.height));
            }
        }

        r.translate(dx, dy);

        // compute and fill the caption bounds
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(HGraphicsUtils.createStroke(0));
        g2D.setColor(bg);

        FontRenderContext frc = g2D.getFontRenderContext();
        Font font = g2D.getFont();
        Rectangle result = new Rectangle(-1, -1);
        // The background margin is 6 screen pixels, scaled like the other padding.
        int margin = scale ? scalePixels(6, scaleFactor) : 6;
        int i = lines.size() - 1;

        // Builds the union of all line bounds, which are relative to each line's baseline. Only
        // its x, y and width are used; the height is recomputed from the line count.
        for (String line : lines) {
            int xLine = x + dx + (pixels / 2);
            int yLine = y + dy - descent - i * (lineHeight + lineSpace);
            Rectangle2D textBound = font.getStringBounds(line, frc);
            result.add(textBound.getBounds());
            i--;
        }

        result.setBounds(result.x - margin, result.y - margin, result.width + 2 * margin,
                lines.size() * (lineHeight + lineSpace) + 2 * margin);

        int xOffset = x + dx + (pixels / 2);
        // The background is drawn relative to the baseline of the top line. The loops draw the
        // last line at the lowest baseline and step each earlier line up by lineHeight +
        // lineSpace.
        int yOffset = y + dy - descent - (lines.size() - 1) * (lineHeight + lineSpace);

        g2D.translate(xOffset, yOffset);
        g2D.fill(result);

        // thin frame
        g2D.setColor(fg);
        g2D.draw(result);
        g2D.translate(-xOffset, -yOffset);

        // finally the caption message
        i = lines.size() - 1;

        for (String line : lines) {
            int xLine = x + dx + (pixels / 2);
            int yLine = y + dy - descent - i * (lineHeight + lineSpace);
            g2D.drawString(line, xLine, yLine);
            i--;
        }

        // Restore font
        g2D.setFont(prev);
        g2D.setStroke(prevStroke);
        g2D.setColor(prevColor);
    }

    /**
     * Set big dead zone flag value.
     * 
     * @param b flag value
     */
    protected static void setBigDeadZone(boolean b) {
        ms_bigDeadZone = b;
    }

    /**
     * Get big dead zone flag value.
     * 
     * @return flag value
     */
    protected static boolean getBigDeadZone() {
        return ms_bigDeadZone;
    }

    /**
     * Get deadzone containing the passed 'position' point. This is where a caption window should not
     * be painted.
     * 
     * @param position the start point
     * @param seedSize the unity measure of the dead zone
     * @return the deadzone
     */
    private static Rectangle getDeadZone(Point position, int seedSize) {
        // The dead zone is a square around the position, sized as multiples of the seed. With seed
        // 8 it is normally 48x48 at (x-40, y-48); with the big dead zone it is 128x128 at (x-64,
        // y-64).
        return new Rectangle(position.x - seedSize * (ms_bigDeadZone ? 8 : 5), position.y
                - seedSize * (ms_bigDeadZone ? 8 : 6), seedSize * (ms_bigDeadZone ? 16 : 6),
                seedSize * (ms_bigDeadZone ? 16 : 6));
    }

    /**
     * Layout a rectangle of the passed 'size' within the passed bounds without overlapping the
     * passed area. The planes right of, below, left of and above the area to avoid are tried in
     * this order; if none fits, null is returned.
     * 
     * @param bounds the bounds the rectangle must stay within
     * @param dontOverlap the rectangle to not overlap
     * @param size the size
     * @return the suggested rectangle
     */
    private static Rectangle layoutRectangle(Rectangle bounds, Rectangle dontOverlap, Dimension size) {
        // The size must fit inside bounds, inset by one pixel; otherwise null is returned and the
        // caller falls back to clamping.
        assert (bounds != null && size != null);

        Rectangle r = new Rectangle(new Point(bounds.x + 1, bounds.y + 1), size);
        double x;
        double y;

        if (!bounds.contains(r)) {
            r = null;
        } else if (dontOverlap != null) {
            // prepare 'dontOverlap'
            dontOverlap = dontOverlap.intersection(bounds);

            // (1) test right plane
            Rectangle2D plane = new Rectangle2D.Double(x = dontOverlap.getMaxX(), y = bounds.getMinY(),
                    bounds.getMaxX() - x + 1, bounds.getHeight());
            // Right plane: the box is tried at the plane's top-left corner. It is then moved down
            // so its bottom lines up with the avoided area's bottom, keeping it near the anchor.
            r = new Rectangle(new Point((int) x + 1, (int) y + 1), size);

            if (plane.contains(r)) {
                double dx = 0;
                double dy = r.getMaxY() < dontOverlap.getMaxY() ? (dontOverlap.getMaxY() - r.getMaxY()) : 0;
                r.translate((int) dx, (int) dy);
            } else {
                // (2) test bottom plane
                plane = new Rectangle2D.Double(x = bounds.getMinX(), y = dontOverlap.getMaxY(), bounds.getWidth(),
                        bounds.getMaxY() - y + 1);
                // Bottom plane: after placement, the box is moved right to line up with the
                // avoided area's right edge.
                r = new Rectangle(new Point((int) x + 1, (int) y + 1), size);

                if (plane.contains(r)) {
                    double dx = r.getMaxX() < dontOverlap.getMaxX() ? (dontOverlap.getMaxX() - r.getMaxX()) : 0;
                    double dy = 0;
                    r.translate((int) dx, (int) dy);
                } else {
                    // (3) test left plane
                    plane = new Rectangle2D.Double(x = bounds.getMinX(), y = bounds.getMinY(),
                            dontOverlap.getMinX() - x + 1, bounds.getHeight());
                    r = new Rectangle(new Point((int) x + 1, (int) y + 1), size);

                    if (plane.contains(r)) {
                        // Left plane: the box's right edge is brought flush against the avoided
                        // area's left edge.
                        double dx = dontOverlap.getMinX() - r.getMaxX();
                        double dy = r.getMaxY() < dontOverlap.getMaxY() ? (dontOverlap.getMaxY() - r.getMaxY()) : 0;
                        r.translate((int) dx, (int) dy);
                    } else {
                        // (4) test upper plane
                        plane = new Rectangle2D.Double(x, y, bounds.getWidth(), dontOverlap.getMinY() - y + 1);
                        r = new Rectangle(new Point((int) x + 1, (int) y + 1), size);

                        if (plane.contains(r)) {
                            double dx = r.getMaxX() < dontOverlap.getMaxX() ? (dontOverlap.getMaxX() - r.getMaxX()) : 0;
                            // The box's bottom is brought flush against the avoided area's top.
                            double dy = dontOverlap.getMinY() - r.getMaxY();
                            r.translate((int) dx, (int) dy);
                        } else {
                            // give up here
                            r = null;
                        }
                    }
                }
            }
        }

        return r;
    }

    /**
     * Start the current interactive animation as result of a mouse interaction.
     * 
     * @param e mouse event
     * @param graphicalMode the requested graphical mode
     */
    public final void startModeAnimation(MouseEvent e, int graphicalMode) {
        // Any mode other than the two area modes is treated as the multi-stroke zoom. That path
        // needs a from point already recorded by the caller, and returns silently without one.
        boolean doZoomMulti = graphicalMode != ZOOM_AREA_MODE && graphicalMode != SELECT_AREA_MODE;
        boolean doArea = graphicalMode == ZOOM_AREA_MODE || graphicalMode == SELECT_AREA_MODE;

        if (doZoomMulti && m_fromPoint == null) {
            return;
        } else if (doZoomMulti) {
            // In multi mode, a south-east stroke is an area zoom and must pass the area test.
            // Other directions must only travel more than 30 pixels.
            doArea = HGeometryUtils.getStrokeDirection(m_fromPoint, e.getPoint()) == Direction.SE;

            if (!doArea && !isAcceptableDistance(m_fromPoint, e.getPoint())) {
                return;
            }
        }

        if (doArea && !isAcceptableArea(HGeometryUtils.getRectangle(m_fromPoint, e.getPoint()))) {
            return;
        }

        // State is initialised only on the first accepted call. Later calls while a mode is active
        // only refresh the cursor.
        if (m_graphicalMode == NO_MODE) {
            if (doZoomMulti) {
                // Entering multi mode switches the tab's tool mode and keeps the from point
                // already set. Area modes instead take the from point from this event.
                m_graphicalView.getActiveBaseTab().toggleMode(RDIToolMode.MULTI_MODE);
                m_graphicalMode = ZOOM_MULTI_MODE;
            } else {
                m_fromPoint = new Point(e.getX(), e.getY());
                m_graphicalMode = graphicalMode;
            }

            m_toPoint = null;
        }

        m_graphicalView.updateCursorShape(e);
    }

    /**
     * Continue the current interactive animation as result of a mouse interaction.
     * 
     * @param e mouse event
     */
    public final void continueModeAnimation(MouseEvent e) {
        // The previous frame is erased before the new end point is stored and drawn, so at most
        // one frame is ever visible.
        eraseAnimation();
        m_toPoint = new Point(e.getX(), e.getY());
        drawModeAnimation(null);
    }

    /**
     * End the current zoom area animation as result of a mouse interaction.
     * 
     * @param e mouse event
     */
    public final void endZoomAreaModeAnimation(MouseEvent e) {
        // A null event cancels the animation: the drawing is erased if anything was drawn, and
        // nothing is fired.
        if (e == null) {
            if (m_toPoint != null) {
                eraseAnimation();
            }
        } else {

            eraseAnimation();
            m_toPoint = new Point(e.getX(), e.getY());

            // The rectangle spans the from and to points with absolute sizes, whatever the
            // stroke direction.
            Rectangle r = HGeometryUtils.getRectangle(m_fromPoint, m_toPoint);

            // ignore too small rectangles
            if (r.width > 10 && r.height > 10) {
                fireZoomArea(r);
            }
        }

        reset();
    }

    /**
     * End the current interactive select area animation as result of a mouse interaction.
     * 
     * @param e mouse event
     */
    public final void endSelectAreaModeAnimation(MouseEvent e) {
        if (m_fromPoint != null) {
            eraseAnimation();
        }

        // A null event only erases and resets; no selection is fired.
        if (e != null) {
            m_toPoint = new Point(e.getX(), e.getY());

            Rectangle r = HGeometryUtils.getRectangle(m_fromPoint, m_toPoint);

            if (r != null) {
                fireRectangleSelectionEvent(r);
            }
        }

        reset();
    }

    /**
     * End the current interactive animation as result of a mouse interaction.
     * 
     * @param e mouse event
     */
    public final void endZoomMultiModeAnimation(MouseEvent e) {
        if (e != null) {
            m_toPoint = new Point(e.getX(), e.getY());
        }

        // The final direction picks the action: SE is an area zoom, NE zooms out, SW zooms in and
        // NW fits.
        Direction direction = HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);

        if (direction == Direction.SE) {
            endZoomAreaModeAnimation(e);
        } else {
            eraseAnimation();

            if (e != null) {
                int strokeLength = HGeometryUtils.getStrokeLength(m_fromPoint, m_toPoint);
                int totalLength = m_graphicalView.getViewDiagonalLength();
                // The zoom factor grows with the stroke's share of the view diagonal; see
                // getZoomStrokeFactor.
                float zoomFactor = getZoomStrokeFactor(strokeLength, totalLength);

                if (direction == Direction.NE) {
                    fireZoomOut(m_fromPoint, zoomFactor);
                } else if (direction == Direction.SW) {
                    // Zoom-in uses the reciprocal factor: a factor of 2.5 becomes 0.4.
                    fireZoomIn(m_fromPoint, 1 / zoomFactor);
                } else if (direction == Direction.NW) {
                    fireZoomFit(m_fromPoint);
                }
            }
        }

        // reset always runs, including after a cancel, so the mode and points are never left over
        // for the next gesture.
        reset();
    }

    /**
     * Reset the current interactive environment.
     */
    public final void reset() {
        m_graphicalMode = NO_MODE;
        m_fromPoint = null;
        m_toPoint = null;

        // The tab is always returned to select mode. This requires an active base tab and a
        // non-null view, so reset must not run after cleanup.
        m_graphicalView.getActiveBaseTab().setMode(RDIToolMode.SELECT_MODE);
    }

    /**
     * Erase the current animation by repainting the whole view, which also removes the caption.
     */
    public void eraseAnimation() {
        JComponent view = (JComponent) m_graphicalView;
        // paintImmediately repaints synchronously, so the old frame is gone before the next frame
        // is drawn. A deferred repaint could wipe out the new frame instead.
        view.paintImmediately(0, 0, view.getWidth(), view.getHeight());
    }

    /**
     * Get the cursor type to apply.
     * 
     * @param e mouse event
     * @return cursor type
     */
    public final int getMultiModeCursorType(MouseEvent e) {
        return Cursor.CROSSHAIR_CURSOR;
    }

    // ****************************************************************
    // MODE LISTENER
    // ****************************************************************

    /**
     * Listen to tool mode changes.
     * 
     * @param windowMode the new tool mode
     */
    @Override
    public void modeUpdated(ToolMode windowMode) {
        // Returning to select mode ends any multi-mode gesture, except a drag-pan, which ends on
        // mouse release.
        if (windowMode == RDIToolMode.SELECT_MODE && getMode() != DRAG_PAN_MODE) {
            setMode(NO_MODE);
        }
    }

    /**
     * Notification of new dnd mode (Drag and Drop).
     * 
     * @param dndMode the new dnd mode
     */
    @Override
    public void dndModeUpdated(ToolMode dndMode) { /* override here */
    }

    // ****************************************************************
    // MOUSE LISTENER
    // ****************************************************************

    /**
     * mouseEntered.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseEntered(e)
     * @ast.fireRef MouseListener, mouse
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        showTipWindow(e);
        m_graphicalView.processMouseEntered(e);
    }

    /**
     * mouseExited.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseExited(e)
     * @ast.fireRef MouseListener, mouse
     */
    @Override
    public void mouseExited(MouseEvent e) {
        hideTipWindow();
        m_cursorLocation = null;
        m_graphicalView.updateStatusInfo(e);
        m_graphicalView.processMouseExited(e);
    }

    /**
     * mousePressed.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mousePressed(e)
     * @ast.fireRef MouseListener, mouse, popup trigger, popup menu, popup capable node
     */
    @Override
    public void mousePressed(MouseEvent e) {
        m_graphicalView.processMousePressed(e);
        showTipWindow(e);

        // The popup trigger is checked on both press and release because platforms report it on
        // different events.
        if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger()) {
            m_graphicalView.showPopupMenu(e);
        }

        ((JComponent) m_graphicalView).requestFocus();
    }

    /**
     * mouseReleased.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseReleased(e)
     * @ast.fireRef MouseListener, mouse, popup trigger, popup menu, popup capable node
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        m_graphicalView.processMouseReleased(e);

        // Releasing the mouse ends a drag-pan and restores the default cursor. The tip and popup
        // handling is skipped for that release.
        if (getMode() == DRAG_PAN_MODE) {
            setMode(NO_MODE);
            m_graphicalView.updateCursorShape(null);

            return;
        }

        showTipWindow(e);

        if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger()) {
            m_graphicalView.showPopupMenu(e);
        }
    }

    /**
     * mouseClicked.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseClicked(e)
     * @ast.fireRef MouseListener, mouse
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        showTipWindow(e);
        m_graphicalView.processMouseClicked(e);
    }

    /**
     * mouseDragged.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseDragged(e)
     * @ast.fireRef MouseListener, mouse
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        m_graphicalView.processMouseDragged(e);
        showTipWindow(e);

        // While a command runs, the status bar is not updated during drags.
        if (HSystem.isCommandRunning()) {
            // no status update while a command is running
            return;
        }

        m_graphicalView.updateStatusInfo(e);
    }

    /**
     * mouseMoved.
     * 
     * @param e mouse event
     * @ast.fireRef MouseListener#mouseMoved(e)
     * @ast.fireRef MouseListener, mouse
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        // During a drag-pan, plain mouse moves are ignored entirely.
        if (getMode() == DRAG_PAN_MODE) {
            return;
        }

        showTipWindow(e);

        m_graphicalView.updateStatusInfo(e);
        m_graphicalView.updateCursorShape(e);
        m_graphicalView.processMouseMoved(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {}

    @Override
    public void keyReleased(KeyEvent e) {}

    @Override
    public void keyPressed(KeyEvent e) {}

    // ****************************************************************
    // DROP LISTENER
    // ****************************************************************

    /**
     * dragEnter.
     * 
     * @param e drop target drag event
     * @ast.fireRef DropTargetListener#dragEnter(e)
     * @ast.fireRef DropTargetListener, drag
     */
    @Override
    public void dragEnter(DropTargetDragEvent e) {
        // A drag entering the view is turned into a synthetic mouse event at the drop location, so
        // the same tip logic serves both mouse and drag-and-drop.
        MouseEvent me = new MouseEvent(e.getDropTargetContext().getComponent(), MouseEvent.MOUSE_ENTERED,
                HTimeUtils.now(), 0, e.getLocation().x, e.getLocation().y, 0, false);

        showTipWindow(me);
    }

    /**
     * dragOver.
     * 
     * @param e drop target drag event
     * @ast.fireRef DropTargetListener#dragOver(e)
     * @ast.fireRef DropTargetListener, drag
     */
    @Override
    public void dragOver(DropTargetDragEvent e) {
        MouseEvent me = new MouseEvent(e.getDropTargetContext().getComponent(), MouseEvent.MOUSE_DRAGGED,
                HTimeUtils.now(), 0, e.getLocation().x, e.getLocation().y, 0, false);

        showTipWindow(me);

        // The cursor location is taken from the drag, and the status update gets a null event, so
        // the status is computed from the cached location.
        m_cursorLocation = e.getLocation();
        m_graphicalView.updateStatusInfo(null); // recompute mouse interaction
    }

    /**
     * dropActionChanged.
     * 
     * @param e drop target drag event
     * @ast.fireRef DropTargetListener#dropActionChanged(e)
     * @ast.fireRef DropTargetListener, drag
     */
    @Override
    public void dropActionChanged(DropTargetDragEvent e) { /* override here */
    }

    /**
     * dragExit.
     * 
     * @param e drop target event
     * @ast.fireRef DropTargetListener#dragExit(e)
     * @ast.fireRef DropTargetListener, drag
     */
    @Override
    public void dragExit(DropTargetEvent e) { /* override here */
    }

    /**
     * drop.
     * 
     * @param e drop target drop event
     * @ast.fireRef DropTargetListener#drop(e)
     * @ast.fireRef DropTargetListener, drop
     */
    @Override
    public void drop(DropTargetDropEvent e) { /* override here */
    }

    // ****************************************************************
    // UTILITIES
    // ****************************************************************

    /**
     * Get the stroke factor.
     * 
     * @param strokeLength the distance between the two points of this stroke
     * @param totalLength the diagonal of the area
     * @return the factor
     */
    public static float getZoomStrokeFactor(int strokeLength, int totalLength) {
        // The stroke's share of the view diagonal picks the factor in steps of 0.5 per tenth. A
        // 250 pixel stroke on a 1000 pixel diagonal gives 0.25, so 2.5. Shares of 0.9 or more, and
        // an infinite or NaN ratio from a zero diagonal, give 6.0.
        float strokePerc = (float) strokeLength / (float) totalLength;
        float v = 0f;

        if (strokePerc < 0.1) {
            v = 1.5f;
        } else if (strokePerc < 0.2) {
            v = 2.0f;
        } else if (strokePerc < 0.3) {
            v = 2.5f;
        } else if (strokePerc < 0.4) {
            v = 3.0f;
        } else if (strokePerc < 0.5) {
            v = 3.5f;
        } else if (strokePerc < 0.6) {
            v = (float) 4.0;
        } else if (strokePerc < 0.7) {
            v = 4.5f;
        } else if (strokePerc < 0.8) {
            v = 5.0f;
        } else if (strokePerc < 0.9) {
            v = 5.5f;
        } else {
            v = 6.0f;
        }

        return v;
    }

    /**
     * Get the current mode direction.
     * 
     * @return mode direction
     */
    public final Direction getModeDirection() {
        return HGeometryUtils.getStrokeDirection(m_fromPoint, m_toPoint);
    }

    /**
     * Get the current animation area.
     * 
     * @return animation area
     */
    public Rectangle getAnimationRect() {
        return HGeometryUtils.getRectangle(m_fromPoint, m_toPoint);
    }

    /**
     * Get the animation area.
     * 
     * @param fromPoint from point
     * @param toPoint to point
     * @return animation area
     */
    public final Rectangle getAnimationRect(Point fromPoint, Point toPoint) {
        return HGeometryUtils.getRectangle(fromPoint, toPoint);
    }

    /**
     * Get the current mouse interaction shape.
     * 
     * @param graphicalMode graphical mode
     * @param fromPoint from point
     * @param toPoint to point
     * @return the shape
     */
    public Shape getMouseInteractionShape(int graphicalMode, Point fromPoint, Point toPoint) {
        Shape s;

        // Area modes draw the from/to rectangle. Every other mode is drawn as the multi-mode
        // shape: a rectangle for SE strokes and a line otherwise.
        if (graphicalMode == SELECT_AREA_MODE || graphicalMode == ZOOM_AREA_MODE) {
            s = getAnimationRect(fromPoint, toPoint);
        } else // graphicalMode == ZOOM_MULTI_MODE
        {
            Direction direction = HGeometryUtils.getStrokeDirection(fromPoint, toPoint);

            if (direction == Direction.SE) {
                s = getAnimationRect(fromPoint, toPoint);
            } else {
                s = new Line2D.Float(fromPoint, toPoint);
            }
        }

        return s;
    }

    /**
     * Get the current mouse interaction caption.
     * 
     * @return the caption
     */
    public final String getMouseInteractionCaption() {
        return getMouseInteractionCaption(m_fromPoint, m_toPoint);
    }

    /**
     * Get the mouse interaction caption.
     * 
     * @param fromPoint from point
     * @param toPoint to point
     * @return the caption
     */
    public String getMouseInteractionCaption(Point fromPoint, Point toPoint) {
        String caption = null;
        String tip = null;

        switch (m_graphicalMode) {
            case ZOOM_AREA_MODE: {
                // The English text is always shown. The localized resource is added on a second
                // line only when its description differs from it.
                tip = "Zoom area"; // do not translate
                caption = tip;

                if (!HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_ZOOM_AREA).equals(
                        caption)) {
                    caption += ("\n  " + RDIResource.GraphicalViewMultiModeSupport_ZOOM_AREA);
                }

                break;
            }

            case SELECT_AREA_MODE: {
                tip = "Select area"; // do not translate
                caption = tip;

                if (!HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_SELECT_AREA).equals(
                        caption)) {
                    caption += ("\n  " + RDIResource.GraphicalViewMultiModeSupport_SELECT_AREA);
                }

                break;
            }

            case ZOOM_MULTI_MODE: {
                Direction direction = HGeometryUtils.getStrokeDirection(fromPoint, toPoint);

                if (direction == Direction.NW) {
                    tip = "Zoom fit"; // do not translate
                    caption = tip;

                    if (!HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_ZOOM_FIT).equals(
                            caption)) {
                        caption += ("\n  " + RDIResource.GraphicalViewMultiModeSupport_ZOOM_FIT);
                    }
                } else if (direction == Direction.SE) {
                    tip = "Zoom area"; // do not translate
                    caption = tip;

                    if (!HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_ZOOM_AREA).equals(
                            caption)) {
                        caption += "\n  " + RDIResource.GraphicalViewMultiModeSupport_ZOOM_AREA;
                    }
                } else {
                    int strokeLength = HGeometryUtils.getStrokeLength(fromPoint, toPoint);
                    int totalLength = m_graphicalView.getViewDiagonalLength();
                    // The caption shows the factor minus one. A factor of 2.5 is shown as "Zoom
                    // -1.5" for NE and "Zoom +1.5" for SW.
                    float zoomFactor = getZoomStrokeFactor(strokeLength, totalLength) - 1;

                    tip = "Zoom"; // do not translate

                    if (direction == Direction.NE) {
                        caption = tip + " -" + zoomFactor;

                        if (!caption.startsWith(HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_ZOOM))) {
                            caption += ("\n  " + RDIResource.GraphicalViewMultiModeSupport_ZOOM + " -" + zoomFactor);
                        }
                    } else if (direction == Direction.SW) {
                        caption = tip + " +" + zoomFactor;

                        if (!caption.startsWith(HResourceUtils.getDescription(RDIResource.GraphicalViewMultiModeSupport_ZOOM))) {
                            caption += ("\n  " + RDIResource.GraphicalViewMultiModeSupport_ZOOM + " +" + zoomFactor);
                        }
                    }
                }

                break;
            }
        }

        // The result is null for no mode, drag-pan, or a multi-mode stroke with no recognised
        // direction, and callers skip drawing then.
        return caption;
    }

    /**
     * Cleanup method to be invoked when this support and associated graphical view needs to exit.
     */
    public void cleanup() {
        // After cleanup the view and listener lists are null, so any further event, reset or
        // listener registration throws NullPointerException.
        unListenToGraphicalView(m_graphicalView);
        m_graphicalView = null;

        m_zoomListeners.clear();
        m_zoomListeners = null;

        m_selectionListeners.clear();
        m_selectionListeners = null;
    }

    /**
     * Apply the base implementation contract, but does nothing.
     * 
     * @param r the runnable
     */
    @Override
    public final void initSTRComponentListener(Runnable r) {
    }

    @Override
    public String getRobotCommand() {
        return null;
    }
}
