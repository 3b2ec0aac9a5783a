// Stand-in for the outside component library: a bar of status items.
package com.jidesoft.status;

import javax.swing.*;
import java.awt.*;

/**
 * A bar of status items from left to right. An item added with the constraint "vary" or "fill" takes the width
 * left over; "flexible" and "fix" items keep their preferred width.
 */
public class StatusBar extends JPanel {
  public static final String FIX = "fix", FLEXIBLE = "flexible", VARY = "vary", FILL = "fill";
  private int m_column;

  public StatusBar() {
    super(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
  }

  @Override protected void addImpl(Component comp, Object constraints, int index) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = m_column++;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(0, 1, 0, 1);
    c.weightx = VARY.equals(constraints) || FILL.equals(constraints) ? 1 : 0;
    c.weighty = 1;
    super.addImpl(comp, constraints instanceof GridBagConstraints ? constraints : c, index);
  }
}
