// Stand-in for the outside component library: a selection made on a chart.
package com.jidesoft.chart.event;

import java.util.EventObject;

/** A selection made on a chart; the location is a point or a rectangle in pixels. */
public class ChartSelectionEvent extends EventObject {
  private final Object m_location;

  public ChartSelectionEvent(Object source, Object location) {
    super(source);
    m_location = location;
  }
  public Object getLocation() { return m_location; }
}
