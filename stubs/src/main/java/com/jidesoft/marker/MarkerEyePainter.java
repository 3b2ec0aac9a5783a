// Stand-in for the outside component library: paints a marker eye.
package com.jidesoft.marker;

import java.awt.Graphics;
import java.awt.Rectangle;

/** Paints the eye at the top of a marker area and gives its tool tip. */
public interface MarkerEyePainter {
  void paint(MarkerArea area, Graphics g, Rectangle rect);
  String getToolTipText(MarkerArea area);
}
