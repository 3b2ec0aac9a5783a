// Stand-in for the outside component library: keeps the gadgets and the dashboards that show them.
package com.jidesoft.dashboard;

import java.awt.Component;
import java.awt.Container;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the gadgets and the dashboards; shows, hides, maximizes and restores gadget components. */
public class GadgetManager {
  private final Map<String, Gadget> m_gadgets = new LinkedHashMap<>();
  private final List<Dashboard> m_dashboards = new ArrayList<>();
  private final Map<Gadget, GadgetComponent> m_shown = new HashMap<>();
  private final List<GadgetListener> m_listeners = new CopyOnWriteArrayList<>();
  private boolean m_columnResizable, m_allowDragBetweenDashboard = true, m_rearrangable = true;
  private GadgetComponent m_maximized;

  public void addDashboard(Dashboard d) {
    m_dashboards.add(d);
    d.setColumnResizable(m_columnResizable || d.isColumnResizable());
    d.setGadgetManager(this);
  }
  /** Takes the dashboard of a key away. */
  public void removeDashboard(String key) { m_dashboards.removeIf(d -> key.equals(d.getKey())); }
  public void addGadget(Gadget g) { m_gadgets.put(g.getKey(), g); g.setGadgetManager(this); }
  public void removeGadget(String key) {
    Gadget g = m_gadgets.remove(key);
    if (g != null && m_shown.containsKey(g)) hideGadgetComponent(m_shown.get(g));
  }
  public Gadget getGadget(String key) { return m_gadgets.get(key); }
  /** The keys of the gadgets. */
  public String[] getGadgets() { return m_gadgets.keySet().toArray(new String[0]); }
  public boolean isGadgetShown(Gadget g) { return m_shown.containsKey(g); }

  /** Shows a new component of the gadget in a column of a dashboard, at a row (or at the end). */
  public GadgetComponent showGadget(Gadget g, Dashboard d, int column, int row) {
    GadgetComponent c = g.createGadgetComponent();
    if (!(c instanceof Component)) return c;
    Container col = d.getGadgetContainer(column);
    col.add((Component) c, row < 0 || row > col.getComponentCount() ? -1 : row);
    col.revalidate();
    m_shown.put(g, c);
    fire(GadgetEvent.GADGET_COMPONENT_SHOWN, c);
    return c;
  }
  /** Takes a gadget component off its dashboard and disposes of it. */
  public void hideGadgetComponent(GadgetComponent c) {
    if (c instanceof Component && ((Component) c).getParent() != null) {
      Container p = ((Component) c).getParent();
      p.remove((Component) c);
      p.revalidate();
      p.repaint();
    }
    Gadget g = c.getGadget();
    if (g != null) {
      m_shown.remove(g);
      g.disposeGadgetComponent(c);
    }
    fire(GadgetEvent.GADGET_COMPONENT_HIDDEN, c);
  }
  /** Shows one gadget component alone on its dashboard's columns. */
  public void maximizeGadgetComponent(GadgetComponent c) {
    m_maximized = c;
    for (GadgetComponent other : m_shown.values()) if (other != c && other instanceof Component) ((Component) other).setVisible(false);
    fire(GadgetEvent.GADGET_COMPONENT_MAXIMIZED, c);
  }
  public void restoreGadgetComponent() {
    for (GadgetComponent other : m_shown.values()) if (other instanceof Component) ((Component) other).setVisible(true);
    GadgetComponent c = m_maximized;
    m_maximized = null;
    if (c != null) fire(GadgetEvent.GADGET_COMPONENT_RESTORED, c);
  }

  public void setColumnResizable(boolean b) { m_columnResizable = b; for (Dashboard d : m_dashboards) d.setColumnResizable(b); }
  public void setAllowDragBetweenDashboard(boolean b) { m_allowDragBetweenDashboard = b; }
  public boolean isAllowDragBetweenDashboard() { return m_allowDragBetweenDashboard; }
  public void setRearrangable(boolean b) { m_rearrangable = b; }
  public boolean isRearrangable() { return m_rearrangable; }

  public void addGadgetListener(GadgetListener l) { m_listeners.add(l); }
  public void removeGadgetListener(GadgetListener l) { m_listeners.remove(l); }
  private void fire(int id, GadgetComponent c) {
    GadgetEvent e = new GadgetEvent(this, id, c);
    for (GadgetListener l : m_listeners) l.eventHappened(e);
  }
}
