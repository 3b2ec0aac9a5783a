// Stand-in for the outside component library: a change of the markers of a model.
package com.jidesoft.marker;

import java.util.EventObject;

/** A change of the markers of a model: added, removed or changed (cleared). */
public class MarkerModelEvent extends EventObject {
  public static final int CHANGED = 0, ADDED = 1, REMOVED = 2;
  private final int m_type;

  public MarkerModelEvent(MarkerModel source, int type) {
    super(source);
    m_type = type;
  }
  public int getType() { return m_type; }
  public MarkerModel getMarkerModel() { return (MarkerModel) getSource(); }
}
