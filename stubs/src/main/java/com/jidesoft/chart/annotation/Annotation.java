// Stand-in for the outside component library: an annotation of a chart model.
package com.jidesoft.chart.annotation;

import com.jidesoft.chart.Chart;

import java.awt.Graphics;

/** An annotation of a chart model, drawn on the chart at user positions. */
public interface Annotation {
  void draw(Graphics g, Chart chart);
}
