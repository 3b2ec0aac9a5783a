package ui.generic.chart;

import com.jidesoft.chart.ChartType;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.axis.DefaultCategoryTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import sun.font.FontDesignMetrics;

import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.generic.chart.renderer.HGenericBarChartRenderer;
import ui.generic.dashboard.HGenericGadgetContentPanel;
import ui.generic.protobuf.HGenericChart;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HLegend;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.HInternalFrame;

public class HGenericChartPanel extends HGenericGadgetContentPanel{
    private final int EXTRA_SPACE = 120;
    private final double SCALE_FACTOR = 0.3;
    private final int LINE_CHART_POINT_SIZE = 4;

    private Orientation m_orientation;
    private ChartView m_chartView;
    private int m_categories;
    private HLegend m_legend;
    private HGenericBarChartRenderer m_renderer;
    private HGenericChart.GenericChart m_chartData;
    private double m_minX;
    private double m_maxX;
    private double m_minY;
    private double m_maxY;
    private HashMap<String, _MinMax> m_minMaxForCategoryHM = new HashMap<String, _MinMax>();
    private boolean m_isShowTitle;

    public HGenericChartPanel(HGenericChart.GenericChart chartData, boolean isShowTitle) {
        m_isShowTitle = isShowTitle;
        init(chartData);
    }

    public String getTitle() {
        return m_chartData.getTitle();
    }

    public void init(final HGenericChart.GenericChart chartData) {

        m_chartData = chartData;
        m_chartView = new ChartView(PAUtils.getActiveMainWindow(), "", null) {


            @Override
            public boolean canZoomIn() {
                return _isLineChart();
            }

            @Override
            public boolean canZoomOut() {
                return _isLineChart();
            }

            @Override
            public boolean canZoom() {
                return _isLineChart();
            }

            @Override
            protected ChartMultiModeSupport createMultiModeSupport() {
                // Only line charts allow zooming and dragging. Other chart types keep a mode
                // support that ignores drag events.
                if (_isLineChart()) {
                    return new ChartMultiModeSupport(this);
                } else {
                    // Dragging is disabled for non-line charts
                    return new ChartMultiModeSupport(this) {

                        @Override
                        public void mouseDragged(MouseEvent e) {
                        }
                    };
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

            @Override
            public void updateStatusInfo(MouseEvent e) {


            }


            @Override
            public void showPopupMenu(MouseEvent e) {

            }

            @Override
            public HInternalFrame getView() {

                return null;
            }

            @Override
            protected void _init() {

            }

            // The full-axis bounds come from the fields that _setXYAxis sets on each update.
            @Override
            public BigDecimal getFullXAxisMin() {
                return BigDecimal.valueOf(m_minX);
            }

            @Override
            public BigDecimal getFullXAxisMax() {
                return BigDecimal.valueOf(m_maxX);
            }


            @Override
            public BigDecimal getFullYAxisMin() {
                return BigDecimal.valueOf(m_minY);
            }

            @Override
            public BigDecimal getFullYAxisMax() {
                return BigDecimal.valueOf(m_maxY);
            }

            @Override
            public Range<?> getXAxisSelectionRange() {
                return getXAxis().getRange() ;
            }

            @Override
            public Range<?> getYAxisSelectionRange() {
                return getYAxis().getRange();
            }

            @Override
            public Range<?> createXAxisRange(double min, double max) {
                return new NumericRange (min, max);
            }

            @Override
            public Range<?> createYAxisRange(double min, double max) {
                return new NumericRange (min, max);
            }

            @Override
            public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int index) {
                return false;
            }
        };

        m_chartView.setBorder(new HEmptyBorder(5, 3, 5, 5));
        if (!HSystem.upgradeLookAndFeel()) {
            m_chartView.setChartBackground(HColorUtils.getTaskBackgroundColor());
            m_chartView.setBackground(HColorUtils.getTaskBackgroundColor());
        }
        m_chartView.setRolloverEnabled(true);
        m_chartView.setSelectionButton(MouseEvent.BUTTON1);
        m_chartView.setSelectionShowsOutline(true);
        m_chartView.setSelectionEnabled(true);
        m_chartView.setChartPanningEnabled(true, true);
        m_chartView.setChartSelectionEnabled(true);
        m_chartView.setVerticalGridLinesVisible(true);
        m_chartView.setHorizontalGridLinesVisible(true);
        m_chartView.setAutoRanging(true);

        m_chartView.addMouseZoomer(true, true);
        m_chartView.addMousePanner(true, true);

        if (_isBarChart()) {
            _setBarChartProperties();
        } else if (_isPieChart()) {
            m_chartView.setChartType(ChartType.PIE);
        }

        update();

    }

    public ChartView getChartView() {
        return m_chartView;
    }

    private void _setBarChartProperties() {
        m_renderer = new HGenericBarChartRenderer(m_chartView, m_chartData);
        m_chartView.setBarRenderer(m_renderer);
    }

    private boolean _isLineChart(){
        return m_chartData.getType().equals(HGenericChart.GenericChartEnums.ChartType.LINE);
    }

    private boolean _isStackedBarChart() {
        return m_chartData.getType().equals(HGenericChart.GenericChartEnums.ChartType.STACKED_BAR);
    }

    private boolean _isBarChart() {
        return m_chartData.getType().equals(HGenericChart.GenericChartEnums.ChartType.BAR) || _isStackedBarChart();
    }

    private boolean _isPieChart() {
        return m_chartData.getType().equals(HGenericChart.GenericChartEnums.ChartType.PIE);
    }

    @Override
    public void update() {
        // The old models and child components are cleared first, so repeated calls rebuild the
        // chart instead of stacking duplicates.
        m_chartView.removeModels();
        removeAll();

        // Add new models, axes.
        _AddChartData();

        if (m_orientation == Orientation.horizontal) {
            m_chartView.setVerticalGridLinesVisible(true);
            m_chartView.setHorizontalGridLinesVisible(false);
        } else {
            m_chartView.setHorizontalGridLinesVisible(true);
            m_chartView.setVerticalGridLinesVisible(false);
        }

        int height = 0;
        if (m_chartView.getModels() != null && m_chartView.getModels().size() > 0){

            int barWidth = 18;
            int maxPointCount = m_chartView.getModels().get(0).getPointCount();
            for (int ii = 0; ii < m_chartView.getModels().size(); ii++) {
                m_chartView.getStyle(m_chartView.getModels().get(ii)).setBarWidth(barWidth);
            }
            // The scan stops early once a model already has one point per category, since no model
            // has more points than there are categories.
            for (int ii = 0; ii < m_chartView.getModels().size() && maxPointCount != m_categories; ii++){
                if (maxPointCount < m_chartView.getModels().get(ii).getPointCount()) {
                    maxPointCount = m_chartView.getModels().get(ii).getPointCount();
                }
            }
            // Bars are 18 px wide. Each point of each model gets 119 px and each category gap 20
            // px, plus EXTRA_SPACE. For example, 3 categories, 2 models and 3 points give 2*20 +
            // 2*3*119 + 120 = 874. The result is not used further in this method.
            height =  (int)(m_categories - 1) * 20 + m_chartView.getModels().size() * (maxPointCount * (barWidth + 100 + 1)) + EXTRA_SPACE;
        }

        int labelWidth = _getLabelWidth();
        
        if (m_orientation.equals(Orientation.horizontal)) {
            m_chartView.setPreferredSize(SwingUtils.scaleSize(300, 400));
        } else{
            m_chartView.setPreferredSize(SwingUtils.scaleSize(400, 300));
        }
        // With no models to show, an overlay panel is shown in place of the chart, at a small
        // fixed preferred size.
        if ((m_chartView.getModels().size() > 0)) {
            HPanel panel = new HPanel();
            panel.setLayout(new BorderLayout());
            panel.add(m_chartView, BorderLayout.CENTER);

            HScrollPane scrollPane = new HScrollPane(panel);
            // add the global mouse wheel action on each scroll pane for the generic charts gadget
            scrollPane.addMouseWheelListener(new GenericGadgetMouseWheelListener(scrollPane));
            scrollPane.setOpaque(false);
            if (!HSystem.upgradeLookAndFeel()) {
                scrollPane.setBackground(HColorUtils.getTaskBackgroundColor());
            }
            scrollPane.setBorder(null);
            // The minimum height counts the legend only when one was built by an earlier call,
            // because m_legend is set after this line.
            final int chartHeight = m_chartView.getPreferredSize().height + (m_legend != null ? m_legend.getPreferredSize().height : 0);
            setMinimumSize(SwingUtils.scaleSize(300, chartHeight));

            add(scrollPane, BorderLayout.CENTER);
            // A legend is added only for more than one series, and only when the data asks for it.
            if (m_chartData.getSeriesCount() > 1 && m_chartData.getIsLegendVisible()) {
                _addLegend(panel);
            }
        } else {
            final JPanel content = createOverlayPanel();
            content.setOpaque(true);
            if (!HSystem.upgradeLookAndFeel()) {
                content.setBackground(HColorUtils.getTaskBackgroundColor());
            }
            HScrollPane scrollPane = new HScrollPane(new HDefaultOverlayable(content));
            scrollPane.setBorder(new HEmptyBorder(1, 0, 0, 0));
            if (!HSystem.upgradeLookAndFeel()) {
                scrollPane.setBackground(HColorUtils.getTaskBackgroundColor());
            }
            // add the global mouse wheel action on each scroll pane for the generic charts gadget
            scrollPane.addMouseWheelListener(new GenericGadgetMouseWheelListener(scrollPane));
            add(scrollPane, BorderLayout.CENTER);

            setPreferredSize(SwingUtils.scaleSize(300, 60));
        }

    }

    private void _AddChartData() {
        String chartTitle = "";
        String xAxisTitle = "";
        String yAxisTitle = "";
        if (m_isShowTitle && m_chartData.hasTitle()) {
            chartTitle = m_chartData.getTitle();
            m_chartView.setTitle(chartTitle);
        }
        if (m_chartData.hasXAxisTitle()) {
            xAxisTitle = m_chartData.getXAxisTitle();
        }
        if (m_chartData.hasYAxisTitle()) {
            yAxisTitle = m_chartData.getYAxisTitle();
        }

        Axis xAxis = null;
        Axis yAxis = null;
        // Both bounds start at 0, so every numeric axis includes zero even when all data is
        // positive or all data is negative.
        _MinMax minmaxX = new _MinMax(0, 0);
        _MinMax minmaxY = new _MinMax(0, 0);
        CategoryRange<String> barAxisRange = new CategoryRange<String>();
        m_minMaxForCategoryHM.clear();

        // Only bar, pie and line charts reach the view, and each type forces its own orientation
        // below. The protobuf flag therefore only matters for a type outside those three.
        m_orientation = m_chartData.hasIsHorizontalOrientation() ? Orientation.horizontal : Orientation.vertical;

        if (_isBarChart()) {
            // Bar and stacked bar charts always use vertical orientation.
            m_orientation = Orientation.vertical;
        } else if (_isPieChart()) {
            m_orientation = Orientation.horizontal;
        } else if (_isLineChart()) {
            m_orientation = Orientation.vertical;
        }
        // One model per series.
        for (HGenericChart.GenericChartSeries series : m_chartData.getSeriesList()) {
            String title = series.getTitle();
            Color rgb = series.hasColor() ? HColorUtils.toColor(series.getColor()) : null;
            DefaultChartModel model = new DefaultChartModel(title);
            if (_isBarChart()) {
                for (HGenericChart.GenericBarChartPoint point : series.getBarPointsList()) {
                    final String xLabel = point.getXLabel();
                    double y = point.getY();
                    // Drop chart points with zero or infinite Y values
                    if (y != 0 && y != Double.POSITIVE_INFINITY) {
                        ChartCategory category = new ChartCategory(xLabel);
                        barAxisRange.add(category);
                        // Adding a category label that is already in the range leaves the range
                        // unchanged. The point therefore attaches to the existing category, so
                        // series with the same label share one axis slot.
                        int jj = barAxisRange.position(xLabel);
                        // The highlight is keyed by the series title and the category label, so
                        // one ChartStyle is registered per series and label. Colored series that
                        // share a label keep their own colors.
                        Highlight highlight = new Highlight(title + "\u0000" + xLabel); // keyed by series and category label
                        model.addPoint(new ChartPoint(barAxisRange.getCategory(jj), y, highlight));
                        if (rgb != null) {
                            m_chartView.setHighlightStyle(highlight, new ChartStyle(rgb));
                        }

                        if (_isStackedBarChart()) {
                            // Stacked bars need the summed height per category rather than the
                            // largest single value. The totals are kept in m_minMaxForCategoryHM
                            // and folded into minmaxY after the loop.
                            _updateMinMax(xLabel, y); // minmax for categories
                        } else {
                            _updateMinMax(minmaxY, y); // minmax for series.
                        }
                    }
                }
            } else if (_isPieChart()) {
                for (HGenericChart.GenericChartPoint point : series.getPointsList()) {
                    final String xLabel = point.getXLabel();
                    ChartCategory category = new ChartCategory(xLabel);
                    barAxisRange.add(category);
                    double y = point.getY();
                    int jj = barAxisRange.position(xLabel);
                    Highlight highlight = new Highlight(xLabel);
                    model.addPoint(new ChartPoint(barAxisRange.getCategory(jj), y, highlight));
                    if (rgb != null) {
                        m_chartView.setHighlightStyle(highlight, new ChartStyle(rgb));
                    } else {
                        // Without a series color, each pie slice takes a color keyed by its own
                        // label.
                        m_chartView.setHighlightStyle(highlight, new ChartStyle(HGenericChartUtils.getColorForSeries(xLabel)));
                    }

                    if (_isStackedBarChart()) {
                        _updateMinMax(xLabel, y); // minmax for categories
                    } else {
                        _updateMinMax(minmaxY, y); // minmax for series.
                    }
                }
            } else if (_isLineChart()) {
                for (HGenericChart.GenericChartPoint point : series.getPointsList()) {
                    double x = point.getX();
                    double y = point.getY();
                    model.addPoint(x, y);
                    _updateMinMax(minmaxX, x);
                    _updateMinMax(minmaxY, y);
                }
            }
            // A series with no surviving points gets no style and is never added to the view.
            if (model.getPointCount() > 0) {
                _setStyle(model);
            }
        }

        boolean isHorizontal = m_orientation == Orientation.horizontal;
        if (_isBarChart()) {
            xAxis = _createStringRangeAxis(barAxisRange, xAxisTitle);
        } else if (_isPieChart()){
            xAxis = _createStringRangeAxis( barAxisRange, xAxisTitle);
        } else if (_isLineChart()){
            xAxis = _createNumericRangeAxis(minmaxX, xAxisTitle);
        }

        if (_isStackedBarChart()) {
            _updateMinMaxY(minmaxY);
        }
        yAxis = _createNumericRangeAxis(minmaxY, yAxisTitle);

        _setXYAxis(xAxis, yAxis);


    }
    private int _getLabelWidth() {
        JLabel tmpLabel = new HLabel("1000%");
        Font plainFont = HLookAndFeelUtils.deriveFont(tmpLabel.getFont(), Font.PLAIN, 11.0F);
        FontDesignMetrics m = FontDesignMetrics.getMetrics(plainFont);
        int maxWidth = 0;
        Tick[] ticks;
        double rotation;
        
        if(m_orientation.equals(Orientation.horizontal)) {
            ticks = m_chartView.getYAxis().getTicks();
            rotation = m_chartView.getYAxis().getTickLabelRotation();
        }
        else {
            ticks = m_chartView.getXAxis().getTicks();
            rotation = m_chartView.getXAxis().getTickLabelRotation();
        }
        for (Tick tick : ticks) {
            final String label = tick.getLabel();
            int labelWidth = label == null ? 0 : ((FontMetrics) m).stringWidth(label);
            if (labelWidth > maxWidth) {
                maxWidth = labelWidth;
            }
        }
        // This projects the widest tick label onto the horizontal. For example, at PI/4 a 100 px
        // label counts as about 70 px.
        return (int)(Math.cos(rotation) * maxWidth);
    }
    private Axis _createStringRangeAxis(CategoryRange<String> range, String label) {
        Axis xAxis = new CategoryAxis(range, label);
        if (_isBarChart() && !m_chartData.getIsRangeLabelsVisible()) {
            xAxis.setTicksVisible(false);
        }
        xAxis.setLabel(new AutoPositionedLabel(label));
        xAxis.setTickCalculator(new _CategoryTickCalculator<String>());
        xAxis.setTickLabelOffset(8);
        if(m_orientation.equals(Orientation.vertical)){
            xAxis.setTickLabelRotation(Math.PI/4);
        }
        return xAxis;
    }

    private Axis _createNumericRangeAxis(_MinMax minMax, String axisLabel) {
        // This pads the axis by 15% of the data span on each side, and pads the low side only when
        // the min is negative. For example, a range of 0..100 becomes 0..115, and -10..10 becomes
        // -13..13. Equal bounds get a 0.1 bump so the range is never empty.
        double range = minMax.m_max - minMax.m_min;
        range *= SCALE_FACTOR;
        double scale = range / 2;
        if (minMax.m_min < 0) {
            minMax.m_min -= scale;
        }
        minMax.m_max += scale;
        if (minMax.m_min == minMax.m_max) {
            minMax.m_max += 0.1;
        }

        Axis axis = new Axis(new NumericRange(minMax.m_min, minMax.m_max), axisLabel);
      
        return axis;
    }

    private void _setXYAxis(Axis xAxis, Axis yAxis) {
        // In horizontal orientation the category axis becomes the view's Y axis and the value axis
        // becomes its X axis. The full-axis bounds follow that swap, and the zoom overrides above
        // read them.
        if (m_orientation == Orientation.horizontal) {
            m_chartView.setXAxis(yAxis);
            m_chartView.setYAxis(xAxis);
            m_minX = yAxis.minimum();
            m_maxX = yAxis.maximum();
            m_minY = xAxis.minimum();
            m_maxY = xAxis.maximum();
        } else {
            m_chartView.setXAxis(xAxis);
            m_chartView.setYAxis(yAxis);
            m_minX = xAxis.minimum();
            m_maxX = xAxis.maximum();
            m_minY = yAxis.minimum();
            m_maxY = yAxis.maximum();
        }
    }

    private void _updateMinMax(_MinMax minmax, double t) {
        if (minmax.m_min > t) {
            minmax.m_min = t;
        }
        if (minmax.m_max < t) {
            minmax.m_max = t;
        }
    }
    /**
     * Accumulates stacked totals per category. A new category starts at min 0 and max t, and each
     * later value adds to max. For example, 5 then 3 for "A" gives a max of 8. The map is
     * cleared at the start of each rebuild, so totals do not carry over across update() calls.
     */
    private void _updateMinMax(String category, double t) {
        _MinMax minmax = new _MinMax(0, t);
        if (m_minMaxForCategoryHM.containsKey(category)) {
            minmax = m_minMaxForCategoryHM.get(category);
            minmax.m_max += t;
        } else {
            m_minMaxForCategoryHM.put(category, minmax);
        }
    }


    /**
     * Raises the Y max to the largest stacked category total. The min is left at its initial 0.
     */
    private void _updateMinMaxY(_MinMax minmaxY){
        //Finding maximum Y Point for all values in all categories.
        for (String category : m_minMaxForCategoryHM.keySet()){
            if (m_minMaxForCategoryHM.get(category).m_max > minmaxY.m_max) {
                minmaxY.m_max = m_minMaxForCategoryHM.get(category).m_max;
            }
        }
    }

    private void _setStyle(DefaultChartModel model) {
        ChartStyle style = null;
        if (_isBarChart()) {
            style = new ChartStyle(HGenericChartUtils.getColorForSeries(model.getName()), false, false);
            style.setBarsVisible(true);
            style.setBarWidth(18);
            style.setBarOrientation(m_orientation);
        } else if (_isPieChart()) {
            style = new ChartStyle(HGenericChartUtils.getColorForSeries(model.getName()), false, false);
            style.setBarsVisible(true);
            style.setBarWidth(18);
            style.setBarOrientation(m_orientation);
        }  else if (_isLineChart()){
            style = new ChartStyle(HGenericChartUtils.getColorForSeries(model.getName()), true, true);
            style.setPointSize(LINE_CHART_POINT_SIZE);
        }
        m_chartView.addModel(model);
        m_chartView.setStyle(model, style);
    }

    private void _addLegend(JPanel panel) {
        m_legend = new HLegend(m_chartView, m_chartData.getNumColsLegend());
        if (m_orientation.equals(Orientation.horizontal)) {
            // The legend order is reversed in horizontal layout, so that it matches the
            // top-to-bottom order of the bars.
            m_legend.setOrderReversed(true);
        }
        if (!HSystem.upgradeLookAndFeel()) {
            m_legend.setBackground(HColorUtils.getTaskBackgroundColor());
        }
        m_legend.setBorder(null);
        panel.add(m_legend, BorderLayout.SOUTH);
    }

    private static class _MinMax {
        double m_min;
        double m_max;

        private _MinMax(double min, double max) {
            m_min = min;
            m_max = max;
        }
    }

    /**
     * The type parameter named Object hides java.lang.Object. That is why the cast on the next
     * line has to spell out java.lang.Object to go through a raw object.
     */
    private class _CategoryTickCalculator<Object> extends DefaultCategoryTickCalculator<Object> {
        public Tick[] calculateTicks(Range<Category<Object>> range) {
            CategoryRange<Object> r = (CategoryRange<Object>) (java.lang.Object) range;
            List<Category<Object>> values = r.getCategoryValues();
            Tick[] ticks = new Tick[values.size()];
            for (int i = 0; i < values.size(); i++) {
                Category<Object> c = values.get(i);
                String name = c.getName();
                // Tick names longer than 30 characters are cut to 25 from the front, which keeps
                // the end of the name visible.
                if (name.length() > 30) {
                    name = Strings.truncateFromFront(name, 25, true);
                }
                ticks[i] = new Tick(c.position(), name);
            }
            return ticks;
        }
    }

}
