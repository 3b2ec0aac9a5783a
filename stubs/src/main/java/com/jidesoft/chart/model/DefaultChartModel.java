// Stand-in for the outside component library: a chart model that keeps a list of points.
package com.jidesoft.chart.model;

import com.jidesoft.chart.annotation.Annotation;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A chart model that keeps a list of points and annotations, and tells its listeners of changes. */
public class DefaultChartModel implements ChartModel, Comparable<ChartModel> {
  private final List<Chartable> m_points = new ArrayList<>();
  private final List<Annotation> m_annotations = new ArrayList<>();
  private final List<ChartModelListener> m_listeners = new CopyOnWriteArrayList<>();
  private String m_name;

  public DefaultChartModel() { this(""); }
  public DefaultChartModel(String name) { m_name = name; }
  /** A model named by the key's text. */
  public DefaultChartModel(Object key) { this(key == null ? null : key.toString()); }

  public String getName() { return m_name; }
  public void setName(String name) { m_name = name; }
  public int getPointCount() { return m_points.size(); }
  /** The point at an index (a plain point of the same values when it was added as another chartable). */
  public ChartPoint getPoint(int i) {
    Chartable c = m_points.get(i);
    return c instanceof ChartPoint ? (ChartPoint) c : new ChartPoint(c.getX(), c.getY(), c.getHighlight());
  }
  public Iterator<Chartable> iterator() { return new ArrayList<>(m_points).iterator(); }

  public DefaultChartModel addPoint(Chartable p) { return addPoint(p, true); }
  /** Adds a point; update says whether the listeners are told now. */
  public DefaultChartModel addPoint(Chartable p, boolean update) {
    m_points.add(p);
    if (update) update();
    return this;
  }
  public DefaultChartModel addPoint(double x, double y) { return addPoint(new ChartPoint(x, y)); }
  public DefaultChartModel addPoint(double x, Positionable y) { return addPoint(new ChartPoint(new RealPosition(x), y)); }
  public DefaultChartModel addPoint(Positionable x, double y) { return addPoint(new ChartPoint(x, new RealPosition(y))); }
  public DefaultChartModel removePoint(int i) { return removePoint(i, true); }
  public DefaultChartModel removePoint(int i, boolean update) {
    m_points.remove(i);
    if (update) update();
    return this;
  }
  public void replacePoint(int i, Chartable p) { replacePoint(i, p, true); }
  public void replacePoint(int i, Chartable p, boolean update) {
    m_points.set(i, p);
    if (update) update();
  }
  public void clearPoints() { m_points.clear(); update(); }

  /** The range of the x values of the points. */
  public Range<?> getXRange() { return range(true); }
  /** The range of the y values of the points. */
  public Range<?> getYRange() { return range(false); }
  private Range<?> range(boolean x) {
    if (m_points.isEmpty()) return new NumericRange(0, 0);
    double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
    for (Chartable c : m_points) {
      double v = (x ? c.getX() : c.getY()).position();
      lo = Math.min(lo, v);
      hi = Math.max(hi, v);
    }
    return new NumericRange(lo, hi);
  }

  public void addAnnotation(Annotation a) { m_annotations.add(a); update(); }
  public void clearAnnotations() { m_annotations.clear(); update(); }
  public int getAnnotationCount() { return m_annotations.size(); }
  public Annotation getAnnotation(int i) { return m_annotations.get(i); }

  public void addChartModelListener(ChartModelListener l) { m_listeners.add(l); }
  public void removeChartModelListener(ChartModelListener l) { m_listeners.remove(l); }
  /** Tells the listeners that the model changed. */
  public void update() { for (ChartModelListener l : m_listeners) l.chartModelChanged(); }

  /** Orders models by name. */
  public int compareTo(ChartModel o) { return String.valueOf(m_name).compareTo(String.valueOf(o.getName())); }
  @Override public String toString() { return m_name; }
}
