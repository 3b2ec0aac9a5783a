/*
 * Plots HBM throughput in GBps and temperature against sample number on a JIDE chart, with
 * throughput on a leading axis and temperature on a trailing one. setSelectors turns each selector
 * into one HbmChartModel of a numbered group. The update callbacks append incoming points to the
 * current group, and updateHbmChartAxes then recomputes the axis ranges and placement. Earlier
 * groups stay in a map keyed by group index, and the oldest one is trimmed first once the total
 * sample count reaches the display limit. Broker start, finish, pause and resume events switch
 * m_isPaused, which gates zooming, mouse handling and tooltips; initSettings must run before any
 * selector or axis update, because it creates the axes.
 */
package ui.views.labtools.dashboard.hbm.plots;

import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.axis.TickCalculator;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmAvgSelector;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.data.labtools.hbm.HardwareHbmTempSelector;
import ui.data.labtools.hbm.HbmChartUpdateListener;
import ui.data.labtools.hbm.HbmMaxSampleCountListener;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.menu.HMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.jide.chart.ChartView;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.labtools.utils.HbmUtils;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * Registered with the Tcl event broker for monitor state changes, and used as the listener for
 * incoming HBM points and for changes to the sample display limit.
 */
public class  HbmBaseChart extends ChartView implements HTclEventListener,
HbmChartUpdateListener, HbmMaxSampleCountListener {

    public static final int LINE_WIDTH = 3;
    public static final int POINT_SIZE = 6;
    private static final int PAUSE_POINT_SIZE = 18;
    private static final double TEMP_MIN = 0.0;
    private static final double TEMP_MAX = 100;
    /**
     * Slightly below zero, so samples of exactly 0 GBps sit a little above the bottom edge of the
     * throughput axis.
     */
    public static final double GBSP_MIN = -0.05;
    private static final double GBSP_MAX = 2.0;

    /** Model */
    protected HardwareHbm m_hbm;
    protected int m_plotMode;
    /**
     * Headroom above the highest throughput value; it is added twice, so a peak of 1.3 GBps gives
     * an axis top of 1.7.
     */
    protected double m_deltaGbps = 0.2;
    protected final double m_minGbps = -0.05;
    /**
     * Top of the throughput axis; it starts at GBSP_MAX and is replaced in updateMinMaxSelectors
     * only while regular selectors exist.
     */
    protected double m_maxGbps ;
    /**
     * Padding applied on both sides of the temperature range, so readings from 42 to 58 give an
     * axis from 41 to 59.
     */
    protected double m_temperatureDelta = 1.0;
    protected double m_temperatureMin;
    protected double m_temperatureMax;
    protected Axis m_xAxis;
    protected Axis m_yAxis;
    protected Axis m_yRightAxis;
    protected Axis m_tempAxis;
    protected Axis m_gbpsAxis;
    protected ArrayList<HardwareHbmSelector> m_selectors;
    /**
     * Models of the group now receiving points, in selector order; the first model's point count
     * stands for the whole group wherever counts are compared.
     */
    protected ArrayList<HbmChartModel> m_listCurrentModels;
    protected HbmChartModel m_currentTempModel;
    protected HbmChartModel m_currentAvgModel;
    /**
     * Archived groups keyed by their group index; the lowest key is the oldest group and is
     * trimmed first.
     */
    protected Map<Integer, ArrayList<HbmChartModel>> m_mapOlderModels;
    protected boolean m_hasTemperature;
    protected boolean m_hasRegSelector;
    protected boolean m_hasAvg;
    protected boolean m_hasCreatedModels;
    /**
     * Index given to the next group; createChartModels increments it, so every group gets a
     * distinct key until resetHbmChart sets it back to 0.
     */
    protected int m_idxModelsGroup;
    protected GraphicalView.CursorExtension m_cursorExt = new GraphicalView.CursorExtension();

    /**
     * Current sample window; the x axis spans m_sampleMin - 1 to m_sampleMax + m_sampleDelta.
     */
    private int m_sampleMax;
    private int m_sampleMin;
    private int m_sampleDelta;
    protected DefaultChartModel m_pauseModel;
    /**
     * Starts true, and only the AMON start and resume events clear it; while it is false, zooming,
     * mouse handling and tooltips are suppressed.
     */
    protected boolean m_isPaused;
    /**
     * Display limit on the total number of samples across all groups; 50 unless
     * updateMaxDisplaySampleCount sets another value.
     */
    protected int m_maxDisplaySampleCount = 50;
    protected JPopupMenu m_popup = null;
    private ProjectTab m_projTab;

    public HbmBaseChart(MainWindow mainWindow, String title, HardwareHbm hbm, int mode) {
        super(mainWindow, title, PAResourceEtoH.HbmBaseChart_CHART);
        // Falls back to the shared application instance when no main window is given.
        m_projTab = mainWindow != null ? mainWindow.getActiveProjectTab() :
            PlanAhead.sharedInstance().getActiveProjectTab();
            String tip = "Chart";
            m_hbm = hbm;
            m_plotMode = mode;
            m_selectors = new ArrayList<HardwareHbmSelector>();
            m_listCurrentModels = new ArrayList<HbmChartModel>();
            m_mapOlderModels = new HashMap<Integer, ArrayList<HbmChartModel>>();
            // The configured bounds are rounded up and then truncated to whole degrees, so 45.2
            // becomes 46 and -3.7 becomes -3.
            m_temperatureMax = (int)Math.ceil(LabtoolsUtils.getDoubleValue(m_hbm.getMaxTemp(), 1.0));
            m_temperatureMin = (int)Math.ceil(LabtoolsUtils.getDoubleValue(m_hbm.getMinTemp(), -1.0));
            m_maxGbps = GBSP_MAX;
            m_hasCreatedModels = false;
            m_idxModelsGroup = 0;
            m_isPaused = true;
            setHorizontalGridLinesVisible(false);
            setVerticalGridLinesVisible(false);
            setAllowTickLabelOverlap(false);
            // Only the listeners are installed here; the axes do not exist until initSettings
            // runs.
            installListeners();
    }

    private void installListeners() {
        // All four monitor events go to handleTclEvent, which ignores events that belong to a
        // different HBM.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_HBM_AMON_START, null, this, false);
        broker.addListener(RDITclEventType.HW_HBM_AMON_FINISH, null, this, false);
        broker.addListener(RDITclEventType.HW_HBM_AMON_PAUSE, null, this, false);
        broker.addListener(RDITclEventType.HW_HBM_AMON_RESUME, null, this, false);
    }

    /**
     * Returns the selector's own plot color, or a fixed default color for the index.
     * @param sel selector, may be null
     * @param idx index used for the default color
     * @return color
     */
    public Color getFixedColorAt(HardwareHbmSelector sel, int idx) {
        if (sel != null) {
            Color sc = sel.getPlotColor();
            if (sc != null) {
                return sc;
            }
        }

        // Assign default colors based on index
        return HbmUtils.getFixedPlotColorAt(idx);
    }

    @Override
    public void updateMaxDisplaySampleCount(int x) {
        m_maxDisplaySampleCount = x;
    }

    /**
     * Sets the black background only when the upgraded look and feel is off; with it on, the
     * background is left to that code.
     */
    public void updateColors() {
        // update common properties only when not already updated elsewhere in the code
        if (!HSystem.upgradeLookAndFeel()) {
            setChartBackground(Color.BLACK);
        }
    }

    @Override
    protected void _init() {
        updateColors();
    }

    /**
     * Init or reset settings.
     */
    public void initSettings() {
        m_sampleDelta = 1;
        m_sampleMin = 0;
        m_sampleMax = 10;
        NumericRange xRange = new NumericRange(m_sampleMin - m_sampleDelta,  m_sampleMax + m_sampleDelta);
        m_xAxis = new Axis(xRange);
        m_xAxis.setLabel(new AutoPositionedLabel("Sample"));
        // The custom calculator starts unzoomed ticks one unit above the axis minimum, so the
        // initial range gives ticks 0, 2, 4, 6, 8 and 10.
        m_xAxis.setTickCalculator(new SampleTickCalculator());
        setXAxis(m_xAxis);
        NumericRange yRange = new NumericRange(GBSP_MIN, GBSP_MAX);
        m_gbpsAxis = new Axis(yRange);
        // Tick label format
        NumberFormat format = NumberFormat.getInstance();
        // With one to two fraction digits, 1 is labelled "1.0", 0.5 "0.5" and 1.25 "1.25".
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false); // no grouping separators
        TickCalculator tickCalculator = m_gbpsAxis.getTickCalculator();
        ((DefaultNumericTickCalculator)tickCalculator).setNumberFormat(format);
        m_gbpsAxis.setLabel(new AutoPositionedLabel("Throughput (GBps)"));
        m_gbpsAxis.setPlacement(AxisPlacement.LEADING);
        m_yAxis = m_gbpsAxis;
        NumericRange yRightRange = new NumericRange(TEMP_MIN, TEMP_MAX);
        m_tempAxis = new Axis(yRightRange);
        m_tempAxis.setLabel(new AutoPositionedLabel("Temperature (C)"));
        m_tempAxis.setPlacement(AxisPlacement.TRAILING);
        m_yRightAxis = m_tempAxis;
        setYAxis(m_yAxis);
        addYAxis(m_yRightAxis);
    }

    /**
     * Does nothing unless a group was created; otherwise it drops every group, the pause model and
     * the selectors, and restarts group numbering at 0.
     */
    public void resetHbmChart() {
        if (m_hasCreatedModels) {
            m_idxModelsGroup = 0;
            m_currentTempModel = null;
            m_currentAvgModel = null;
            m_pauseModel = null;
            m_listCurrentModels.clear();
            m_selectors.clear();
            m_mapOlderModels.clear();
            m_hasCreatedModels = false;
            removeModels();
        }
    }

    /**
     * Picks the axis layout from the selector kinds. Throughput and temperature together put GBps
     * left and temperature right. Throughput alone keeps GBps left and hides the right axis.
     * Without regular selectors, the temperature axis moves to the left.
     */
    private void updateAxes() {
        if (m_hasRegSelector) {
            if (m_hasTemperature) {
                if (m_yAxis == m_tempAxis) { // temperature is on the left
                    // put Temperature right
                    m_tempAxis.setLabel(new AutoPositionedLabel("Temperature (C)"));
                    m_tempAxis.setPlacement(AxisPlacement.TRAILING);
                    m_yRightAxis = m_tempAxis;
                    m_yRightAxis.setVisible(true);
                    // put GBPS on the left
                    m_gbpsAxis.setPlacement(AxisPlacement.LEADING);
                    m_yAxis = m_gbpsAxis;
                    setYAxis(m_yAxis);
                    // set up multiple axis
                    if (getYAxisCount() <= 1) {
                        addYAxis(m_yRightAxis);
                    }
                } else if (m_yRightAxis == null || m_yRightAxis != m_tempAxis) {
                    m_tempAxis.setLabel(new AutoPositionedLabel("Temperature (C)"));
                    m_tempAxis.setPlacement(AxisPlacement.TRAILING);
                    m_yRightAxis = m_tempAxis;
                    m_yRightAxis.setVisible(true);
                    if (getYAxisCount() <= 1) {
                        addYAxis(m_yRightAxis);
                    }
                }
            } else {
                if (m_yAxis != m_gbpsAxis) {
                    // GBSP is on the left
                    m_gbpsAxis.setPlacement(AxisPlacement.LEADING);
                    m_yAxis = m_gbpsAxis;
                    setYAxis(m_yAxis);
                }
                // Hides the right axis and clears the reference, which also makes the branch above
                // reattach the temperature axis if temperature returns later.
                if (getYAxisCount() > 1 && m_yRightAxis != null) {
                    m_yRightAxis.removePropertyChangeListener(this);
                    m_yRightAxis.setVisible(false);
                    m_yRightAxis = null;
                }
            }
        } else if(m_tempAxis != m_yAxis) {
            // temperature is on the left
            m_tempAxis.setLabel(new AutoPositionedLabel("TEMPERATURE (C)"));
            m_tempAxis.setPlacement(AxisPlacement.LEADING);
            m_yAxis = m_tempAxis;
            setYAxis(m_yAxis);
        }
        // Forces an immediate redraw in high quality after the axes change.
        setHighQuality(true);
    }

    /**
     * Sorts the selectors into temperature, average and regular kinds, builds a new model group
     * from them, and then recomputes ranges and axis placement.
     */
    public void setSelectors(Collection<HardwareHbmSelector> selectors,
            ChartScrollableView scrollableView) {
        // remove for now
        getYAxis().removePropertyChangeListener(scrollableView);
        m_selectors.clear();
        m_hasAvg = false;
        m_hasTemperature = false;
        m_hasRegSelector = false;
        if (selectors != null && selectors.size() > 0) {
            for (HardwareHbmSelector s : selectors) {
                if (s instanceof HardwareHbmTempSelector) {
                    m_hasTemperature = true;
                } else if (s instanceof HardwareHbmAvgSelector) {
                    m_hasAvg = true;
                } else {
                    m_hasRegSelector = true;
                }
                m_selectors.add(s);
            }
        }
        if (m_selectors.size() > 0) {
            createChartModels();
        }
        // With an empty selection no models are built, so this flag reflects whatever list was
        // current before.
        m_hasCreatedModels = m_listCurrentModels.size() > 0;
        updateHbmChartAxes();
        // update back
        getYAxis().addPropertyChangeListener(scrollableView);
        // force update now
        setHighQuality(true);
    }

    /**
     * Archives the current group if its first model holds points, then creates one model per
     * selector, attaches each one to its axis, and makes the new list current under the next group
     * index.
     */
    private void createChartModels() {
        boolean hasModels = m_listCurrentModels.size() > 0;
        // put this to older map
        if (hasModels && m_listCurrentModels.get(0).getPointCount() > 0) {
            int groupIdx = m_listCurrentModels.get(0).getGroupIdx();
            m_mapOlderModels.put(groupIdx, m_listCurrentModels);
        }
        ArrayList<HbmChartModel> models = new ArrayList<HbmChartModel>();
        m_currentAvgModel = null;
        m_currentTempModel = null;
        HbmChartModel m;
        int idx = 0;
        for (HardwareHbmSelector s : m_selectors) {
            // Each selector gets its own or an index-based default color.
            m = createChartModel(s, m_idxModelsGroup, getFixedColorAt(s, idx++));
            ChartStyle chartStyle = new ChartStyle(m.getChartColor(), true, true);
            chartStyle.setLineWidth(LINE_WIDTH);
            chartStyle.setPointSize(POINT_SIZE);
            if (m.isTemperature()) {
                // Temperature curves are drawn dashed so they can be told apart from throughput
                // curves.
                BasicStroke dashes = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
                        1.0f, /*dash value*/ new float[] { 5.0f, 5.0f }, 0.0f
                );
                chartStyle.setLineStroke(dashes);
            }
            setStyle(m, chartStyle);
            models.add(m);
            if (m.isTemperature()) {
                m_currentTempModel = m;
                // Temperature values are scaled on the temperature axis, and every other model,
                // average included, on the throughput axis.
                addModel(m, m_tempAxis);
            } else {
                if (m.isAvg()) {
                    m_currentAvgModel = m;
                }
                addModel(m, m_gbpsAxis);
            }
        }
        // Only one pause model is kept across groups; it is rebuilt only after resetHbmChart or
        // cleanup clears it.
        if (m_pauseModel == null) {
            createPauseModel();
        }
        m_idxModelsGroup++;
        m_listCurrentModels = models;
    }

    private HbmChartModel createChartModel(HardwareHbmSelector selector, int idx, Color color) {
        return new HbmChartModel(selector, idx, color, this);
    }

    /**
     * Adds the first model's point count from each archived group and from the current group. With
     * archived groups of 20 and 15 points and 10 current points, the total is 45.
     */
    private int getTotalSampleCount() {
        int count = 0;
        if (m_mapOlderModels.size() > 0) {
            for (ArrayList<HbmChartModel> listModels : m_mapOlderModels.values()) {
                count += listModels.get(0).getPointCount();
            }
        }
        if (m_listCurrentModels.size() > 0) {
            count += m_listCurrentModels.get(0).getPointCount();
        }
        return count;
    }

    private boolean isExceedPointLimit() {
        // At the default limit of 50, trimming starts on the update that finds 50 samples already
        // plotted.
        return getTotalSampleCount() >= m_maxDisplaySampleCount;
    }

    @Override
    protected ChartMultiModeSupport createMultiModeSupport() {
        return new ChartMultiModeSupport(this) {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (m_isPaused) {
                    super.mouseEntered(e);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (m_isPaused) {
                    super.mouseExited(e);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (m_isPaused) {
                    super.mousePressed(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (m_isPaused) {
                    super.mouseReleased(e);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (m_isPaused) {
                    super.mouseDragged(e);
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                if (m_isPaused) {
                    super.mouseMoved(e);
                }
            }
        };
    }

    @Override
    public int getXAxisUnitScrollCount() {
        // Five scroll units per visible tick, with a floor of 1 when the axis has no ticks; 6
        // ticks give 30.
        int tickCount = getXAxis().getTicks().length * 5;
        return tickCount > 0 ? tickCount : 1;
    }

    @Override
    public int getYAxisUnitScrollCount() {
        int tickCount = getYAxis().getTicks().length * 5;
        return tickCount > 0 ? tickCount : 1;
    }

    @Override
    public BigDecimal getFullXAxisMin() {
        // Matches the one-sample padding that updateSampleMinMax puts on the left of the x range.
        return new BigDecimal(m_sampleMin - 1);
    }

    @Override
    public BigDecimal getFullXAxisMax() {
        return new BigDecimal(m_sampleMax + m_sampleDelta);
    }

    @Override
    public BigDecimal getFullYAxisMin() {
        // A chart with regular selectors spans -0.05 to m_maxGbps; otherwise it spans the padded
        // temperature range, so readings from 40 to 55 give 39 to 56.
        if (m_hasRegSelector) {
            return new BigDecimal(m_minGbps);
        }
        return new BigDecimal(m_temperatureMin - m_temperatureDelta);
    }

    @Override
    public BigDecimal getFullYAxisMax() {
        if (m_hasRegSelector) {
            return new BigDecimal(m_maxGbps);
        }
        return new BigDecimal(m_temperatureMax + m_temperatureDelta);
    }

    @Override
    public Range<?> getXAxisSelectionRange() {
        return null;
    }

    @Override
    public Range<?> getYAxisSelectionRange() {
        return null;
    }

    @Override
    public Range<?> createXAxisRange(double min, double max) {
        return (Range<?>)new NumericRange(min, max);
    }

    @Override
    public Range<?> createYAxisRange(double min, double max) {
        return (Range<?>)new NumericRange(min, max);
    }

    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        return false;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {
    }

    @Override
    public boolean canZoomIn() {
        return m_isPaused;
    }

    @Override
    public void zoomIn() {
        if (m_isPaused) {
            super.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (m_isPaused) {
            super.zoomOut();
        }
    }

    @Override
    public void zoomFactor(double factor) {
        if (m_isPaused) {
            super.zoomFactor(factor);
        }
    }

    @Override
    public void zoomArea(Rectangle r) {
        if (m_isPaused) {
            super.zoomArea(r);
        }
    }

    @Override
    protected void zoomRange(Range<?> xRange, Range<?> yRange) {
        if (m_isPaused) {
            super.zoomRange(xRange, yRange);
        }
    }

    @Override
    public boolean canZoomOut() {
        return m_isPaused;
    }

    @Override
    public boolean canZoom() {
        return m_isPaused;
    }
    
    /**
     * Marks the menu item for the current limit: 50, 100, 500 and 1000 map to items 0 to 3, and
     * any other limit selects nothing; the menu needs at least four items.
     */
    private void setPopupItemSelected(HMenu menu) {
        switch (m_maxDisplaySampleCount) {
        case 50:
            menu.getItem(0).setSelected(true);
            break;
        case 100:
            menu.getItem(1).setSelected(true);
            break;
        case 500:
            menu.getItem(2).setSelected(true);
            break;
        case 1000:
            menu.getItem(3).setSelected(true);
            break;
        default:
        }
    }

    @Override
    public void showPopupMenu(MouseEvent e) {
    }

    @Override
    public HInternalFrame getView() {
        return null;
    }

    @Override
    public void panStarted(GraphicalViewPanEvent e) {
        // Unused for HBM plots
    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {
        // Unused for HBM plots
    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {
        // Unused for HBM plots
    }

    /**
     * Ignored when the point is null or no temperature model exists; the point's y value is passed
     * to both setMinY and setMaxY, and updateMinMax later reads the result back through getMinY
     * and getMaxY.
     */
    @Override
    public void updateHbmChartTemp(ChartPoint p) {
        if (p != null && m_currentTempModel != null) {
            m_currentTempModel.addPoint(p);
            m_currentTempModel.setMinY(p.getY().position());
            m_currentTempModel.setMaxY(p.getY().position());
        }
    }

    /**
     * Same handling as the temperature update, applied to the average model of the current group.
     */
    @Override
    public void updateHbmChartAvg(ChartPoint p) {
        if (p != null && m_currentAvgModel != null) {
            m_currentAvgModel.addPoint(p);
            m_currentAvgModel.setMinY(p.getY().position());
            m_currentAvgModel.setMaxY(p.getY().position());
        }
    }

    /**
     * Trims at most one sample per call once the display limit is reached, then hands the incoming
     * points in order to the regular models of the current group.
     */
    @Override
    public void updateHbmChartSelectors(Collection<ChartPoint> points) {
        if (points != null) {
            int size = m_listCurrentModels.size();
            if (isExceedPointLimit()) {
                // remove first point
                if (m_pauseModel != null && m_pauseModel.getPointCount() > 0) {
                    Chartable point = m_pauseModel.getPoint(0);
                    if (point.getX().position() <= (m_sampleMin - 1)) {
                        m_pauseModel.removePoint(0);
                    }
                }
                if (m_mapOlderModels.size() > 0) {
                    // oldest group has the lowest index
                    Integer idx = -1;
                    for (int i : m_mapOlderModels.keySet()) {
                        if (idx == -1) {
                            idx = i;
                        } else if (i < idx.intValue()) {
                            idx = i;
                        }
                    }
                    ArrayList<HbmChartModel> hbmChartModels = m_mapOlderModels.get(idx);
                    if (hbmChartModels != null) {
                        for (HbmChartModel m : hbmChartModels) {
                            if (m.getPointCount() > 0) {
                                m.removePoint(0);
                            }
                        }
                        // Once the first model of the oldest group is empty, all of that group's
                        // models leave the chart and its map entry is removed.
                        if (hbmChartModels.get(0).getPointCount() == 0) {
                            for (HbmChartModel m : hbmChartModels) {
                                removeModel(m);
                            }
                            m_mapOlderModels.remove(idx);
                        }
                    } else {
                        m_mapOlderModels.remove(idx);
                    }
                } else {
                    // With no archived groups left, the current group itself loses its earliest
                    // sample.
                    for (HbmChartModel m : m_listCurrentModels) {
                        m.removePoint(0);
                    }
                }
            }
            int idx = 0;
            for (ChartPoint p : points) {
                if (idx < size) {
                    HbmChartModel model = m_listCurrentModels.get(idx++);
                    // Skips temperature and average models. For models [A, Temp, B] and two
                    // points, the first goes to A and the second to B. When no regular model
                    // remains, the loop stops at the last model and the point goes to it whatever
                    // its kind.
                    while (!model.isRegularSelector() && idx < size) {
                        model = m_listCurrentModels.get(idx++);
                    }
                    model.addPoint(p);
                    model.setMinY(p.getY().position());
                    model.setMaxY(p.getY().position());
                }
            }
        }
    }

    @Override
    public void updateHbmChartAxes() {
        updateMinMax();
        updateAxes();
    }

    /**
     * Returns the first model whose selector is a temperature selector, or null when the list is
     * null or has none.
     */
    private HbmChartModel getTemperatureModel(ArrayList<HbmChartModel> hbmChartModels) {
        if (hbmChartModels == null) {
            return null;
        }
        for (HbmChartModel m : hbmChartModels) {
            HardwareHbmSelector selector2 = m.getSelector();
            if (selector2 instanceof HardwareHbmTempSelector) {
                return m;
            }
        }
        return null;	
    }

    /**
     * Derives the x window from the x value of the last point of the current group's first model;
     * it returns early and leaves the range alone when that model has no points.
     */
    private void updateSampleMinMax() {
        int oldMin = m_sampleMin;
        m_sampleDelta = LabtoolsUtils.getHbmSampleDelta(m_maxDisplaySampleCount);
        if (m_listCurrentModels != null && m_listCurrentModels.size() > 0) {
            HbmChartModel model = m_listCurrentModels.get(0); // first one
            if (model != null) {
                int idx = model.getPointCount() - 1;
                if (idx < 0) {
                    return;
                }
                m_sampleMax = (int)model.getPoint(idx).getX().position();
                // Past the limit the window slides. With a limit of 50 and a last sample of 73, it
                // spans 23 to 73, and the axis starts at 22.
                if (m_sampleMax > m_maxDisplaySampleCount) {
                    m_sampleMin = m_sampleMax - m_maxDisplaySampleCount;
                } else {
                    m_sampleMin = 0;
                    double log = Math.log10(m_sampleMax);
                    // Under the limit the top rounds up to the next step above: values below 10 (0
                    // included, whose log is negative infinity) give 10, 37 gives 40, 40 gives 50,
                    // 250 gives 300, and 1000 gives 1100.
                    if (log < 1.0) {
                        m_sampleMax = 10;
                    } else if (log < 2.0) {
                        int baseSample = m_sampleMax - m_sampleMax % 10;
                        m_sampleMax = (baseSample / 10 + 1) * 10;
                    } else if (log <= 3.0) {
                        int baseSample = m_sampleMax - m_sampleMax % 100;
                        m_sampleMax = (baseSample / 100 + 1) * 100;
                    } else {
                        // Above 1000 the top moves in steps of 50 from 1000 while one more step
                        // stays below the sample, so 1120 gives 1100 and an axis end of 1150.
                        m_sampleDelta = 50;
                        int baseSample = 1000;
                        while (baseSample + m_sampleDelta < m_sampleMax) {
                            baseSample += m_sampleDelta;
                        }
                        m_sampleMax = baseSample;
                    }
                }
            }
        }
        // Changes the axis's existing range object in place; the minimum is written only when it
        // moved, while the maximum is always written.
        NumericRange xRange = (NumericRange)m_xAxis.getRange();
        if (m_sampleMin != oldMin) {
            xRange.setMin(m_sampleMin - 1);
        }
        xRange.setMax(m_sampleMax + m_sampleDelta);
    }

    /**
     * Updates the sample window and the throughput top, then folds archived and current
     * temperature models into whole-degree bounds. The (int) casts truncate, so 42.7 counts as 42.
     */
    private void updateMinMax() {
        updateSampleMinMax();
        // update throughput max
        updateMinMaxSelectors();
        // Start values chosen so that any real reading in the 0 to 100 range replaces them.
        int min = 100;
        int max = 0;
        // temperature
        if (m_hasTemperature && m_mapOlderModels != null && m_mapOlderModels.size() > 0) {
            for (ArrayList<HbmChartModel> list : m_mapOlderModels.values()) {
                HbmChartModel temperatureModel = getTemperatureModel(list);
                if (temperatureModel != null) {
                    min = (int)Math.min(temperatureModel.getMinY(), min);
                    max = (int)Math.max(temperatureModel.getMaxY(), max);
                }
            }
        }
        NumericRange yTempRange = (NumericRange)m_tempAxis.getRange();
        // The stored temperature bounds change only while the current temperature model has
        // points; otherwise the previous bounds stay, even when archived groups have data.
        if (m_hasTemperature && m_currentTempModel != null && m_currentTempModel.getPointCount() > 0) {
            m_temperatureMin = (int)Math.min(m_currentTempModel.getMinY(), min);
            m_temperatureMax = (int)Math.max(m_currentTempModel.getMaxY(), max);
        }
        if (m_hasTemperature) {
            double tempMin = m_temperatureMin - m_temperatureDelta;
            double tempMax = m_temperatureMax + m_temperatureDelta;
            // When the axis's present range does not overlap the new padded window, a fresh 0 to
            // 100 range object is used instead, and its bounds are then overwritten.
            if (yTempRange.getMax() <= tempMin || yTempRange.getMin() >= tempMax) {
                yTempRange = new NumericRange(TEMP_MIN, TEMP_MAX);
            }
            yTempRange.setMin(tempMin);
            yTempRange.setMax(tempMax);
            m_tempAxis.setRange(yTempRange);
        }
        if (m_hasRegSelector) {
            NumericRange yRange = (NumericRange)m_gbpsAxis.getRange();
            yRange.setMin(m_minGbps);
            yRange.setMax(m_maxGbps);
            m_gbpsAxis.setRange(yRange);
        }
    }

    /**
     * Scans non-temperature models only, averages included; because the start values are 10 and 0,
     * the result's minimum is never above 10 and its maximum never below 0.
     */
    private Pair<Double, Double> getMinMaxGbps(ArrayList<HbmChartModel> models) {
        double min = 10.0;
        double max = 0;
        if (models != null && models.size() > 0) {
            for (HbmChartModel m : models) {
                if (!m.isTemperature()) {
                    min = Math.min(min, m.getMinY());
                    max = Math.max(max, m.getMaxY());
                }
            }
        }
        return new Pair<Double, Double>(min, max);
    }

    private void updateMinMaxSelectors() {
        double min = 10.0;
        double max = 0;
        if (m_mapOlderModels != null && m_mapOlderModels.size() > 0) {
            for (ArrayList<HbmChartModel> list : m_mapOlderModels.values()) {
                Pair<Double, Double> minMaxGbps = getMinMaxGbps(list);
                min = Math.min(minMaxGbps.getFirst(), min);
                max = Math.max(minMaxGbps.getSecond(), max);
            }
        }
        // Current only
        if (m_hasRegSelector) {
            Pair<Double, Double> minMaxGbps = getMinMaxGbps(m_listCurrentModels);
            // The new axis top is the highest archived or current throughput plus twice the
            // padding, so a 1.3 peak gives 1.7.
            m_maxGbps = Math.max(max, minMaxGbps.getSecond()) + m_deltaGbps * 2;
        }
    }

    @Override
    public int getPlotMode() {
        return m_plotMode;
    }

    /**
     * Collects every model of the archived groups, in map iteration order, with the pause model in
     * the last slot; returns null when none exist.
     */
    public ChartModel[] getOldModels() {
        // The array holds every model of the older groups. The pause model takes the last slot
        // when it exists.
        int len = 0;
        for (ArrayList<HbmChartModel> models : m_mapOlderModels.values()) {
            len += models.size();
        }
        if (m_pauseModel != null) {
            len ++;
        }
        if (len > 0) {
            ChartModel[] oldModels = new ChartModel[len];
            int idx = 0;
            for (ArrayList<HbmChartModel> models : m_mapOlderModels.values()) {
                for (HbmChartModel m : models) {
                    oldModels[idx++] = m;
                }
            }
            if (m_pauseModel != null) {
                oldModels[idx] = m_pauseModel;
            }
            return oldModels;
        }
        return null;
    }

    public ArrayList<HbmChartModel> getCurrentHbmModels() {
        return m_listCurrentModels;
    }

    /**
     * Archives the current group without clearing the list, so it must come before
     * createNewCurrentModels, whose createChartModels call finds an empty list and archives
     * nothing.
     */
    public void saveCurrentModels() {
        if (m_listCurrentModels.size() > 0 && m_listCurrentModels.get(0).getPointCount() > 0) {
            m_mapOlderModels.put(m_listCurrentModels.get(0).getGroupIdx(), m_listCurrentModels);
        }
    }

    /**
     * Replaces the current list before rebuilding, so models of the previous group stay on the
     * chart only through the archive.
     */
    public void createNewCurrentModels() {
        m_listCurrentModels = new ArrayList<HbmChartModel>();
        if (m_selectors.size() > 0) {
            createChartModels();
        }
        m_hasCreatedModels = m_listCurrentModels.size() > 0;
        // force update now
        setHighQuality(true);
    }

    /**
     * White downward triangles, 18 pixels wide, on the throughput axis when regular selectors
     * exist and on the temperature axis otherwise; the axis is fixed when the model is created.
     */
    private void createPauseModel() {
        m_pauseModel = new DefaultChartModel("PausePoint");
        ChartStyle pauseStyle = new ChartStyle(Color.WHITE, PointShape.DOWN_TRIANGLE);
        pauseStyle.setPointSize(18);
        setStyle(m_pauseModel, pauseStyle);
        addModel(m_pauseModel, m_hasRegSelector ? m_gbpsAxis : m_tempAxis);
    }

    public ChartPoint addPausePoint(double xVal) {
        // Places the marker at the top of the current data range, the throughput top or the
        // highest temperature, so it sits above the curves at the given sample.
        double yVal = m_hasRegSelector ? m_maxGbps : m_temperatureMax;
        if (m_pauseModel == null) {
            createPauseModel();
        }
        ChartPoint pausePoint = new ChartPoint(xVal, yVal);
        m_pauseModel.addPoint(pausePoint);
        return pausePoint;
    }

    /**
     * Any archived group counts as having points, whatever its count; otherwise the answer depends
     * on the first current model.
     */
    private boolean hasNoPoint() {
        if (m_mapOlderModels.size() > 0) {
            return false;
        }
        if (m_listCurrentModels == null || m_listCurrentModels.size() <= 0 ||
                m_listCurrentModels.get(0).getPointCount() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds an HTML tooltip for the chart point under the cursor, but only while the monitor is
     * off or paused and some point exists.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        if (m_hbm != null) {
            if (m_hbm.isAMonOn() && !m_isPaused) {
                return null;
            }
            if (hasNoPoint()) {
                return null;
            }
            Chartable chartable = getCurrentChartPoint();
            if (chartable == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            Point pt = e.getPoint();
            ChartModel curModel = nearestModel(pt);
            boolean isTemp = false;
            if (curModel != null && curModel instanceof HbmChartModel) {
                HardwareHbmSelector selector = ((HbmChartModel)curModel).getSelector();
                String name = selector.getName();
                // A selector named "Temp..." is labelled Temperature and one named exactly "Avg."
                // is labelled Average; any other name is shown as it is.
                isTemp = name.startsWith("Temp");
                boolean isAvg = name.compareTo("Avg.") == 0;
                sb.append(isTemp ? "Temperature" : isAvg ? "Average" : name).append("\n");
            }
            // The sample number is truncated and the value rounded to two decimals, giving lines
            // such as "Sample 12" and "1.37 GBps", with the time stamp between them when one is
            // found.
            int x = (int)chartable.getX().position();
            double y = HMathUtils.roundTwoDecimals(chartable.getY().position());
            sb.append("Sample ").append(x).append("\n");
            String timeStamp = m_hbm.getTimeStamp(x);
            if (Strings.isValid(timeStamp)) {
                sb.append(timeStamp).append("\n");
            }
            if (isTemp) {
                sb.append(y).append(" " + HardwareSysMonSensor.DEGREE_C).append("\n");
            } else {
                sb.append(y).append(" GBps").append("\n");
            }
            return HtmlUtils.createHtmlString(sb.toString());
        }
        return null;
    }

    /**
     * Clears and then nulls the model lists and the selectors, so no model or update method may
     * run on this chart afterwards.
     */
    @Override
    public void cleanup() {
        m_pauseModel = null;
        m_currentAvgModel = null;
        m_currentTempModel = null;
        m_selectors.clear();
        m_listCurrentModels.clear();
        m_mapOlderModels.clear();
        m_selectors = null;
        m_listCurrentModels = null;
        m_mapOlderModels = null;
        m_projTab = null;
        super.cleanup();
    }

    public ChartModel getPausePointModel() {
        return m_pauseModel;
    }

    @Override
    protected boolean isSupportUndo() {
        return false;
    }

    /**
     * Handle HTCL event
     * 
     * @param event
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        long ptr = event.getDataCPtr();
        if (m_hbm == null || ptr == 0L) {
            return;
        }
        HardwareHbm hbm = new HardwareHbm(ptr);
        if (m_hbm.equals(hbm)) {
            RDITclEventType eventType = (RDITclEventType)event.getType();      
            switch (eventType) {
            case HW_HBM_AMON_START:
                // zoomFit runs while m_isPaused is still true, so any of the gated zoom methods
                // above that it reaches is not blocked.
                zoomFit();          	
                m_isPaused = false;
                break;
            case HW_HBM_AMON_FINISH:
                m_isPaused = true;
                break;
            case HW_HBM_AMON_PAUSE:
                m_isPaused = true;
                break;
            case HW_HBM_AMON_RESUME:
                zoomFit(); // zoom fit for resume mode
                m_isPaused = false;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Reports whether the given x range is narrower than the full window of m_sampleMin - 1 to
     * m_sampleMax + m_sampleDelta; with the full window -1 to 11, a range of 2 to 8 returns true.
     */
    private boolean isInZoomMode(double min, double max) {
        if (min > m_sampleMin - 1) {
            return true;
        }
        return max < m_sampleMax + m_sampleDelta;
    }

    /**
     * Gathers every model on the chart, across all groups, whose selector matches the given one;
     * returns an empty list for null.
     */
    public ArrayList<HbmChartModel> getChartModel(HardwareHbmSelector sel) {
        ArrayList<HbmChartModel> chartModels = new ArrayList<HbmChartModel>();
        if (sel != null) {
            for (ChartModel model : getModels()) {
                if (model instanceof HbmChartModel) {
                    if (((HbmChartModel)model).getSelector().isSameSelector(sel)) {
                        chartModels.add((HbmChartModel)model);
                    }
                }
            }
        }
        return chartModels;
    }

    /**
     * Computes sample-axis ticks: fixed integer steps from the window start when the window is not
     * zoomed, and six evenly spaced decimal positions when it is.
     */
    private class SampleTickCalculator extends DefaultNumericTickCalculator {
        /*
         * Returns the start value and the tick increment for the
         * full (not zoomed) sample range.
         */
        private Pair<Integer, Integer> getIncrement(double max, double rangeSize) {
            // Step sizes follow the decade of the span. Spans under 10 (0 included) use 2, a span
            // of 56 uses 10, and a span of 250 uses 40. Spans of 1000 or more use 200, with a
            // start value rounded down to a multiple of 200 when max exceeds 900.
            int total = (int)Math.floor(rangeSize);
            int startVal = 0;
            int increment = 2;
            double log = Math.log10(total);
            if (log < 2.0) {
                if (log >= 1.0) {
                    increment = ((total - (total % 10)) / 10) * 2;
                }
            } else if (log < 3.0) {
                increment = ((total - (total % 100)) / 100) * 20;
            } else {
                if (max > 900) {
                    int diff = (int)max - total;
                    startVal = (int)(Math.floor(diff / 200) * 200);
                }
                increment = 200;
            }
            return new Pair<Integer, Integer>(startVal, increment);
        }

        @Override
        public Tick[] calculateTicks(Range<Double> r) {
            int majorTicks =  5;
            double min = r.minimum();
            double max = r.maximum();
            boolean bInZoom = isInZoomMode(min, max);
            if (!bInZoom) {
                // The full range begins one unit below the first sample, so ticks start at
                // m_sampleMin itself.
                min += 1.0; // start from 1 instead of 0
            }
            if(Double.isNaN(min) || Double.isNaN(max)) {
                return new Tick[0];
            }
            assert max>= min:"Max >= Min; max is " + max  + ", min is " + min;
            List<Tick> ticks = new ArrayList<Tick>();
            double rangeSize = r.size();
            if (bInZoom) {
                double paddedMin;
                double paddedMax;
                paddedMin=Math.floor(min);
                paddedMax = Math.ceil(max);
                double inc = HMathUtils.roundTwoDecimals((paddedMax - paddedMin) / majorTicks);
                double min2 = HMathUtils.roundTwoDecimals(min);
                double remain = (min2 - paddedMin) % inc;
                // Steps of one or more start at the floored minimum; smaller steps start at the
                // last step boundary at or below the minimum.
                double startPos = inc >= 1.0 ? paddedMin : Math.max(min2 - remain, paddedMin);
                double pos;
                for (int idx = 0; idx <= majorTicks; idx ++) {
                    pos = HMathUtils.roundTwoDecimals(startPos + idx * inc);
                    // Only positions inside the range are kept. For 2.3 to 8.6 the step is 1.4,
                    // and the candidates 2, 3.4, 4.8, 6.2, 7.6 and 9 reduce to 3.4 through 7.6.
                    if (pos >= min && pos <= max) {
                        ticks.add(new Tick(pos, String.valueOf(pos)));
                    }
                }
            } else {
                Pair<Integer, Integer> incPair = getIncrement(max, rangeSize);
                int increment = incPair.getSecond();
                double pos;
                // Unlike the zoomed branch, these six positions are not clipped to the range and
                // are labelled as integers.
                for (int idx = 0; idx <= majorTicks; idx ++) {
                    pos = min + idx * increment;
                    ticks.add(new Tick(pos, String.valueOf((int)pos)));
                }
            }
            return ticks.toArray(new  Tick[ticks.size()]);
        }
    }

}
