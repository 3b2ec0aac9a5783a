// Stand-in for the outside component library: the legend of a chart: one label per model.
package com.jidesoft.chart;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import javax.swing.*;
import java.awt.*;
import java.util.ArrayList;
import java.util.List;

/** The legend of one or more charts: a colour swatch and a label per model, in a grid of columns. */
public class Legend extends JPanel {
  private final List<Chart> m_charts = new ArrayList<>();
  private final int m_columns;
  private boolean m_reversed;
  private String m_title;
  private Color m_labelColor;

  public Legend(Chart chart) { this(chart, 1); }
  public Legend(Chart chart, int columns) {
    m_columns = Math.max(1, columns);
    setOpaque(false);
    if (chart != null) addChart(chart);
  }

  public void addChart(Chart chart) {
    m_charts.add(chart);
    chart.addPropertyChangeListener(e -> refresh());
    refresh();
  }
  public void removeChart(Chart chart) { m_charts.remove(chart); refresh(); }
  public void clear() { m_charts.clear(); refresh(); }
  public void setTitle(String title) { m_title = title; refresh(); }
  public void setOrderReversed(boolean b) { m_reversed = b; refresh(); }
  public Color getLabelColor() { return m_labelColor; }

  /** Builds the entries again from the models of the charts. */
  public void refresh() {
    removeAll();
    List<JComponent> entries = new ArrayList<>();
    for (Chart c : m_charts) {
      for (ChartModel m : c.getModels()) {
        JPanel e = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
        e.setOpaque(false);
        ChartStyle s = c.getStyle(m);
        Color col = s == null ? Color.GRAY : s.isBarsVisible() ? s.getBarColor() : s.isLinesVisible() ? s.getLineColor() : s.getPointColor();
        JLabel swatch = new JLabel(new ColorIcon(col));
        e.add(swatch);
        e.add(createLegendLabel(m));
        entries.add(e);
      }
    }
    if (m_reversed) java.util.Collections.reverse(entries);
    setLayout(new BorderLayout());
    if (m_title != null) add(createLegendLabel(m_title), BorderLayout.NORTH);
    JPanel grid = new JPanel(new GridLayout(0, m_columns));
    grid.setOpaque(false);
    for (JComponent e : entries) grid.add(e);
    add(grid, BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  /** The label of a model. */
  protected JComponent createLegendLabel(ChartModel model) { return createLegendLabel(model.getName()); }
  /** A label with the text. */
  protected JLabel createLegendLabel(String text) {
    JLabel l = new JLabel(text);
    l.setFont(getFont());
    if (m_labelColor != null) l.setForeground(m_labelColor);
    return l;
  }

  private static class ColorIcon implements Icon {
    private final Color m_color;
    ColorIcon(Color c) { m_color = c; }
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(m_color);
      g.fillRect(x, y, 12, 12);
      g.setColor(Color.DARK_GRAY);
      g.drawRect(x, y, 12, 12);
    }
    public int getIconWidth() { return 13; }
    public int getIconHeight() { return 13; }
  }
}
