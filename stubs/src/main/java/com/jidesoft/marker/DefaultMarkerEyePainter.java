// Stand-in for the outside component library: paints the eye in the colour of the worst marker.
package com.jidesoft.marker;

import java.awt.*;

/** Paints the eye as a square in the colour of the most severe marker type (lowest type), green when there is none. */
public class DefaultMarkerEyePainter implements MarkerEyePainter {
  public void paint(MarkerArea area, Graphics g, Rectangle rect) {
    int worst = Integer.MAX_VALUE;
    MarkerModel m = area.getMarkerSupport() == null ? null : area.getMarkerSupport().getMarkerModel();
    if (m != null) for (Marker k : m.getMarkers()) worst = Math.min(worst, k.getType());
    g.setColor(worst == Integer.MAX_VALUE ? MarkerArea.DEFAULT_FINE_COLOR : area.getMarkerColor(worst));
    g.fillRect(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
  }
  public String getToolTipText(MarkerArea area) {
    MarkerModel m = area.getMarkerSupport() == null ? null : area.getMarkerSupport().getMarkerModel();
    int n = m == null ? 0 : m.getMarkers().size();
    return n == 0 ? "No problems" : n + " problem(s)";
  }
}
