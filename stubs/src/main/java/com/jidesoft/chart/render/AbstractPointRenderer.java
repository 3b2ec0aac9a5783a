// Stand-in for the outside component library: the base of the point renderers.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

import java.awt.Graphics;
import java.awt.Shape;

/** The base of the point renderers: paints one point at a pixel and gives back its shape. */
public abstract class AbstractPointRenderer extends AbstractRenderer {
  public abstract Shape renderPoint(Graphics g, Chart chart, ChartModel model, Chartable point,
                                    boolean selected, boolean rollover, boolean focus, int x, int y);
}
