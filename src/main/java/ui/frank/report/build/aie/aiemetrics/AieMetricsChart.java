/*
 * Draws one bar per tile or channel for a runtime metric and keeps the bars, their value labels,
 * selection and highlight in step with a compiler solution. The constructor installs a custom bar
 * renderer and fresh X and Y axes, then calls setData: setBars sorts tiles into bins by percent
 * value and records them in m_bars, setChartPoints places one chart point and one rotated label
 * per bar, and setPlotScale re-applies the Y transform. updateChart reruns this whole pipeline
 * after the metric spec or the percentage toggle changes. Bars are addressed everywhere by their
 * index in m_bars, which is also their point index and their index in the selection model. Pan
 * commands move only the X axis, and they are clamped to the full X range.
 */
package ui.frank.report.build.aie.aiemetrics;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.annotation.Annotation;
import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.InvertibleTransform;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.render.DefaultBarRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsBarInfo;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsBin;
import ui.frank.report.build.aie.aiemetrics.helper.AieMetricsSpec;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.PanSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;
import ui.menu.HPopupMenu;
import ui.menu.PanMenu;
import ui.menu.SelectMenu;
import ui.menu.ZoomMenu;
import ui.utils.jide.chart.ChartAxis;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.HInternalFrame;

/**
 * The chart also acts as a selection listener and a pan listener; its valueChanged and pan
 * callbacks are empty, so selection is read on demand through getSelectionsForModel rather than
 * being tracked.
 */
public class AieMetricsChart extends ChartView implements PanSupport, ListSelectionListener {

    private final AieCompilerSolution m_compSolution;
    private final AieMetricsReportContainer m_parent;
    private AieMetricsSpec m_metricsSpec;
    /**
     * The four full-range bounds hold the extent of the whole data set; panFactor and
     * canPanLeft/canPanRight clamp and test the visible range against them.
     */
    private BigDecimal m_fullYAxisMin;
    private BigDecimal m_fullYAxisMax;
    private BigDecimal m_fullXAxisMin;
    private BigDecimal m_fullXAxisMax;
    /**
     * Holds the transform of the Y axis that existed before the constructor replaced it, and it is
     * the only scale calcScaleTransform ever returns.
     */
    private transient InvertibleTransform<Double> m_linearTransform;
    /**
     * setBars sets both extremes; since it starts them at 1 and 0, the Y range always covers at
     * least 0 to 1.
     */
    private float m_highestValue;
    private float m_lowestValue;
    /**
     * Keys run 0..n-1 with no gaps, so a key doubles as the chart point index and the selection
     * index.
     */
    private transient HashMap<Integer, AieMetricsBarInfo> m_bars = new HashMap<>();
    private boolean m_showPercentage;
    /**
     * Width of one bar in X-axis units; it starts at 1 and is recomputed by setChartPoints, and
     * both BarRenderer and calculateBar depend on it.
     */
    private BigDecimal m_barSize;
    /**
     * Set only while updateSelection rewrites the selection, so isAdjusting lets callers tell a
     * programmatic change from a user change.
     */
    private boolean m_adjusting;

    /**
     * Steps run in order: the X range must exist before setData, because setChartPoints divides
     * the X range into bars, and setBars writes the final Y range onto the Y axis installed here.
     */
    public AieMetricsChart(ChartModel model, AieCompilerSolution compSolution, AieMetricsSpec spec, AieMetricsReportContainer parent) {
        super(model, FrankUtils.getActiveMainWindow(), "", FrankResource.AieMetricsChart_AIE_METRICS_CHART);
        m_showPercentage = UserPreferences.sharedInstance().getPreference(
                "FRANK_AIE_METRIC_SHOW_PERCENTAGE", true);
        m_barSize = new BigDecimal(1);
        final String tip = "Aie Metrics Chart";
        m_compSolution = compSolution;
        m_metricsSpec = spec;
        m_parent = parent;
        m_linearTransform = getYAxis().getAxisTransform();
        setBarRenderer(new BarRenderer());
        setXAxis(new ChartAxis());
        setupXAxisRange();
        setAxisLabel(getXAxis(), getXAxisTitle());
        setYAxis(new ChartAxis());
        // Both extremes are still zero at this point, so the Y range is provisional until setBars
        // replaces it.
        setupYAxisRange(m_lowestValue, m_highestValue);
        setAxisLabel(getYAxis(), getYAxisTitle());
        setData();
        updateColors();
        setHorizontalGridLinesVisible(false);
        setChartPanningEnabled(true, m_allowYAxisZoomPan);
        ChartMultiModeSupport support = getMultiModeSupport();
        support.addPanListener(this);

    }

    /**
     * Each model is styled to draw bars only and allows multiple interval selection; the listener
     * is removed before it is added, so calling _init again never registers it twice.
     */
    @Override
    protected void _init() {
        List<ChartModel> modelList = getModels();
        if (modelList != null && modelList.size() > 0) {
            for (ChartModel model : modelList) {
                ChartStyle modelStyle = getStyle(model);
                if (modelStyle == null) {
                    modelStyle = new ChartStyle();
                }
                modelStyle.setPointsVisible(false);
                modelStyle.setLinesVisible(false);
                modelStyle.setBarsVisible(true);
                setStyle(model, modelStyle);
                ListSelectionModel selModel = getSelectionsForModel(model);
                if (selModel != null) {
                    selModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                    selModel.removeListSelectionListener(this);
                    selModel.addListSelectionListener(this);
                }
            }
        }
    }

    private String getXAxisTitle() {
        // The memory tile channel check comes first, so it wins even when the category would also
        // count as an interface tile.
        if (isMemTileDMAChannel()) {
            return "Memory Tile Channels";
        }
        return (isInterfaceChannels() ? "Interface Channels" : "Tiles");
    }

    private String getYAxisTitle() {
        // The metric title may carry HTML markup for other views; the tags are stripped and line
        // breaks turned into spaces so the axis label is plain text.
        String title = m_metricsSpec.getType().getTitle(showPercentage(), m_compSolution);
        title = title.replace("<html>", "");
        title = title.replace("<br>", " ");
        return title;
    }

    @Override
    public BigDecimal getFullXAxisMin() {
        return m_fullXAxisMin;
    }

    @Override
    public BigDecimal getFullYAxisMin() {
        return m_fullYAxisMin;
    }

    @Override
    public BigDecimal getFullXAxisMax() {
        return m_fullXAxisMax;
    }

    @Override
    public BigDecimal getFullYAxisMax() {
        return m_fullYAxisMax;
    }

    /**
     * The X range runs from 0 to the count of all tiles, unsorted, even though setBars may later
     * drop tiles that fit no bin.
     */
    private void setupXAxisRange() {
        int size = getTiles().size();
        m_fullXAxisMin = BigDecimal.valueOf(0);
        m_fullXAxisMin = m_fullXAxisMin.setScale(0, RoundingMode.UP);
        m_fullXAxisMax = BigDecimal.valueOf(size);
        m_fullXAxisMax = m_fullXAxisMax.setScale(0, RoundingMode.UP);
        Axis xAxis = getXAxis();
        xAxis.setRange(new NumericRange(m_fullXAxisMin.doubleValue(), m_fullXAxisMax.doubleValue()));
        // Tick spacing is a fifth of the range plus one, e.g. 12 tiles gives (int) 2.4 + 1 = 3, so
        // ticks at 0, 3, 6, 9; 0 tiles gives a step of 1 and no ticks, because 0 < 0 fails.
        final int deltaVal = (int) (m_fullXAxisMax.doubleValue() / 5) + 1;
        xAxis.setTickCalculator(new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> r) {
                List<Tick> ticks = new ArrayList<>();
                for (int n = (int) r.minimum(); n < r.maximum(); n += deltaVal) {
                    ticks.add(new Tick(n, Integer.toString(n)));
                }
                return ticks.toArray(new Tick[ticks.size()]);
            }
        });
    }

    /**
     * Only a negative minimum is padded; e.g. lowest -2 and highest 10 give -2.6 and 13.0, while
     * lowest 0 stays 0. FLOOR and CEILING at 3 decimals round both bounds outward.
     */
    private void setupYAxisRange(float lowestValue, float highestValue) {
        double rawMinY = (lowestValue < 0.0) ? lowestValue * getPaddingFactor() : lowestValue;
        double rawMaxY = highestValue * getPaddingFactor();
        m_fullYAxisMin = BigDecimal.valueOf(rawMinY);
        m_fullYAxisMin = m_fullYAxisMin.setScale(getSignificantDigits(), RoundingMode.FLOOR);
        m_fullYAxisMax = BigDecimal.valueOf(rawMaxY);
        m_fullYAxisMax = m_fullYAxisMax.setScale(getSignificantDigits(), RoundingMode.CEILING);
        Axis yAxis = getYAxis();
        yAxis.setRange(new NumericRange(m_fullYAxisMin.doubleValue(), m_fullYAxisMax.doubleValue()));
    }

    private static double getPaddingFactor() {
        // Keeps values away from the top/bottom edge of the chart
        return 1.3;
    }

    /**
     * Only the linear transform captured in the constructor is supported, so this always returns
     * that same object.
     */
    private InvertibleTransform<Double> calcScaleTransform() {
        // Linear
        return m_linearTransform;
    }

    /**
     * Reads the selection of model 0, the only model this chart fills; a missing selection model
     * counts as empty.
     */
    public boolean isSelectionEmpty() {
        ListSelectionModel selModel = getSelectionsForModel(getModel(0));
        return selModel == null || selModel.isSelectionEmpty();
    }

    public void setMetricsSpec(AieMetricsSpec spec) {
        m_metricsSpec = spec;
        updateChart();
    }

    public AieMetricsSpec getMetricsSpec() {
        return m_metricsSpec;
    }

    private void setData() {
        setBars();
        setChartPoints();
        setPlotScale();
    }

    private int getSignificantDigits() {
        return 3;
    }

    /**
     * Tiles are visited in sorted order and binned by percent value; a tile that fits no bin is
     * skipped without advancing idx, which keeps the keys of m_bars contiguous. The extremes,
     * however, come from getValue, which follows the percentage toggle.
     */
    private void setBars() {
        m_bars.clear();
        ArrayList<AieMetricsBin> bins = m_metricsSpec.getBins();
        float highestValue = 1, lowestValue = 0;
        int idx = 0;
        for (Selectable tile : getTiles(true)) {
            float value = getPercentValue(tile);
            AieMetricsBin bin = getBin(bins, value);
            if (bin != null) {
                AieMetricsBarInfo bar = new AieMetricsBarInfo(idx, bin, tile);
                m_bars.put(idx, bar);
                float tv = getValue(tile);
                highestValue = Math.max(highestValue, tv);
                lowestValue = Math.min(lowestValue, tv);
                idx++;
            }
        }
        m_highestValue = highestValue;
        m_lowestValue = lowestValue;
        setupYAxisRange(lowestValue, highestValue);
    }

    /**
     * With bins [0,50) and [50,100]: -5 falls in the first bin because it lies at or below that
     * bin's start, 50 falls in the second, and both 100 and 120 fall in the last bin. Null comes
     * back only for an empty list or a value in a gap between bins, e.g. 15 with bins [0,10) and
     * [20,30].
     */
    private AieMetricsBin getBin(ArrayList<AieMetricsBin> bins, double value) {
        int last = bins.size() - 1, first = 0;
        for (int i = 0; i < bins.size(); i++) {
            AieMetricsBin bin = bins.get(i);
            if (first == i && value <= bin.getFrom()) {
                return bin;
            }
            if (last == i && value >= bin.getTo()) {
                return bin;
            }

            if (bin.getFrom() <= value) {
                if (bin.getTo() > value || ((last == i) && (bin.getTo() == value))) {
                    return bin;
                }
            }
        }
        return null;
    }

    /**
     * The selection is cleared first, because the indices it refers to are about to be rebuilt;
     * with no bars, the model is left empty.
     */
    private void setChartPoints() {
        clearSelection(0);
        DefaultChartModel chartModel = (DefaultChartModel) getModel();
        if (chartModel == null) {
            chartModel = new DefaultChartModel();
            setModel(chartModel);
        }
        chartModel.clearPoints();
        chartModel.clearAnnotations();
        if (m_bars.size() == 0) {
            return;
        }

        BigDecimal xBinLow = m_fullXAxisMin;
        BigDecimal xBinHigh = xBinLow;
        BigDecimal binMidX = null;
        ChartPoint binMidPoint = null;
        int sigDigits = 1;

        int lastBin = m_bars.size() - 1;

        // Bar size is the X extent divided by the bar count, rounded up to 3 decimals, e.g. 12
        // tiles and 10 bars gives 1.200; the early return above rules out division by zero.
        m_barSize = m_fullXAxisMax.subtract(m_fullXAxisMin).divide(BigDecimal.valueOf(m_bars.size()), getSignificantDigits(), RoundingMode.UP);
        for (int i = 0; i < m_bars.size(); i++) {
            AieMetricsBarInfo bar = m_bars.get(i);
            xBinLow = xBinHigh;
            // Bins are laid end to end from the X minimum; with a bar size of 1.2, bin 0 spans 0
            // to 1.2 (mid 0.6) and bin 1 spans 1.2 to 2.4 (mid 1.8), each midpoint rounded up to 1
            // decimal.
            xBinHigh = xBinLow.add(BigDecimal.valueOf(m_barSize.floatValue()));
            binMidX = xBinLow.add(xBinHigh).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);

            float barHeight = getValue(bar.getTile());
            binMidPoint = new ChartViewPoint(binMidX.doubleValue(), barHeight, calculateHighlight(i), i);
            // The update flag is true only for the last point, so the model reports its change
            // once, after the full set of points is in.
            chartModel.addPoint(binMidPoint, ((i == lastBin) ? true : false));

            BigDecimal barMidX = binMidX;
            if (i == 0) {
                if (xBinLow.compareTo(m_fullXAxisMin) < 0) {
                    barMidX = (m_fullXAxisMin.add(xBinHigh)).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);
                }
            } else {
                // Rounding the bar size up can push the last bin past the X maximum, e.g. 10 tiles
                // and 3 bars gives 3.334 and an end at 10.002; the label is then centred on the
                // part of the bar inside the axis.
                if (i == lastBin && xBinHigh.compareTo(m_fullXAxisMax) > 0) {
                    barMidX = (xBinLow.add(m_fullXAxisMax)).divide(BigDecimal.valueOf(2), sigDigits, RoundingMode.UP);
                }
            }

            UserPreferences prefs = UserPreferences.sharedInstance();
            Color annotationColor = prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_ANNOTATION);
            Font annotationFont = HLookAndFeelUtils.deriveDefaultFont(Font.PLAIN, 10.0F);
            String value = formatValue(barHeight, isIntValue(showPercentage()));
            // A throwaway JLabel in the annotation font measures the text width; the label is
            // drawn rotated a quarter turn, so half that width plus 5 scaled pixels lifts the text
            // clear of the bar top.
            JLabel tmp = new JLabel(value);
            tmp.setFont(annotationFont);
            int padding = (tmp.getPreferredSize().width / 2) + SwingUtils.scaleSize(5.0F);
            ChartLabel annotation = new ChartLabel(new RealPosition(barMidX.doubleValue()), new RealPosition(barHeight),
                    value);
            annotation.setPixelOffset(new Point(0, -padding));
            LabelStyle annotationStyle = new LabelStyle(annotationColor, annotationFont, -Math.PI / 2);
            annotation.setLabelStyle(annotationStyle);
            chartModel.addAnnotation(annotation);

        }
    }

    /**
     * Integer formatting truncates, e.g. 12.9 gives "12"; decimal formatting always shows 3
     * places, e.g. 2.5 gives "2.500" and 0.12345 gives "0.123".
     */
    private String formatValue(float value, boolean intValue) {
        return intValue ? Integer.toString(BigDecimal.valueOf(value).intValue()) :
                BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).toString();
    }

    /**
     * The check compares object identity, so the range and label are reset only when the axis
     * holds a transform other than the captured one.
     */
    private void setPlotScale() {
        Axis yAxis = getYAxis();
        InvertibleTransform<Double> newTransform = calcScaleTransform();
        if (yAxis.getAxisTransform() != newTransform) {
            yAxis.setAxisTransform(newTransform);
            setupYAxisRange(m_lowestValue, m_highestValue);
            setAxisLabel(yAxis, getYAxisTitle());
            update();
        }
    }

    private AieMetricsBarInfo getBarInfo(int binIndex) {
        return m_bars.get(binIndex);
    }

    /**
     * A linear scan by equals; it returns null for a tile that fit no bin and so has no bar.
     */
    public AieMetricsBarInfo getBarInfo(Selectable tile) {
        for (AieMetricsBarInfo bar : m_bars.values()) {
            if (bar.getTile().equals(tile)) {
                return bar;
            }
        }
        return null;
    }

    private ArrayList<Selectable> getTiles() {
        return getTiles(false);
    }

    private boolean isInterfaceChannels() {
        return AieRuntimeProfileMetric.MetricType.isInterfaceTile(m_metricsSpec.getType().getCategory());
    }

    private boolean isMemTileDMAChannel() {
        return m_metricsSpec.getType().isMemTileDmaChannel();
    }

    /**
     * Sorting matters only for bar order; the X range uses the unsorted list, and only its size.
     */
    private ArrayList<Selectable> getTiles(boolean sort) {
        return m_compSolution.getRuntimeMetrics().getSelectablesForChartMetric(
                m_compSolution, m_metricsSpec.getType(), sort);
    }

    private boolean isInverted() {
        return m_metricsSpec.getType().getHigherIsBetter();
    }

    /**
     * Integer display applies only to raw values of counter or count-type metrics; percentages
     * always show decimals.
     */
    private boolean isIntValue(boolean isPercent) {
        return !isPercent && ((m_metricsSpec.getType().isCounter()) || (m_metricsSpec.getType().isShowAsCount()));
    }

    private float getValue(Selectable tile) {
        return getValue(tile, showPercentage());
    }

    private float getValue(Selectable tile, boolean percent) {
        return m_compSolution.getRuntimeMetrics().getMetricValueForSelectable(
                m_metricsSpec.getType(), tile, percent);
    }

    /**
     * Binning always uses the percent value, so bin membership and bar order stay the same when
     * the percentage toggle changes.
     */
    private float getPercentValue(Selectable tile) {
        return getValue(tile, true);
    }

    /**
     * Tiles without a bar are ignored; the flag spans both the clear and every interval added.
     */
    public void updateSelection(Collection<Selectable> selectedObjects) {
        m_adjusting = true;
        clearSelection();
        for (Selectable obj : selectedObjects) {
            AieMetricsBarInfo bar = getBarInfo(obj);
            if (bar != null) {
                addSelectionInterval(bar.getBinIndex(), bar.getBinIndex());
            }
        }
        m_adjusting = false;
    }

    /**
     * Only the span from the lowest to the highest selected index is scanned, and each index is
     * checked, so gaps are handled, e.g. selection {1,4} scans 1..4 and returns bars 1 and 4. When
     * nothing is selected and allIfNoSelection is false, the list comes back empty.
     */
    public ArrayList<AieMetricsBarInfo> getSelectedBarsInfo(boolean allIfNoSelection) {
        int minIndex = 0;
        int maxIndex = -1;
        ListSelectionModel selModel = getSelectionsForModel(getModel(0));
        if ((selModel == null) || (selModel.isSelectionEmpty())) {
            if (allIfNoSelection) {
                minIndex = 0;
                maxIndex = m_bars.size() - 1;
            }
        } else {
            minIndex = selModel.getMinSelectionIndex();
            maxIndex = selModel.getMaxSelectionIndex();
        }
        maxIndex = Math.max(maxIndex, minIndex);

        ArrayList<AieMetricsBarInfo> selectedBars = new ArrayList<AieMetricsBarInfo>();
        AieMetricsBarInfo bar = null;
        if (((selModel == null) || (selModel.isSelectionEmpty())) && allIfNoSelection) {
            for (int index = minIndex; index <= maxIndex; index++) {
                bar = getBarInfo(index);
                if (bar != null) {
                    selectedBars.add(bar);
                }
            }
        } else if (selModel != null) {
            for (int index = minIndex; index <= maxIndex; index++) {
                if (selModel.isSelectedIndex(index)) {
                    bar = getBarInfo(index);
                    if (bar != null) {
                        selectedBars.add(bar);
                    }
                }
            }
        }
        return selectedBars;
    }

    /**
     * Bars come back in index order, which is the sorted tile order used by setBars.
     */
    public ArrayList<AieMetricsBarInfo> getAllBarsInfo() {
        ArrayList<AieMetricsBarInfo> bars = new ArrayList<AieMetricsBarInfo>();
        for (int i = 0; i < m_bars.size(); i++) {
            AieMetricsBarInfo bar = getBarInfo(i);
            if (bar != null) {
                bars.add(bar);
            }
        }
        return bars;
    }

    public ArrayList<Selectable> getTilesForBarsInfo(ArrayList<AieMetricsBarInfo> bars) {
        ArrayList<Selectable> tiles = new ArrayList<Selectable>();
        for (AieMetricsBarInfo barInfo : bars) {
            tiles.add(barInfo.getTile());
        }
        return tiles;
    }

    /**
     * Both the bar info and its tile are added for each selected bar, so the highlight commands in
     * the popup receive both.
     */
    ArrayList<Selectable> getSelectedObjects() {
        ArrayList<Selectable> objs = new ArrayList<Selectable>();
        for (AieMetricsBarInfo barInfo : getSelectedBarsInfo(false)) {
            objs.add(barInfo);
            objs.add(barInfo.getTile());
        }
        return objs;
    }

    /**
     * The colour comes from the base tab's highlight for the bar's tile; null means the bar is not
     * highlighted and BarRenderer skips the tint.
     */
    private Color getHighlightColor(int binIndex) {
        AieMetricsBarInfo bar = m_bars.get(binIndex);
        if ((bar != null) && (bar.getTile() != null)) {
            Highlight highlight = getBaseTab().getHighlight();
            return highlight.getHighlightedColor(bar.getTile());
        }
        return null;
    }

    /**
     * The choice is saved as a user preference before the rebuild, so the constructor of the next
     * chart reads it back.
     */
    public void setShowPercentage(boolean enable) {
        m_showPercentage = enable;
        UserPreferences.sharedInstance().setPreference("FRANK_AIE_METRIC_SHOW_PERCENTAGE",
                m_showPercentage);
        updateChart();
    }

    public boolean showPercentage() {
        return m_showPercentage;
    }

    /**
     * The bar is found from the X position of the hovered point, and both the raw and the percent
     * value are shown whatever the toggle says.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        Chartable chartable = getCurrentChartPoint();
        if (chartable != null) {
            double x = chartable.getX().position();
            AieMetricsBarInfo bar = calculateBar(x);
            if (bar != null) {
                Selectable tile = bar.getTile();
                StringBuilder builder = new StringBuilder();
                builder.append("<html>");
                builder.append("<b>" + tile.getName() + "</b>");
                builder.append("<br>" + getTooltipLabel(false));
                builder.append(formatValue(getValue(tile, false), isIntValue(false)));
                builder.append("<br>" + getTooltipLabel(true));
                builder.append(formatValue(getValue(tile, true), isIntValue(true)));
                builder.append("</html>");
                return builder.toString();
            }
        }
        return null;
    }

    private String getTooltipLabel(boolean showPercentage) {
        String str = m_metricsSpec.getType().getTitle(showPercentage, m_compSolution) + ": ";
        str = str.replace("<html>", "");
        str = str.replace("<br>", " ");
        return str;
    }

    /**
     * The position is rounded up to 1 decimal, as the midpoints were, then divided by the bar size
     * and truncated, e.g. 1.8 / 1.2 = 1.5 gives bar 1. A negative index gives null, and an index
     * past the last bar finds no map entry.
     */
    private AieMetricsBarInfo calculateBar(double position) {
        int sigDigits = 1;
        BigDecimal slackValue = BigDecimal.valueOf(position);
        slackValue = slackValue.setScale(sigDigits, RoundingMode.UP);
        RoundingMode round = RoundingMode.DOWN;

        int idx = (slackValue.subtract(m_fullXAxisMin)).divide(m_barSize, 0, round).intValue();
        if (idx >= 0) {
            return m_bars.get(idx);
        }
        return null;
    }

    /**
     * Every point gets the same highlight named "bin", which updateColors maps to the bar colour
     * style.
     */
    private com.jidesoft.chart.model.Highlight calculateHighlight(int binIndex) {
        return new com.jidesoft.chart.model.Highlight("bin");
    }

    /**
     * The parent's highlight is switched off during the rebuild and switched back on afterwards,
     * so it is reapplied against the new bars.
     */
    public void updateChart() {
        boolean isHighlight = m_parent.isHighlighted();
        m_parent.highlight(false);
        setAxisLabel(getXAxis(), getXAxisTitle());
        setAxisLabel(getYAxis(), getYAxisTitle());
        setData();
        updateColors();
        if (isHighlight) {
            m_parent.highlight(true);
        }
        update();
    }

    /**
     * The bar outline uses the background colour, which visually separates adjacent bars; existing
     * annotation labels are recoloured in place.
     */
    public void updateColors() {
        UserPreferences prefs = UserPreferences.sharedInstance();
        Color bgColor = prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_BACKGROUND);
        setChartBackground(bgColor);
        setGridColor(prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_GRID));
        setAxisColor(prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_AXIS));
        BarRenderer barRenderer = (BarRenderer) getBarRenderer();
        barRenderer.setOutlineColor(bgColor);
        barRenderer.setSelectionColor(prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_SELECTION));
        setHighlightStyle(new com.jidesoft.chart.model.Highlight("bin"),
                new ChartStyle(prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_BAR),
                        false, false, true));

        ChartModel model = getModel();
        if (model != null) {
            DefaultChartModel chartModel = (DefaultChartModel) model;
            int count = chartModel.getAnnotationCount();
            for (int i = 0; i < count; i++) {
                Annotation annotation = chartModel.getAnnotation(i);
                if (annotation != null) {
                    Color annotationColor = prefs.getGeneralColor(UserPreferences.Type.FRANK_METRICS_ANNOTATION);
                    ChartLabel label = (ChartLabel) annotation;
                    label.setColor(annotationColor);
                }
            }
        }
    }

    /**
     * Returns false for every point, so a region query never matches a bar.
     */
    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        return false;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {
    }

    /**
     * The menu offers highlight commands on the current selection, then zoom and pan items bound
     * to the active tab.
     */
    @Override
    public void showPopupMenu(MouseEvent e) {
        JPopupMenu popup = new HPopupMenu();
        FrankTab tab = FrankUtils.getFrankTab();
        SelectMenu selectMenu = new SelectMenu(tab);
        Collection<Selectable> obj = getSelectedObjects();
        selectMenu.addHighlightCommand(popup, obj);
        popup.add(selectMenu.getUnhighlightSelection());
        popup.add(selectMenu.getUnhighlightAll());
        popup.addSeparator();

        ZoomMenu zoomMenu = new ZoomMenu(tab);
        popup.add(zoomMenu.getZoomin());
        popup.add(zoomMenu.getZoomout());
        popup.add(zoomMenu.getZoomfit());
        popup.addSeparator();

        PanMenu panMenu = new PanMenu(tab);
        panMenu.addPanItems(popup, false);

        SwingUtils.showPopup(popup, e);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

    @Override
    public void zoomChanged(GraphicalViewZoomEvent e) {
        super.zoomChanged(e);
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
        return new NumericRange(min, max);
    }

    @Override
    public Range<?> createYAxisRange(double min, double max) {
        return new NumericRange(min, max);
    }

    @Override
    public HInternalFrame getView() {
        return null;
    }

    /**
     * Bars are redrawn to span exactly one bar size in data units, so they fill their bins edge to
     * edge whatever width the base renderer computed.
     */
    private class BarRenderer extends DefaultBarRenderer {

        BarRenderer() {
            setAlwaysShowOutlines(true);
        }

        @Override
        public Shape renderBar(Graphics2D g2d, Chart chart, ChartModel m, Chartable p, boolean isSelected,
                               boolean hasRollover, boolean hasFocus, double x, double y, double width,
                               double height) {
            // Selection is read from the selection model by point index, overriding the flag
            // passed in.
            int binIndex = ((ChartViewPoint) p).getIndex();
            ListSelectionModel selModel = getSelectionsForModel(getModel());
            if (selModel != null) {
                isSelected = selModel.isSelectedIndex(binIndex);
            }
            Color highlightColor = getHighlightColor(binIndex);
            double userPointX = p.getX().position();
            double size = m_barSize.doubleValue();
            double userLeftX = userPointX - size / 2;
            double userRightX = userPointX + size / 2;
            Point2D.Double userPointLeft = new Point2D.Double(userLeftX, p.getY().position());
            Point2D.Double userPointRight = new Point2D.Double(userRightX, p.getY().position());
            Point pixelPointLeft = calculatePixelPoint(userPointLeft);
            Point pixelPointRight = calculatePixelPoint(userPointRight);
            x = pixelPointLeft.x;
            width = pixelPointRight.x - pixelPointLeft.x;
            // Keep very small bars visible
            if (height < 3) {
                // Short bars grow upward to 3 pixels with the bottom edge kept, e.g. height 1
                // moves y up by 2.
                y -= 3 - height;
                height = 3;
            }

            super.renderBar(g2d, chart, m, p, isSelected, hasRollover, hasFocus, x, y, width, height);
            Rectangle2D rectangle = new Rectangle2D.Double(x, y, width, height);
            if (highlightColor != null) {
                g2d.setColor(highlightColor);
                Composite prevComp = g2d.getComposite();
                Composite comp = HColorUtils.createComposite(4);
                g2d.setComposite(comp);
                g2d.fill(rectangle);
                g2d.setComposite(prevComp);
            }

            // The selection tint is painted after the highlight tint, so it lies on top where both
            // apply.
            if (isSelected) {
                g2d.setColor(getSelectionColor());
                Composite prevComp = g2d.getComposite();
                Composite comp = HColorUtils.createComposite(4);
                g2d.setComposite(comp);
                g2d.fill(rectangle);
                g2d.setComposite(prevComp);
            }

            Rectangle2D outlinesRectangle = new Rectangle2D.Double(x, y, width, height);
            boolean showOutlines = alwaysShowOutlines;
            // Selected bars get a 3-pixel outline on a rectangle inset by 1 pixel on each side;
            // the outline width is renderer state, so it is reset to 1 on every other call.
            if (isSelected && chart.isSelectionShowsOutline()) {
                showOutlines = true;
                setOutlineWidth(3);
                outlinesRectangle = new Rectangle((int) rectangle.getX() + 1, (int) rectangle.getY() + 1,
                        (int) rectangle.getWidth() - 2, (int) rectangle.getHeight() - 2);
            } else {
                setOutlineWidth(1);
            }

            if (showOutlines) {
                // Outline colour precedence is selection, then highlight, then the plain outline
                // colour, which updateColors sets to the background.
                Color outlineColor = (isSelected && chart.isSelectionShowsOutline()) ? getSelectionColor() :
                        (highlightColor != null) ? highlightColor : getOutlineColor();
                g2d.setColor(outlineColor);
                g2d.setStroke(HGraphicsUtils.createStroke(getOutlineWidth()));
                g2d.draw(outlinesRectangle);
            }
            return rectangle;
        }
    }

    @Override
    public void panStarted(GraphicalViewPanEvent e) {
    }

    @Override
    public void panChanged(GraphicalViewPanEvent e) {
    }

    @Override
    public void panFinished(GraphicalViewPanEvent e) {
    }

    /**
     * Zoom is reported as possible only when part of the full X range is hidden.
     */
    @Override
    public boolean canZoom() {
        return canZoomOut();
    }

    @Override
    public boolean canZoomIn() {
        return true;
    }

    @Override
    public boolean canZoomOut() {
        return canPanLeft() || canPanRight();
    }

    @Override
    public boolean canPan() {
        return true;
    }

    /**
     * At least one X unit must be hidden on that side, e.g. full range 0..12 and view 2..8 allows
     * panning both left and right.
     */
    @Override
    public boolean canPanLeft() {
        double val = getXAxis().minimum() - getFullXAxisMin().doubleValue();
        return val >= 1;
    }

    @Override
    public boolean canPanRight() {
        double val = getXAxis().maximum() - getFullXAxisMax().doubleValue();
        return val <= -1;
    }

    @Override
    public boolean canPanUp() {
        return false;
    }

    @Override
    public boolean canPanDown() {
        return false;
    }

    @Override
    public void panLeft() {
        // Each step moves the view by a tenth of its visible width.
        panFactor(-0.1, true);
    }

    @Override
    public void panRight() {
        panFactor(0.1, true);
    }

    @Override
    public void panUp() {
    }

    @Override
    public void panDown() {
    }

    /**
     * The shift is clamped so the view never leaves the full range, e.g. view 0.3..5.3 with factor
     * -0.1 would move by -0.5 but moves by -0.3, to 0..5; the width is kept.
     */
    public void panFactor(double factor, boolean isHorizontal) {
        Axis axis = (isHorizontal) ? getXAxis() : getYAxis();
        Range<?> range = axis.getRange();
        double fullMin = ((isHorizontal) ? getFullXAxisMin() : getFullYAxisMin()).doubleValue();
        double fullMax = ((isHorizontal) ? getFullXAxisMax() : getFullYAxisMax()).doubleValue();

        double delta = factor * range.size();
        if ((range.minimum() + delta) < fullMin) {
            delta = fullMin - range.minimum();
        }
        if ((range.maximum() + delta) > fullMax) {
            delta = fullMax - range.maximum();
        }

        double newMin = range.minimum() + delta;
        double newMax = range.maximum() + delta;

        Range<?> newRawRange = createXAxisRange(newMin, newMax);
        updateNewRange(newRawRange, isHorizontal);
        axis.setRange(newRawRange, false, true);
    }

    /**
     * True only while updateSelection is running.
     */
    public boolean isAdjusting() {
        return m_adjusting;
    }
}
