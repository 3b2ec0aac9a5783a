// Stand-in for the outside component library: a point with a third value.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A point with a third value. */
public class ChartPoint3D extends ChartPoint implements Chartable3D {
  private final Positionable m_z;

  public ChartPoint3D(double x, double y, double z) { super(x, y); m_z = new RealPosition(z); }
  public Positionable getZ() { return m_z; }
}
