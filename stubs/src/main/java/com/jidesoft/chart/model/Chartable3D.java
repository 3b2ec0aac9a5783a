// Stand-in for the outside component library: a point with a third value.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A point with a third value (for example a colour level). */
public interface Chartable3D extends Chartable {
  Positionable getZ();
}
