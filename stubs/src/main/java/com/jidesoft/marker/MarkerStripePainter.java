// Stand-in for the outside component library: paints the stripe of a marker.
package com.jidesoft.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Paints the stripe of a marker in a marker area. */
public interface MarkerStripePainter {
  void paintMarkerStripe(MarkerArea area, Graphics g, Rectangle rect, Marker marker, Color color);
}
