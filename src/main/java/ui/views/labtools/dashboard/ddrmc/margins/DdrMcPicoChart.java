/*
 * Draws DDR MC margins in picoseconds, with each row centered on its own centerPt;
 * DdrMcPicoCenterAlignedChart builds on it for the centered layout. The x axis spans
 * m_minXRange..m_maxXRange, and each row becomes five horizontal segments: red outside the
 * margins, green inside them, and a yellow band of 4 units around centerPt. The four-argument
 * _addModel overloads are empty here and get bodies only in the centered subclass.
 */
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

public class DdrMcPicoChart extends DdrMcBaseChart {
    public DdrMcPicoChart(MainWindow mainWindow, MemDashboardHolder holder, int topIdx, int rankIdx, boolean isReadMode) {
        super(mainWindow, holder, topIdx, rankIdx, isReadMode);
    }

    protected void _initXAxis() {
        Axis axis = new Axis((Range) new NumericRange(m_minXRange, m_maxXRange));
        axis.setLabel(new AutoPositionedLabel(PICO_SECOND_LABEL));
        axis.setPlacement(AxisPlacement.LEADING);
        setXAxis(axis);
    }

    @Override
    public boolean isPicoChart() {
        return true;
    }

    @Override
    protected void _addModel(int leftMargin, int centerPt, int rightMargin, MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel, boolean isOrange) {
        if (leftMargin == -1 || centerPt == -1 || rightMargin == -1)
            return;

        // The label's Y is shifted by m_deltaY; the y-value overload below uses its y unshifted.
        int yVal = yAxisLabel.getYval() + m_deltaY;
        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();
        // fromPt is clamped to 0 when the left margin exceeds centerPt, e.g. center 300, left 40,
        // right 50 gives 260..350, while center 30, left 50 gives 0..80.
        int fromPt = Math.abs(centerPt - leftMargin);
        if(centerPt < leftMargin)
            fromPt = 0;
        int toPt = centerPt + rightMargin;
        // A width under 2 always grows toPt by one but lowers fromPt only when it is above 0, so
        // it never goes negative: center 1, left 1, right 0 gives 0..2.
        if (toPt - fromPt < 2) {
            if (fromPt > 0) {
                fromPt--;
            }
            toPt++;
        }

        // The yellow band always covers centerPt-2..centerPt+2, whatever the margin width.
        redPreModel.addPoint(0, yVal).addPoint(fromPt, yVal);
        // Yellow segment marks the center point
        greenPreModel.addPoint(fromPt, yVal).addPoint(centerPt - 2, yVal);
        yellowModel.addPoint(centerPt - 2, yVal).addPoint(centerPt + 2, yVal);
        greenPostModel.addPoint(centerPt + 2, yVal).addPoint(toPt, yVal);
        redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
        addModel(redPostModel, m_redStyle);
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }

    @Override
    protected void _addModel(double y, int leftMargin, int centerPt, int rightMargin, boolean isOrange) {
        // A value of -1 on the left, centre or right means no data, so nothing is drawn.
        if (leftMargin == -1 || centerPt == -1 || rightMargin == -1)
            return;

        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();
        int fromPt = Math.abs(centerPt - leftMargin);
        if(centerPt < leftMargin)
            fromPt = 0;
        int toPt = centerPt + rightMargin;
        if (toPt - fromPt < 2) {
            if (fromPt > 0) {
                fromPt--;
            }
            toPt++;
        }

        // Same segment math as the label overload, with y taken as given.
        double yVal = y;
        redPreModel.addPoint(0, yVal).addPoint(fromPt, yVal);
        // Yellow segment marks the center point
        greenPreModel.addPoint(fromPt, yVal).addPoint(centerPt - 2, yVal);
        yellowModel.addPoint(centerPt - 2, yVal).addPoint(centerPt + 2, yVal);
        greenPostModel.addPoint(centerPt + 2, yVal).addPoint(toPt, yVal);
        redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
        addModel(redPostModel, m_redStyle);
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }

    /**
     * Left empty, so the left-aligned pico chart draws nothing through the four-argument
     * overloads; DdrMcPicoCenterAlignedChart overrides them.
     */
    protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel, boolean isOrange) {
    }

    protected void _addModel(double y, int leftMargin, int rightMargin, boolean isOrange) {
    }

    @Override
    protected int getNumDisplayedBitsForByte() {
        return 0;
    }

    @Override
    protected int getMaxYTicksIdx() {
        return 0;
    }
}
