// Stand-in for the outside component library: how the points, lines and bars of a model are drawn.
package com.jidesoft.chart.style;

import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.PointShape;

import java.awt.BasicStroke;
import java.awt.Color;

/** How the points, lines and bars of a chart model are drawn. */
public class ChartStyle {
  private Color m_pointColor, m_barColor;
  private final LineStyle m_lineStyle;
  private boolean m_pointsVisible = true, m_linesVisible, m_barsVisible;
  private PointShape m_pointShape = PointShape.DISC;
  private int m_pointSize = 6, m_barWidth;
  private Orientation m_barOrientation = Orientation.vertical;

  public ChartStyle() { this(Color.BLUE); }
  public ChartStyle(Color color) { this(color, true, false); }
  public ChartStyle(Color color, boolean points, boolean lines) { this(color, points, lines, false); }
  public ChartStyle(Color color, boolean points, boolean lines, boolean bars) {
    m_pointColor = m_barColor = color;
    m_lineStyle = new LineStyle(color);
    m_pointsVisible = points;
    m_linesVisible = lines;
    m_barsVisible = bars;
  }
  public ChartStyle(Color pointColor, PointShape shape) { this(pointColor, true, false); m_pointShape = shape; }
  public ChartStyle(Color pointColor, PointShape shape, Color lineColor) {
    this(pointColor, shape);
    m_lineStyle.setColor(lineColor);
    m_linesVisible = lineColor != null;
  }

  /** Shows bars only. */
  public ChartStyle withBars() { return show(false, false, true); }
  /** Shows lines only. */
  public ChartStyle withLines() { return show(false, true, false); }
  /** Shows points only. */
  public ChartStyle withPoints() { return show(true, false, false); }
  /** Shows points and lines. */
  public ChartStyle withPointsAndLines() { return show(true, true, false); }
  private ChartStyle show(boolean points, boolean lines, boolean bars) {
    m_pointsVisible = points;
    m_linesVisible = lines;
    m_barsVisible = bars;
    return this;
  }

  public Color getPointColor() { return m_pointColor; }
  public void setPointColor(Color c) { m_pointColor = c; }
  public PointShape getPointShape() { return m_pointShape; }
  public void setPointShape(PointShape s) { m_pointShape = s; }
  public int getPointSize() { return m_pointSize; }
  public void setPointSize(int s) { m_pointSize = s; }
  public boolean isPointsVisible() { return m_pointsVisible; }
  public void setPointsVisible(boolean b) { m_pointsVisible = b; }

  public LineStyle getLineStyle() { return m_lineStyle; }
  public Color getLineColor() { return m_lineStyle.getColor(); }
  public BasicStroke getLineStroke() { return m_lineStyle.getStroke(); }
  public void setLineStroke(BasicStroke s) { m_lineStyle.setStroke(s); }
  public void setLineWidth(int w) {
    BasicStroke s = m_lineStyle.getStroke();
    m_lineStyle.setStroke(new BasicStroke(w, s.getEndCap(), s.getLineJoin(), s.getMiterLimit(), s.getDashArray(), s.getDashPhase()));
  }
  public void setLineFill(Color c) { m_lineStyle.setFill(c); }
  public boolean isLinesVisible() { return m_linesVisible; }
  public void setLinesVisible(boolean b) { m_linesVisible = b; }

  public Color getBarColor() { return m_barColor; }
  public void setBarColor(Color c) { m_barColor = c; }
  /** The bar width in pixels; 0 to fit the bars to the axis. */
  public int getBarWidth() { return m_barWidth; }
  public void setBarWidth(int w) { m_barWidth = w; }
  public Orientation getBarOrientation() { return m_barOrientation; }
  public void setBarOrientation(Orientation o) { m_barOrientation = o; }
  public boolean isBarsVisible() { return m_barsVisible; }
  public void setBarsVisible(boolean b) { m_barsVisible = b; }
}
