// Stand-in for the outside component library: is told of changes of a chart model.
package com.jidesoft.chart.model;

import java.util.EventListener;

/** Is told when the points of a chart model change. */
public interface ChartModelListener extends EventListener {
  void chartModelChanged();
}
