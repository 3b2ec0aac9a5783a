// Stand-in for the outside component library: lays out the dockable frames of a window.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.AbstractLayoutPersistence;
import com.jidesoft.swing.JideTabbedPane;
import org.w3c.dom.Document;

import javax.swing.*;
import javax.swing.event.MouseInputListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import java.awt.*;
import java.io.*;
import java.util.*;
import java.util.List;

/**
 * Lays out the dockable frames of a window around its workspace: docked frames sit in tabbed frame containers
 * at the sides, autohidden ones as buttons in bars at the edges, floating ones in their own windows. Keeps an
 * undo history of layout changes and saves layouts as files.
 */
public class DockingManager extends AbstractLayoutPersistence {
  /** Customizes each tabbed pane the manager creates. */
  public interface TabbedPaneCustomizer {
    void customize(JideTabbedPane tabbedPane);
  }

  /** Makes the mouse listeners of the autohide buttons. */
  public static class InternalEventManager {
    private final DockingManager m_manager;
    public InternalEventManager(DockingManager manager) { m_manager = manager; }
    public MouseInputListener createAutoHideMouseInputListener(DockableFrame frame, int side) {
      return new AutoHideMouseListener(m_manager, frame, side);
    }
  }

  private static final int[] SIDES = {DockContext.DOCK_SIDE_NORTH, DockContext.DOCK_SIDE_SOUTH, DockContext.DOCK_SIDE_EAST, DockContext.DOCK_SIDE_WEST};
  private final RootPaneContainer m_rootPaneContainer;
  private final Container m_contentContainer;
  private final Workspace m_workspace = new Workspace();
  private final Map<String, DockableFrame> m_frames = new LinkedHashMap<>();
  private final Map<Integer, FrameContainer> m_sideContainers = new HashMap<>();
  private final Map<Integer, AutoHideContainer> m_autoHideContainers = new HashMap<>();
  private final Map<String, FloatingWindow> m_floating = new HashMap<>();
  private final DockedFrameContainer m_dockedFrameContainer = new DockedFrameContainer();
  private final UndoManager m_undoManager = new UndoManager();
  private final List<UndoableEditListener> m_undoListeners = new ArrayList<>();
  private final List<DockableFrameListener> m_frameListeners = new ArrayList<>();
  private TabbedPaneCustomizer m_tabbedPaneCustomizer;
  private PopupMenuCustomizer m_popupMenuCustomizer;
  private String m_activeKey, m_lastKey, m_maximizedKey;
  private boolean m_showWorkspace = true, m_loadSuccessful, m_useFrameBounds = true, m_useFrameState, m_inUndo;
  private byte[] m_initialLayout;

  public DockingManager(RootPaneContainer rootPaneContainer, Container contentContainer) {
    m_rootPaneContainer = rootPaneContainer;
    m_contentContainer = contentContainer;
    m_contentContainer.setLayout(new BorderLayout());
    for (int side : SIDES) m_autoHideContainers.put(side, new AutoHideContainer(side));
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
      if (!(e.getNewValue() instanceof Component)) return;
      DockableFrame f = (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, (Component) e.getNewValue());
      if (f != null && m_frames.get(f.getKey()) == f) {
        f.setLastFocusedComponent((Component) e.getNewValue());
        activateFrame(f.getKey());
      }
    });
    layoutFrames();
  }

  // ---- frames
  public void addFrame(DockableFrame frame) {
    frame.setDockingManager(this);
    m_frames.put(frame.getKey(), frame);
    for (DockableFrameListener l : m_frameListeners) frame.addDockableFrameListener(l);
    layoutFrames();
  }
  public void removeFrame(String key) {
    DockableFrame f = m_frames.remove(key);
    if (f == null) return;
    FloatingWindow w = m_floating.remove(key);
    if (w != null) w.dispose();
    if (key.equals(m_activeKey)) m_activeKey = null;
    layoutFrames();
  }
  public void removeAllFrames() { for (String k : new ArrayList<>(m_frames.keySet())) removeFrame(k); }
  public DockableFrame getFrame(String key) { return key == null ? null : m_frames.get(key); }
  /** The keys of all frames. */
  public List<String> getAllFrames() { return new ArrayList<>(m_frames.keySet()); }
  public List<String> getAllFrameNames() { return getAllFrames(); }
  public ArrayList<DockableFrame> getAllDockableFrames() { return new ArrayList<>(m_frames.values()); }
  public String getActiveFrameKey() { return m_activeKey; }
  public DockableFrame getActiveFrame() { return getFrame(m_activeKey); }
  public String getLastFrameKey() { return m_lastKey; }
  public String getMaximizedFrameKey() { return m_maximizedKey; }
  public Workspace getWorkspace() { return m_workspace; }
  public RootPaneContainer getRootPaneContainer() { return m_rootPaneContainer; }
  public Container getContentContainer() { return m_contentContainer; }
  public DockedFrameContainer getDockedFrameContainer() { return m_dockedFrameContainer; }
  public AutoHideContainer getAutoHideContainer(int side) { return m_autoHideContainers.get(side); }
  /** Makes the mouse listeners of the autohide buttons; subclasses give their own. */
  protected InternalEventManager getInternalEventManager() { return new InternalEventManager(this); }

  // ---- states
  private void setMode(String key, int mode, int event) {
    DockableFrame f = getFrame(key);
    if (f == null) return;
    addUndo(key);
    FloatingWindow w = m_floating.remove(key);
    if (w != null && mode != DockContext.STATE_FLOATING) w.dispose();
    f.getContext().setCurrentMode(mode);
    layoutFrames();
    f.fireDockableFrameEvent(event);
  }
  public void showFrame(String key) { showFrame(key, true); }
  /** Shows a frame, and activates it when asked. */
  public void showFrame(String key, boolean activate) {
    DockableFrame f = getFrame(key);
    if (f == null) return;
    if (f.isHidden() || f.isAutohide()) setMode(key, DockContext.STATE_FRAMEDOCKED, DockableFrameEvent.DOCKABLE_FRAME_SHOWN);
    if (activate) activateFrame(key);
  }
  /** Listens to the events of every frame of the manager. */
  public void addDockableFrameListener(DockableFrameListener l) {
    m_frameListeners.add(l);
    for (DockableFrame f : m_frames.values()) f.addDockableFrameListener(l);
  }
  public void removeDockableFrameListener(DockableFrameListener l) {
    m_frameListeners.remove(l);
    for (DockableFrame f : m_frames.values()) f.removeDockableFrameListener(l);
  }
  public void hideFrame(String key) {
    if (key.equals(m_activeKey)) m_activeKey = null;
    setMode(key, DockContext.STATE_HIDDEN, DockableFrameEvent.DOCKABLE_FRAME_HIDDEN);
  }
  public void dockFrame(String key) { setMode(key, DockContext.STATE_FRAMEDOCKED, DockableFrameEvent.DOCKABLE_FRAME_DOCKED); }
  /** Hides the frame into the autohide bar of a side. */
  public void autohideFrame(String key, int side, int index) {
    // The index argument is ignored in this stub, so the frame simply joins the side's autohide
    // bar in the order of the frame map, while the library uses the index for the frame's place
    // within that side's bar.
    DockableFrame f = getFrame(key);
    if (f == null) return;
    f.getContext().setInitSide(side);
    setMode(key, DockContext.STATE_AUTOHIDE, DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN);
  }
  public void autohideAll() { for (DockableFrame f : getAllDockableFrames()) if (f.isDocked()) autohideFrame(f.getKey(), f.getContext().getInitSide(), 0); }
  public void toggleAutohideState(String key) {
    DockableFrame f = getFrame(key);
    if (f == null) return;
    if (f.isAutohide()) dockFrame(key); else autohideFrame(key, f.getContext().getInitSide(), 0);
  }
  /** Floats the frame in its own window at the bounds (or its undocked bounds). */
  public void floatFrame(String key, Rectangle bounds, boolean single) {
    // The single argument is ignored here and only this frame floats, while in the library it
    // chooses between floating this frame alone and floating all frames of its tab group.
    DockableFrame f = getFrame(key);
    if (f == null) return;
    setMode(key, DockContext.STATE_FLOATING, DockableFrameEvent.DOCKABLE_FRAME_FLOATING);
    FloatingWindow w = new FloatingWindow(this, f);
    Rectangle r = bounds != null ? bounds : f.getContext().getUndockedBounds();
    if (r != null) w.setBounds(r); else { w.setSize(400, 300); w.setLocationRelativeTo(m_contentContainer); }
    m_floating.put(key, w);
    w.setVisible(true);
  }
  public void toggleMaximizeState(String key) {
    if (key.equals(m_maximizedKey)) restoreFrame(); else maximizeFrame(key);
  }
  public void maximizeFrame(String key) {
    DockableFrame f = getFrame(key);
    if (f == null) return;
    restoreFrame();
    m_maximizedKey = key;
    f.setMaximized(true);
    layoutFrames();
    f.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_MAXIMIZED);
  }
  /** Restores the maximized frame. */
  public void restoreFrame() {
    DockableFrame f = getFrame(m_maximizedKey);
    m_maximizedKey = null;
    if (f == null) return;
    f.setMaximized(false);
    layoutFrames();
    f.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_RESTORED);
  }
  public void activateFrame(String key) {
    DockableFrame f = getFrame(key);
    if (f == null || key.equals(m_activeKey)) return;
    DockableFrame old = getFrame(m_activeKey);
    if (old != null) { old.setActive(false); old.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DEACTIVATED); }
    m_activeKey = m_lastKey = key;
    f.setActive(true);
    FrameContainer c = containerOf(f);
    if (c != null) c.setSelectedComponent(f);
    f.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED);
  }
  public void setFrameAvailable(String key) { DockableFrame f = getFrame(key); if (f != null) { f.setAvailable(true); layoutFrames(); } }
  public void setFrameUnavailable(String key) { DockableFrame f = getFrame(key); if (f != null) { f.setAvailable(false); layoutFrames(); } }
  void frameChanged(DockableFrame f) {
    FrameContainer c = containerOf(f);
    if (c != null) { int i = c.indexOfComponent(f); if (i >= 0) c.setTitleAt(i, f.getTabTitle()); }
  }
  private FrameContainer containerOf(DockableFrame f) {
    for (FrameContainer c : m_sideContainers.values()) if (c.indexOfComponent(f) >= 0) return c;
    return null;
  }

  // ---- layout
  /** Lays the frames out again in the content container. */
  public void layoutFrames() {
    m_contentContainer.removeAll();
    for (FrameContainer c : m_sideContainers.values()) c.removeAll();
    for (AutoHideContainer a : m_autoHideContainers.values()) a.clear();
    Component center;
    DockableFrame max = getFrame(m_maximizedKey);
    if (max != null && max.isDocked()) {
      center = max;
    } else {
      for (DockableFrame f : m_frames.values()) {
        if (!f.isAvailable()) continue;
        // Only the side is read and the init index is ignored, so every docked frame of a side
        // goes into one tabbed container, where the library puts frames of different indexes on
        // the same side into separate containers.
        int side = f.getContext().getInitSide();
        if (f.isDocked()) sideContainer(side).addTab(f.getTabTitle(), f.getFrameIcon(), f);
        else if (f.isAutohide()) m_autoHideContainers.getOrDefault(side, m_autoHideContainers.get(DockContext.DOCK_SIDE_EAST)).add(f, getInternalEventManager().createAutoHideMouseInputListener(f, side));
      }
      Component mid = m_showWorkspace ? m_workspace : null;
      // The split panes are rebuilt with fixed proportions on every call, so divider positions the
      // user dragged are lost whenever any frame is shown, hidden, docked or maximized, while the
      // library keeps the arrangement.
      mid = split(JSplitPane.VERTICAL_SPLIT, filled(DockContext.DOCK_SIDE_NORTH), mid, 0.2);
      mid = split(JSplitPane.VERTICAL_SPLIT, mid, filled(DockContext.DOCK_SIDE_SOUTH), 0.75);
      mid = split(JSplitPane.HORIZONTAL_SPLIT, filled(DockContext.DOCK_SIDE_WEST), mid, 0.2);
      center = split(JSplitPane.HORIZONTAL_SPLIT, mid, filled(DockContext.DOCK_SIDE_EAST), 0.75);
    }
    m_dockedFrameContainer.setContent(center);
    m_contentContainer.add(m_dockedFrameContainer, BorderLayout.CENTER);
    String[] where = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST};
    for (int i = 0; i < SIDES.length; i++) {
      AutoHideContainer a = m_autoHideContainers.get(SIDES[i]);
      if (!a.getGroups().isEmpty()) m_contentContainer.add(a, where[i]);
    }
    m_contentContainer.revalidate();
    m_contentContainer.repaint();
  }
  private FrameContainer sideContainer(int side) {
    return m_sideContainers.computeIfAbsent(side, s -> {
      FrameContainer c = createFrameContainer();
      customizeFrameContainer(c);
      return c;
    });
  }
  private Component filled(int side) {
    FrameContainer c = m_sideContainers.get(side);
    return c == null || c.getTabCount() == 0 ? null : c;
  }
  private Component split(int orientation, Component a, Component b, double weight) {
    if (a == null) return b;
    if (b == null) return a;
    ContainerContainer p = createContainerContainer();
    p.setOrientation(orientation);
    p.addPane(a);
    p.addPane(b);
    p.setProportionalLayout(true);
    p.setProportions(new double[]{weight});
    p.setBorder(null);
    return p;
  }
  /** Makes the split pane between frame containers; subclasses give their own. */
  public ContainerContainer createContainerContainer() { return new ContainerContainer(this); }
  /** Applies the tabbed pane customizer to a frame container, once per customizer. */
  protected void customizeFrameContainer(FrameContainer c) {
    if (m_tabbedPaneCustomizer == null || c.getClientProperty(TabbedPaneCustomizer.class) == m_tabbedPaneCustomizer) return;
    c.putClientProperty(TabbedPaneCustomizer.class, m_tabbedPaneCustomizer);
    m_tabbedPaneCustomizer.customize(c);
  }
  /** Makes the tabs of the frames docked at one place; subclasses give their own. */
  public FrameContainer createFrameContainer() { return new FrameContainer(this); }
  public void updateComponentTreeUI() { SwingUtilities.updateComponentTreeUI(m_contentContainer); }

  // ---- customizers and options
  public void setTabbedPaneCustomizer(TabbedPaneCustomizer c) { m_tabbedPaneCustomizer = c; for (FrameContainer f : m_sideContainers.values()) customizeFrameContainer(f); }
  public void setPopupMenuCustomizer(PopupMenuCustomizer c) { m_popupMenuCustomizer = c; }
  public PopupMenuCustomizer getPopupMenuCustomizer() { return m_popupMenuCustomizer; }
  public void setShowWorkspace(boolean b) { m_showWorkspace = b; layoutFrames(); }
  public void setUseFrameBounds(boolean b) { m_useFrameBounds = b; }
  /** Whether loading a layout keeps each frame's present state (hidden, docked, autohidden, floating) rather than the one the layout holds. */
  public void setUseFrameState(boolean b) { m_useFrameState = b; }
  /** Shows the popup menu of a frame, as changed by the popup menu customizer. */
  public void showContextMenu(Component c, Point p, DockableFrame f, boolean onTab) {
    JPopupMenu menu = new JPopupMenu();
    for (int b : new int[]{DockableFrame.BUTTON_FLOATING, DockableFrame.BUTTON_AUTOHIDE, DockableFrame.BUTTON_MAXIMIZE, DockableFrame.BUTTON_CLOSE}) {
      Action a = f.getButtonAction(b);
      if (a != null) menu.add(a);
    }
    if (m_popupMenuCustomizer != null) m_popupMenuCustomizer.customizePopupMenu(menu, this, f, onTab);
    if (menu.getComponentCount() > 0) menu.show(c, p.x, p.y);
  }

  // ---- undo
  public UndoManager getUndoManager() { return m_undoManager; }
  public void setUndoLimit(int limit) { m_undoManager.setLimit(limit); }
  public void addUndoableEditListener(UndoableEditListener l) { m_undoListeners.add(l); }
  public void discardAllUndoEdits() { m_undoManager.discardAllEdits(); }
  public void undo() { if (m_undoManager.canUndo()) m_undoManager.undo(); }
  public void redo() { if (m_undoManager.canRedo()) m_undoManager.redo(); }
  /** Records the layout before a change as an undo step of the name. */
  public void addUndo(String name) {
    if (m_inUndo || m_undoManager.getLimit() == 0) return;
    final byte[] before = getLayoutRawData();
    AbstractUndoableEdit edit = new AbstractUndoableEdit() {
      private byte[] m_after;
      @Override public void undo() { super.undo(); m_after = getLayoutRawData(); apply(before); }
      @Override public void redo() { super.redo(); apply(m_after); }
    };
    m_undoManager.addEdit(edit);
    javax.swing.event.UndoableEditEvent e = new javax.swing.event.UndoableEditEvent(this, edit);
    for (UndoableEditListener l : m_undoListeners) l.undoableEditHappened(e);
  }
  private void apply(byte[] data) {
    m_inUndo = true;
    try { setLayoutRawData(data); } finally { m_inUndo = false; }
  }

  // ---- layout persistence
  @Override public void beginLoadLayoutData() { if (m_initialLayout == null) m_initialLayout = getLayoutRawData(); }
  public boolean isLoadDataSuccessful() { return m_loadSuccessful; }
  public void resetToDefault() { if (m_initialLayout != null) setLayoutRawData(m_initialLayout); }
  /**
   * The document is ignored in this stub: this only restores the layout captured by the first
   * beginLoadLayoutData call and does nothing if none was captured, while the library reads the
   * initial layout from the document.
   */
  public void loadInitialLayout(Document initialLayoutDocument) { resetToDefault(); }
  /**
   * In this stub this reads nothing and always reports failure, while the library loads a layout
   * from the XML document.
   */
  public boolean loadLayoutFrom(Document document) { return m_loadSuccessful = false; }
  /**
   * Writes nothing in this stub, while the library writes the layout into the XML document.
   */
  public void saveLayoutTo(Document document) {}
  /** Saves, for each frame, its mode, side and floating bounds. */
  public void saveLayoutTo(OutputStream out) throws IOException {
    // The stream gets a Java properties text with one entry per frame key holding mode and side,
    // plus x, y, width and height when bounds are known. This is not the library's layout data
    // format, so only loadLayoutFrom(InputStream) in this stub reads it back.
    Properties p = new Properties();
    for (DockableFrame f : m_frames.values()) {
      Rectangle r = m_floating.containsKey(f.getKey()) ? m_floating.get(f.getKey()).getBounds() : f.getContext().getUndockedBounds();
      p.setProperty(f.getKey(), f.getContext().getCurrentMode() + "," + f.getContext().getInitSide()
          + (r == null ? "" : "," + r.x + "," + r.y + "," + r.width + "," + r.height));
    }
    p.store(out, null);
  }
  public boolean loadLayoutFrom(InputStream in) {
    Properties p = new Properties();
    try {
      p.load(in);
    } catch (IOException e) {
      return m_loadSuccessful = false;
    }
    for (String key : p.stringPropertyNames()) {
      DockableFrame f = getFrame(key);
      if (f == null) continue;
      String[] v = p.getProperty(key).split(",");
      FloatingWindow w = m_floating.remove(key);
      if (w != null) w.dispose();
      int mode = Integer.parseInt(v[0]);
      if (!m_useFrameState) f.getContext().setCurrentMode(mode == DockContext.STATE_FLOATING ? DockContext.STATE_FRAMEDOCKED : mode);
      f.getContext().setInitSide(Integer.parseInt(v[1]));
      if (v.length == 6 && m_useFrameBounds) f.getContext().setUndockedBounds(new Rectangle(Integer.parseInt(v[2]), Integer.parseInt(v[3]), Integer.parseInt(v[4]), Integer.parseInt(v[5])));
      if (mode == DockContext.STATE_FLOATING && !m_useFrameState) floatFrame(key, f.getContext().getUndockedBounds(), false);
    }
    layoutFrames();
    return m_loadSuccessful = true;
  }
}
