// Stand-in for the outside component library: a panel of gadget columns.
package com.jidesoft.dashboard;

import javax.swing.*;
import java.awt.*;
import java.util.ArrayList;
import java.util.List;

/** A panel of gadget columns side by side; the columns may be resizable. */
public class Dashboard extends JPanel {
  private final String m_key, m_title;
  private final List<GadgetContainer> m_columns = new ArrayList<>();
  private int m_columnCount;
  private boolean m_columnResizable, m_initialized;
  private GadgetManager m_gadgetManager;

  public Dashboard(String key) { this(key, key, 2); }
  public Dashboard(String key, String title, int columnCount) {
    m_key = key;
    m_title = title;
    m_columnCount = Math.max(1, columnCount);
  }

  public String getKey() { return m_key; }
  public String getTitle() { return m_title; }
  public int getColumnCount() { return m_columnCount; }
  public void setColumnCount(int n) { m_columnCount = Math.max(1, n); if (m_initialized) initDashboard(); }
  public boolean isColumnResizable() { return m_columnResizable; }
  /** Rebuilds the columns only when the setting changes (a subclass's initDashboard may set it again). */
  public void setColumnResizable(boolean b) { if (b != m_columnResizable) { m_columnResizable = b; if (m_initialized) initDashboard(); } }
  public GadgetManager getGadgetManager() { return m_gadgetManager; }
  void setGadgetManager(GadgetManager m) { m_gadgetManager = m; if (!m_initialized) initDashboard(); }

  /** Builds the columns. */
  protected void initDashboard() {
    m_initialized = true;
    List<Component> old = new ArrayList<>();
    for (GadgetContainer c : m_columns) for (Component g : c.getComponents()) old.add(g);
    removeAll();
    m_columns.clear();
    setLayout(new BorderLayout());
    JComponent row = isColumnResizable() ? new JSplitPane() : new JPanel(new GridLayout(1, m_columnCount, 6, 0));
    Component last = null;
    for (int i = 0; i < m_columnCount; i++) {
      GadgetContainer c = isColumnResizable() ? new ResizableGadgetContainer(this) : new GadgetContainer(this);
      m_columns.add(c);
      if (row instanceof JPanel) row.add(c);
      else last = last == null ? c : new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, last, c);
    }
    add(row instanceof JPanel ? row : last, BorderLayout.CENTER);
    for (int i = 0; i < old.size(); i++) m_columns.get(i % m_columnCount).add(old.get(i));
    revalidate();
  }
  public GadgetContainer getGadgetContainer(int column) {
    if (!m_initialized) initDashboard();
    return m_columns.get(Math.max(0, Math.min(column, m_columns.size() - 1)));
  }
}
