// Stand-in for the outside component library: is told of zooms.
package com.jidesoft.chart.event;

import java.util.EventListener;

/** Is told of zooms on a chart. */
public interface ZoomListener extends EventListener {
  void zoomChanged(ChartSelectionEvent event);
}
