// Stand-in for the outside component library: paints a table for its UI.
package com.jidesoft.plaf;

import javax.swing.JComponent;
import java.awt.Graphics;

/** Paints a table for its UI. */
public interface TableUIDelegate {
  void paint(Graphics g, JComponent c);
}
