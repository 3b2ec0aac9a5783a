// Stand-in for the outside component library: a chart that plots the points of its models on its axes.
package com.jidesoft.chart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.event.MouseWheelZoomer;
import com.jidesoft.chart.event.PointDescriptor;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartModelListener;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.InvertibleTransform;
import com.jidesoft.chart.render.AbstractPointRenderer;
import com.jidesoft.chart.render.DefaultBarRenderer;
import com.jidesoft.chart.render.DefaultLineRenderer;
import com.jidesoft.chart.render.DefaultPointRenderer;
import com.jidesoft.chart.render.Pie3DRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import javax.swing.*;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.*;
import java.util.List;

/** A chart: plots the points of its models on its x and y axes, as points, lines, bars or a pie. */
public class Chart extends JPanel implements PropertyChangeListener {
  private final List<ChartModel> m_models = new ArrayList<>();
  private final Map<ChartModel, ChartStyle> m_styles = new HashMap<>();
  private final Map<ChartModel, Axis> m_modelYAxes = new HashMap<>();
  private final Map<ChartModel, ListSelectionModel> m_selections = new HashMap<>();
  private final Map<Highlight, ChartStyle> m_highlightStyles = new HashMap<>();
  private final List<Axis> m_extraYAxes = new ArrayList<>();
  private final List<Drawable> m_drawables = new ArrayList<>();
  private final ChartModelListener m_modelListener = this::repaint;
  private Axis m_xAxis = new Axis(new NumericRange(0, 10));
  private Axis m_yAxis = new Axis(new NumericRange(0, 10));
  private ChartType m_chartType = ChartType.XY;
  private String m_title;
  private Paint m_chartBackground;
  private Color m_gridColor = new Color(220, 220, 220);
  private Color m_minorGridColor = new Color(238, 238, 238);
  private Color m_labelColor;
  private boolean m_hGrid, m_vGrid, m_vMinorGrid, m_barsGrouped, m_rolloverEnabled, m_selectionEnabled = true;
  private boolean m_selectionShowsOutline = true, m_shadowVisible, m_animateOnShow, m_autoRanging, m_highQuality = true;
  private boolean m_allowTickLabelOverlap = true;
  private int m_barGap = 5, m_barGroupGap = 10, m_maxBarWidth = Integer.MAX_VALUE, m_selectionButton = MouseEvent.BUTTON1;
  private int m_tickLength = 5, m_minorTickLength = 3;
  private DefaultBarRenderer m_barRenderer = new DefaultBarRenderer();
  private AbstractPointRenderer m_pointRenderer = new DefaultPointRenderer();
  private DefaultLineRenderer m_lineRenderer = new DefaultLineRenderer(this);
  private Pie3DRenderer m_pieRenderer = new Pie3DRenderer();
  private Chartable m_currentPoint;

  /** An empty chart. */
  public Chart() {
    setBackground(Color.WHITE);
    m_barRenderer.setChart(this);
    m_pointRenderer.setChart(this);
    m_pieRenderer.setChart(this);
    MouseAdapter mouse = new MouseAdapter() {
      @Override public void mouseMoved(MouseEvent e) {
        PointDescriptor d = containingShape(e.getPoint());
        Chartable p = d == null ? null : d.getChartable();
        if (p != m_currentPoint) {
          m_currentPoint = p;
          if (m_rolloverEnabled) repaint();
        }
      }
      @Override public void mouseClicked(MouseEvent e) {
        if (!m_selectionEnabled || e.getButton() != m_selectionButton) return;
        PointDescriptor d = containingShape(e.getPoint());
        for (ListSelectionModel s : m_selections.values()) s.clearSelection();
        if (d != null) getSelectionsForModel(d.getModel()).setSelectionInterval(d.getIndex(), d.getIndex());
        repaint();
      }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  /** A chart of one model. */
  public Chart(ChartModel model) {
    this();
    addModel(model);
  }

  // ---- models and styles
  public void setModel(ChartModel model) { removeModels(); addModel(model); }
  public void setModel(ChartModel model, ChartStyle style) { setModel(model); setStyle(model, style); }
  public Chart addModel(ChartModel model) { return addModel(model, (ChartStyle) null); }
  public Chart addModel(ChartModel model, ChartStyle style) {
    if (!m_models.contains(model)) {
      m_models.add(model);
      model.addChartModelListener(m_modelListener);
    }
    if (style != null || !m_styles.containsKey(model)) {
      m_styles.put(model, style != null ? style : new ChartStyle(defaultColor(m_models.size() - 1), true, true));
    }
    firePropertyChange("models", null, model);
    repaint();
    return this;
  }
  /** Adds a model plotted against the given y axis. */
  public Chart addModel(ChartModel model, Axis yAxis) {
    addModel(model);
    m_modelYAxes.put(model, yAxis);
    return this;
  }
  /** Adds a model; the flag asks for a repaint. */
  public Chart addModel(ChartModel model, boolean update) {
    addModel(model);
    return this;
  }
  public void removeModel(ChartModel model) {
    m_models.remove(model);
    m_styles.remove(model);
    m_modelYAxes.remove(model);
    m_selections.remove(model);
    model.removeChartModelListener(m_modelListener);
    firePropertyChange("models", model, null);
    repaint();
  }
  public void removeModels() { for (ChartModel m : new ArrayList<>(m_models)) removeModel(m); }
  public List<ChartModel> getModels() { return new ArrayList<>(m_models); }
  public ChartModel getModel() { return m_models.isEmpty() ? null : m_models.get(0); }
  public ChartModel getModel(int i) { return m_models.get(i); }
  /** The model of that name, or null. */
  public ChartModel getModel(String name) {
    for (ChartModel m : m_models) if (Objects.equals(name, m.getName())) return m;
    return null;
  }
  public int modelCount() { return m_models.size(); }
  /** The number of points of all models. */
  public int pointCount() {
    int n = 0;
    for (ChartModel m : m_models) n += m.getPointCount();
    return n;
  }
  public void setStyle(ChartModel model, ChartStyle style) { m_styles.put(model, style); firePropertyChange("style", null, style); repaint(); }
  public ChartStyle getStyle(ChartModel model) { return m_styles.get(model); }
  public void setHighlightStyle(Highlight h, ChartStyle style) { m_highlightStyles.put(h, style); repaint(); }
  public ChartStyle getHighlightStyle(Highlight h) { return h == null ? null : m_highlightStyles.get(h); }
  /** The selected indices of the points of a model. */
  public ListSelectionModel getSelectionsForModel(ChartModel model) {
    return m_selections.computeIfAbsent(model, m -> {
      DefaultListSelectionModel s = new DefaultListSelectionModel();
      s.addListSelectionListener(e -> repaint());
      return s;
    });
  }

  private static Color defaultColor(int i) {
    Color[] c = {Color.BLUE, Color.RED, new Color(0, 150, 0), Color.ORANGE, Color.MAGENTA, Color.CYAN.darker(), Color.GRAY};
    return c[Math.abs(i) % c.length];
  }

  // ---- axes
  public Axis getXAxis() { return m_xAxis; }
  public Axis getYAxis() { return m_yAxis; }
  public void setXAxis(Axis axis) { Axis old = m_xAxis; m_xAxis = axis; listenTo(old, axis); firePropertyChange("xAxis", old, axis); repaint(); }
  public void setYAxis(Axis axis) { Axis old = m_yAxis; m_yAxis = axis; listenTo(old, axis); firePropertyChange("yAxis", old, axis); repaint(); }
  /** Adds another y axis, drawn at the right. */
  public void addYAxis(Axis axis) { m_extraYAxes.add(axis); listenTo(null, axis); repaint(); }
  /** The number of y axes: the main one and those added. */
  public int getYAxisCount() { return (m_yAxis != null ? 1 : 0) + m_extraYAxes.size(); }
  private void listenTo(Axis old, Axis axis) {
    if (old != null) old.removePropertyChangeListener(this);
    if (axis != null) axis.addPropertyChangeListener(this);
  }
  @Override public void propertyChange(PropertyChangeEvent evt) { repaint(); }
  /**
   * Stored but never read in this stub, so the axis ranges never follow the data, unlike the
   * library, where auto ranging fits the axes to the points of the models.
   */
  public void setAutoRanging(boolean b) { m_autoRanging = b; repaint(); }

  // ---- looks
  public void setChartType(ChartType t) { m_chartType = t; repaint(); }
  public void setTitle(String title) { m_title = title; repaint(); }
  public void setChartBackground(Paint p) { m_chartBackground = p; repaint(); }
  public Paint getChartBackground() { return m_chartBackground; }
  public void setGridColor(Color c) { m_gridColor = c; repaint(); }
  public Color getGridColor() { return m_gridColor; }
  public void setMinorGridColor(Color c) { m_minorGridColor = c; repaint(); }
  public Color getLabelColor() { return m_labelColor != null ? m_labelColor : getForeground(); }
  public void setHorizontalGridLinesVisible(boolean b) { m_hGrid = b; repaint(); }
  public void setVerticalGridLinesVisible(boolean b) { m_vGrid = b; repaint(); }
  public void setVerticalMinorGridLinesVisible(boolean b) { m_vMinorGrid = b; repaint(); }
  public void setBarGap(int gap) { m_barGap = gap; repaint(); }
  public void setBarGroupGap(int gap) { m_barGroupGap = gap; repaint(); }
  public void setMaxBarWidth(int w) { m_maxBarWidth = w; repaint(); }
  public void setBarsGrouped(boolean b) { m_barsGrouped = b; repaint(); }
  public void setRolloverEnabled(boolean b) { m_rolloverEnabled = b; }
  public void setSelectionEnabled(boolean b) { m_selectionEnabled = b; }
  public void setSelectionButton(int button) { m_selectionButton = button; }
  public void setSelectionShowsOutline(boolean b) { m_selectionShowsOutline = b; repaint(); }
  public boolean isSelectionShowsOutline() { return m_selectionShowsOutline; }
  /**
   * Stored but never read in this stub, so no shadow is drawn, unlike the library.
   */
  public void setShadowVisible(boolean b) { m_shadowVisible = b; repaint(); }
  /**
   * Stored but never read in this stub, so the chart is never animated, unlike the library, which
   * animates the chart when it is shown.
   */
  public void setAnimateOnShow(boolean b) { m_animateOnShow = b; }
  public void setHighQuality(boolean b) { m_highQuality = b; repaint(); }
  public void setAllowTickLabelOverlap(boolean b) { m_allowTickLabelOverlap = b; repaint(); }
  public int getTickLength() { return m_tickLength; }
  public int getMinorTickLength() { return m_minorTickLength; }
  public void setBarRenderer(DefaultBarRenderer r) { m_barRenderer = r; r.setChart(this); repaint(); }
  public DefaultBarRenderer getBarRenderer() { return m_barRenderer; }
  public void setPointRenderer(AbstractPointRenderer r) { m_pointRenderer = r; r.setChart(this); repaint(); }
  public AbstractPointRenderer getPointRenderer() { return m_pointRenderer; }
  public void setLineRenderer(DefaultLineRenderer r) { m_lineRenderer = r; r.setChart(this); repaint(); }
  public void setPieSegmentRenderer(Pie3DRenderer r) { m_pieRenderer = r; r.setChart(this); repaint(); }

  // ---- drawables and mouse helpers
  public void addDrawable(Drawable d) { m_drawables.add(d); repaint(); }
  public void removeDrawable(Drawable d) { m_drawables.remove(d); repaint(); }
  public void removeDrawables() { m_drawables.clear(); repaint(); }
  /** Zooms with the mouse wheel in the given directions. */
  public void addMouseZoomer(boolean x, boolean y) { addMouseWheelListener(new MouseWheelZoomer(this, x, y)); }
  /** Pans the axes by dragging with the mouse in the given directions. */
  public void addMousePanner(final boolean x, final boolean y) {
    MouseAdapter panner = new MouseAdapter() {
      private Point m_last;
      @Override public void mousePressed(MouseEvent e) { m_last = e.getPoint(); }
      @Override public void mouseDragged(MouseEvent e) {
        if (m_last == null) return;
        Point2D a = calculateUserPoint(m_last), b = calculateUserPoint(e.getPoint());
        if (x) m_xAxis.setRange(new NumericRange(m_xAxis.minimum() + a.getX() - b.getX(), m_xAxis.maximum() + a.getX() - b.getX()));
        if (y) m_yAxis.setRange(new NumericRange(m_yAxis.minimum() + a.getY() - b.getY(), m_yAxis.maximum() + a.getY() - b.getY()));
        m_last = e.getPoint();
      }
    };
    addMouseListener(panner);
    addMouseMotionListener(panner);
  }
  /** The point under the mouse, or null. */
  public Chartable getCurrentChartPoint() { return m_currentPoint; }

  // ---- geometry
  private int leftGap() { return axisWidth(null, m_yAxis); }
  private int topGap() { return m_title == null ? 12 : 30; }
  private int rightGap() { return m_extraYAxes.isEmpty() ? 15 : axisWidth(null, m_extraYAxes.get(0)); }
  private int bottomGap() { return axisWidth(null, m_xAxis); }

  /** The room an axis takes beside the plot: ticks, tick labels and the axis label. */
  public int axisWidth(Graphics g, Axis axis) {
    if (axis == null || !axis.isVisible()) return 10;
    FontMetrics fm = getFontMetrics(axis.getTickFont());
    int label = axis.getLabel() == null ? 0 : fm.getHeight() + 4;
    if (axis == m_xAxis) return m_tickLength + fm.getHeight() + 6 + label;
    int w = 0;
    if (axis.getLabelWidth() > 0) w = axis.getLabelWidth();
    else for (Tick t : axis.getTicks()) if (t.getLabel() != null) w = Math.max(w, fm.stringWidth(t.getLabel()));
    return m_tickLength + Math.min(w, 200) + 6 + label;
  }
  /** Sets the colour of the axes. */
  public void setAxisColor(Color c) {
    m_xAxis.setAxisColor(c);
    m_yAxis.setAxisColor(c);
    for (Axis a : m_extraYAxes) a.setAxisColor(c);
  }
  /** Repaints the chart. */
  protected void update(boolean lazy) { repaint(); }
  public void update() { update(false); }
  public int getXStart() { return getInsets().left + leftGap(); }
  public int getXEnd() { return getXStart() + getChartWidth(); }
  /** The pixel row of the bottom of the plot. */
  public int getYStart() { return getYEnd() + getChartHeight(); }
  /** The pixel row of the top of the plot. */
  public int getYEnd() { return getInsets().top + topGap(); }
  public int getChartWidth() { Insets i = getInsets(); return Math.max(1, getWidth() - i.left - i.right - leftGap() - rightGap()); }
  public int getChartHeight() { Insets i = getInsets(); return Math.max(1, getHeight() - i.top - i.bottom - topGap() - bottomGap()); }

  /** The pixel to user map of an axis. */
  public UserToPixelTransform getTransformForAxis(Axis axis) {
    boolean horizontal = axis == m_xAxis;
    return horizontal ? new UserToPixelTransform(axis, getXStart(), getChartWidth(), false)
                      : new UserToPixelTransform(axis, getYStart(), getChartHeight(), true);
  }
  private UserToPixelTransform yTransform(ChartModel m) {
    Axis a = m == null ? null : m_modelYAxes.get(m);
    return getTransformForAxis(a == null ? m_yAxis : a);
  }
  public Point2D calculatePixelPoint2D(Point2D user, UserToPixelTransform t) {
    return t.isVertical() ? new Point2D.Double(user.getX(), t.userToPixel(user.getY())) : new Point2D.Double(t.userToPixel(user.getX()), user.getY());
  }
  public Point2D calculatePixelPoint2D(Point2D user) {
    return new Point2D.Double(getTransformForAxis(m_xAxis).userToPixel(user.getX()), getTransformForAxis(m_yAxis).userToPixel(user.getY()));
  }
  public Point calculatePixelPoint(Point2D user) {
    Point2D p = calculatePixelPoint2D(user);
    return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
  }
  public Point2D calculateUserPoint(Point pixel) {
    return new Point2D.Double(getTransformForAxis(m_xAxis).pixelToUser(pixel.x), getTransformForAxis(m_yAxis).pixelToUser(pixel.y));
  }

  /** The model point whose drawn shape holds the pixel, or null. */
  public PointDescriptor containingShape(Point p) {
    for (int i = m_models.size() - 1; i >= 0; i--) {
      ChartModel m = m_models.get(i);
      for (int j = 0; j < m.getPointCount(); j++) {
        Shape s = shapeOf(m, j);
        if (s != null && s.contains(p)) return new PointDescriptor(m.getPoint(j), j, m);
      }
    }
    return null;
  }
  /** The model with the point nearest to the pixel. */
  public ChartModel nearestModel(Point p) {
    ChartModel best = null;
    double d = Double.MAX_VALUE;
    for (ChartModel m : m_models) {
      PointSelection s = nearestPoint(p, m);
      if (s != null && s.getDistance() < d) { d = s.getDistance(); best = m; }
    }
    return best;
  }
  /** The point of the model nearest to the pixel. */
  public PointSelection nearestPoint(Point p, ChartModel m) {
    if (m == null) return null;
    PointSelection best = null;
    UserToPixelTransform tx = getTransformForAxis(m_xAxis), ty = yTransform(m);
    for (int j = 0; j < m.getPointCount(); j++) {
      Chartable c = m.getPoint(j);
      double d = p.distance(tx.userToPixel(c.getX().position()), ty.userToPixel(c.getY().position()));
      if (best == null || d < best.getDistance()) best = new PointSelection(c, d);
    }
    return best;
  }

  private Shape shapeOf(ChartModel m, int j) {
    Chartable c = m.getPoint(j);
    ChartStyle st = styleOf(m, c);
    UserToPixelTransform tx = getTransformForAxis(m_xAxis), ty = yTransform(m);
    double x = tx.userToPixel(c.getX().position()), y = ty.userToPixel(c.getY().position());
    if (st != null && st.isBarsVisible()) return barRect(m, c, st, tx, ty);
    int r = Math.max(3, st == null ? 3 : st.getPointSize() / 2 + 1);
    return new Rectangle((int) x - r, (int) y - r, 2 * r, 2 * r);
  }
  private ChartStyle styleOf(ChartModel m, Chartable c) {
    ChartStyle h = getHighlightStyle(c.getHighlight());
    return h != null ? h : m_styles.get(m);
  }
  private Rectangle barRect(ChartModel m, Chartable c, ChartStyle st, UserToPixelTransform tx, UserToPixelTransform ty) {
    boolean horizontal = st.getBarOrientation() == Orientation.horizontal;
    int groups = m_barsGrouped ? Math.max(1, countBarModels()) : 1;
    int idx = m_barsGrouped ? barIndex(m) : 0;
    if (!horizontal) {
      double x = tx.userToPixel(c.getX().position());
      double unit = Math.abs(tx.userToPixel(1) - tx.userToPixel(0));
      int w = st.getBarWidth() > 0 ? st.getBarWidth() : (int) Math.max(1, Math.min(m_maxBarWidth, (unit - m_barGroupGap) / groups - m_barGap));
      double left = x - (groups * w) / 2.0 + idx * w;
      double y = ty.userToPixel(c.getY().position()), y0 = ty.userToPixel(Math.max(ty.minimum(), Math.min(0, ty.maximum())));
      return new Rectangle((int) left, (int) Math.min(y, y0), w, (int) Math.abs(y0 - y));
    }
    double y = ty.userToPixel(c.getY().position());
    double unit = Math.abs(ty.userToPixel(1) - ty.userToPixel(0));
    int h = st.getBarWidth() > 0 ? st.getBarWidth() : (int) Math.max(1, Math.min(m_maxBarWidth, (unit - m_barGroupGap) / groups - m_barGap));
    double top = y - (groups * h) / 2.0 + idx * h;
    double x = tx.userToPixel(c.getX().position()), x0 = tx.userToPixel(Math.max(tx.minimum(), Math.min(0, tx.maximum())));
    return new Rectangle((int) Math.min(x, x0), (int) top, (int) Math.abs(x - x0), h);
  }
  private int countBarModels() {
    int n = 0;
    for (ChartModel m : m_models) { ChartStyle s = m_styles.get(m); if (s != null && s.isBarsVisible()) n++; }
    return n;
  }
  private int barIndex(ChartModel model) {
    int n = 0;
    for (ChartModel m : m_models) {
      if (m == model) return n;
      ChartStyle s = m_styles.get(m);
      if (s != null && s.isBarsVisible()) n++;
    }
    return n;
  }

  // ---- painting
  @Override
  public String getToolTipText(MouseEvent e) {
    PointDescriptor d = containingShape(e.getPoint());
    if (d == null) return super.getToolTipText(e);
    Chartable c = d.getChartable();
    return "(" + c.getX() + ", " + c.getY() + ")";
  }

  @Override
  protected void paintComponent(Graphics g0) {
    super.paintComponent(g0);
    Graphics2D g = (Graphics2D) g0.create();
    if (m_highQuality) g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    int x0 = getXStart(), y0 = getYEnd(), w = getChartWidth(), h = getChartHeight();
    if (m_chartBackground != null) {
      g.setPaint(m_chartBackground);
      g.fillRect(x0, y0, w, h);
    }
    if (m_title != null) {
      g.setColor(getLabelColor());
      FontMetrics fm = g.getFontMetrics();
      g.drawString(m_title, x0 + (w - fm.stringWidth(m_title)) / 2, getInsets().top + fm.getAscent() + 4);
    }
    for (Drawable d : m_drawables) if (d instanceof LineMarker && !((LineMarker) d).isAtFront()) d.draw(g);
    if (m_chartType == ChartType.PIE) {
      if (!m_models.isEmpty()) m_pieRenderer.renderPie(g, this, m_models.get(0), new Rectangle(x0, y0, w, h));
    } else {
      paintGrid(g, x0, y0, w, h);
      Shape clip = g.getClip();
      g.clipRect(x0, y0 - 4, w + 1, h + 8);
      for (ChartModel m : new ArrayList<>(m_models)) paintModel(g, m);
      for (ChartModel m : new ArrayList<>(m_models)) paintAnnotations(g, m);
      g.setClip(clip);
      paintAxes(g, x0, y0, w, h);
    }
    for (Drawable d : new ArrayList<>(m_drawables)) if (!(d instanceof LineMarker) || ((LineMarker) d).isAtFront()) d.draw(g);
    g.dispose();
  }

  private void paintGrid(Graphics2D g, int x0, int y0, int w, int h) {
    UserToPixelTransform tx = getTransformForAxis(m_xAxis), ty = getTransformForAxis(m_yAxis);
    if (m_vGrid || m_vMinorGrid) {
      for (Tick t : m_xAxis.getTicks()) {
        if (t.isMinor() ? !m_vMinorGrid : !m_vGrid) continue;
        g.setColor(t.isMinor() ? m_minorGridColor : m_gridColor);
        int x = (int) tx.userToPixel(t.getPosition());
        g.drawLine(x, y0, x, y0 + h);
      }
    }
    if (m_hGrid) {
      g.setColor(m_gridColor);
      for (Tick t : m_yAxis.getTicks()) {
        if (t.isMinor()) continue;
        int y = (int) ty.userToPixel(t.getPosition());
        g.drawLine(x0, y, x0 + w, y);
      }
    }
  }

  private void paintModel(Graphics2D g, ChartModel m) {
    ChartStyle style = m_styles.get(m);
    if (style == null) return;
    UserToPixelTransform tx = getTransformForAxis(m_xAxis), ty = yTransform(m);
    int n = m.getPointCount();
    ListSelectionModel sel = m_selections.get(m);
    if (style.isBarsVisible()) {
      for (int j = 0; j < n; j++) {
        Chartable c = m.getPoint(j);
        ChartStyle st = styleOf(m, c);
        Rectangle r = barRect(m, c, st == null ? style : st, tx, ty);
        boolean selected = sel != null && sel.isSelectedIndex(j);
        m_barRenderer.renderBar(g, this, m, c, selected, m_rolloverEnabled && c == m_currentPoint, false, r.x, r.y, r.width, r.height);
      }
    }
    if (style.isLinesVisible() && n > 1) {
      int[] xs = new int[n], ys = new int[n];
      for (int j = 0; j < n; j++) {
        Chartable c = m.getPoint(j);
        xs[j] = (int) Math.round(tx.userToPixel(c.getX().position()));
        ys[j] = (int) Math.round(ty.userToPixel(c.getY().position()));
      }
      m_lineRenderer.renderLine(g, m, xs, ys, style);
    }
    if (style.isPointsVisible()) {
      for (int j = 0; j < n; j++) {
        Chartable c = m.getPoint(j);
        boolean selected = sel != null && sel.isSelectedIndex(j);
        m_pointRenderer.renderPoint(g, this, m, c, selected, m_rolloverEnabled && c == m_currentPoint, false,
            (int) Math.round(tx.userToPixel(c.getX().position())), (int) Math.round(ty.userToPixel(c.getY().position())));
      }
    }
  }

  private void paintAnnotations(Graphics2D g, ChartModel m) {
    if (!(m instanceof DefaultChartModel)) return;
    DefaultChartModel dm = (DefaultChartModel) m;
    for (int i = 0; i < dm.getAnnotationCount(); i++) {
      dm.getAnnotation(i).draw(g, this);
    }
  }

  private void paintAxes(Graphics2D g, int x0, int y0, int w, int h) {
    if (m_xAxis.isVisible()) {
      g.setColor(orLabelColor(m_xAxis.getAxisColor()));
      g.drawLine(x0, y0 + h, x0 + w, y0 + h);
      paintXAxisTicks(g, m_xAxis.getTicks());
      paintAxisLabel(g, m_xAxis.getLabel(), x0 + w / 2, y0 + h + bottomGap() - g.getFontMetrics().getHeight() / 2 - 2, false);
    }
    if (m_yAxis.isVisible()) paintYAxis(g, m_yAxis, x0, false);
    for (Axis a : m_extraYAxes) if (a.isVisible()) paintYAxis(g, a, x0 + w, true);
  }

  /** Paints the ticks and tick labels of the x axis. */
  protected void paintXAxisTicks(Graphics2D g, Tick[] ticks) {
    UserToPixelTransform tx = getTransformForAxis(m_xAxis);
    int y = getYStart();
    g.setFont(m_xAxis.getTickFont());
    FontMetrics fm = g.getFontMetrics();
    int lastRight = Integer.MIN_VALUE;
    for (Tick t : ticks) {
      int x = (int) tx.userToPixel(t.getPosition());
      if (x < getXStart() - 1 || x > getXEnd() + 1) continue;
      g.setColor(orLabelColor(m_xAxis.getTickColor()));
      if (m_xAxis.isTicksVisible()) g.drawLine(x, y, x, y + (t.isMinor() ? m_minorTickLength : m_tickLength));
      String s = t.getLabel();
      if (s == null || t.isMinor() || !m_xAxis.isTickLabelsVisible()) continue;
      int sw = fm.stringWidth(s);
      if (!m_allowTickLabelOverlap && x - sw / 2 < lastRight) continue;
      g.setColor(orLabelColor(m_xAxis.getTickLabelColor()));
      if (m_xAxis.getTickLabelRotation() != 0) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y + m_tickLength + 2 + m_xAxis.getTickLabelOffset());
        g2.rotate(m_xAxis.getTickLabelRotation());
        g2.drawString(s, 0, fm.getAscent() / 2);
        g2.dispose();
      } else {
        g.drawString(s, x - sw / 2, y + m_tickLength + fm.getAscent() + 1 + m_xAxis.getTickLabelOffset());
      }
      lastRight = x + sw / 2 + 2;
    }
  }

  private void paintYAxis(Graphics2D g, Axis a, int x, boolean right) {
    UserToPixelTransform ty = new UserToPixelTransform(a, getYStart(), getChartHeight(), true);
    g.setFont(a.getTickFont());
    FontMetrics fm = g.getFontMetrics();
    g.setColor(orLabelColor(a.getAxisColor()));
    g.drawLine(x, getYEnd(), x, getYStart());
    for (Tick t : a.getTicks()) {
      int y = (int) ty.userToPixel(t.getPosition());
      if (y < getYEnd() - 1 || y > getYStart() + 1) continue;
      int len = t.isMinor() ? m_minorTickLength : m_tickLength;
      g.setColor(orLabelColor(a.getTickColor()));
      if (a.isTicksVisible()) g.drawLine(right ? x : x - len, y, right ? x + len : x, y);
      String s = t.getLabel();
      if (s == null || t.isMinor() || !a.isTickLabelsVisible()) continue;
      g.setColor(orLabelColor(a.getTickLabelColor()));
      g.drawString(s, right ? x + len + 2 : x - len - 2 - fm.stringWidth(s), y + fm.getAscent() / 2 - 1);
    }
    int aw = axisWidth(g, a) - g.getFontMetrics().getHeight() / 2 - 2;
    paintAxisLabel(g, a.getLabel(), right ? x + aw : x - aw, getYEnd() + getChartHeight() / 2, true);
  }

  private void paintAxisLabel(Graphics2D g, AutoPositionedLabel label, int cx, int cy, boolean vertical) {
    if (label == null || label.getLabel() == null || !label.isVisible()) return;
    Graphics2D g2 = (Graphics2D) g.create();
    if (label.getFont() != null) g2.setFont(label.getFont());
    g2.setColor(label.getColor() != null ? label.getColor() : getLabelColor());
    FontMetrics fm = g2.getFontMetrics();
    int sw = fm.stringWidth(label.getLabel());
    g2.translate(cx, cy);
    if (vertical) g2.rotate(-Math.PI / 2);
    g2.drawString(label.getLabel(), -sw / 2, fm.getAscent() / 2);
    g2.dispose();
  }

  private Color orLabelColor(Color c) { return c != null ? c : getLabelColor(); }

  /** Used by helpers that need the numeric range of an axis. */
  static double[] bounds(Axis a) {
    Range<?> r = a.getRange();
    double lo = r == null ? 0 : r.minimum(), hi = r == null ? 1 : r.maximum();
    InvertibleTransform<Double> t = a.getAxisTransform();
    if (t != null) { lo = t.transform(lo); hi = t.transform(hi); }
    return new double[]{lo, hi};
  }
}
