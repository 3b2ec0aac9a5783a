// Stand-in for the outside component library: paints points as shaded balls.
package com.jidesoft.chart.render;

import java.awt.*;

/** Paints points as shaded balls: a radial gradient from white to the point colour. */
public class SphericalPointRenderer extends DefaultPointRenderer {
  @Override
  protected Paint paintFor(Color color, Shape s) {
    Rectangle b = s.getBounds();
    float r = Math.max(1, b.width / 2f);
    return new RadialGradientPaint(b.x + r * 0.7f, b.y + r * 0.7f, r * 1.3f, new float[]{0f, 1f}, new Color[]{Color.WHITE, color});
  }
}
