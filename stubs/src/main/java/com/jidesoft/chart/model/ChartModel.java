// Stand-in for the outside component library: a list of points a chart plots.
package com.jidesoft.chart.model;

/** A named list of points that a chart plots. */
public interface ChartModel extends Iterable<Chartable> {
  String getName();
  int getPointCount();
  Chartable getPoint(int index);
  void addChartModelListener(ChartModelListener l);
  void removeChartModelListener(ChartModelListener l);
}
