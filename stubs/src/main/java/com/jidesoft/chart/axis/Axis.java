// Stand-in for the outside component library: an axis of a chart: a range, a label and tick marks.
package com.jidesoft.chart.axis;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.model.InvertibleTransform;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import com.jidesoft.chart.Orientation;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** An axis of a chart: a range of user values, a label, a placement and the ticks its calculator works out. */
public class Axis {
  public static final String PROPERTY_RANGE = "range";
  private final PropertyChangeSupport m_support = new PropertyChangeSupport(this);
  private Range<?> m_range;
  private Range<?> m_domain;
  private Font m_tickFont = new Font(Font.DIALOG, Font.PLAIN, 11);
  private int m_labelWidth;
  private AutoPositionedLabel m_label;
  private TickCalculator<?> m_tickCalculator;
  private InvertibleTransform<Double> m_transform;
  private AxisPlacement m_placement = AxisPlacement.LEADING;
  private Color m_axisColor, m_tickColor, m_tickLabelColor;
  private boolean m_visible = true, m_ticksVisible = true, m_tickLabelsVisible = true;
  private double m_tickLabelRotation;
  private int m_tickLabelOffset;

  public Axis() { this(new NumericRange(0, 1)); }
  public Axis(String label) { this(new NumericRange(0, 1), label); }
  public Axis(AutoPositionedLabel label) { this(); m_label = label; }
  public Axis(double min, double max) { this(new NumericRange(min, max)); }
  public Axis(Range<?> range) { m_range = range; }
  public Axis(Range<?> range, String label) { this(range); m_label = new AutoPositionedLabel(label); }

  public Range<?> getRange() { return m_range; }
  public void setRange(Range<?> range) {
    Range<?> old = m_range;
    m_range = range;
    m_support.firePropertyChange(PROPERTY_RANGE, old, range);
  }
  /** Sets a numeric range. */
  public void setRange(double min, double max) { setRange(new NumericRange(min, max)); }
  /** Sets the range; the flags (animate, fire) are kept for the callers' sake and a change is always told. */
  public void setRange(Range<?> range, boolean animate, boolean fire) { setRange(range); }
  /** The range of the values the axis may show; by default its range. */
  public Range<?> getDomain() { return m_domain != null ? m_domain : m_range; }
  public void setDomain(NumericRange domain) { m_domain = domain; fire("domain"); }
  /** The range after the axis transform. */
  public Range<?> getOutputRange() {
    if (m_transform == null || m_range instanceof CategoryRange) return m_range;
    double a = m_transform.transform(m_range.minimum()), b = m_transform.transform(m_range.maximum());
    return new NumericRange(Math.min(a, b), Math.max(a, b));
  }
  public double minimum() { return m_range == null ? 0 : m_range.minimum(); }
  public double maximum() { return m_range == null ? 1 : m_range.maximum(); }

  public AutoPositionedLabel getLabel() { return m_label; }
  public void setLabel(AutoPositionedLabel label) { m_label = label; fire("label"); }
  public void setLabel(String label) { setLabel(new AutoPositionedLabel(label)); }
  public void setLabelVisible(boolean b) { if (m_label != null) m_label.setVisible(b); fire("label"); }

  /** The calculator of the ticks; by default one that suits the range. */
  public TickCalculator<?> getTickCalculator() {
    if (m_tickCalculator == null) {
      if (m_range instanceof CategoryRange) m_tickCalculator = new DefaultCategoryTickCalculator<Object>();
      else if (m_range instanceof TimeRange) m_tickCalculator = new DefaultTimeTickCalculator();
      else m_tickCalculator = new DefaultNumericTickCalculator();
    }
    return m_tickCalculator;
  }
  public void setTickCalculator(TickCalculator<?> c) { m_tickCalculator = c; fire("tickCalculator"); }
  /** The ticks over the current range. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Tick[] getTicks() {
    if (m_range == null) return new Tick[0];
    Tick[] t = ((TickCalculator) getTickCalculator()).calculateTicks(m_range);
    return t == null ? new Tick[0] : t;
  }

  public Font getTickFont() { return m_tickFont; }
  /** The width kept for the tick labels; 0 to fit them. */
  public int getLabelWidth() { return m_labelWidth; }
  public void setLabelWidth(int w) { m_labelWidth = w; fire("labelWidth"); }
  /** The room the tick labels take across the axis: their widest width for a vertical axis, else their height. */
  public int labelWidth(Graphics g, Font font, Orientation o) {
    if (m_labelWidth > 0) return m_labelWidth;
    FontMetrics fm = g.getFontMetrics(font != null ? font : m_tickFont);
    if (o == Orientation.horizontal) return fm.getHeight();
    int w = 0;
    for (Tick t : getTicks()) if (t.getLabel() != null) w = Math.max(w, fm.stringWidth(t.getLabel()));
    return w;
  }

  public InvertibleTransform<Double> getAxisTransform() { return m_transform; }
  public void setAxisTransform(InvertibleTransform<Double> t) { m_transform = t; fire("axisTransform"); }
  public AxisPlacement getPlacement() { return m_placement; }
  public void setPlacement(AxisPlacement p) { m_placement = p; fire("placement"); }
  public boolean isVisible() { return m_visible; }
  public void setVisible(boolean b) { m_visible = b; fire("visible"); }
  public boolean isTicksVisible() { return m_ticksVisible; }
  public void setTicksVisible(boolean b) { m_ticksVisible = b; fire("ticksVisible"); }
  public boolean isTickLabelsVisible() { return m_tickLabelsVisible; }
  public double getTickLabelRotation() { return m_tickLabelRotation; }
  public void setTickLabelRotation(double r) { m_tickLabelRotation = r; fire("tickLabelRotation"); }
  public int getTickLabelOffset() { return m_tickLabelOffset; }
  public void setTickLabelOffset(int o) { m_tickLabelOffset = o; fire("tickLabelOffset"); }
  /** The colour of the axis line; null for the chart's foreground. */
  public Color getAxisColor() { return m_axisColor; }
  public void setAxisColor(Color c) { m_axisColor = c; fire("axisColor"); }
  /** The colour of the ticks; null for the chart's foreground. */
  public Color getTickColor() { return m_tickColor; }
  /** The colour of the tick labels; null for the chart's foreground. */
  public Color getTickLabelColor() { return m_tickLabelColor; }
  public void setTickLabelColor(Color c) { m_tickLabelColor = c; fire("tickLabelColor"); }

  public void addPropertyChangeListener(PropertyChangeListener l) { m_support.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { m_support.removePropertyChangeListener(l); }
  private void fire(String name) { m_support.firePropertyChange(name, null, name); }
}
