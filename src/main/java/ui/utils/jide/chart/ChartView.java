package ui.utils.jide.chart;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.event.PointDescriptor;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.InvertibleTransform;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;

import javax.swing.JScrollBar;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import ui.MainWindow;
import ui.PlanAhead;
import ui.frmwork.ZoomSupport;
import ui.frmwork.graphicalview.GraphicalViewIntervalSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewMultiModeCapable;
import ui.frmwork.graphicalview.GraphicalViewPanListener;
import ui.frmwork.graphicalview.GraphicalViewPointSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewRectangleSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionEvent;
import ui.frmwork.graphicalview.GraphicalViewSelectionListener;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.undo.UndoInfo;
import ui.frmwork.undo.UndoSupport;
import ui.frmwork.undo.Undoable;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * 
 * This is an abstract based class for all chart views in IDE. It is a wrapper
 * class based on JIDE's Chart class, but it provides more set of functionalities
 * to support chart views. This class does not define the drawing creation.
 * Each derived class needs to define the drawings and layer them to draw.
 * 
 */
public abstract class ChartView extends Chart implements ZoomSupport,
    GraphicalViewMultiModeCapable, GraphicalViewZoomListener, GraphicalViewSelectionListener,
    GraphicalViewPanListener, Undoable, iSTRComponent, iResourceComponent {

  /** Associated applications windows */
  protected MainWindow m_mainWindow;

  /** whether chart selection is enabled */
  protected boolean m_chartSelectionEnabled;

  /** Support multi mode (pan, zoom, select) */
  protected ChartMultiModeSupport m_multiModeSupport;

  /** Support undo / redo delegate */
  protected UndoSupport m_undoDelegate;
  
  /** Whether zooming and panning along the Y axis is allowed */
  protected boolean m_allowYAxisZoomPan = true;
  /** new raw X range */
  protected Range<?> m_newRawXRange;

  /** new raw Y range */
  protected Range<?> m_newRawYRange;

  /**
   * This is the title of the current chart view
   */
  private String m_viewTitle;

  /** chart resource */
  private HResource m_resource;

  /** str (tcl) last mouse press event */
  private MouseEvent m_lastStrMouseEvent;

  /** Record last robot Runnable command */
  public Runnable m_strRunnable;

  /**
   * Constructor. Set up the waveform chart. 
   * @param mainWindow Main window of application.
   * @param viewTitle View title
   * @param resource Chart resource
   */
  public ChartView(MainWindow mainWindow, String viewTitle, HResource resource) {
    this(mainWindow, viewTitle, resource, true);
  }

  public ChartView(MainWindow mainWindow, String viewTitle, HResource resource, boolean allowYAxisZoomPan) {
    m_mainWindow = mainWindow;
    m_viewTitle = viewTitle;
    m_allowYAxisZoomPan = allowYAxisZoomPan;

    // Allow y values to overlap the axis value labels
    UIManager.put("Chart.checkPointBounds", Boolean.FALSE);

    // Selection is disabled before the delegates exist and again after; setChartPanningEnabled at
    // 148 depends on m_multiModeSupport, so createMultiModeSupport must run first.
    setSelectionEnabled(false);
    m_chartSelectionEnabled = false;

    if (isSupportUndo()) {
      m_undoDelegate = createUndoSupport();
    }

    // createMultiModeSupport reads m_allowYAxisZoomPan, which is assigned above; that ordering is
    // required.
    m_multiModeSupport = createMultiModeSupport();

    setAnimateOnShow(false);

    setSelectionEnabled(false);
    setRolloverEnabled(false);
    setChartSelectionEnabled(true);
    setChartPanningEnabled(false, false);

    if (HSystem.upgradeLookAndFeel()) {
      updateUI();
    }

    // _init runs during the superclass-chained construction, before subclass field initializers;
    // overrides must not rely on their own initialized fields.
    _init();

    // Listening to our own property changes lets propertyChange re-run _init when the "Model"
    // property changes.
    addPropertyChangeListener(this);
    
    setResource(resource);

    // Register this chart with the tool tip manager.
    ToolTipManager.sharedInstance().registerComponent(this);

    // Register with str event system.
    HSTRUtils.registerComponent(this);
  }

  /**
   * Constructor. Accept a model object as initial chart model. Set up the
   * waveform chart.
   * @param model Chart model
   * @param mainWindow Main window of application.
   * @param viewTitle View title
   * @param resource Chart resource
   */
  public ChartView(ChartModel model, MainWindow mainWindow, String viewTitle,
      HResource resource) {
    this(mainWindow, viewTitle, resource);
    // Setting the model fires the "Model" property change, so _init runs a second time here after
    // full initialization.
    setModel(model); // Only set model after all initialization is complete.

  }

  /**
   * {@inheritDoc}
   */
  public void repaint() {
    super.repaint();
  }

  /**
   * apply updateUI. It is used when look and feel is changed
   */
  @Override
  public void updateUI() {
    super.updateUI();

    if (HSystem.upgradeLookAndFeel()) {
      // Only colours that are unset or came from the look and feel are replaced; colours the
      // application set explicitly survive a look-and-feel switch.
      if (getChartBackground() == null || getChartBackground() instanceof ColorUIResource) {
        setChartBackground(UIManager.getColor("Chart.chartBackground"));
      }

      if (getBackground() == null || getBackground() instanceof ColorUIResource) {
        setBackground(UIManager.getColor("Chart.background"));
      }

      if (getForeground() == null || getForeground() instanceof ColorUIResource) {
        setForeground(UIManager.getColor("Chart.foreground"));
      }
    }
  }

  /**
   * =======================================================================<br>
   * Misc- Init methods
   * =======================================================================<br>
   */

  /**
   * Perform model-specific setup.
   */
  protected abstract void _init();

  /**
   * =======================================================================<br>
   * Undo
   * =======================================================================<br>
   */

  /**
   * Create UndoSupport delegate. We use max undo stack for charts.
   */
  protected UndoSupport createUndoSupport() {
    return new UndoSupport(this, Integer.MAX_VALUE);
  }

  /**
   * =======================================================================<br>
   * multi-mode
   * =======================================================================<br>
   */

  /**
   * Create multi mode delegate
   * @return ChartMultiModeSupport. This is purely a delegate for graphical
   *         view to query, the delegate does not manipulate graphical view
   */
  protected ChartMultiModeSupport createMultiModeSupport() {
    ChartMultiModeSupport support = new ChartMultiModeSupport(this);
    if (!m_allowYAxisZoomPan) {
      support.setAllowVerticalZoom(false);
    }
    return support;
  }

  /**
   * {@inheritDoc}
   */
  public ChartMultiModeSupport getMultiModeSupport() {
    return m_multiModeSupport;
  }

  /**
   * =======================================================================<br>
   * Selection
   * =======================================================================<br>
   */

  /**
   * {@inheritDoc}
   */
  public boolean isChartSelectionEnabled() {
    return m_chartSelectionEnabled;
  }

  /**
   * {@inheritDoc}
   */
  public void setChartSelectionEnabled(boolean enable) {
    m_chartSelectionEnabled = enable;
  }

  /**
   * Clears the current selection.
   * @param modelIndex Model index
   */
  public void clearSelection(int modelIndex) {
    ListSelectionModel selModel = getSelectionsForModel(getModel(modelIndex));

    if (selModel != null) {
      if (!selModel.isSelectionEmpty()) {
        selModel.clearSelection();
      }
    }
  }

  /**
   * Clears the current selection.
   */
  public void clearSelection() {
    for (ChartModel model : getModels()) {
      ListSelectionModel selModel = getSelectionsForModel(model);

      if (selModel != null) {
        if (!selModel.isSelectionEmpty()) {
          selModel.clearSelection();
        }
      }
    }
    repaint();
  }

  /**
   * Add selection interval. Used for selecting all in X axis
   * @param index0 index 0
   * @param index1 index 1
   */
  public void addSelectionInterval(int index0, int index1) {
    for (ChartModel model : getModels()) {
      ListSelectionModel selModel = getSelectionsForModel(model);
      if (selModel != null) {
        selModel.addSelectionInterval(index0, index1);
      }
    }
    repaint();
  }

  /**
   * Set chart panning enabled (according to chart model)
   * @param horizontal enable horizontal panning
   * @param vertical enable vertical panning
   */
  public void setChartPanningEnabled(boolean horizontal, boolean vertical) {
    m_multiModeSupport.setPanEnabled(horizontal, vertical);
  }

  /**
   * =======================================================================<br>
   * Mode
   * =======================================================================<br>
   */

  /**
   * {@inheritDoc}
   */
  public int getMode() {
    return m_multiModeSupport.getMode();
  }

  /**
   * {@inheritDoc}
   */
  public void setMode(int mode) {
    m_multiModeSupport.setMode(mode);
  }

  /**
   * =============================================================<br>
   * Misc - Rendering methods
   * =============================================================<br>
   */

  /**
   * Set a text label for one of the chart axes. Uses default axis label font.
   * @param axis Axis to set label for.
   * @param text Label text.
   */
  public void setAxisLabel(Axis axis, String text) {
    setAxisLabel(axis, text, HLookAndFeelUtils.deriveDefaultFont(Font.BOLD, 11.0f));
  }

  /**
   * Get label width for vertical axis.
   * @return int
   */
  public int getYAxisLabelWidth() {
    int labelWidth = 0;
    Graphics g2 = null;
    try {
      // A 1x1 off-screen image supplies a Graphics for font measurement, so the label width can be
      // taken before the chart is shown. The Graphics is disposed in finally.
      BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
      g2 = image.getGraphics();
      labelWidth = getYAxis().labelWidth(g2, getYAxis().getTickFont(), Orientation.vertical);
    } finally {
      if (g2 != null) {
        g2.dispose();
      }
    }
    return labelWidth;
  }
  
  /** {@inheritDoc} */
  @Override
  protected void paintXAxisTicks(Graphics2D g, Tick[] ticks) {
    AutoPositionedLabel label = getXAxis().getLabel();
  
    Font labelFont = label == null ? null : label.getFont();
    
    if (label != null) {
      Double rotation = getXAxis().getTickLabelRotation();
      // With rotated tick labels the offset is half a font height plus the longest tick plus 2 px.
      // For a 15 px font and 5 px ticks this gives 8 + 5 + 2 = 15.
      if (rotation != 0d) {
        FontMetrics metrics = labelFont == null ? g.getFontMetrics() : g.getFontMetrics(labelFont);
        int fontHeight = metrics.getHeight();
        int halfFontHeight = (int)Math.ceil((double)fontHeight / 2.0);
        
        int maxTickLength = Math.max(getTickLength(), getMinorTickLength());
        getXAxis().setTickLabelOffset(halfFontHeight + maxTickLength + 2);
      }
    }
    super.paintXAxisTicks(g, ticks);
  }

  /**
   * Set a text label for one of the chart axes.
   * @param axis Axis to set label for.
   * @param text Label text.
   * @param labelFont Font for label.
   */
  public void setAxisLabel(Axis axis, String text, Font labelFont) {
    AutoPositionedLabel label = new AutoPositionedLabel(text);
    label.setFont(labelFont);
    axis.setLabel(label);
  }

  /**
   * Return the number of significant digits for the given axis. This will vary
   * per model; derived classes should override it to decide how many digits
   * to show.
   * @param axis The axis we're interested in.
   * @return Number of significant digits to show.
   */
  public int getSignificantDigits(Axis axis) {
    return 3; // Completely arbitrary.
  }

  /**
   * Calculate precision to use based on number of digits passed in.
   * @param sigDigits Number of digits to show.
   * @return BigDecimal with scale set correctly.
   */
  public BigDecimal calculatePrecision(int sigDigits) {
    // For sigDigits 3 this gives 10^-3, set to scale 3: 0.001. The result is the smallest span
    // zoomRange will accept.
    double fMinBinSize = Math.pow(10, -1 * sigDigits);
    BigDecimal precision = BigDecimal.valueOf(fMinBinSize);
    precision = precision.setScale(sigDigits, BigDecimal.ROUND_UP);
    return precision;
  }

  /**
   * Returns the number of relevant digits in x.
   * @return BigDecimal
   */
  public BigDecimal getXPrecision() {
    // TODO: Support for different types of x axis ticking.
    return calculatePrecision(getSignificantDigits(getXAxis()));
  }

  /**
   * Returns the number of relevant digits in y.
   * @return BigDecimal
   */
  public BigDecimal getYPrecision() {
    return calculatePrecision(getSignificantDigits(getYAxis()));
  }

  /**
   * Transform given x value from raw scale to axis scale (i.e. chart scale).
   * @param rawX Ruler x value in raw scale.
   * @return return x value in axis scale as transformed.
   */
  public BigDecimal transformX(BigDecimal rawX) {
    BigDecimal x = rawX;
    
    InvertibleTransform<Double> transformer = getXAxis().getAxisTransform();
    if (null != transformer) {
      // If the transform throws, the value passes through untransformed instead of propagating the
      // error.
      try {
        x = BigDecimal.valueOf(transformer.transform(Double.valueOf(rawX.doubleValue()))
            .doubleValue());
      } catch (Exception e) {
        // Fall back to the untransformed value.
        x = rawX;
      }
    }

    return x;
  }

  /**
   * Transform given y value from raw scale to axis scale (i.e. chart scale).
   * @param rawY Ruler y value in raw scale.
   * @return return y value in axis scale as transformed.
   */
  public BigDecimal transformY(BigDecimal rawY) {
    BigDecimal y = rawY;

    InvertibleTransform<Double> transformer = getYAxis().getAxisTransform();
    if (null != transformer) {
      try {
        y = BigDecimal.valueOf(transformer.transform(Double.valueOf(rawY.doubleValue()))
            .doubleValue());
      } catch (Exception e) {
        // Fall back to the untransformed value.
        y = rawY;
      }
    }

    return y;
  }
  
  /**
   * {@inheritDoc}
   */
  public BigDecimal inverseTransformX(BigDecimal x) {
    BigDecimal rawX = x;

    InvertibleTransform<Double> transformer = getXAxis().getAxisTransform();
    if (null != transformer) {
      try {
        rawX = BigDecimal.valueOf(transformer.inverseTransform(Double.valueOf(x.doubleValue()))
            .doubleValue());
      }
      catch (Exception e) {
        // Fall back to the untransformed value.
        rawX = x;
      }
    }

    return rawX;
  }

  /**
   * {@inheritDoc}
   */
  public BigDecimal inverseTransformY(BigDecimal y) {
    BigDecimal rawY = y;

    InvertibleTransform<Double> transformer = getYAxis().getAxisTransform();
    if (null != transformer) {
      try {
        rawY = BigDecimal.valueOf(transformer.inverseTransform(Double.valueOf(y.doubleValue()))
            .doubleValue());
      }
      catch (Exception e) {
        // Fall back to the untransformed value.
        rawY = y;
      }
    }

    return rawY;
  }

  /**
   * @return Returns the scroll count for unit increment for the X axis.
   */
  public int getXAxisUnitScrollCount() {
    // TODO: For sub views that don't use ChartTick, but use their own tick
    // mechanism,
    // this method will need to be overridden.
    // If not overridden, then this method will return 1 as the number of tick
    // marks.
    int tickCount = getXAxis().getTicks().length;
    // This falls back to 1 when the axis has no ticks, which keeps the increment division below
    // from dividing by zero.
    return (tickCount > 0) ? tickCount : 1;
  }

  /**
   * @return Returns the scroll count for unit increment for the Y axis.
   */
  public int getYAxisUnitScrollCount() {
    // TODO: For sub views that don't use ChartTick, but use their own tick
    // mechanism,
    // this method will need to be overridden.
    // If not overridden, then this method will return 1 as the number of tick
    // marks.
    int tickCount = getYAxis().getTicks().length;
    return (tickCount > 0) ? tickCount : 1;
  }

  /**
   * @return Returns the unit scroll increment for the X axis.
   */
  public BigDecimal getXAxisUnitScrollIncrement() {
    BigDecimal fullXAxisRange = getFullXAxisMax(true).subtract(getFullXAxisMin(true));
    int numUnits = getXAxisUnitScrollCount();

    // The division runs in double, so the result carries binary rounding. A 10-unit range with 3
    // ticks gives 3.3333333333333335.
    return BigDecimal.valueOf(fullXAxisRange.doubleValue() / numUnits);
  }

  /**
   * @return Returns the unit scroll increment for the Y axis.
   */
  public BigDecimal getYAxisUnitScrollIncrement() {
    BigDecimal fullYAxisRange = getFullYAxisMax(true).subtract(getFullYAxisMin(true));
    int numUnits = getYAxisUnitScrollCount();

    return BigDecimal.valueOf(fullYAxisRange.doubleValue() / numUnits);
  }

  /**
   * @return Returns the scroll count for block increment for the X axis.
   */
  public int getXAxisBlockScrollCount() {
    int unitCount = getXAxisUnitScrollCount();
    // A block is a quarter of the units once there are more than 4. For 10 ticks this gives 2, so
    // the block increment is half the range.
    return unitCount > 4 ? unitCount / 4 : unitCount;
  }

  /**
   * @return Returns the scroll count for block increment for the Y axis.
   */
  public int getYAxisBlockScrollCount() {
    int unitCount = getYAxisUnitScrollCount();
    return unitCount > 4 ? unitCount / 4 : unitCount;
  }

  /**
   * @return Returns the block scroll increment for the X axis.
   */
  public BigDecimal getXAxisBlockScrollIncrement() {
    BigDecimal fullXAxisRange = getFullXAxisMax(true).subtract(getFullXAxisMin(true));
    int numBlocks = getXAxisBlockScrollCount();

    return BigDecimal.valueOf(fullXAxisRange.doubleValue() / numBlocks);
  }

  /**
   * @return Returns the block scroll increment for the Y axis.
   */
  public BigDecimal getYAxisBlockScrollIncrement() {
    BigDecimal fullYAxisRange = getFullYAxisMax(true).subtract(getFullYAxisMin(true));
    int numBlocks = getYAxisBlockScrollCount();

    return BigDecimal.valueOf(fullYAxisRange.doubleValue() / numBlocks);
  }

  /**
   * @return Method to obtain the minimum value of the x axis on the full view.
   */
  public abstract BigDecimal getFullXAxisMin();

  /**
   * @param transform boolean to check for applying transform on the full X Axis
   *          minimum value
   * @return Method to obtain the minimum value of the x axis on the full view.
   */
  public BigDecimal getFullXAxisMin(boolean transform) {
    return transform ? transformX(getFullXAxisMin()) : getFullXAxisMin();
  }

  /**
   * @return Method to obtain the maximum value of the x axis on the full view.
   */
  public abstract BigDecimal getFullXAxisMax();

  /**
   * @param transform boolean to check for applying transform on the full X Axis
   *          maximum value
   * @return Method to obtain the maximum value of the x axis on the full view.
   */
  public BigDecimal getFullXAxisMax(boolean transform) {
    return transform ? transformX(getFullXAxisMax()) : getFullXAxisMax();
  }

  /**
   * @return Method to obtain the minimum value of the y axis on the full view.
   */
  public abstract BigDecimal getFullYAxisMin();

  /**
   * @param transform boolean to check for applying transform on the full Y Axis
   *          minimum value
   * @return Method to obtain the minimum value of the y axis on the full view.
   */
  public BigDecimal getFullYAxisMin(boolean transform) {
    return transform ? transformY(getFullYAxisMin()) : getFullYAxisMin();
  }

  /**
   * @return Method to obtain the maximum value of the y axis on the full view.
   */
  public abstract BigDecimal getFullYAxisMax();

  /**
   * @param transform boolean to check for applying transform on the full Y Axis
   *          maximum value
   * @return Method to obtain the maximum value of the y axis on the full view.
   */
  public BigDecimal getFullYAxisMax(boolean transform) {
    return transform ? transformY(getFullYAxisMax()) : getFullYAxisMax();
  }

  /**
   * Method to obtain the range of the x axis on the full view.
   * @return The x range.
   */
  public BigDecimal getFullXAxisRange() {
    return getFullXAxisRange(false);
  }

  /**
   * Method to obtain the range of the x axis on the full view. Set @param transform 
   * to true in order to apply transform to the full x axis max and minimum values
   * @return The x range.
   */
  public BigDecimal getFullXAxisRange(boolean transform) {
    return getFullXAxisMax(transform).subtract(getFullXAxisMin(transform));
  }

  /**
   * Method to obtain the range of the y axis on the full view.
   * @return The y range.
   */
  public BigDecimal getFullYAxisRange() {
    return getFullYAxisRange(false);
  }

  /**
   * Method to obtain the range of the y axis on the full view. Set @param transform 
   * to true in order to apply transform to the full y axis max and minimum values
   * @return The y range.
   */
  public BigDecimal getFullYAxisRange(boolean transform) {
    return getFullYAxisMax(transform).subtract(getFullYAxisMin(transform));
  }

  /**
   * Method to return the min/max values of the x axis for the current selection
   * of the current view. A view must choose to implement this method as it
   * would internally depend on the time unit as well.
   * @return A doublet of the x axis min/max values of the current selection.
   */
  public abstract Range<?> getXAxisSelectionRange();

  /**
   * Method to return the min/max values of the y axis for the current selection
   * of the current view. A view must choose to implement this method as it
   * would internally depend on the time unit as well.
   * @return A doublet of the y axis min/max values of the current selection.
   */
  public abstract Range<?> getYAxisSelectionRange();

  /**
   * =======================================================================<br>
   * zooming
   * =======================================================================<br>
   */

  /**
   * {@inheritDoc}
   */
  public void zoomChanged(GraphicalViewZoomEvent e) {
    switch (e.getZoomType()) {
      // Zoom types 0 and 1 both apply the event's factor. Unknown types are ignored.
      case 0:
      case 1:
        zoomFactor(e.getZoomFactor());
        break;
      case 2:
        zoomFit();
        break;
      case 3:
        // Type 3 events must carry a Rectangle location, or this cast throws ClassCastException.
        zoomArea((Rectangle) e.getLocation());
        break;
      default:
    }
  }

  /**
   * {@inheritDoc}
   */
  public void zoomIn() {
    // This is the reciprocal of ZOOM_OUT_FACTOR (1/1.2), so a zoom in followed by a zoom out
    // returns to about the same span.
    final double ZOOM_IN_FACTOR = 0.8333333333333334;
    zoomFactor(ZOOM_IN_FACTOR);
  }

  /**
   * {@inheritDoc}
   */
  public void zoomOut() {
    final double ZOOM_OUT_FACTOR = 1.2;
    zoomFactor(ZOOM_OUT_FACTOR);
  }

  /**
   * Zoom by passed in factor
   * @param factor Zoom Factor
   */
  public void zoomFactor(double factor) {
    Range<?> newOutputXRange = ChartAxis.zoom(getXAxis(), factor);
    Range<?> newOutputYRange = ChartAxis.zoom(getYAxis(), factor);
    Range<?> newRawXRange = newOutputXRange;
    Range<?> newRawYRange = newOutputYRange;
    
    // Since the range changes have to happen on raw scale, invert back from chart
    // to raw here
    InvertibleTransform<Double> transformer = getXAxis().getAxisTransform();
    if (null != transformer) {
      double rawMin = transformer.inverseTransform(newOutputXRange.minimum());
      double rawMax = transformer.inverseTransform(newOutputXRange.maximum());
      newRawXRange = createXAxisRange(Math.min(rawMin, rawMax), Math.max(rawMin, rawMax));
    }

    transformer = getYAxis().getAxisTransform();
    if (null != transformer) {
      double rawMin = transformer.inverseTransform(newOutputYRange.minimum());
      double rawMax = transformer.inverseTransform(newOutputYRange.maximum());
      newRawYRange = createYAxisRange(Math.min(rawMin, rawMax), Math.max(rawMin, rawMax));
    }
    
    zoomRange(newRawXRange, newRawYRange);
  }

  /**
   * {@inheritDoc}
   */
  public void zoomFit() {

    Range<?> newRawXRange = createXAxisRange(getFullXAxisMin().doubleValue(), getFullXAxisMax()
        .doubleValue());
    
    Range<?> newRawYRange = createYAxisRange(getFullYAxisMin().doubleValue(), getFullYAxisMax()
        .doubleValue());

    zoomRange(newRawXRange, newRawYRange);
  }

  /**
   * Zoom area
   */
  public void zoomArea() {
    // Intentionally empty; area zooming is done through zoomArea(Rectangle).
  }

  /**
   * Zoom area
   * @param r The rectangle used to define the magnification area.
   */
  public void zoomArea(Rectangle r) {
    // Calculate new range from events location. Use this and the location
    // knowledge to construct the new range of x/y for graphical view.
    Point topLeft = r.getLocation();
    Point bottomRight = new Point(topLeft.x + r.width, topLeft.y + r.height);
    assert (bottomRight.x >= topLeft.x);
    assert (bottomRight.y >= topLeft.y);

    Point2D userTopLeft = calculateUserPoint(topLeft);
    Point2D userBottomRight = calculateUserPoint(bottomRight);

    // Be fault tolerant if we have NULL passed in. 
    if (null != userTopLeft && null != userBottomRight) {
    
      double value1 = userTopLeft.getX();
      double value2 = userBottomRight.getX();
      Range<?> newRawXRange = createXAxisRange(Math.min(value1, value2), Math
          .max(value1, value2));
  
      // Screen Y grows downward while user Y grows upward, so the bottom-right pixel gives the
      // lower Y value; min/max keeps the range ordered either way.
      value1 = userBottomRight.getY();
      value2 = userTopLeft.getY();
      Range<?> newRawYRange = createYAxisRange(Math.min(value1, value2), Math
          .max(value1, value2));
  
      zoomRange(newRawXRange, newRawYRange);
    }
  }

  /**
   * Query to find out if we can zoom in.
   * @return true if we can zoom in.
   */
  public boolean canZoomIn() {
    return true;
  }

  /**
   * Query to find out if we can zoom out.
   * @return true if we can zoom out.
   */
  public boolean canZoomOut() {
    return true;
  }

  /**
   * Query to find out if we can do a general zoom.
   * @return true if we can zoom.
   */
  public boolean canZoom() {
    return true;
  }

  /**
   * Zooms on the selection.
   */
  public void fitSelection() {
    zoomRange(getXAxisSelectionRange(), getYAxisSelectionRange());
  }

  /**
   * Do we have a view that allows scrolling the y-axis (ie, it's overflowing)
   * @return bool
   */
  public boolean okToScrollVertically() {
    Axis yAxis = getYAxis();

    Range<?> currRawYRange = yAxis.getRange();

    int ySigDigits = getSignificantDigits(getYAxis());
    BigDecimal currRawYLow = BigDecimal.valueOf(currRawYRange.minimum());
    currRawYLow = currRawYLow.setScale(ySigDigits, BigDecimal.ROUND_UP);

    BigDecimal currRawYHigh = BigDecimal.valueOf(currRawYRange.maximum());
    currRawYHigh = currRawYHigh.setScale(ySigDigits, BigDecimal.ROUND_UP);

    BigDecimal fullYAxisRawMin = getFullYAxisMin();
    BigDecimal fullYAxisRawMax = getFullYAxisMax();
    // Scrolling is allowed when the rounded visible range stops short of either full-extent end.
    // Comparison is done in raw scale after rounding, so sub-precision gaps can still count as
    // overflow.
    return (fullYAxisRawMax.subtract(currRawYHigh).compareTo(BigDecimal.ZERO) > 0 || fullYAxisRawMin
        .subtract(currRawYLow).compareTo(BigDecimal.ZERO) < 0);
  }

  /**
   * 
   * @return true if scrolling horizontallly is allowed
   */
  public boolean okToScrollHorizontallly() {
    Axis xAxis = getXAxis();

    Range<?> currRawXRange = xAxis.getRange();

    int xSigDigits = getSignificantDigits(getXAxis());
    BigDecimal currRawXLow = BigDecimal.valueOf(currRawXRange.minimum());
    currRawXLow = currRawXLow.setScale(xSigDigits, BigDecimal.ROUND_UP);

    BigDecimal currRawXHigh = BigDecimal.valueOf(currRawXRange.maximum());
    currRawXHigh = currRawXHigh.setScale(xSigDigits, BigDecimal.ROUND_UP);

    BigDecimal fullXAxisRawMin = getFullXAxisMin();
    BigDecimal fullXAxisRawMax = getFullXAxisMax();
    return (fullXAxisRawMax.subtract(currRawXHigh).compareTo(BigDecimal.ZERO) > 0 || fullXAxisRawMin
        .subtract(currRawXLow).compareTo(BigDecimal.ZERO) < 0);
  }

  /**
   * Zoom based on two ranges being supplied.
   * @param xRange x range
   * @param yRange y range
   */
  protected void zoomRange(Range<?> xRange, Range<?> yRange) {

    // To make sure we respect the max/min constraints, check
    // the range we're trying to zoom into. If it lies outside of these
    // boundaries,
    // set the boundaries as the min/max instead.
    Axis xAxis = getXAxis();
    Range<?> currRawXRange = xAxis.getRange();

    Axis yAxis = getYAxis();
    Range<?> currRawYRange = yAxis.getRange();

    int xSigDigits = getSignificantDigits(getXAxis());
    int ySigDigits = getSignificantDigits(getYAxis());

    // Bounds are rounded away from zero at the axis scale before clamping. With scale 3, 0.12341
    // becomes 0.124 and -0.12341 becomes -0.124.
    BigDecimal newRawXLow = BigDecimal.valueOf(xRange.minimum());
    newRawXLow = newRawXLow.setScale(xSigDigits, BigDecimal.ROUND_UP);
    BigDecimal newRawXHigh = BigDecimal.valueOf(xRange.maximum());
    newRawXHigh = newRawXHigh.setScale(xSigDigits, BigDecimal.ROUND_UP);
    BigDecimal newRawYLow = BigDecimal.valueOf(yRange.minimum());
    newRawYLow = newRawYLow.setScale(ySigDigits, BigDecimal.ROUND_UP);
    BigDecimal newRawYHigh = BigDecimal.valueOf(yRange.maximum());
    newRawYHigh = newRawYHigh.setScale(ySigDigits, BigDecimal.ROUND_UP);

    // x boundaries
    BigDecimal fullXAxisRawMin = getFullXAxisMin();
    BigDecimal fullXAxisRawMax = getFullXAxisMax();

    // Each end is clamped to the full raw extent on its own. After clamping, low can exceed high
    // if the request lay wholly outside; Math.min/max below restores the order.
    if (newRawXLow.compareTo(fullXAxisRawMin) < 0) {
      newRawXLow = fullXAxisRawMin;
    }

    if (newRawXHigh.compareTo(fullXAxisRawMax) > 0) {
      newRawXHigh = fullXAxisRawMax;
    }

    // y boundaries
    BigDecimal fullYAxisRawMin = getFullYAxisMin();
    BigDecimal fullYAxisRawMax = getFullYAxisMax();

    if (newRawYLow.compareTo(fullYAxisRawMin) < 0) {
      newRawYLow = fullYAxisRawMin;
    }

    if (newRawYHigh.compareTo(fullYAxisRawMax) > 0) {
      newRawYHigh = fullYAxisRawMax;
    }

    // Try not to zoom in too far before we actually hit the max view zoom.
    boolean changeXRange = true;
    boolean changeYRange = true;

    // A span narrower than getXPrecision leaves the X axis unchanged. With 3 significant digits
    // the precision is 0.001, so a request from 1.0000 to 1.0004 keeps the current X range.
    if (newRawXHigh.subtract(newRawXLow).compareTo(getXPrecision()) < 0) {
      changeXRange = false;
    }

    // The Y axis is also left alone when Y zoom/pan is disallowed, so zoomFit and zoomArea only
    // ever affect X in that configuration.
    if (!m_allowYAxisZoomPan || newRawYHigh.subtract(newRawYLow).compareTo(getYPrecision()) < 0) {
      changeYRange = false;
    }

    Range<?> newRawXRange = currRawXRange;
    Range<?> newRawYRange = currRawYRange;

    if (changeXRange) {
      double value1 = newRawXLow.doubleValue();
      double value2 = newRawXHigh.doubleValue();
      newRawXRange = createXAxisRange(Math.min(value1, value2), Math.max(value1, value2));
    }

    if (changeYRange) {
      double value1 = newRawYLow.doubleValue();
      double value2 = newRawYHigh.doubleValue();
      newRawYRange = createYAxisRange(Math.min(value1, value2), Math.max(value1, value2));
    }

    // Range equality decides whether zooming changes anything; this early return skips
    // saveUndoInfo, so an idle zoom pushes no undo entry but still repaints.
    if (newRawXRange.equals(currRawXRange) && newRawYRange.equals(currRawYRange)) {
      // Little hack here. Don't zoom if we're already at what we need to zoom
      // to. Still need to repaint to make sure transitions from fully zoomed
      // out to a modified view (by, for example: using the scroll bar) works.

      repaint();
      return;
    }

    // Undo info must be captured before the axes change, because createUndoInfoForCurrentState
    // reads the current axis ranges; moving this below setRange would record the new state instead
    // of the old one.
    saveUndoInfo(); // We're about to zoom. Save undo info.

    xAxis.setRange(newRawXRange);
    yAxis.setRange(newRawYRange);

    // Updates the new ranges.
    m_newRawXRange = createXAxisRange(newRawXRange.minimum(), newRawXRange.maximum());
    m_newRawYRange = createYAxisRange(newRawYRange.minimum(), newRawYRange.maximum());
  }

  /**
   * update new range from changes in ranges after zooming or panning
   * @param newRange new range
   * @param isHorizontal indicates whether new range is based on X axis
   */
  public void updateNewRange(Range<?> newRange, boolean isHorizontal) {
    // Updates the new raw X range
    if (isHorizontal) {
      m_newRawXRange = createXAxisRange(newRange.minimum(), newRange.maximum());
    } else { // Updates the new Y range
      m_newRawYRange = createYAxisRange(newRange.minimum(), newRange.maximum());
    }
  }

  /**
   * This method is called to create an X Axis range
   * @param min double minimum
   * @param max double maximum
   * @return Range
   */
  public abstract Range<?> createXAxisRange(double min, double max);

  /**
   * This method is called to create a Y Axis range
   * @param min double minimum
   * @param max double maximum
   * @return Range
   */
  public abstract Range<?> createYAxisRange(double min, double max);

  /**
   * =======================================================================<br>
   * Undo/Redo support
   * =======================================================================<br>
   */

  /**
   * {@inheritDoc}
   */
  public UndoInfo createUndoInfoForCurrentState() {
    Range<?> currentXRange = getXAxis().getRange();
    Range<?> currentYRange = getYAxis().getRange();
    
    // The axis Range objects are stored as given. Restoring them relies on setRange replacing the
    // axis range rather than altering these instances.
    return new State(currentXRange, currentYRange);
  }

  /**
   * {@inheritDoc}
   */
  public void applyUndoInfo(UndoInfo info) {
    if (null != info) {
      // The info is assumed to come from createUndoInfoForCurrentState; any other UndoInfo type
      // throws ClassCastException.
      State state = (State)info;
      getXAxis().setRange(state.getXRange());
      getYAxis().setRange(state.getYRange());
    }
  }

  /**
   * =======================================================================<br>
   * ZoomSupport
   * =======================================================================<br>
   */

  /**
   * {@inheritDoc}
   */
  public int getViewDiagonalLength() {
    return HGeometryUtils.getDiagonalLength(getChartWidth(), getChartHeight());
  }

  /**
   * {@inheritDoc}
   */
  public Rectangle getViewableArea() {
    int topLeftX = this.getXStart();
    int topLeftY = this.getYEnd();
    
    return new Rectangle(topLeftX , topLeftY, getChartWidth(), getChartHeight());
  }

  /**
   * {@inheritDoc}
   */
  public Point getCenterLogPoint() {
    Rectangle logRect = getViewableArea();
    return new Point((int)logRect.getCenterX(), (int)logRect.getCenterY());
  }

  /**
   * {@inheritDoc}
   */
  public Point getCenterWinPoint() {
    Rectangle rect = getViewportArea();
    return new Point((int)rect.getCenterX(), (int)rect.getCenterY());
  }

  /**
   * {@inheritDoc}
   */
  public Rectangle getViewportArea() {
    return getViewableArea();
  }

  /**
   * This is called to update the cursor shape when entering/exiting a drawing or
   * chart view.
   * @param e MouseEvent raised by mouse moving.
   */
  public void updateCursorShape(MouseEvent e) {
    // This assumes a main window is present. It throws NullPointerException when m_mainWindow is
    // null, whereas getActiveBaseTab has a fallback for that case.
    ToolMode mode = m_mainWindow.getActiveProjectTab().getMode();
    int cursorType = Cursor.DEFAULT_CURSOR;

    if (mode == RDIToolMode.ZOOM_AREA_MODE || mode == RDIToolMode.SELECT_AREA_MODE) {
      cursorType = Cursor.CROSSHAIR_CURSOR;
    } else if (mode == RDIToolMode.MULTI_MODE) {
      cursorType = m_multiModeSupport.getMultiModeCursorType(e);
    }
    
    Cursor cursor = Cursor.getPredefinedCursor(cursorType);
    setCursor(cursor);
  }

  /**
   * {@inheritDoc}
   */
  public JScrollBar getHorizontalScrollBar() {
    // TODO: Need to implement an override in derived class in order to provide a
    // horizontal scroll bar
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public JScrollBar getVerticalScrollBar() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  public MainWindow getMainWindow() {
    return m_mainWindow;
  }

  /**
   * {@inheritDoc}
   */
  public Window getTopLevelFrame() {
    return getBaseTab().getTopLevelFrame();
  }

  /**
   * {@inheritDoc}
   */
  public BaseTab getActiveBaseTab() {
    return m_mainWindow != null ? m_mainWindow.getActiveProjectTab() : PlanAhead.sharedInstance()
        .getActiveProjectTab();
  }

  /**
   * {@inheritDoc}
   */
  public BaseTab getBaseTab() {
    return m_mainWindow.getActiveProjectTab();
  }

  /**
   * =======================================================================<br>
   * Undo
   * =======================================================================<br>
   */

  /**
   * @return true if support undo.
   */
  protected boolean isSupportUndo() {
    return true;
  }

  /**
   * Save undo information
   */
  public void saveUndoInfo() {
    if (isSupportUndo()) {
      m_undoDelegate.saveUndoInfo();
    }
  }

  /**
   * Undo operation
   */
  public void undo() {
    if (isSupportUndo()) {
      m_undoDelegate.undo();
    }
  }

  /**
   * Redo operation
   */
  public void redo() {
    if (isSupportUndo()) {
      m_undoDelegate.redo();
    }
  }

  /**
   * indicate can undo operation
   * @return true if can undo operation
   */
  public boolean canUndo() {
    if (!isSupportUndo()) {
      return false;
    }

    return m_undoDelegate.canUndo();
  }

  /**
   * indicate can redo operation
   * @return true if can redo operation
   */
  public boolean canRedo() {
    if (!isSupportUndo()) {
      return false;
    }

    return m_undoDelegate.canRedo();
  }

  /**
   * {@inheritDoc}
   */
  public void propertyChange(PropertyChangeEvent pce) {
    super.propertyChange(pce);

    String property = pce.getPropertyName();
    if (property.equals("Model")) {
      _init();
    }
  }

  /**
   * {@inheritDoc}
   */
  public void selectionChanged(GraphicalViewSelectionEvent e) {
    if (e != null && isChartSelectionEnabled()) {
      Object eventSelection = e.getSelection();

      if (eventSelection == null) {
        return;
      }

      if (e instanceof GraphicalViewPointSelectionEvent) {
        Point pixelPoint = (Point) eventSelection;         
        PointDescriptor source = containingShape(pixelPoint);

        if (source == null) {
          clearSelection();
        } else {
          Chartable chartable = source.getChartable();

          if (chartable == null) {
            clearSelection();
          } else {
            // JIDE listSelectionModel assumes you know the index of what
            // you want to select. This may not be the case, as our x values
            // don't actually correspond to anything reasonable. Obtain the
            // index from the PointDescriptor and add that to the list
            // selection
            int index = source.getIndex();

            ChartModel model = source.getModel();

            ListSelectionModel selModel = getSelectionsForModel(model);

            // When the event clears first, the index is always added. Otherwise clicking an
            // already selected point removes it, which gives toggle behaviour.
            if (e.clearSelectionBeforeAdd()) {
              clearSelection();
            }

            boolean addSelection = e.clearSelectionBeforeAdd() || !selModel.isSelectedIndex(index);

            if (addSelection) {
              selModel.addSelectionInterval(index, index);
            } else {
              selModel.removeSelectionInterval(index, index);
            }
          }
        }
      } else if (e instanceof GraphicalViewIntervalSelectionEvent) {
        Point pixelPoint = (Point) eventSelection;
        PointDescriptor source = containingShape(pixelPoint);

        if (source == null) {
          clearSelection();
        } else {
          Chartable chartable = source.getChartable();

          if (chartable == null) {
            clearSelection();
          } else {
            // JIDE listSelectionModel assumes you know the index of what
            // you want to select. This may not be the case, as our x values
            // don't actually correspond to anything reasonable. Obtain the
            // index from the PointDescriptor and add that to the list
            // selection
            int index = source.getIndex();

            ChartModel model = source.getModel();
            ListSelectionModel selModel = getSelectionsForModel(model);

            // Interval selection extends from the existing anchor. With no anchor (-1) nothing
            // happens, but the chart is still repainted.
            int anchor = selModel.getAnchorSelectionIndex();
            if (anchor > -1) {
              selModel.setSelectionInterval(anchor, index);
            }
          }
        }

      } else if (e instanceof GraphicalViewRectangleSelectionEvent) {
        Rectangle r = ((Rectangle) eventSelection);

        // Calculate new range from events location. Use this and the location
        // knowledge to construct the new range of x/y for graphical view.
        Point topLeft = r.getLocation();
        Point bottomRight = new Point((topLeft.x + r.width), (topLeft.y + r.height));
        assert (bottomRight.x >= topLeft.x);
        assert (bottomRight.y >= topLeft.y);

        Point2D userTopLeft = calculateUserPoint(topLeft);
        Point2D userBottomRight = calculateUserPoint(bottomRight);

        if (e.clearSelectionBeforeAdd()) {
          clearSelection();
        }

        for (ChartModel model : getModels()) {
          ListSelectionModel selModel = getSelectionsForModel(model);
          int pointCount = model.getPointCount();
          for (int index = 0; index < pointCount; ++index) {
            // The user corners may be null if calculateUserPoint fails; containsChartable
            // implementations receive them unchecked.
            if (containsChartable(userTopLeft, userBottomRight, model, index)) {
              selModel.addSelectionInterval(index, index);
            }
          }
        }
      }
      
      repaint();
    }

  }

  /**
   * {@inheritDoc}
   */
  public void initSTRComponentListener(Runnable r) {
    m_strRunnable = r;
  }

  /**
   * {@inheritDoc}
   */
  public String getRobotCommand() {
    if (m_lastStrMouseEvent == null) {
      return null;
    }

    HInternalFrame hif = SwingUtils.getInternalFrameAncestor(this);
    if (hif == null) {
      return null;
    }

    return HRobotUtils.generateSelectViewCommand(hif, m_lastStrMouseEvent);
  }

  /**
   * determines whether a given point is within the boundaries of a given shape.
   *
   * @param topLeft the top left point in user coordinates
   * @param bottomRight the bottom right in user coordinates
   * @param model the model of the chartable
   * @param index the index of the chartable in the model
   *
   * @return true if chartable at model, index is contained within
   *        the the selected rectangle as defined by topLeft and
   *        bottomRight
   */
  public abstract boolean containsChartable(Point2D topLeft, Point2D bottomRight,
      ChartModel model, int index);

  /**
   * Force a redraw. Workaround for issues that can stall charts until they are
   * resized.
   */
  protected void forceRedraw() {
    // Growing and then shrinking the width by one pixel forces two size changes and therefore a
    // relayout, even though the final size equals the original.
    Dimension dimension = getSize();
    ++dimension.width;
    setSize(dimension);
    --dimension.width;
    setSize(dimension);
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseEntered(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseExited(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * {@inheritDoc}
   */
  public void processMousePressed(MouseEvent e) {
    // The press is kept so getRobotCommand can later describe it. It returns null until a press
    // occurs and again after cleanup.
    m_lastStrMouseEvent = e;
    HSTRUtils.processSTREvent(m_strRunnable, false);
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseReleased(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseClicked(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseDragged(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * {@inheritDoc}
   */
  public void processMouseMoved(MouseEvent e) {
    // Empty. Override instead
  }

  /**
   * cleanup this view
   */
  public void cleanup() {
    // cleanup all registered listeners first
    SwingUtils.removeAllListeners(this);

    // reset undo support and multi mode support
    if (m_undoDelegate != null) {
      m_undoDelegate.reset();
    }
    // The delegates are nulled after cleanup, so undo, redo and zoom calls that reach them after
    // cleanup throw NullPointerException.
    m_undoDelegate = null;

    if (m_multiModeSupport != null) {
      m_multiModeSupport.cleanup();
    }
    m_multiModeSupport = null;
    removeModels();
    removeDrawables();

    // unregister shortcuts
    if (HShortcutManager.hasShortcutManager()) {
      HShortcutManager.sharedInstance().unregisterShortcutForContainer(this);
    }

    // Unregister this chart with the tool tip manager.
    ToolTipManager.sharedInstance().unregisterComponent(this);

    m_strRunnable = null;
    m_lastStrMouseEvent = null;
  }

  /**
   * Class used in conjunction with undo/redo support
   */
  public static class State implements UndoInfo {

    /** Range of the X axis */
    private Range<?> m_xRange;

    /** Range of the Y axis */
    private Range<?> m_yRange;

    /**
     * Constructor accepting ranges for X and Y axes on chart
     * @param xRange Range of the X axis.
     * @param yRange Range of the Y axis.
     */
    public State(Range<?> xRange, Range<?> yRange) {
      m_xRange = xRange;
      m_yRange = yRange;
    }

    /**
     * {@inheritDoc}
     */
    public int getSize() {
      return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

      if ((null == obj) || !(obj instanceof State)) {
        return false;
      }
      
      // Equality requires exact double matches on all four bounds, with no tolerance. hashCode
      // hashes the same four doubles, which keeps the two consistent.
      double minXDelta = ((State) obj).getXRange().minimum() - getXRange().minimum();
      double maxXDelta = ((State) obj).getXRange().maximum() - getXRange().maximum();
      
      double minYDelta = ((State) obj).getYRange().minimum() - getYRange().minimum();
      double maxYDelta = ((State) obj).getYRange().maximum() - getYRange().maximum();

      boolean isDeltaEqual = (minXDelta == 0d) && (maxXDelta == 0d) && (minYDelta == 0d)
          && (maxYDelta == 0d);

      return isDeltaEqual;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
      int result = 17;
      double dValue = getXRange().minimum();
      long lValue = Double.doubleToLongBits(dValue);
      result = 31 * result + (int) (lValue ^ (lValue >>> 32));
            
      dValue = getXRange().maximum();
      lValue = Double.doubleToLongBits(dValue);
      result = 31 * result + (int) (lValue ^ (lValue >>> 32));

      dValue = getYRange().minimum();
      lValue = Double.doubleToLongBits(dValue);
      result = 31 * result + (int) (lValue ^ (lValue >>> 32));

      dValue = getYRange().maximum();
      lValue = Double.doubleToLongBits(dValue);
      result = 31 * result + (int) (lValue ^ (lValue >>> 32));
      
      return result;      
    }

    /**
     * Gets the x axis range 
     * @return Range
     */
    public Range<?> getXRange() {
      return m_xRange;
    }

    /**
     * Gets the y axis range
     * @return Range
     */
    public Range<?> getYRange() {
      return m_yRange;
    }

  }

  /**
   * Class that extends ChartPoint to carry an index information.
   */
  public static class ChartViewPoint extends ChartPoint {
    /**
     * backing model index of this chart point
     */
    int m_index;

    /**
     * Constructor with x and y values, a highlight and an index.
     * @param x x-axis value
     * @param y y-axis value
     * @param h Highlight
     * @param index index
     */
    public ChartViewPoint(double x, double y, Highlight h, int index) {
      super(x, y, h);
      setIndex(index);
    }
    
    /**
     * @param x Positionable. x-axis value
     * @param y Positionable. y-axis value
     * @param index index
     */
    public ChartViewPoint(Positionable x, Positionable y, int index) {
      super(x, y);
      setIndex(index);
    }

    /**
     * @return index
     */
    public int getIndex() {
      return m_index;
    }

    /**
     * @param index index
     */
    public void setIndex(int index) {
      m_index = index;
    }

    /**
     * hashCodeSuper
     * @return hash
     */
    @Override
    public int hashCode() {
      // Index is combined with the point's hash, so two points at the same coordinates but
      // different model indexes stay distinct, matching equals.
      return 17 * super.hashCode() + m_index;
    }

    /**
     * @param obj object to compare with this object
     * @return true if both are equal
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj)
          return true;
      if (obj == null)
          return false;
      // Exact class matching keeps equality symmetric with plain ChartPoint and with subclasses.
      if (getClass() != obj.getClass())
          return false;
      final ChartViewPoint other = (ChartViewPoint) obj;
      return getIndex() == other.getIndex() && super.equals(obj);
    }
    
  }
  
  /**
   * @return the displayed title of the view. This is used as the widget title, so it should be unique
   * Override this method as the view title may change depending on the context of the current 
   * state of the view (for example a selection in drawings). 
   */
  public String getViewTitle() {
    return m_viewTitle;
  }

  /**
   * This method will calculate the vertical offset between the left area of a drawing
   * canvas and the left area of a chart canvas. Implement this method to provide each 
   * chart view with any vertical offset.
   *
   * @return 0
   */
  public int getVerticalOffset() {
    return 0;
  }

  /** {@inheritDoc} */
  public void setResource(HResource resource) {
    m_resource = resource;
    // The resource name is only a default; a name already set on the component is kept.
    if (resource != null && !Strings.isValid(getName())) {
      setName(resource.getEnumName());
    }
  }

  /** {@inheritDoc} */
  public HResource getResource() {
    return m_resource;
  }
}
