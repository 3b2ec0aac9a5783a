// Stand-in for the outside component library: something that paints itself on a chart.
package com.jidesoft.chart;

import java.awt.Graphics;

/** Something painted on top of a chart. */
public interface Drawable {
  void draw(Graphics g);
}
