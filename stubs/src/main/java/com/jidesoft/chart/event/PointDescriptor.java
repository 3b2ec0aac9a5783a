// Stand-in for the outside component library: a point of a chart model: the model and the index.
package com.jidesoft.chart.event;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

/** A point of a chart model with its index in the model. */
public class PointDescriptor {
  private final Chartable m_chartable;
  private final int m_index;
  private final ChartModel m_model;

  public PointDescriptor(Chartable chartable, int index, ChartModel model) {
    m_chartable = chartable;
    m_index = index;
    m_model = model;
  }
  public Chartable getChartable() { return m_chartable; }
  public int getIndex() { return m_index; }
  public ChartModel getModel() { return m_model; }
}
