// Stand-in for the outside component library: a column of gadgets of a dashboard.
package com.jidesoft.dashboard;

import javax.swing.*;

/** A column of gadget components of a dashboard, top to bottom. */
public class GadgetContainer extends JPanel {
  private final Dashboard m_dashboard;

  public GadgetContainer(Dashboard dashboard) {
    m_dashboard = dashboard;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setOpaque(false);
  }
  public Dashboard getDashboard() { return m_dashboard; }
}
