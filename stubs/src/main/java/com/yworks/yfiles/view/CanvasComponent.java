// Stand-in for the outside graph library: a zoomable, scrollable Swing canvas in world
// coordinates. It paints its canvas object groups and turns Swing mouse events into
// Mouse2DEventArgs for its listeners and input mode.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.input.ConcurrencyController;
import com.yworks.yfiles.view.input.IInputMode;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.MultiplexingInputMode;
import com.yworks.yfiles.view.input.ToolTipQueryEventArgs;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/** Stand-in CanvasComponent. */
public class CanvasComponent extends JComponent {
    private double m_zoom = 1, m_minZoom = 0.01, m_maxZoom = 100;
    private PointD m_viewPoint = PointD.ORIGIN;
    private RectD m_contentRect = new RectD(0, 0, 100, 100);
    private MouseWheelBehaviors m_wheel = MouseWheelBehaviors.ZOOM;
    private int m_wheelScrollFactor = 1;
    private int m_hPolicy, m_vPolicy;
    private boolean m_autoDrag = true, m_scrollAnimation;
    private InsetsD m_fitMargins = InsetsD.EMPTY;
    private ViewportLimiter m_limiter;
    private IInputMode m_inputMode;
    private IInputModeContext m_inputModeContext;
    private final ConcurrencyController m_controller = new ConcurrencyController();
    private final CanvasObjectGroup m_root = new CanvasObjectGroup(null);
    private final ICanvasObjectGroup m_background = m_root.addGroup();
    private final ICanvasObjectGroup m_content = m_root.addGroup();
    private final ICanvasObjectGroup m_selectionGroup = m_root.addGroup();
    private final ICanvasObjectGroup m_highlightGroup = m_root.addGroup();
    private final ICanvasObjectGroup m_focusGroup = m_root.addGroup();
    private final ICanvasObjectGroup m_inputModeGroup = m_root.addGroup();
    private final List<IEventListener<Mouse2DEventArgs>> m_mouseListeners = new ArrayList<>();
    private final List<Object[]> m_typedMouseListeners = new ArrayList<>();
    private final List<IEventListener<ToolTipQueryEventArgs>> m_toolTipListeners = new ArrayList<>();
    private final List<IEventListener<Object>> m_viewportListeners = new ArrayList<>();
    private final List<IEventListener<Object>> m_zoomListeners = new ArrayList<>();

    public CanvasComponent() {
        setOpaque(true);
        setBackground(java.awt.Color.WHITE);
        setFocusable(true);
        MouseAdapter a = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.CLICKED, e);
            }

            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                dispatch(Mouse2DEventArgs.Type.PRESSED, e);
            }

            public void mouseReleased(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.RELEASED, e);
            }

            public void mouseDragged(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.DRAGGED, e);
            }

            public void mouseMoved(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.MOVED, e);
            }

            public void mouseEntered(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.ENTERED, e);
            }

            public void mouseExited(MouseEvent e) {
                dispatch(Mouse2DEventArgs.Type.EXITED, e);
            }

            public void mouseWheelMoved(MouseWheelEvent e) {
                onWheel(e);
            }
        };
        addMouseListener(a);
        addMouseMotionListener(a);
        addMouseWheelListener(a);
        m_content.addChild((IVisualCreator) this::createContentVisual, ICanvasObjectDescriptor.ALWAYS_DIRTY_INSTANCE);
    }

    /** The visual of the main content (the graph in GraphComponent). */
    protected IVisual createContentVisual(IRenderContext context) {
        return null;
    }

    // ---- coordinates

    public double getZoom() {
        return m_zoom;
    }

    public void setZoom(double zoom) {
        double z = Math.max(m_minZoom, Math.min(m_maxZoom, zoom));
        if (z == m_zoom || z <= 0 || Double.isNaN(z))
            return;
        PointD c = getViewport().getCenter();
        m_zoom = z;
        setCenter(c);
        fire(m_zoomListeners, Double.valueOf(z));
    }

    /** Margins (view pixels) kept around the content when it is fitted. */
    public void setFitContentViewMargins(InsetsD margins) {
        m_fitMargins = margins;
    }

    public void setMinimumZoom(double z) {
        m_minZoom = z;
    }

    public void setMaximumZoom(double z) {
        m_maxZoom = z;
    }

    /** The world point shown at the top-left corner. */
    public PointD getViewPoint() {
        return m_viewPoint;
    }

    public void setViewportLimiter(ViewportLimiter limiter) {
        m_limiter = limiter;
    }

    public void setViewPoint(PointD p) {
        if (m_limiter != null) {
            RectD v = m_limiter.limitViewport(this, new RectD(p.x, p.y, Math.max(1, getWidth()) / m_zoom, Math.max(1, getHeight()) / m_zoom));
            if (v != null)
                p = v.getTopLeft();
        }
        m_viewPoint = p;
        fire(m_viewportListeners, p);
        repaint();
    }

    public void setCenter(PointD center) {
        RectD v = getViewport();
        setViewPoint(new PointD(center.x - v.width / 2, center.y - v.height / 2));
    }

    /** The visible world rectangle. */
    public RectD getViewport() {
        return new RectD(m_viewPoint.x, m_viewPoint.y, Math.max(1, getWidth()) / m_zoom, Math.max(1, getHeight()) / m_zoom);
    }

    public PointD toWorldCoordinates(PointD view) {
        return new PointD(m_viewPoint.x + view.x / m_zoom, m_viewPoint.y + view.y / m_zoom);
    }

    public PointD toViewCoordinates(PointD world) {
        return new PointD((world.x - m_viewPoint.x) * m_zoom, (world.y - m_viewPoint.y) * m_zoom);
    }

    /** Rounds a world point to the precision the view can show. */
    public PointD maybeQuantize(PointD p) {
        return p;
    }

    public RectD getContentRect() {
        return m_contentRect;
    }

    public void setContentRect(RectD r) {
        m_contentRect = r;
    }

    /** Recomputes the content rectangle (the graph bounds in GraphComponent). */
    public void updateContentRect() {
    }

    /** Shows the whole content rectangle. */
    public void fitContent() {
        // updateContentRect has an empty body in this stub, so fitContent zooms to whatever
        // setContentRect last stored (initially 0,0,100,100), enlarged by 10; the library's canvas
        // computes the content rectangle from what it shows.
        updateContentRect();
        zoomTo(m_contentRect.getEnlarged(10));
    }

    /** Shows the given world rectangle as large as fits. */
    public void zoomTo(RectD r) {
        if (r == null || r.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            if (r != null && !r.isEmpty())
                setViewPoint(r.getTopLeft());
            return;
        }
        double w = getWidth() - m_fitMargins.getLeft() - m_fitMargins.getRight(), h = getHeight() - m_fitMargins.getTop() - m_fitMargins.getBottom();
        double z = Math.min(Math.max(1, w) / Math.max(1, r.width), Math.max(1, h) / Math.max(1, r.height));
        m_zoom = Math.max(m_minZoom, Math.min(m_maxZoom, z));
        setCenter(r.getCenter());
        fire(m_zoomListeners, Double.valueOf(m_zoom));
    }

    /** Scrolls so that bounds is visible. */
    protected void makeVisible(RectD bounds) {
        RectD v = getViewport();
        if (bounds == null || v.contains(bounds.getTopLeft()) && v.contains(new PointD(bounds.getMaxX(), bounds.getMaxY())))
            return;
        setCenter(bounds.getCenter());
    }

    /** Scrolls by fractions of the visible size. */
    public void scrollPage(double fx, double fy) {
        RectD v = getViewport();
        setViewPoint(new PointD(m_viewPoint.x + v.width * fx, m_viewPoint.y + v.height * fy));
    }

    // ---- settings

    public void setMouseWheelBehavior(MouseWheelBehaviors b) {
        m_wheel = b;
    }

    public MouseWheelBehaviors getMouseWheelBehavior() {
        return m_wheel;
    }

    public void setMouseWheelScrollFactor(int f) {
        m_wheelScrollFactor = f;
    }

    /**
     * This stub has no scroll bars, so both scroll bar policies are only stored and never read,
     * unlike the library's canvas, which shows or hides its scroll bars by them.
     */
    public void setHorizontalScrollBarPolicy(int p) {
        m_hPolicy = p;
    }

    public void setVerticalScrollBarPolicy(int p) {
        m_vPolicy = p;
    }

    /**
     * Only stored here and never read, so dragging near the edge never scrolls the view, unlike
     * the library's canvas, which scrolls automatically when this is enabled.
     */
    public void setAutoDragEnabled(boolean b) {
        m_autoDrag = b;
    }

    /**
     * Only stored here and never read, so scroll commands are not animated by this stub.
     */
    public void setScrollCommandAnimationEnabled(boolean b) {
        m_scrollAnimation = b;
    }

    // ---- canvas objects

    public ICanvasObjectGroup getRootGroup() {
        return m_root;
    }

    public ICanvasObjectGroup getBackgroundGroup() {
        return m_background;
    }

    public ICanvasObjectGroup getContentGroup() {
        return m_content;
    }

    public ICanvasObjectGroup getSelectionGroup() {
        return m_selectionGroup;
    }

    public ICanvasObjectGroup getHighlightGroup() {
        return m_highlightGroup;
    }

    public ICanvasObjectGroup getFocusGroup() {
        return m_focusGroup;
    }

    public ICanvasObjectGroup getInputModeGroup() {
        return m_inputModeGroup;
    }

    /** The context paints and hit tests run in. */
    public IRenderContext getCanvasContext() {
        return () -> this;
    }

    // ---- input

    public IInputMode getInputMode() {
        return m_inputMode;
    }

    public void setInputMode(IInputMode mode) {
        if (m_inputMode != null)
            m_inputMode.uninstall(m_inputModeContext);
        m_inputMode = mode;
        if (mode != null) {
            m_inputModeContext = createInputModeContext(mode);
            mode.install(m_inputModeContext, m_controller);
        }
    }

    private IInputModeContext createInputModeContext(IInputMode mode) {
        final CanvasComponent self = this;
        return new IInputModeContext() {
            public IInputMode getParentInputMode() {
                return mode;
            }

            public CanvasComponent getCanvasComponent() {
                return self;
            }

            public <T> T lookup(Class<T> type) {
                return self.lookup(type);
            }
        };
    }

    public IInputModeContext getInputModeContext() {
        return m_inputModeContext;
    }

    /** Helpers of the canvas: itself, then the installed input modes. */
    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this))
            return type.cast(this);
        return findMode(m_inputMode, type);
    }

    private static <T> T findMode(IInputMode mode, Class<T> type) {
        if (mode == null)
            return null;
        if (type.isInstance(mode))
            return type.cast(mode);
        if (mode instanceof MultiplexingInputMode)
            for (IInputMode m : ((MultiplexingInputMode) mode).getModes()) {
                T t = findMode(m, type);
                if (t != null)
                    return t;
            }
        return null;
    }

    // ---- events

    public void addMouse2DListener(IEventListener<Mouse2DEventArgs> l) {
        m_mouseListeners.add(l);
    }

    public void removeMouse2DListener(IEventListener<Mouse2DEventArgs> l) {
        m_mouseListeners.remove(l);
    }

    private void addTyped(Mouse2DEventArgs.Type t, IEventListener<Mouse2DEventArgs> l) {
        m_typedMouseListeners.add(new Object[] { t, l });
    }

    public void addMouse2DClickedListener(IEventListener<Mouse2DEventArgs> l) {
        addTyped(Mouse2DEventArgs.Type.CLICKED, l);
    }

    public void addMouse2DPressedListener(IEventListener<Mouse2DEventArgs> l) {
        addTyped(Mouse2DEventArgs.Type.PRESSED, l);
    }

    public void addMouse2DDraggedListener(IEventListener<Mouse2DEventArgs> l) {
        addTyped(Mouse2DEventArgs.Type.DRAGGED, l);
    }

    public void addMouse2DReleasedListener(IEventListener<Mouse2DEventArgs> l) {
        addTyped(Mouse2DEventArgs.Type.RELEASED, l);
    }

    public void addMouse2DMovedListener(IEventListener<Mouse2DEventArgs> l) {
        addTyped(Mouse2DEventArgs.Type.MOVED, l);
    }

    public void addQueryToolTipListener(IEventListener<ToolTipQueryEventArgs> l) {
        m_toolTipListeners.add(l);
    }

    public void addViewportChangedListener(IEventListener<Object> l) {
        m_viewportListeners.add(l);
    }

    public void addZoomListener(IEventListener<Object> l) {
        m_zoomListeners.add(l);
    }

    private void fire(List<IEventListener<Object>> ls, Object args) {
        for (IEventListener<Object> l : new ArrayList<>(ls))
            l.onEvent(this, args);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Mouse2DEventArgs.Type type, MouseEvent e) {
        Mouse2DEventArgs args = new Mouse2DEventArgs(type, toWorldCoordinates(new PointD(e.getX(), e.getY())), e);
        switch (type) {
            case CLICKED:
                onMouse2DClicked(args);
                break;
            case PRESSED:
                onMouse2DPressed(args);
                break;
            case RELEASED:
                onMouse2DReleased(args);
                break;
            case DRAGGED:
                onMouse2DDragged(args);
                break;
            case MOVED:
                onMouse2DMoved(args);
                break;
            case ENTERED:
                onMouse2DEntered(args);
                break;
            case EXITED:
                onMouse2DExited(args);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void fireMouse(Mouse2DEventArgs args) {
        for (Object[] o : new ArrayList<>(m_typedMouseListeners))
            if (o[0] == args.getEventType())
                ((IEventListener<Mouse2DEventArgs>) o[1]).onEvent(this, args);
        for (IEventListener<Mouse2DEventArgs> l : new ArrayList<>(m_mouseListeners))
            l.onEvent(this, args);
    }

    protected void onMouse2DClicked(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DPressed(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DReleased(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DDragged(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DMoved(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DEntered(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    protected void onMouse2DExited(Mouse2DEventArgs e) {
        fireMouse(e);
    }

    private void onWheel(MouseWheelEvent e) {
        boolean ctrl = e.isControlDown() || e.isMetaDown();
        boolean zoom = m_wheel.contains(MouseWheelBehaviors.ZOOM) && (ctrl || !m_wheel.contains(MouseWheelBehaviors.SCROLL));
        if (zoom) {
            PointD before = toWorldCoordinates(new PointD(e.getX(), e.getY()));
            double z = Math.max(m_minZoom, Math.min(m_maxZoom, m_zoom * Math.pow(1.1, -e.getWheelRotation())));
            m_zoom = z;
            setViewPoint(new PointD(before.x - e.getX() / z, before.y - e.getY() / z));
            fire(m_zoomListeners, Double.valueOf(z));
        } else if (m_wheel.contains(MouseWheelBehaviors.SCROLL)) {
            double d = e.getWheelRotation() * 20.0 * m_wheelScrollFactor / m_zoom;
            setViewPoint(e.isShiftDown() ? new PointD(m_viewPoint.x + d, m_viewPoint.y) : new PointD(m_viewPoint.x, m_viewPoint.y + d));
        }
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        PointD p = toWorldCoordinates(new PointD(e.getX(), e.getY()));
        ToolTipQueryEventArgs args = new ToolTipQueryEventArgs(p);
        for (IEventListener<ToolTipQueryEventArgs> l : new ArrayList<>(m_toolTipListeners))
            if (!args.isHandled())
                l.onEvent(this, args);
        if (args.getToolTip() == null)
            args.setToolTip(queryToolTip(p));
        return args.getToolTip() != null ? args.getToolTip() : super.getToolTipText(e);
    }

    /** Tooltip from the input mode when no listener gave one. */
    protected String queryToolTip(PointD location) {
        return null;
    }

    // ---- painting

    /** The world-to-view transform. */
    public AffineTransform getTransform() {
        AffineTransform t = AffineTransform.getScaleInstance(m_zoom, m_zoom);
        t.translate(-m_viewPoint.x, -m_viewPoint.y);
        return t;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (isOpaque()) {
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.transform(getTransform());
            m_root.paint(getCanvasContext(), g2);
        } finally {
            g2.dispose();
        }
    }
}
