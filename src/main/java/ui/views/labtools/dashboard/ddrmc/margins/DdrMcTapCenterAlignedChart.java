package ui.views.labtools.dashboard.ddrmc.margins;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import ui.MainWindow;
import ui.data.labtools.HardwareCsMc;
import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

/**
 * Display relative margins with center aligned x-axis where middle is assumed to be aligned to zero.
 */
public class DdrMcTapCenterAlignedChart extends DdrMcTapChart {
    /**
     * Chart variant that draws tap margins around a fixed middle point, m_midXRange, instead of
     * around a per-row center value.
     */
    public DdrMcTapCenterAlignedChart(MainWindow window, MemDashboardHolder memDashboardHolder, int channel, int rank,
            boolean isReadMode) {
        super(window, memDashboardHolder, channel, rank, isReadMode);
    }

    @Override
    public boolean isLeftAligned() {
        // Returning false marks this chart as centered rather than left aligned, so callers can
        // treat its x values as offsets from the middle.
        return false;
    }

    @Override
    protected void compareMarginWidth(int rowIndex, int leftMargin, int center, int rightMargin) {
        // The left edge is mapped to an absolute x position by measuring from the middle. For
        // example, mid 64 and leftMargin 10 gives 54.
        int _leftMargin = Math.abs(m_midXRange - leftMargin);
        int _rightMargin = m_midXRange + rightMargin;

        // If the window is narrower than 2 taps, it is widened by one tap on each side so it stays
        // visible. For example, 60..61 becomes 59..62.
        if ((_rightMargin - _leftMargin) < 2) {
            _leftMargin -= 1;
            _rightMargin += 1;
        }
        // A width of zero or less means no row has been measured yet, so the first row sets the
        // minimum, the row index and both edges.
        if (m_minMarginWidth <= 0) {
            m_minMarginWidth = (_rightMargin - _leftMargin);
            m_idxRowSmallestMarginWidth = rowIndex;
            m_minLeftMargin = _leftMargin;
            m_minRightMargin = _rightMargin;
        } else {
            int tempWidth = (_rightMargin - _leftMargin);
            if (m_minMarginWidth > tempWidth) {
                m_minMarginWidth = tempWidth;
                m_idxRowSmallestMarginWidth = rowIndex;
            }
            // The tightest left edge is the largest x value. A stored zero is always replaced.
            if (m_minLeftMargin == 0 || _leftMargin > m_minLeftMargin) {
                m_minLeftMargin = _leftMargin;
            }
            // The tightest right edge is the smallest x value, and a stored zero is again
            // replaced.
            if (m_minRightMargin == 0 || _rightMargin < m_minRightMargin) {
                m_minRightMargin = _rightMargin;
            }
        }
    }

    @Override
    protected void _initXAxis() {
        // The axis runs from 0 rather than m_minXRange, because every margin here is placed
        // relative to m_midXRange.
        Axis xAxis = new Axis(new NumericRange(0, m_maxXRange));

        xAxis.setLabel(new AutoPositionedLabel(TAP_LABEL));
        xAxis.setTickCalculator(new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> arg0) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                // Each major interval is split into 5 minor steps, which draws 4 minor ticks
                // between labels.
                int minorTickIntervalBetweenMajors = 5;
                double majorTickInterval = 100;

                //indicate the interval between major ticks based on xaxis length (based on ps or mV)
                while ( (int) (m_maxXRange / majorTickInterval) > 10) {
                    // The major step grows by 100 until the axis holds at most 10 majors. For
                    // example, m_maxXRange 2500 gives a step of 300, which is 8 majors.
                    majorTickInterval += 100;
                }
                //indicate the interval between minor ticks unrelated to majors (ps or mV)
                double minorTickIntervalAbsolute = majorTickInterval / minorTickIntervalBetweenMajors;

                //starting point for ticks on the xaxis based on the middle of the x range (ps or mV)
                double startingPoint = m_midXRange % majorTickInterval;

                List<Tick> majorTicks = new ArrayList<Tick>();

                // Unlabelled ticks below the first major go downward from it. At most 5 are added,
                // and x never reaches 0 or goes lower.
                for (double f = startingPoint - minorTickIntervalAbsolute; f > 0; f-=minorTickIntervalAbsolute) {
                  if (majorTicks.size() < minorTickIntervalBetweenMajors) {
                      majorTicks.add(new Tick(f));
                  }
                }

                for (double f = startingPoint; f < m_maxXRange; f += majorTickInterval) {
                    // Each label shows the distance from the middle, so both sides count up from
                    // 0. For example, mid 500 shows 0 at 500 and 100 at both 400 and 600.
                    double markerScaled = Math.abs(m_midXRange-f);
                    String formattedNumber = numberFormat.format( markerScaled );
                    majorTicks.add(new Tick(f, formattedNumber));

                    if (f <= m_maxXRange) {
                      // adds n minor ticks between each major tick
                      for (int j = 1; j < minorTickIntervalBetweenMajors; ++j) {
                          double minorTickValue = f + j * minorTickIntervalAbsolute;
                          // Minor ticks stop at the axis end, so none are drawn past m_maxXRange.
                          if (minorTickValue > m_maxXRange) {
                               break;
                          }
                          majorTicks.add(new Tick(minorTickValue));
                      }
                    }
                }
                return majorTicks.toArray(new Tick[majorTicks.size()]);
            }
        });
        // The x axis is placed on the leading side, so it shows at the top of the chart.
        xAxis.setPlacement(AxisPlacement.LEADING);
        setXAxis(xAxis);
    }

    @Override
    public void addModels(Triplet<Integer, Integer, Integer> margins, int rowIndex,
            MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel, int numCsOrMc) {

        // Read mode and DQ margin type place rows by their axis label. Otherwise the y position is
        // computed.
        if (m_isReadMode || m_memDashboardHolder.isDQMarginType()) {
            _addModel(margins.getObj1(), margins.getObj3(), yAxisLabel, m_idxRowSmallestMarginWidth == rowIndex);
        } else {
            // In by8 mode rows are spaced 10 units apart starting at 10, plus getDeltaY(). For
            // example, rowIndex 2 gives 30 + delta.
            if (m_mem.isBy8Mode()) {
                // Offset differently if it is in by8 mode.
                _addModel( (rowIndex + 1) * 10 + getDeltaY(), margins.getObj1(), margins.getObj3(),
                    m_idxRowSmallestMarginWidth == rowIndex);
            } else {
                _addModel( yAxisLabel.getYval(), margins.getObj1(), margins.getObj3(),
                    m_idxRowSmallestMarginWidth == rowIndex);
            }
        }
    }

    /**
     * Display leftMargin .. rightMargin. Center is assumed to be 0.
     */
    @Override
    protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel,
            boolean isMarginOrangeColor) {
        // Check for Invalid margins.
        if (leftMargin == -1 || rightMargin == -1) {
            // A left or right margin of -1 marks the row as invalid, so nothing is drawn for it.
            return;
        }

        // m_deltaY shifts the bar off the label position.
        int pointYVal = yAxisLabel.getYval() + m_deltaY;
        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();

        // This uses the same mapping and minimum widening as compareMarginWidth, so the bars line
        // up with the stored smallest width.
        int _leftMargin = Math.abs(m_midXRange - leftMargin);
        int _rightMargin = m_midXRange + rightMargin;
        if ((_rightMargin - _leftMargin) < 2) {
            _leftMargin -= 1;
            _rightMargin += 1;
        }

        // Leading red range
        // Green range to align with red to create single color range.
        redPreModel.addPoint(0, pointYVal)
                   .addPoint(_leftMargin, pointYVal);
        // The green band ends 2 taps before the middle, and the yellow band covers middle±2.
        greenPreModel.addPoint(_leftMargin, pointYVal)
            .addPoint(m_midXRange-2, pointYVal);

        // Yellow ranges
        yellowModel.addPoint(m_midXRange-2, pointYVal)
            .addPoint(m_midXRange+2, pointYVal);

        // Post yellow green point
        greenPostModel.addPoint(m_midXRange + 2, pointYVal)
            .addPoint(_rightMargin, pointYVal);

        // follow up red point
        // Add another red range for single red ranges.
        redPostModel.addPoint(_rightMargin, pointYVal)
            .addPoint(m_maxXRange, pointYVal);

        // Add models in order if red at both end points use single range for accuracy.
        addModel(redPostModel, m_redStyle);
        // The pieces are added from right to left. The red, green, yellow, green, red segments
        // share endpoints, so the row reads as one continuous bar.
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }

    @Override
    protected void _addModel(double pointYVal, int leftMargin, int rightMargin, boolean isMarginOrangeColor) {
        // Check for Invalid margins.
        if (leftMargin == -1 || rightMargin == -1) {
            // This overload takes an explicit y value, is used for computed row positions, and
            // applies no m_deltaY. The invalid-margin check is the same as above.
            return;
        }

        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();

        int _leftMargin = Math.abs(m_midXRange - leftMargin);
        int _rightMargin = m_midXRange + rightMargin;

        if ((_rightMargin - _leftMargin) < 2) {
            _leftMargin -= 1;
            _rightMargin += 1;
        }

        // Leading red range
        // Green range to align with red to create single color range.
        redPreModel.addPoint(0, pointYVal)
                   .addPoint(_leftMargin, pointYVal);
        greenPreModel.addPoint(_leftMargin, pointYVal)
            .addPoint(m_midXRange-2, pointYVal);

        // Yellow ranges
        yellowModel.addPoint(m_midXRange-2, pointYVal)
            .addPoint(m_midXRange+2, pointYVal);

        // Post yellow green point
        greenPostModel.addPoint(m_midXRange + 2, pointYVal)
            .addPoint(_rightMargin, pointYVal);

        // follow up red point
        // Add another red range for single red ranges.
        redPostModel.addPoint(_rightMargin, pointYVal)
            .addPoint(m_maxXRange, pointYVal);

        // Add models in order if red at both end points use single range for accuracy.
        addModel(redPostModel, m_redStyle);
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }
}
