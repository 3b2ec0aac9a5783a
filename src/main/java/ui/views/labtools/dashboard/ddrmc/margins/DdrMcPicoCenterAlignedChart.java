/*
 * Draws DDR MC picosecond margins centered on the chart mid point m_midXRange rather than on a
 * per-row center. Each row's left and right margins become distances either side of that mid and
 * are drawn as red, green, yellow, green, red segments across 0..m_maxXRange. compareMarginWidth
 * tracks the narrowest row and the tightest edges, addModels routes each row to one of two
 * _addModel overloads, and the x axis labels its ticks by distance from the mid.
 */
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

public class DdrMcPicoCenterAlignedChart extends DdrMcPicoChart {
    public DdrMcPicoCenterAlignedChart(MainWindow mainWindow, MemDashboardHolder holder, int topIdx, int rankIdx, boolean isReadMode) {
        super(mainWindow, holder, topIdx, rankIdx, isReadMode);
    }

    @Override
    public boolean isLeftAligned() {
        return false;
    }

    @Override
    protected void compareMarginWidth(int idx, int leftMargin, int centerPt, int rightMargin) {
        // The left margin is measured back from mid and the right one forward; a width under 2 is
        // widened by one on each side. Example: mid 500, left 80, right 70 gives 420..570, width
        // 150; left 0, right 1 gives 500..501, widened to 499..502.
        int fromPt = Math.abs(m_midXRange - leftMargin);
        int toPt = m_midXRange + rightMargin;
        if (toPt - fromPt < 2) {
            fromPt--;
            toPt++;
        }
        // The first call, while m_minMarginWidth is still 0 or below, seeds the smallest width,
        // its row index and the min left and right edges; later calls compare against them.
        if (m_minMarginWidth <= 0) {
            m_minMarginWidth = toPt - fromPt;
            m_idxRowSmallestMarginWidth = idx;
            m_minLeftMargin = fromPt;
            m_minRightMargin = toPt;
        } else {
            int marginWidth = toPt - fromPt;
            // A strict comparison keeps the earliest row index when widths tie.
            if (m_minMarginWidth > marginWidth) {
                m_minMarginWidth = marginWidth;
                m_idxRowSmallestMarginWidth = idx;
            }

            // The tightest edges are kept: the largest left edge and the smallest right edge, and a
            // stored 0 is always replaced.
            if (m_minLeftMargin == 0 || fromPt > m_minLeftMargin) {
                m_minLeftMargin = fromPt;
            }
            if (m_minRightMargin == 0 || toPt < m_minRightMargin) {
                m_minRightMargin = toPt;
            }
        }
    }

    @Override
    protected void _initXAxis() {
        // The axis starts at 0 rather than m_minXRange, because positions are absolute and the
        // labels are worked out from mid.
        Axis axis = new Axis(new NumericRange(0, m_maxXRange));
        axis.setLabel(new AutoPositionedLabel(PICO_SECOND_LABEL));
        axis.setTickCalculator(new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> r) {
                int minorTickIntervalBetweenMajors = 5;
                NumberFormat numberFormat = NumberFormat.getInstance();
                double increment = 100.;
                // The increment grows in steps of 100 until at most 10 majors fit, e.g. max 2500
                // gives 300 (2500/300 = 8), so the minor interval is 60.
                while ((int)(m_maxXRange / increment) > 10) {
                    increment = increment + 100.;
                }
                double interval = increment / minorTickIntervalBetweenMajors;
                // Starting at mid % increment puts a major tick on the mid point itself: mid 1250
                // and increment 300 give start 50, with majors at 50, 350, ..., 1250, 1550.
                double start = m_midXRange % increment;

                List<Tick> ticks = new ArrayList<Tick>();
                // Minor ticks below the first major walk downward and stop at 0 or after five
                // ticks.
                double x = start - interval;
                while(x > 0 && ticks.size() < minorTickIntervalBetweenMajors) {
                    ticks.add(new Tick(x));
                    x -= interval;
                }
                x = start;
                while(x < m_maxXRange) {
                    // Labels show the distance from mid, so both sides count up from 0: x 50 reads
                    // 1200, x 1250 reads 0, x 1550 reads 300.
                    double value = Math.abs(m_midXRange - x);
                    String label = numberFormat.format(value);
                    ticks.add(new Tick(x, label));
                    if (x <= m_maxXRange) {
                        for (int i = 1; i < minorTickIntervalBetweenMajors; i++) {
                            // Up to four minor ticks follow each major, and none is placed past
                            // m_maxXRange.
                            double x2 = x + i * interval;
                            if (x2 > m_maxXRange) {
                                break; // no more minor ticks
                            }
                            ticks.add(new Tick(x2));
                        }
                    }
                    x = x + increment;
                }
                return ticks.toArray(new Tick[ticks.size()]);
            }
        });
        axis.setPlacement(AxisPlacement.LEADING);
        setXAxis(axis);
    }

    @Override
    public void addModels(Triplet<Integer,Integer, Integer> margins, int rowIdx, MemBaseChart<HardwareCsMc>.MemYAxisLabel label, int y) {
        // Write mode outside the DQ margin type uses the y-value overload, where by-8 mode places
        // row 2 at 30 plus getDeltaY(). Other modes use the label overload, which adds m_deltaY.
        // Only the first and third triplet values are passed, because the center here is always
        // m_midXRange.
        if (!m_isReadMode && !m_memDashboardHolder.isDQMarginType()) {
            if (m_mem.isBy8Mode())
                _addModel((rowIdx + 1) * 10. + getDeltaY(), margins.getObj1(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
            else
                _addModel(label.getYval(), margins.getObj1(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
        } else {
            _addModel(margins.getObj1(), margins.getObj3(), label, m_idxRowSmallestMarginWidth == rowIdx);
        }
    }

    protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareCsMc>.MemYAxisLabel yAxisLabel, boolean isOrange) {
        // A left or right margin of -1 means there is no data, so the row is left out.
        if (leftMargin == -1 || rightMargin == -1)
            return;

        // The label's Y is shifted by m_deltaY, unlike the y-value overload, which uses y as
        // given.
        int yVal = yAxisLabel.getYval() + m_deltaY;

        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();

        // These are the same bounds and widening as in compareMarginWidth, so the drawn green
        // window matches the tracked widths.
        int fromPt = Math.abs(m_midXRange - leftMargin);
        int toPt = m_midXRange + rightMargin;
        if (toPt - fromPt < 2) {
            fromPt--;
            toPt++;
        }

        // Example with mid 500, left 80, right 70, max 1000: red 0..420, green 420..498, yellow
        // 498..502, green 502..570, red 570..1000.
        redPreModel.addPoint(0, yVal).addPoint(fromPt, yVal);
        // Yellow segment marks the center point
        greenPreModel.addPoint(fromPt, yVal).addPoint(m_midXRange - 2, yVal);
        yellowModel.addPoint(m_midXRange - 2, yVal).addPoint(m_midXRange + 2, yVal);
        greenPostModel.addPoint(m_midXRange + 2, yVal).addPoint(toPt, yVal);
        redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
        // Models are added from the right end back to the left.
        addModel(redPostModel, m_redStyle);
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }

    /**
     * Same five-segment layout as the label overload, but y is used unshifted.
     */
    protected void _addModel(double y, int leftMargin, int rightMargin, boolean isOrange) {
        if (leftMargin == -1 || rightMargin == -1)
            return;

        DefaultChartModel redPreModel = new DefaultChartModel();
        DefaultChartModel greenPreModel = new DefaultChartModel();
        DefaultChartModel greenPostModel = new DefaultChartModel();
        DefaultChartModel yellowModel = new DefaultChartModel();
        DefaultChartModel redPostModel = new DefaultChartModel();
        int fromPt = Math.abs(m_midXRange - leftMargin);
        int toPt = m_midXRange + rightMargin;
        if (toPt - fromPt < 2) {
            fromPt--;
            toPt++;
        }

        double yVal = y;

        redPreModel.addPoint(0., yVal).addPoint(fromPt, yVal);
        // Yellow segment marks the center point
        greenPreModel.addPoint(fromPt, yVal).addPoint(m_midXRange - 2, yVal);
        yellowModel.addPoint(m_midXRange - 2, yVal).addPoint(m_midXRange + 2, yVal);
        greenPostModel.addPoint(m_midXRange + 2, yVal).addPoint(toPt, yVal);
        redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
        addModel(redPostModel, m_redStyle);
        addModel(greenPostModel, m_greenStyle);
        addModel(yellowModel, m_yellowStyle);
        addModel(greenPreModel, m_greenStyle);
        addModel(redPreModel, m_redStyle);
    }
}
