// Stand-in for the outside component library: lays the command bars out at the top of the main container.
package com.jidesoft.action;

import com.jidesoft.action.event.DockableBarsRearrangedEvent;
import com.jidesoft.action.event.DockableBarsRearrangedListener;
import com.jidesoft.swing.AbstractLayoutPersistence;
import org.w3c.dom.Document;

import javax.swing.*;
import java.awt.*;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.*;
import java.util.List;

/**
 * Lays the command bars out in rows on the sides of a container (by their side and index) around the main
 * container; a stretched bar takes a row alone. The layout saved is each bar's side, index and visibility,
 * with the window bounds when asked.
 */
public class DefaultDockableBarManager extends AbstractLayoutPersistence implements DockableBarManager {
  private final RootPaneContainer m_root;
  private final Container m_container;
  private final MainContainer m_main = new MainContainer();
  private final Map<String, CommandBar> m_bars = new LinkedHashMap<>();
  private final Map<Integer, JPanel> m_sides = new HashMap<>();
  private final List<DockableBarsRearrangedListener> m_listeners = new ArrayList<>();
  private Rectangle m_initBounds;
  private boolean m_useFrameBounds, m_useFrameState, m_loaded;

  public DefaultDockableBarManager(RootPaneContainer root, Container container) {
    m_root = root;
    m_container = container;
    container.setLayout(new BorderLayout());
    String[] where = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST};
    int[] sides = {1, 2, 4, 8};
    for (int i = 0; i < sides.length; i++) {
      JPanel p = new JPanel();
      p.setLayout(new BoxLayout(p, sides[i] <= 2 ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
      m_sides.put(sides[i], p);
      container.add(p, where[i]);
    }
    container.add(m_main, BorderLayout.CENTER);
  }

  public void addDockableBar(CommandBar bar) { m_bars.put(bar.getKey(), bar); layoutBars(); }
  public void removeDockableBar(String key) { m_bars.remove(key); layoutBars(); }
  public Container getDockableBarContainer(int side) { return m_sides.get(side); }
  public MainContainer getMainContainer() { return m_main; }
  public RootPaneContainer getRootPaneContainer() { return m_root; }
  public void setInitBounds(Rectangle r) { m_initBounds = r; }
  public void setUseFrameBounds(boolean b) { m_useFrameBounds = b; }
  public void setUseFrameState(boolean b) { m_useFrameState = b; }
  public void updateComponentTreeUI() { SwingUtilities.updateComponentTreeUI(m_container); }
  public void addDockableBarsRearrangedListener(DockableBarsRearrangedListener l) { m_listeners.add(l); }

  /** Lays the bars out again in their rows. */
  public void layoutBars() {
    for (JPanel p : m_sides.values()) p.removeAll();
    List<CommandBar> bars = new ArrayList<>(m_bars.values());
    bars.sort(Comparator.comparingInt(b -> b.getContext().getInitIndex()));
    Map<Integer, JPanel> rows = new HashMap<>();
    for (CommandBar b : bars) {
      // Only hidden bars are skipped. A floating bar is docked in its row like any other in this
      // stub, whereas the library shows it in a window of its own.
      if (b.getContext().getCurrentMode() == DockableBarContext.STATE_HIDDEN) continue;
      JPanel side = m_sides.getOrDefault(b.getContext().getInitSide(), m_sides.get(1));
      boolean horizontal = b.getContext().getInitSide() <= 2;
      b.setOrientation(horizontal ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
      if (b.isStretch()) { side.add(b); rows.remove(b.getContext().getInitSide()); continue; }
      JPanel row = rows.get(b.getContext().getInitSide());
      if (row == null) {
        row = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        rows.put(b.getContext().getInitSide(), row);
        side.add(row);
      }
      row.add(b);
    }
    m_container.revalidate();
    m_container.repaint();
    DockableBarsRearrangedEvent e = new DockableBarsRearrangedEvent(this);
    for (DockableBarsRearrangedListener l : m_listeners) l.dockableBarsRearranged(e);
  }

  // ---- layout persistence
  public boolean isLoadDataSuccessful() { return m_loaded; }
  public void resetToDefault() { layoutBars(); applyBounds(m_initBounds); }
  public void loadInitialLayout(Document document) { resetToDefault(); }
  /**
   * Ignores the document and always reports failure in this stub, whereas the library reads a
   * saved bar layout from it.
   */
  public boolean loadLayoutFrom(Document document) { return m_loaded = false; }
  /**
   * Writes nothing in this stub, unlike the library, which stores the bar layout in the document.
   */
  public void saveLayoutTo(Document document) {}
  public void saveLayoutTo(OutputStream out) throws IOException {
    Properties p = new Properties();
    for (CommandBar b : m_bars.values()) {
      DockableBarContext c = b.getContext();
      p.setProperty("bar." + b.getKey(), c.getInitSide() + "," + c.getInitIndex() + "," + c.getCurrentMode());
    }
    Window w = m_root instanceof Window ? (Window) m_root : null;
    if (w != null) { Rectangle r = w.getBounds(); p.setProperty("bounds", r.x + "," + r.y + "," + r.width + "," + r.height); }
    if (w instanceof Frame) p.setProperty("state", String.valueOf(((Frame) w).getExtendedState()));
    p.store(out, null);
  }
  public boolean loadLayoutFrom(InputStream in) {
    Properties p = new Properties();
    try {
      p.load(in);
    } catch (IOException e) {
      return m_loaded = false;
    }
    for (CommandBar b : m_bars.values()) {
      String v = p.getProperty("bar." + b.getKey());
      if (v == null) continue;
      String[] s = v.split(",");
      b.getContext().setInitSide(Integer.parseInt(s[0]));
      b.getContext().setInitIndex(Integer.parseInt(s[1]));
      b.getContext().setCurrentMode(Integer.parseInt(s[2]));
    }
    layoutBars();
    String r = p.getProperty("bounds");
    if (r != null && m_useFrameBounds) {
      String[] s = r.split(",");
      applyBounds(new Rectangle(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), Integer.parseInt(s[3])));
    }
    if (p.getProperty("state") != null && m_useFrameState && m_root instanceof Frame) ((Frame) m_root).setExtendedState(Integer.parseInt(p.getProperty("state")));
    return m_loaded = true;
  }
  private void applyBounds(Rectangle r) { if (r != null && m_root instanceof Window) ((Window) m_root).setBounds(r); }
}
