package ui.views.labtools.dashboard.ddrmc.margins;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import ui.MainWindow;
import ui.data.labtools.HardwareCsMc;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

/**
 * Tap-unit margin chart in which each row has its own center value, and the margins are measured
 * left and right from it.
 */
public class DdrMcTapChart extends DdrMcBaseChart {
    public DdrMcTapChart(MainWindow window, MemDashboardHolder dashBoardHolder, int channel, int rank,
            boolean isReadMode) {
        super(window, dashBoardHolder, channel, rank, isReadMode);
    }

    @Override
    protected void _initXAxis() {
        //set xaxis var
        Axis xAxis = new Axis((Range) new NumericRange(m_minXRange, m_maxXRange));
        xAxis.setLabel(new AutoPositionedLabel(TAP_LABEL));
        xAxis.setPlacement(AxisPlacement.LEADING);
        setXAxis(xAxis);
    }

    @Override
    public boolean isPicoChart() {
        // Returning false means values are shown in taps, not in picoseconds.
        return false;
    }
    @Override
    protected void _addModel(int leftMargin, int center, int rightMargin,
            MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel, boolean isMarningOrangeColor) {
        // Check for Invalid margins.
        if (leftMargin == -1 || center == -1 || rightMargin == -1) {
            // A value of -1 in the left margin, the center or the right margin marks
            // invalid data, and such a row is skipped.
            return;
        }

        int pointYVal = yAxisLabel.getYval() + m_deltaY;
        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();

        // In real scenarios center can be less than left margin. This is to avoid starting range
        // with negative value.
        int _leftMargin = Math.abs(center - leftMargin);
        // If the left margin is larger than the center, the left edge is clamped to 0 so the bar
        // does not start at a negative x.
        if (center < leftMargin) {
            _leftMargin = 0;
        }

        int _rightMargin = center + rightMargin;
        if ((_rightMargin - _leftMargin) < 2) {
            // When widening a narrow window, the left edge is only moved if it is above 0, so the
            // lower bound of 0 holds. For example, 0..1 becomes 0..2.
            if (_leftMargin > 0) {
                _leftMargin -= 1;
            }
            _rightMargin += 1;
        }

        // Leading red range
        // Green range to align with red to create single color range.
        redPreModel.addPoint(m_minXRange, pointYVal)
                   .addPoint(_leftMargin, pointYVal);
        // The green band runs from the left edge up to center-2, where the yellow band center±2
        // begins.
        greenPreModel.addPoint(_leftMargin, pointYVal)
            .addPoint(center-2, pointYVal);

        // Yellow ranges
        yellowModel.addPoint(center-2, pointYVal)
            .addPoint(center+2, pointYVal);

        // Post yellow green point
        greenPostModel.addPoint(center + 2, pointYVal)
            .addPoint(_rightMargin, pointYVal);

        // follow up red point
        // Add another red range for single red ranges.
        redPostModel.addPoint(_rightMargin, pointYVal)
            .addPoint(m_maxXRange, pointYVal);

        // Add models in order if red at both end points use single range for accuracy.
        addModel(redPostModel, m_redStyle);
        // Segments are added right to left and share endpoints, so together they form one bar
        // spanning the full axis.
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }

    @Override
    protected void _addModel(double pointYVal, int leftMargin, int center, int rightMargin, boolean isMarningOrangeColor) {
        // Check for Invalid margins.
        if (leftMargin == -1 || center == -1 || rightMargin == -1) {
            return;
        }

        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();

        // In real scenarios center can be less than left margin. This is to avoid starting range
        // with negative value.
        int _leftMargin = Math.abs(center - leftMargin);
        if (center < leftMargin) {
            _leftMargin = 0;
        }

        int _rightMargin = center + rightMargin;
        if ((_rightMargin - _leftMargin) < 2) {
            if (_leftMargin > 0) {
                _leftMargin -= 1;
            }
            _rightMargin += 1;
        }

        // Leading red range
        // Green range to align with red to create single color range.
        redPreModel.addPoint(0, pointYVal)
                   .addPoint(_leftMargin, pointYVal);
        greenPreModel.addPoint(_leftMargin, pointYVal)
            .addPoint(center-2, pointYVal);

        // Yellow ranges
        yellowModel.addPoint(center-2, pointYVal)
            .addPoint(center+2, pointYVal);

        // Post yellow green point
        greenPostModel.addPoint(center + 2, pointYVal)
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

    /**
     * This chart needs a center value, so the two-margin overloads intentionally draw nothing.
     */
    @Override
    protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel,
            boolean isMarningOrangeColor) {
        // Not a valid operation for this chart.
    }

    @Override
    protected void _addModel(double pointYVal, int leftMargin, int rightMargin, boolean isMarningOrangeColor) {
        // Not a valid operation for this chart.
    }
}
