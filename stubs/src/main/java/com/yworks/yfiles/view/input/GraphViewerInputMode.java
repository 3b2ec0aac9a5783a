// Stand-in for the outside graph library: the input of a graph viewer: clicks and double
// clicks on items, selection, hover, tooltips, context menus, keyboard, panning, folding.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IGraphSelection;
import com.yworks.yfiles.view.Mouse2DEventArgs;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** Stand-in GraphViewerInputMode. */
public class GraphViewerInputMode extends MultiplexingInputMode {
    private final List<IEventListener<ItemClickedEventArgs<IModelItem>>> m_leftClicked = new ArrayList<>();
    private final List<IEventListener<ItemClickedEventArgs<IModelItem>>> m_leftDoubleClicked = new ArrayList<>();
    private final List<IEventListener<ItemClickedEventArgs<IModelItem>>> m_clicked = new ArrayList<>();
    private final List<IEventListener<PopulateItemPopupMenuEventArgs<IModelItem>>> m_populate = new ArrayList<>();
    private final List<IEventListener<QueryItemToolTipEventArgs<IModelItem>>> m_toolTip = new ArrayList<>();
    private final IEventListener<Mouse2DEventArgs> m_mouse = this::onMouse;

    private GraphItemTypes m_selectable = GraphItemTypes.ALL, m_clickSelectable = GraphItemTypes.ALL, m_marqueeSelectable = GraphItemTypes.ALL;
    private GraphItemTypes m_clickable = GraphItemTypes.ALL, m_focusable = GraphItemTypes.ALL, m_popupItems = GraphItemTypes.ALL;
    private GraphItemTypes m_toolTipItems = GraphItemTypes.ALL;
    private GraphItemTypes[] m_clickOrder = { GraphItemTypes.NODE, GraphItemTypes.EDGE, GraphItemTypes.LABEL, GraphItemTypes.PORT, GraphItemTypes.BEND };
    private GraphItemTypes[] m_doubleClickOrder = m_clickOrder;

    private ClickInputMode m_click;
    private ItemHoverInputMode m_hover;
    private MarqueeSelectionInputMode m_marquee;
    private AbstractInputMode m_lasso, m_mouseHover, m_wait;
    private NavigationInputMode m_navigation;
    private KeyboardInputMode m_keyboard;
    private MoveViewportInputMode m_moveViewport;
    private PopupMenuInputMode m_popup;

    public GraphViewerInputMode() {
        add(getClickInputMode());
        add(getItemHoverInputMode());
        add(getMarqueeSelectionInputMode());
        add(getLassoSelectionInputMode());
        add(getMouseHoverInputMode());
        add(getWaitInputMode());
        add(getNavigationInputMode());
        add(getKeyboardInputMode());
        add(getMoveViewportInputMode());
        add(getPopupMenuInputMode());
    }

    // ---- sub modes (made on first use by the create methods)

    public ClickInputMode getClickInputMode() {
        return m_click != null ? m_click : (m_click = new ClickInputMode());
    }

    public ItemHoverInputMode getItemHoverInputMode() {
        return m_hover != null ? m_hover : (m_hover = new ItemHoverInputMode());
    }

    public MarqueeSelectionInputMode getMarqueeSelectionInputMode() {
        return m_marquee != null ? m_marquee : (m_marquee = createMarqueeSelectionInputMode());
    }

    protected MarqueeSelectionInputMode createMarqueeSelectionInputMode() {
        return new MarqueeSelectionInputMode();
    }

    public AbstractInputMode getLassoSelectionInputMode() {
        // The lasso, mouse hover and wait modes are empty modes that handle no input, unlike
        // yFiles' LassoSelectionInputMode, MouseHoverInputMode and WaitInputMode.
        return m_lasso != null ? m_lasso : (m_lasso = new AbstractInputMode() {
        });
    }

    public AbstractInputMode getMouseHoverInputMode() {
        return m_mouseHover != null ? m_mouseHover : (m_mouseHover = new AbstractInputMode() {
        });
    }

    public AbstractInputMode getWaitInputMode() {
        return m_wait != null ? m_wait : (m_wait = new AbstractInputMode() {
        });
    }

    public NavigationInputMode getNavigationInputMode() {
        return m_navigation != null ? m_navigation : (m_navigation = createNavigationInputMode());
    }

    protected NavigationInputMode createNavigationInputMode() {
        return new NavigationInputMode();
    }

    public KeyboardInputMode getKeyboardInputMode() {
        return m_keyboard != null ? m_keyboard : (m_keyboard = createKeyboardInputMode());
    }

    protected KeyboardInputMode createKeyboardInputMode() {
        return new KeyboardInputMode();
    }

    public MoveViewportInputMode getMoveViewportInputMode() {
        return m_moveViewport != null ? m_moveViewport : (m_moveViewport = createMoveViewportInputMode());
    }

    protected MoveViewportInputMode createMoveViewportInputMode() {
        return new MoveViewportInputMode();
    }

    public PopupMenuInputMode getPopupMenuInputMode() {
        return m_popup != null ? m_popup : (m_popup = new PopupMenuInputMode());
    }

    // ---- settings

    public void setSelectableItems(GraphItemTypes t) {
        m_selectable = t;
    }

    public GraphItemTypes getSelectableItems() {
        return m_selectable;
    }

    public void setClickSelectableItems(GraphItemTypes t) {
        m_clickSelectable = t;
    }

    public void setMarqueeSelectableItems(GraphItemTypes t) {
        m_marqueeSelectable = t;
        getMarqueeSelectionInputMode().setEnabled(!GraphItemTypes.NONE.equals(t));
    }

    public void setClickableItems(GraphItemTypes t) {
        m_clickable = t;
    }

    public void setFocusableItems(GraphItemTypes t) {
        m_focusable = t;
    }

    public void setPopupMenuItems(GraphItemTypes t) {
        m_popupItems = t;
    }

    public void setToolTipItems(GraphItemTypes t) {
        m_toolTipItems = t;
    }

    public void setClickHitTestOrder(GraphItemTypes[] order) {
        m_clickOrder = order;
    }

    public void setDoubleClickHitTestOrder(GraphItemTypes[] order) {
        m_doubleClickOrder = order;
    }

    public IGraphSelection getGraphSelection() {
        GraphComponent gc = graphComponent();
        return gc != null ? gc.getSelection() : null;
    }

    // ---- events

    public void addItemLeftClickedListener(IEventListener<ItemClickedEventArgs<IModelItem>> l) {
        m_leftClicked.add(l);
    }

    public void addItemLeftDoubleClickedListener(IEventListener<ItemClickedEventArgs<IModelItem>> l) {
        m_leftDoubleClicked.add(l);
    }

    public void addItemClickedListener(IEventListener<ItemClickedEventArgs<IModelItem>> l) {
        m_clicked.add(l);
    }

    public void addPopulateItemPopupMenuListener(IEventListener<PopulateItemPopupMenuEventArgs<IModelItem>> l) {
        m_populate.add(l);
    }

    public void addQueryItemToolTipListener(IEventListener<QueryItemToolTipEventArgs<IModelItem>> l) {
        m_toolTip.add(l);
    }

    // ---- handling

    protected GraphComponent graphComponent() {
        CanvasComponent c = getInputModeContext() != null ? getInputModeContext().getCanvasComponent() : null;
        return c instanceof GraphComponent ? (GraphComponent) c : null;
    }

    @Override
    public void install(IInputModeContext context, ConcurrencyController controller) {
        super.install(context, controller);
        if (context.getCanvasComponent() != null)
            context.getCanvasComponent().addMouse2DListener(m_mouse);
    }

    @Override
    public void uninstall(IInputModeContext context) {
        if (context != null && context.getCanvasComponent() != null)
            context.getCanvasComponent().removeMouse2DListener(m_mouse);
        super.uninstall(context);
    }

    /** The first item at location whose kind comes first in order and is allowed. */
    protected IModelItem findItem(PointD location, GraphItemTypes[] order, GraphItemTypes allowed) {
        GraphComponent gc = graphComponent();
        if (gc == null)
            return null;
        List<IModelItem> hits = gc.hitItems(location);
        for (GraphItemTypes t : order)
            for (IModelItem i : hits)
                if (t.contains(i) && allowed.contains(i))
                    return i;
        return null;
    }

    private void fire(List<IEventListener<ItemClickedEventArgs<IModelItem>>> ls, ItemClickedEventArgs<IModelItem> args) {
        for (IEventListener<ItemClickedEventArgs<IModelItem>> l : new ArrayList<>(ls))
            if (!args.isHandled())
                l.onEvent(this, args);
    }

    private void onMouse(Object source, Mouse2DEventArgs e) {
        GraphComponent gc = graphComponent();
        if (gc == null || !isEnabled())
            return;
        switch (e.getEventType()) {
            case MOVED:
                getItemHoverInputMode().update(gc.hitItem(e.getLocation()));
                break;
            case PRESSED:
            case RELEASED:
                if (e.getOriginalEvent().isPopupTrigger())
                    showPopup(gc, e);
                break;
            case CLICKED:
                onClicked(gc, e);
                break;
            default:
                break;
        }
    }

    private void onClicked(GraphComponent gc, Mouse2DEventArgs e) {
        boolean left = SwingUtilities.isLeftMouseButton(e.getOriginalEvent());
        boolean dbl = e.getClickCount() >= 2;
        ClickEventArgs click = new ClickEventArgs(getInputModeContext(), e.getLocation(), e.getClickCount());
        getClickInputMode().fireClicked(click);
        if (click.isHandled())
            return;
        IModelItem item = findItem(e.getLocation(), dbl ? m_doubleClickOrder : m_clickOrder, m_clickable);
        if (item != null) {
            IClickListener cl = item.lookup(IClickListener.class);
            if (cl != null && left && cl.getHitTestable() != null && cl.getHitTestable().isHit(getInputModeContext(), e.getLocation())) {
                cl.onClicked(getInputModeContext(), e.getLocation());
                return;
            }
            ItemClickedEventArgs<IModelItem> args = new ItemClickedEventArgs<>(item, e.getLocation());
            fire(m_clicked, args);
            if (left)
                fire(dbl ? m_leftDoubleClicked : m_leftClicked, args);
            if (args.isHandled())
                return;
        }
        if (left && !dbl) {
            IGraphSelection sel = gc.getSelection();
            boolean ctrl = IEventRecognizer.SHORTCUT_PRESSED.isRecognized(this, e);
            if (!ctrl && !GraphItemTypes.NONE.equals(m_clickSelectable.and(m_selectable)))
                sel.clear();
            if (item != null && m_selectable.contains(item) && m_clickSelectable.contains(item))
                sel.setSelected(item, !(ctrl && sel.isSelected(item)));
            if (item == null || m_focusable.contains(item))
                gc.setCurrentItem(item);
            gc.repaint();
        }
    }

    private void showPopup(GraphComponent gc, Mouse2DEventArgs e) {
        JPopupMenu menu = new JPopupMenu();
        IModelItem item = findItem(e.getLocation(), m_clickOrder, m_popupItems);
        PopulateItemPopupMenuEventArgs<IModelItem> args = new PopulateItemPopupMenuEventArgs<>(menu, e.getLocation(), item);
        for (IEventListener<PopulateItemPopupMenuEventArgs<IModelItem>> l : new ArrayList<>(m_populate))
            if (!args.isHandled())
                l.onEvent(this, args);
        boolean show = args.isShowingMenuRequested();
        if (!args.isHandled())
            show |= getPopupMenuInputMode().populate(args);
        if ((show || menu.getComponentCount() > 0) && menu.getComponentCount() > 0)
            menu.show(gc, e.getOriginalEvent().getX(), e.getOriginalEvent().getY());
    }

    /** The tooltip for the item at location, asked from the listeners; null when none. */
    public String queryItemToolTip(PointD location) {
        // The empty mouse hover mode shows no tooltip on hover, unlike yFiles; tooltip text here
        // comes only from callers of this method.
        IModelItem item = findItem(location, m_clickOrder, m_toolTipItems);
        if (item == null || m_toolTip.isEmpty())
            return null;
        QueryItemToolTipEventArgs<IModelItem> args = new QueryItemToolTipEventArgs<>(location, item);
        for (IEventListener<QueryItemToolTipEventArgs<IModelItem>> l : new ArrayList<>(m_toolTip))
            if (!args.isHandled())
                l.onEvent(this, args);
        return args.getToolTip();
    }
}
