/*
 * Plots one column of the panel's plot data against another as point or line series on numeric
 * axes, with one chart model per legend entry. The constructor builds a first model from columns 0
 * and 0. It takes the raw bounds from that model, or from the plot data defaults when the model is
 * null, then pads them and sets the axes. updateChartModel refills a model from the raw rows,
 * widens the bounds over every bus model and resets the axes. The padded bounds then limit zooming
 * out, scale the scroll step and set the tooltip's distance tolerance.
 */
package ui.views.labtools.ilabusplot;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.math.BigInteger;

import ui.MainWindow;
import ui.data.labtools.ilabusplot.IlaBusLegendData;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.data.labtools.ilabusplot.IlaBusRawData;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.chart.ChartView;
import ui.views.HInternalFrame;

public class IlaBusBaseChart extends ChartView {

    /**
     * Floor for axis padding: a raw span below 0.5 gets 0.5 of padding on each side instead of 5
     * percent.
     */
    private static final BigDecimal         MIN_DIFF = new BigDecimal(0.5);
    /**
     * Smallest visible span, in data units, that zoomRange accepts and canZoomIn allows; also the
     * slack isFullXRange and isFullYRange allow when deciding the view shows everything.
     */
    private static final double             MIN_ZOOM_RANGE = 2;

    protected IlaBusPlotData                m_plotData;
    protected IlaBusPlotPanel               m_parent;
    /**
     * Raw bounds are the extreme data values over the chart models; the padded bounds used for the
     * axes add m_deltaX or m_deltaY on each side.
     */
    protected BigDecimal                    m_rawXAxisMin;
    protected BigDecimal                    m_rawXAxisMax;
    protected BigDecimal                    m_deltaX;
    protected BigDecimal                    m_rawYAxisMin;
    protected BigDecimal                    m_rawYAxisMax;
    protected BigDecimal                    m_deltaY;
    /**
     * Null when column 0 is not a valid index, because createChartModel then returns null.
     */
    private IlaBusChartModel                m_dummyModel = null;
    /**
     * One hundredth of the raw X span once ranges are set, and 2 until then; the tooltip shows
     * coordinates only when the cursor is closer than this to the nearest point along X.
     */
    private double                          m_xDiff = MIN_ZOOM_RANGE;
    private double                          m_yDiff = MIN_ZOOM_RANGE;

    public IlaBusBaseChart(IlaBusPlotPanel parent, MainWindow mainWindow, String title,
                           HResource resources) {
        super(mainWindow, title, resources);
        m_parent = parent;
        // m_plotData must be set before initFirstPlot, which reads it to build the first model and
        // the default ranges.
        m_plotData = m_parent.getPlotData();
        initFirstPlot();
    }

    private void initFirstPlot() {
        // Columns 0 and 0 plot the first column against itself. When both are valid this also
        // registers a new legend entry with the plot data.
        m_dummyModel = createChartModel(0, 0);
        // Ranges must come before initAxes: the full-axis getters read the raw bounds and deltas
        // and would throw on null.
        initRanges(m_dummyModel);
        initAxes();
        if(m_dummyModel != null) {
            addModel(m_dummyModel);
        }
    }

    public IlaBusChartModel getDummyModel() {
        return m_dummyModel;
    }

    public void clearDummyModel() {
        m_dummyModel = null;
    }

    @Override
    protected void _init() {
    }

    // without a chart model the plot data defaults are used
    protected void initRanges(IlaBusChartModel chartModel) {
        // The model's own X and Y ranges give the bounds; with no model the plot data defaults are
        // used instead.
        if(chartModel != null) {
            m_rawXAxisMax = BigDecimal.valueOf(chartModel.getXRange().maximum());
            m_rawXAxisMin = BigDecimal.valueOf(chartModel.getXRange().minimum());
            m_rawYAxisMax = BigDecimal.valueOf(chartModel.getYRange().maximum());
            m_rawYAxisMin = BigDecimal.valueOf(chartModel.getYRange().minimum());
        } else {
            m_rawXAxisMax = m_plotData.getDefaultMaxX();
            m_rawXAxisMin = m_plotData.getDefaultMinX();
            m_rawYAxisMax = m_plotData.getDefaultMaxY();
            m_rawYAxisMin = m_plotData.getDefaultMinY();
        }

        // Deltas must follow the bounds, since getDeltaX and getDeltaY read them.
        m_deltaX = getDeltaX();
        m_deltaY = getDeltaY();

        // Dividing by 100 always terminates in BigDecimal, so no rounding mode is needed. Example:
        // raw X 0 to 200 gives a tooltip tolerance of 2.0.
        m_xDiff = m_rawXAxisMax.subtract(m_rawXAxisMin).divide(BigDecimal.valueOf(100)).doubleValue();
        m_yDiff = m_rawYAxisMax.subtract(m_rawYAxisMin).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    /**
     * Takes the union of the ranges of every IlaBusChartModel in the chart; other model types are
     * ignored. If there is none, the old bounds stay and only the deltas and tolerances are
     * recomputed.
     */
    protected void updateRanges() {
        boolean bInit = false;
        for (ChartModel cm : getModels()) {
            if(cm instanceof IlaBusChartModel chartModel) {
                // The first bus model seeds all four bounds and `continue` skips comparing it with
                // itself; each later model can only widen them.
                if (!bInit) {
                    m_rawXAxisMax = BigDecimal.valueOf(chartModel.getXRange().maximum());
                    m_rawXAxisMin = BigDecimal.valueOf(chartModel.getXRange().minimum());
                    m_rawYAxisMax = BigDecimal.valueOf(chartModel.getYRange().maximum());
                    m_rawYAxisMin = BigDecimal.valueOf(chartModel.getYRange().minimum());
                    bInit = true;
                    continue;
                }

                double xMax = chartModel.getXRange().maximum();
                // BigDecimal.valueOf goes through the double's decimal string, so the comparison
                // matches the stored bounds exactly.
                if(BigDecimal.valueOf(xMax).compareTo(m_rawXAxisMax) > 0) {
                    m_rawXAxisMax = BigDecimal.valueOf(xMax);
                }

                double yMax = chartModel.getYRange().maximum();
                if(BigDecimal.valueOf(yMax).compareTo(m_rawYAxisMax) > 0) {
                    m_rawYAxisMax = BigDecimal.valueOf(yMax);
                }

                double xMin = chartModel.getXRange().minimum();
                if(BigDecimal.valueOf(xMin).compareTo(m_rawXAxisMin) < 0) {
                    m_rawXAxisMin = BigDecimal.valueOf(xMin);
                }
                
                double yMin = chartModel.getYRange().minimum();
                if(BigDecimal.valueOf(yMin).compareTo(m_rawYAxisMin) < 0) {
                    m_rawYAxisMin = BigDecimal.valueOf(yMin);
                }
            }
        }

        m_deltaX = getDeltaX();
        m_deltaY = getDeltaY();

        m_xDiff = m_rawXAxisMax.subtract(m_rawXAxisMin).divide(BigDecimal.valueOf(100)).doubleValue();
        m_yDiff = m_rawYAxisMax.subtract(m_rawYAxisMin).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    protected void initAxes() {
        // Both axes span the padded bounds; the X axis goes in the LEADING placement.
        Axis axisX = new Axis(new NumericRange(getFullXAxisMin().doubleValue(), getFullXAxisMax().doubleValue()));
        Axis axisY = new Axis(new NumericRange(getFullYAxisMin().doubleValue(), getFullYAxisMax().doubleValue()));
        setXAxis(axisX);
        axisX.setPlacement(AxisPlacement.LEADING);
        setYAxis(axisY);
    }

    protected void updateAxes() {
        // Resets both axes to the full padded range, so any zoom in effect is dropped.
        getXAxis().setRange(getFullXAxisMin().doubleValue(), getFullXAxisMax().doubleValue());
        getYAxis().setRange(getFullYAxisMin().doubleValue(), getFullYAxisMax().doubleValue());
    }

    /**
     * Padding is 5 percent of the raw span, with 0.5 as the minimum and 1 when a bound is still
     * null. Example: raw X 10 to 110 has a span of 100, giving a delta of 5 and an axis from 5 to
     * 115. A single X value, span 0, gets 0.5, so the axis never has zero width.
     */
    private BigDecimal getDeltaX() {
        if(m_rawXAxisMax != null && m_rawXAxisMin != null) {
            BigDecimal diff = m_rawXAxisMax.subtract(m_rawXAxisMin);
            // there are no zeros here
            if (diff.compareTo(MIN_DIFF) < 0) {
                return MIN_DIFF;
            }
            return diff.multiply(new BigDecimal(0.05));
        } else {
            return BigDecimal.ONE;
        }
    }

    /**
     * Same rule as getDeltaX, applied to the Y bounds.
     */
    private BigDecimal getDeltaY() {
        if(m_rawYAxisMax != null && m_rawYAxisMin != null) {
            BigDecimal diff = m_rawYAxisMax.subtract(m_rawYAxisMin);
            // there are no zeros here
            if (diff.compareTo(MIN_DIFF) < 0) {
                return MIN_DIFF;
            }
            return diff.multiply(new BigDecimal(0.05));
        } else {
            return BigDecimal.ONE;
        }
    }

    /**
     * The legend entry is only built and added to the plot data when both column indexes are
     * valid; otherwise it returns null and the plot data is unchanged.
     */
    protected IlaBusChartModel createChartModel(int colX, int colY) {
        if(m_plotData.isValidColIdx(colX) && m_plotData.isValidColIdx(colY)) {
            IlaBusLegendData legendData = new IlaBusLegendData(IlaBusLegendData.DEFAULT_BUS_PLOT_COLOR,
                    colX, colY, m_plotData.getPrettyNameAt(colX),
                    m_plotData.getPrettyNameAt(colY),
                    m_plotData.getRawStringValueRadix(colX),
                    m_plotData.getRawStringValueRadix(colY));
            m_plotData.addLegendData(legendData);
            return createChartModel(legendData);
        }
        return null;
    }

    protected IlaBusChartModel createChartModel(IlaBusLegendData legendData) {
        String tip = "ILA Bus Plot";
        // The model keeps this chart and the legend entry, which its equals and hashCode depend
        // on.
        IlaBusChartModel chartModel = new IlaBusChartModel(this, legendData, PAResourceItoN.IlaBusBaseChart_ILA_BUS_PLOT);
        // the x and y chart points
        int xIdx = legendData.getColIdxX();
        int yIdx = legendData.getColIdxY();
        boolean bSignedIntX = legendData.isSignedIntX();
        boolean bSignedIntY = legendData.isSignedIntY();
        int msbX = m_plotData.getMsbAt(xIdx);
        int msbY = m_plotData.getMsbAt(yIdx);
        IlaBusRawData.RadixStringType radixX = m_plotData.getRawStringValueRadix(xIdx);
        IlaBusRawData.RadixStringType radixY = m_plotData.getRawStringValueRadix(yIdx);
        // data
        for(IlaBusRawData rawData: m_plotData.getRawData()) {
            Double dx = null;
            Double dy = null;
            if(rawData.hasRadixInfo()) {
                if(bSignedIntX) {
                    dx = getDoubleValAt(rawData, radixX, xIdx, msbX, bSignedIntX);
                } else {
                    BigInteger biX = rawData.getBiAt(xIdx);
                    if(biX != null) {
                        dx = (double) biX.longValue();
                    }
                }
                if(bSignedIntY) {
                    dy = getDoubleValAt(rawData, radixY, yIdx, msbY, bSignedIntY);
                } else {
                    BigInteger biY = rawData.getBiAt(yIdx);
                    if(biY != null) {
                        dy = (double) biY.longValue();
                    }
                }
            } else {
                dx = rawData.getDoubleValAt(16, xIdx, msbX, bSignedIntX);
                dy = rawData.getDoubleValAt(16, yIdx, msbY, bSignedIntY);
            }
            // A row missing either coordinate adds no point, so the series can have fewer points
            // than there are rows.
            if(dx != null && dy != null) {
                ChartPoint p = new ChartPoint(dx, dy);
                chartModel.addPoint(p);
            }
        }
        // Styling here does not touch the ranges or axes; callers that need new bounds must call
        // updateRanges and updateAxes themselves.
        setBusChartStyle(legendData, chartModel);
        return chartModel;
    }

    public void setBusChartStyle(IlaBusLegendData legendData, IlaBusChartModel chartModel) {
        // Points are shown only for the POINT graph type and lines only for LINE, since each flag
        // is its own comparison.
        ChartStyle chartStyle = new ChartStyle(legendData.getColor(),
                (legendData.getGraphType() == IlaBusLegendData.PlotGraphType.POINT),
                (legendData.getGraphType() == IlaBusLegendData.PlotGraphType.LINE));
        chartStyle.setLineWidth(legendData.getLineWidth());
        chartStyle.setPointSize(legendData.getPointSize());
        setStyle(chartModel, chartStyle);
    }

    /**
     * Maps BIN, OCTAL and HEX to bases 2, 8 and 16 for the row parser, which takes the MSB and
     * sign into account. Any other radix uses the plain BigInteger value and ignores both.
     */
    private Double getDoubleValAt(IlaBusRawData rawData, IlaBusRawData.RadixStringType radix, int colIdx, int msb, boolean bSignedInt) {
        Double d = null;
        switch (radix) {
            case BIN: {
                d = rawData.getDoubleValAt(2, colIdx, msb, bSignedInt);
                break;
            }
            case OCTAL: {
                d = rawData.getDoubleValAt(8, colIdx, msb, bSignedInt);
                break;
            }
            case HEX: {
                d = rawData.getDoubleValAt(16, colIdx, msb, bSignedInt);
                break;
            }
            default: {
                BigInteger biX = rawData.getBiAt(colIdx);
                if (biX != null) {
                    d = (double) biX.longValue();
                }
                break;
            }
        }
        return d;
    }

    /**
     * Does nothing when the parent has no model for this legend entry. Otherwise it rebuilds the
     * points with the same conversion as createChartModel, replaces the model's legend data and
     * style, and recomputes the union bounds.
     */
    protected void updateChartModel(IlaBusLegendData legendData) {
        IlaBusChartModel chartModel = m_parent.getChartModel(legendData);
        if(chartModel != null) {
            // Points are cleared first so that changed columns or signedness don't mix old and new
            // values in one series.
            chartModel.clearPoints();
            // the x and y chart points
            int colX = legendData.getColIdxX();
            int colY = legendData.getColIdxY();
            boolean bSignedIntX = legendData.isSignedIntX();
            boolean bSignedIntY = legendData.isSignedIntY();
            int msbX = m_plotData.getMsbAt(colX);
            int msbY = m_plotData.getMsbAt(colY);
            IlaBusRawData.RadixStringType radixX = m_plotData.getRawStringValueRadix(colX);
            IlaBusRawData.RadixStringType radixY = m_plotData.getRawStringValueRadix(colY);
            // data
            for(IlaBusRawData rawData: m_plotData.getRawData()) {
                Double dx = null;
                Double dy = null;
                if(rawData.hasRadixInfo()) {
                    if(bSignedIntX) {
                        dx = getDoubleValAt(rawData, radixX, colX, msbX, bSignedIntX);
                    } else {
                        BigInteger biX = rawData.getBiAt(colX);
                        if(biX != null) {
                            dx = (double) biX.longValue();
                        }
                    }
                    if(bSignedIntY) {
                        dy = getDoubleValAt(rawData, radixY, colY, msbY, bSignedIntY);
                    } else {
                        BigInteger biY = rawData.getBiAt(colY);
                        if(biY != null) {
                            dy = (double) biY.longValue();
                        }
                    }
                } else {
                    dx = rawData.getDoubleValAt(16, colX, msbX, bSignedIntX);
                    dy = rawData.getDoubleValAt(16, colY, msbY, bSignedIntY);
                }
                if(dx != null && dy != null) {
                    ChartPoint p = new ChartPoint(dx, dy);
                    chartModel.addPoint(p);
                }
            }
            chartModel.updateLegendData(legendData);
            // Unlike setBusChartStyle, here points are shown for every graph type except line.
            ChartStyle chartStyle = new ChartStyle(legendData.getColor(),
                    !(legendData.isLineGraphType()),
                    legendData.isLineGraphType());
            chartStyle.setLineWidth(legendData.getLineWidth());
            chartStyle.setPointSize(legendData.getPointSize());
            setStyle(chartModel, chartStyle);

            // Bounds are recomputed before the axes are reset because updateAxes reads them. This
            // also resets any zoom.
            updateRanges();
            updateAxes();
        }
    }

    @Override
    public int getXAxisUnitScrollCount() {
        // The base scroll step is multiplied by the zoom factor, so scrolling moves farther when
        // zoomed in.
        return super.getXAxisUnitScrollCount() * getXFactor();
    }

    @Override
    public int getYAxisUnitScrollCount() {
        return super.getYAxisUnitScrollCount() * getYFactor();
    }

    /**
     * Ratio of the full padded X span to the visible span, rounded and never below 1. It applies
     * only when the view is inside the bounds on at least one side and is wider than 1 unit.
     * Example: full -5 to 115 (span 120) with visible 20 to 50 (span 30) gives 4.
     */
    protected int getXFactor() {
        double rawXMin = getFullXAxisMin().doubleValue();
        double rawXMax = getFullXAxisMax().doubleValue();
        Range<?> range = getXAxis().getRange();
        double diffMin = range.minimum() - rawXMin;
        double diffMax = rawXMax - range.maximum();
        int ratio = 1;
        double rangeWidth = range.maximum() - range.minimum();
        if((diffMax > 0 || diffMin > 0) && (rangeWidth > 1)) {
            ratio = (int) Math.round((rawXMax - rawXMin) / rangeWidth);
        }
        return ratio > 1 ? ratio : 1;
    }

    /**
     * Same rule as getXFactor, applied to the Y axis.
     */
    protected int getYFactor() {
        double rawYMin = getFullYAxisMin().doubleValue();
        double rawYMax = getFullYAxisMax().doubleValue();
        Range<?> range = getYAxis().getRange();
        double diffMin = range.minimum() - rawYMin;
        double diffMax = rawYMax - range.maximum();
        int ratio = 1;
        double rangeHeight = range.maximum() - range.minimum();
        if((diffMax > 0 || diffMin > 0) && (rangeHeight > 1)) {
            ratio = (int) Math.round((rawYMax - rawYMin) / rangeHeight);
        }
        return ratio > 1 ? ratio : 1;
    }

    @Override
    public BigDecimal getFullXAxisMin() {
        return m_rawXAxisMin.subtract(m_deltaX);
    }

    @Override
    public BigDecimal getFullXAxisMax() {
        return m_rawXAxisMax.add(m_deltaX);
    }

    @Override
    public BigDecimal getFullYAxisMin() {
        return m_rawYAxisMin.subtract(m_deltaY);
    }

    @Override
    public BigDecimal getFullYAxisMax() {
        return m_rawYAxisMax.add(m_deltaY);
    }

    @Override
    public Range<?> getXAxisSelectionRange() {
        return getXAxis().getRange();
    }

    @Override
    public Range<?> getYAxisSelectionRange() {
        return getYAxis().getRange();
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
    protected void zoomRange(Range<?> xRange, Range<?> yRange) {
        if(xRange != null && yRange != null) {
            if (xRange.maximum() - xRange.minimum() > MIN_ZOOM_RANGE &&
                yRange.maximum() - yRange.minimum() > MIN_ZOOM_RANGE) {
                super.zoomRange(xRange, yRange);
            }
        }
    }

    /**
     * True when the visible range is within 2 units of the padded bounds on both sides, or when
     * the axis has no range. A view wider than the bounds gives negative gaps and also counts as
     * full.
     */
    private boolean isFullXRange() {
        double rawXMin = getFullXAxisMin().doubleValue();
        double rawXMax = getFullXAxisMax().doubleValue();
        Range<?> range = getXAxis().getRange();
        if(range != null) {
            double diffMin = range.minimum() - rawXMin;
            double diffMax = rawXMax - range.maximum();
            return diffMax < MIN_ZOOM_RANGE && diffMin < MIN_ZOOM_RANGE;
        } else {
            return true;
        }
    }

    private boolean isFullYRange() {
        double rawYMin = getFullYAxisMin().doubleValue();
        double rawYMax = getFullYAxisMax().doubleValue();
        Range<?> range = getYAxis().getRange();
        if(range != null) {
            double diffMin = range.minimum() - rawYMin;
            double diffMax = rawYMax - range.maximum();
            return diffMax < MIN_ZOOM_RANGE && diffMin < MIN_ZOOM_RANGE;
        } else {
            return true;
        }
    }

    /**
     * Zooming in is allowed only while both visible spans exceed 2 units, matching the zoomRange
     * limit; a missing range allows it.
     */
    @Override
    public boolean canZoomIn() {
        Range<?> rangeX = getXAxis().getRange();
        Range<?> rangeY = getYAxis().getRange();
        if(rangeX != null && rangeY != null) {
            double diffX = rangeX.maximum() - rangeX.minimum();
            double diffY = rangeY.maximum() - rangeY.minimum();
            return diffX > MIN_ZOOM_RANGE && diffY > MIN_ZOOM_RANGE;
        } else {
            return true;
        }
    }

    @Override
    public boolean canZoomOut() {
        // Stops zooming out once both axes already show the full range, before the base class is
        // asked.
        if(isFullXRange() && isFullYRange()) {
            return false;
        }
        return super.canZoomOut();
    }

    @Override
    public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
        return false;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {
        // do nothing
    }

    @Override
    public void showPopupMenu(MouseEvent e) {

    }

    @Override
    public HInternalFrame getView() {
        if(m_parent != null) {
            return m_parent.getPlotsView();
        }
        return null;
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
     * Looks for the model and point nearest the cursor. Coordinates are shown only when that point
     * lies within 1 percent of the raw span on both axes. Example: with a raw X span of 0 to 200
     * the tolerance is 2, so a cursor at 50.7 with a point at 52 is shown, truncated to 50.
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        Point pt = event.getPoint();
        ChartModel curModel = nearestModel(pt);
        if(curModel != null && curModel instanceof IlaBusChartModel) {
            StringBuilder sb = new StringBuilder();
            Point2D point2D = calculateUserPoint(pt);
            PointSelection pointSelection = nearestPoint(pt, curModel);
            if(pointSelection == null) {
                // With no point close enough, the plot name is not shown either and the base
                // tooltip is returned.
                point2D = null;
            } else {
                Chartable chartable = pointSelection.getSelected();
                double xDiff = Math.abs(chartable.getX().position() - point2D.getX());
                double yDiff = Math.abs(chartable.getY().position() - point2D.getY());
                if(xDiff >= m_xDiff || yDiff >= m_yDiff) {
                    point2D = null;
                }
            }
            IlaBusLegendData legendData = ((IlaBusChartModel) curModel).getLegendData();
            if(legendData != null && m_parent != null) {
                String plotName = m_parent.getPlotName(legendData);
                if(Strings.isValid(plotName)) {
                    sb.append(plotName).append("\n");
                }
                if(point2D != null) {
                    // The values shown are the cursor's data coordinates cast to int, not the
                    // exact point values, with Y listed before X.
                    int x = (int) point2D.getX();
                    int y = (int) point2D.getY();
                    sb.append(legendData.getY()).append(": ").append(y).append("\n");
                    sb.append(legendData.getX()).append(": ").append(x).append("\n");
                    return HtmlUtils.createHtmlString(sb.toString());
                }
            }
        }
        return super.getToolTipText(event);
    }
}
