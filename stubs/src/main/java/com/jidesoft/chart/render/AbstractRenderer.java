// Stand-in for the outside component library: the base of the renderers of a chart.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.Color;

/** The base of the renderers of a chart: the chart, the outline and the selection colour. */
public class AbstractRenderer {
  /** True to outline every shape, not only the selected ones. */
  protected boolean alwaysShowOutlines;
  private Chart m_chart;
  private Color m_outlineColor = Color.DARK_GRAY;
  private float m_outlineWidth = 1f;
  private Color m_selectionColor = new Color(255, 140, 0);

  public Chart getChart() { return m_chart; }
  public void setChart(Chart chart) { m_chart = chart; }
  public Color getOutlineColor() { return m_outlineColor; }
  public void setOutlineColor(Color c) { m_outlineColor = c; }
  public float getOutlineWidth() { return m_outlineWidth; }
  public void setOutlineWidth(float w) { m_outlineWidth = w; }
  public void setAlwaysShowOutlines(boolean b) { alwaysShowOutlines = b; }
  /** The colour of the outline of selected shapes. */
  public Color getSelectionColor() { return m_selectionColor; }
  public void setSelectionColor(Color c) { m_selectionColor = c; }

  /** The style of a point: its highlight style if the chart has one, else the style of its model. */
  protected ChartStyle getStyle(Chart chart, ChartModel model, Chartable p, boolean selected, boolean rollover, boolean focus) {
    ChartStyle s = p == null ? null : chart.getHighlightStyle(p.getHighlight());
    return s != null ? s : chart.getStyle(model);
  }
}
