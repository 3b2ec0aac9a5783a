// Stand-in for the outside component library: the markers of a text.
package com.jidesoft.marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The markers of a text; listeners are told of changes unless the model is adjusting. */
public class MarkerModel {
  private final List<Marker> m_markers = new ArrayList<>();
  private final List<MarkerListener> m_listeners = new CopyOnWriteArrayList<>();
  private boolean m_adjusting;

  public List<Marker> getMarkers() { return new ArrayList<>(m_markers); }
  /** The markers over an offset. */
  public List<Marker> getMarkersAt(int offset) {
    List<Marker> l = new ArrayList<>();
    for (Marker m : m_markers) if (offset >= m.getStartOffset() && offset <= m.getEndOffset()) l.add(m);
    return l;
  }
  /** The markers that overlap start..end. */
  public List<Marker> getMarkersAt(int start, int end) {
    List<Marker> l = new ArrayList<>();
    for (Marker m : m_markers) if (m.getStartOffset() <= end && m.getEndOffset() >= start) l.add(m);
    return l;
  }
  public Marker addMarker(int start, int end, int type, String message) {
    Marker m = new Marker(start, end, type, message);
    m_markers.add(m);
    fire(MarkerModelEvent.ADDED);
    return m;
  }
  public void removeMarker(Marker m) { m_markers.remove(m); fire(MarkerModelEvent.REMOVED); }
  public void clearMarkers() { m_markers.clear(); fire(MarkerModelEvent.CHANGED); }
  public void setAdjusting(boolean b) { m_adjusting = b; fire(MarkerModelEvent.CHANGED); }
  public boolean isAdjusting() { return m_adjusting; }
  public void addMarkerListener(MarkerListener l) { m_listeners.add(l); }
  public void removeMarkerListener(MarkerListener l) { m_listeners.remove(l); }
  private void fire(int type) {
    if (m_adjusting) return;
    MarkerModelEvent e = new MarkerModelEvent(this, type);
    for (MarkerListener l : m_listeners) l.markersChanged(e);
  }
}
