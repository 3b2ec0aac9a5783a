/*
 * Places a ChartView in the center of a BorderLayout panel with a horizontal scroll bar below it
 * and a vertical one to its right, and keeps each bar in step with the matching axis range. Axis
 * "range" events call adjustScrollBar, which re-applies the range rounded to the axis's
 * significant digits and then sets the bar's value, extent and maximum in units of the chart's
 * unit scroll increment, or hides the bar. Settled bar moves call scrollChart, which turns the bar
 * position back into a new axis range. Two per-axis flags stop the range event fired by either
 * path from re-entering adjustScrollBar for that axis. adjustScrollBar also stores the unit
 * increments that scrollChart reads, so the constructor runs it for both bars.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import ui.frmwork.graphicalview.GraphicalViewWheelZoomScrollCapable;
import ui.frmwork.graphicalview.GraphicalViewWheelZoomScrollSupport;
import ui.utils.swing.SwingUtils;

/** Chart view with scroll bars for panning a zoomed chart.
 */
@SuppressWarnings("serial")
public class ChartScrollableView extends JPanel
    implements PropertyChangeListener, AdjustmentListener, GraphicalViewWheelZoomScrollCapable
{
    private ChartView m_chart;
    /**
     * True while scrollChart or adjustScrollBar is setting the X axis range, so the "range" event
     * this fires does not re-sync the horizontal bar.
     */
    private boolean m_adjustingXScrollBar;
    private boolean m_adjustingYScrollBar;
    private JScrollBar m_xScrollBar;
    private JScrollBar m_yScrollBar;
    /**
     * Spacers in front of each bar; propertyChange resizes them to the chart's getXStart and
     * getYEnd values so the bars line up with the plot area.
     */
    private Box.Filler m_xFiller;
    private Box.Filler m_yFiller;
    /**
     * Axis span covered by one scroll bar unit, in the space produced by transformX/transformY;
     * refreshed by adjustScrollBar and read by scrollChart.
     */
    private BigDecimal m_xUnitIncRange;
    private BigDecimal m_yUnitIncRange;
    /**
     * Null when wheel scrolling is disabled.
     */
    private GraphicalViewWheelZoomScrollSupport m_wheelSupport;

    public ChartScrollableView(ChartView chart)
    {
        this(chart, AxisPlacement.TRAILING);
    }

    public ChartScrollableView(ChartView chart, AxisPlacement placement)
    {
        this(chart, placement, true);
    }

    public ChartScrollableView(ChartView chart, AxisPlacement placement, boolean allowWheelScrolling)
    {
        super(new BorderLayout());

        m_chart = chart;
        m_chart.getXAxis().setPlacement(placement);
        // Overridable factory; an override runs during this constructor, before any subclass field
        // initializers.
        m_wheelSupport = allowWheelScrolling ? createWheelZoomScrollSupport() : null;
        m_adjustingXScrollBar = false;
        m_adjustingYScrollBar = false;

        m_xScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
        m_xScrollBar.setBorder(SwingUtils.createEmptyBorder(1, 0, 0, 0));
        m_yScrollBar = new JScrollBar(JScrollBar.VERTICAL);
        m_yScrollBar.setBorder(SwingUtils.createEmptyBorder(1, 0, 0, 0));
        JPanel xScrollPanel = new JPanel(new BorderLayout());
        // Starts 27 px wide until the first chart property change resizes it; the Short.MAX_VALUE
        // maximum height lets it stretch vertically.
        m_xFiller = new Box.Filler(new Dimension(27,0), new Dimension(27,0), new Dimension(27,Short.MAX_VALUE));
        xScrollPanel.add(m_xFiller, BorderLayout.WEST);
        xScrollPanel.add(m_xScrollBar, BorderLayout.CENTER);
        JPanel yScrollPanel = new JPanel(new BorderLayout());
        m_yFiller = new Box.Filler(new Dimension(0,27), new Dimension(0,27), new Dimension(Short.MAX_VALUE,27));
        yScrollPanel.add(m_yFiller, BorderLayout.NORTH);
        yScrollPanel.add(m_yScrollBar, BorderLayout.CENTER);

        add(xScrollPanel, BorderLayout.SOUTH);
        add(yScrollPanel, BorderLayout.EAST);
        add(m_chart, BorderLayout.CENTER);

        // The chart listener catches axis replacement and layout changes, the axis listeners catch
        // range changes; removeListeners undoes all five registrations.
        m_chart.addPropertyChangeListener(this);
        m_chart.getXAxis().addPropertyChangeListener(this);
        m_xScrollBar.addAdjustmentListener(this);
        m_chart.getYAxis().addPropertyChangeListener(this);
        m_yScrollBar.addAdjustmentListener(this);

        // Initial sync; this also sets m_xUnitIncRange and m_yUnitIncRange before any adjustment
        // event can reach scrollChart.
        adjustScrollBar(m_xScrollBar);
        adjustScrollBar(m_yScrollBar);
    }

    public ChartView getChart()
    {
        return m_chart;
    }

    /**
     * Detaches this view from the chart, its current axes and both bars; an axis swapped in
     * through the chart's "XAxis"/"YAxis" event is covered because propertyChange moves the
     * listener onto it.
     */
    public void removeListeners()
    {
        if (m_chart != null)
        {
            m_chart.removePropertyChangeListener(this);
            if (m_chart.getXAxis() != null)
                m_chart.getXAxis().removePropertyChangeListener(this);
            if (m_chart.getYAxis() != null)
                m_chart.getYAxis().removePropertyChangeListener(this);
        }
        if (m_xScrollBar != null)
            m_xScrollBar.removeAdjustmentListener(this);
        if (m_yScrollBar != null)
            m_yScrollBar.removeAdjustmentListener(this);
    }

    protected GraphicalViewWheelZoomScrollSupport createWheelZoomScrollSupport()
    {
        return new GraphicalViewWheelZoomScrollSupport(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        Object src = e.getSource();
        // Axis events only react to "range"; chart events handle axis swaps and then, for any
        // chart property, realign the fillers.
        if (src == m_chart.getXAxis())
        {
            String propName  = e.getPropertyName();
            if (propName.equals("range"))
                adjustScrollBar(m_xScrollBar);
        }
        else
        if (src == m_chart.getYAxis())
        {
            String propName  = e.getPropertyName();
            if (propName.equals("range"))
                adjustScrollBar(m_yScrollBar);
        }
        else
        if (src == m_chart)
        {
            String propName = e.getPropertyName();
            boolean isXAxisChanged = propName.equals("XAxis");
            boolean isYAxisChanged = propName.equals("YAxis");
            if (isXAxisChanged || isYAxisChanged)
            {
                Axis oldAxis = (Axis) e.getOldValue();
                Axis newAxis = (Axis) e.getNewValue();
                // The old axis stops notifying this view, and the new axis takes its place, so its
                // later range changes reach this view.
                if (oldAxis != null)
                    oldAxis.removePropertyChangeListener(this);
                if (newAxis != null)
                {
                    newAxis.addPropertyChangeListener(this);
                    adjustScrollBar(isXAxisChanged ? m_xScrollBar : m_yScrollBar);
                }
            }
            // Resizes each filler only when its size differs from the chart's value. Example:
            // getXStart returns 40 while the filler is 27 wide, so the filler becomes 40 wide by
            // the bar's current height.
            int xSpace = m_chart.getXStart();
            int xFillerWidth = (int) m_xFiller.getWidth();
            if (xSpace != xFillerWidth)
            {
                int barHeight = m_xScrollBar.getHeight();
                Dimension min = getMinimumSize();
                min.setSize(xSpace, barHeight);
                Dimension pref = getPreferredSize();
                pref.setSize(xSpace, barHeight);
                Dimension max = getMaximumSize();
                max.setSize(xSpace, barHeight);
                m_xFiller.changeShape(min, pref, max);
            }
            int ySpace = m_chart.getYEnd();
            int yFillerHeight = (int) m_yFiller.getHeight();
            if (ySpace != yFillerHeight)
            {
                int barWidth = m_yScrollBar.getWidth();
                Dimension min = getMinimumSize();
                min.setSize(barWidth, ySpace);
                Dimension pref = getPreferredSize();
                pref.setSize(barWidth, ySpace);
                Dimension max = getMaximumSize();
                max.setSize(barWidth, ySpace);
                m_yFiller.changeShape(min, pref, max);
            }
        }
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        // Only settled values scroll the chart, so a thumb drag changes the axis once, on release,
        // rather than at every step.
        if (!e.getValueIsAdjusting())
            scrollChart(e.getSource() == m_xScrollBar, e.getValue());
    }

    /**
     * Maps a scroll bar position back to an axis range. The work is done in the space of
     * transformX/transformY, with positions counted in m_xUnitIncRange or m_yUnitIncRange steps,
     * then mapped back with the inverse transform, rounded outward and set on the axis.
     */
    protected void scrollChart(boolean isHorizontal, int scrollValue)
    {
        JScrollBar scrollBar;
        Axis axis;
        BigDecimal axisMin;
        BigDecimal axisMax;
        BigDecimal unitIncRange;
        int sigDigits;
        if (isHorizontal)
        {
            // Raised for the scrolled axis so that axis.setRange below does not make
            // adjustScrollBar reset the bar the user just moved.
            m_adjustingXScrollBar = true;
            m_adjustingYScrollBar = false;
            scrollBar = m_xScrollBar;
            axis = m_chart.getXAxis();
            axisMin = m_chart.getFullXAxisMin();
            axisMax = m_chart.getFullXAxisMax();
            unitIncRange = m_xUnitIncRange;
            sigDigits = m_chart.getSignificantDigits(m_chart.getXAxis());
        }
        else
        {
            m_adjustingXScrollBar = false;
            m_adjustingYScrollBar = true;
            scrollBar = m_yScrollBar;
            axis = m_chart.getYAxis();
            axisMin = m_chart.getFullYAxisMin();
            axisMax = m_chart.getFullYAxisMax();
            unitIncRange = m_yUnitIncRange;
            sigDigits = m_chart.getSignificantDigits(m_chart.getYAxis());
        }
        // Compute new zoom window, position at current scroll amount
        Range<?> zoomWindow = axis.getRange();		    // for updating zoomWindow
        BigDecimal zoomWindowLow = BigDecimal.valueOf(zoomWindow.minimum());
        // FLOOR on the low end and CEILING on the high end widen the window to sigDigits decimals;
        // with 2 digits, 1.234 becomes 1.23 and 5.671 becomes 5.68.
        zoomWindowLow = zoomWindowLow.setScale(sigDigits, RoundingMode.FLOOR);
        BigDecimal zoomWindowHigh = BigDecimal.valueOf(zoomWindow.maximum());
        zoomWindowHigh = zoomWindowHigh.setScale(sigDigits, RoundingMode.CEILING);
        BigDecimal newZoomWindowLow;        // transformed zoom low value from scroll bar
        BigDecimal newZoomWindowHigh;       // transformed zoom high value from scroll bar
        if (isHorizontal)
        {
            axisMin = m_chart.getFullXAxisMin(true);
            axisMax = m_chart.getFullXAxisMax(true);
            zoomWindowLow = m_chart.transformX(zoomWindowLow);
            zoomWindowHigh = m_chart.transformX(zoomWindowHigh);
        }
        else
        {
            axisMin = m_chart.getFullYAxisMin(true);
            axisMax = m_chart.getFullYAxisMax(true);
            zoomWindowLow = m_chart.transformY(zoomWindowLow);
            zoomWindowHigh = m_chart.transformY(zoomWindowHigh);
        }
        // Window width in scroll units.
        int extent = scrollBar.getVisibleAmount();
        newZoomWindowLow = zoomWindowLow;           // start with current amounts
        newZoomWindowHigh = zoomWindowHigh;	        // but adjust...
        if (isHorizontal)       // update new X-Axis zoom
        {
            // Thumb at the far right pins the window to the axis end. Example: axisMax 100, unit
            // 2, extent 10 gives 80..100.
            if (scrollValue+extent == scrollBar.getMaximum())   // end of scroll (right edge of chart)
            {
                newZoomWindowHigh = axisMax;
                newZoomWindowLow = axisMax.subtract(unitIncRange.multiply(BigDecimal.valueOf(extent)));
            }
            else                // scrolling toward right edge (incrementing)
            {
                // Otherwise low is axisMin plus the scrolled units. Example: axisMin 0, unit 2,
                // value 15, minimum 0 gives low 30. High then moves by the same distance as low,
                // which keeps the width, and is clamped at axisMax. If low did not move, high
                // stays as it was.
                newZoomWindowLow = axisMin.add(unitIncRange.
                        multiply(BigDecimal.valueOf(scrollValue-scrollBar.getMinimum())));
		// adjust high if difference exceeds 0, then re-anchor low value (when reach end of range)
                BigDecimal scrollDistance = newZoomWindowLow.subtract(zoomWindowLow);
                if (scrollDistance.abs().compareTo(BigDecimal.valueOf(0)) > 0)
                {
                    newZoomWindowHigh = zoomWindowHigh.add(scrollDistance);
                    if (newZoomWindowHigh.compareTo(axisMax) > 0)
                        newZoomWindowHigh = axisMax;
                }
            }
            // Back from transformed space to axis values before rounding.
            newZoomWindowLow = m_chart.inverseTransformX(newZoomWindowLow);
            newZoomWindowHigh = m_chart.inverseTransformX(newZoomWindowHigh);
        }
        else                    // update Y-Axis zoom
        {
            // The vertical bar's value grows downward from axisMax, so its far end pins the window
            // to axisMin. Example: axisMin 0, unit 2, extent 10 gives 0..20.
            if (scrollValue+extent == scrollBar.getMaximum())   // end of scroll (bottom edge of chart)
            {
                newZoomWindowLow = axisMin;
                newZoomWindowHigh = axisMin.add(unitIncRange.multiply(BigDecimal.valueOf(extent)));
            }
            else                // scrolling toward bottom edge (decrementing)
            {
                // High is axisMax minus the scrolled units. Low moves by the same distance and is
                // clamped at axisMin.
                newZoomWindowHigh = axisMax.subtract(unitIncRange.
                        multiply(BigDecimal.valueOf(scrollValue-scrollBar.getMinimum())));
                // adjust low if difference exceeds 0, then re-anchor high value (when reach end of range)
                BigDecimal scrollDistance = newZoomWindowHigh.subtract(zoomWindowHigh);
                if (scrollDistance.abs().compareTo(BigDecimal.valueOf(0)) > 0)
                {
                    newZoomWindowLow = zoomWindowLow.add(scrollDistance);
                    if (newZoomWindowLow.compareTo(axisMin) < 0)
                        newZoomWindowLow = axisMin;
                }
            }
            newZoomWindowLow = m_chart.inverseTransformY(newZoomWindowLow);
            newZoomWindowHigh = m_chart.inverseTransformY(newZoomWindowHigh);
        }
        // Rounded outward again so the new window never shrinks below the transformed result.
        newZoomWindowLow = newZoomWindowLow.setScale(sigDigits, RoundingMode.FLOOR);
        newZoomWindowHigh = newZoomWindowHigh.setScale(sigDigits, RoundingMode.CEILING);
        double value1 = newZoomWindowLow.doubleValue();
        double value2 = newZoomWindowHigh.doubleValue();
        Range<?> newRange;
        if (isHorizontal)
            newRange = m_chart.createXAxisRange(Math.min(value1, value2), Math.max(value1, value2));
        else
            newRange = m_chart.createYAxisRange(Math.min(value1, value2), Math.max(value1, value2));
        axis.setRange(newRange);
        // Passes the same range to the chart, flagged for the horizontal or vertical axis.
        m_chart.updateNewRange(newRange, isHorizontal);
        // Cleared only after setRange so that later range changes from elsewhere re-sync the bar.
        if (isHorizontal)
            m_adjustingXScrollBar = false;
        else
            m_adjustingYScrollBar = false;
    }

    /**
     * Returns at once while that axis's flag is raised, which happens during scrollChart and
     * during this method's own setRange call.
     */
    public void adjustScrollBar(JScrollBar scrollBar)
    {
        if ((scrollBar == m_xScrollBar && m_adjustingXScrollBar) ||
                (scrollBar == m_yScrollBar && m_adjustingYScrollBar))
            return;
        Axis axis;
        BigDecimal axisMin;
        BigDecimal axisMax;
        BigDecimal blockIncRange;
        BigDecimal unitIncRange;
        int numUnits;
        int sigDigits;
        if (scrollBar == m_xScrollBar)
        {
            scrollBar = m_xScrollBar;
            axis = m_chart.getXAxis();
            sigDigits = m_chart.getSignificantDigits(m_chart.getXAxis());
            axisMin = m_chart.getFullXAxisMin();
            axisMax = m_chart.getFullXAxisMax();
            // Refreshes the cached unit increment that scrollChart uses.
            m_xUnitIncRange = m_chart.getXAxisUnitScrollIncrement();
            blockIncRange = m_chart.getXAxisBlockScrollIncrement();
            unitIncRange = m_xUnitIncRange;
            numUnits = m_chart.getXAxisUnitScrollCount();
        }
        else
        {
            scrollBar = m_yScrollBar;
            axis = m_chart.getYAxis();
            sigDigits = m_chart.getSignificantDigits(m_chart.getYAxis());
            axisMin = m_chart.getFullYAxisMin();
            axisMax = m_chart.getFullYAxisMax();
            m_yUnitIncRange = m_chart.getYAxisUnitScrollIncrement();
            blockIncRange = m_chart.getYAxisBlockScrollIncrement();
            unitIncRange = m_yUnitIncRange;
            numUnits = m_chart.getYAxisUnitScrollCount();
        }
        // Re-apply the current axis range, rounded to the significant digits
        Range<?> zoomWindow = axis.getRange();
        BigDecimal zoomWindowLow = BigDecimal.valueOf(zoomWindow.minimum());
        zoomWindowLow = zoomWindowLow.setScale(sigDigits, RoundingMode.FLOOR);
        BigDecimal zoomWindowHigh = BigDecimal.valueOf(zoomWindow.maximum());
        zoomWindowHigh = zoomWindowHigh.setScale(sigDigits, RoundingMode.CEILING);
        double value1 = zoomWindowLow.doubleValue();
        double value2 = zoomWindowHigh.doubleValue();
        Range<?> r;
        if (scrollBar == m_xScrollBar)
        {
            // Flag raised around setRange so the "range" event it fires returns early at the top
            // of this method instead of recursing.
            m_adjustingXScrollBar = true;
            r = m_chart.createXAxisRange(Math.min(value1, value2), Math.max(value1, value2));
        }
        else
        {
            m_adjustingYScrollBar = true;
            r = m_chart.createYAxisRange(Math.min(value1, value2), Math.max(value1, value2));
        }
        axis.setRange(r);
        m_chart.updateNewRange(r, scrollBar == m_xScrollBar);
        if (scrollBar == m_xScrollBar)
            m_adjustingXScrollBar = false;
        else
            m_adjustingYScrollBar = false;

        if (scrollBar == m_xScrollBar)
        {
            axisMin = m_chart.getFullXAxisMin(true);
            axisMax = m_chart.getFullXAxisMax(true);
            zoomWindowLow = m_chart.transformX(zoomWindowLow);
            zoomWindowHigh = m_chart.transformX(zoomWindowHigh);
        }
        else
        {
            axisMin = m_chart.getFullYAxisMin(true);
            axisMax = m_chart.getFullYAxisMax(true);
            zoomWindowLow = m_chart.transformY(zoomWindowLow);
            zoomWindowHigh = m_chart.transformY(zoomWindowHigh);
        }
        boolean visible = false;
        // The bar shows only when the window lies inside the full axis and does not reach both
        // ends. On a 0..100 axis, 0..100 hides the bar and 0..50 shows it.
        if ((zoomWindowLow.compareTo(axisMin) >= 0 && zoomWindowHigh.compareTo(axisMax) < 0) ||
                (zoomWindowLow.compareTo(axisMin) > 0 && zoomWindowHigh.compareTo(axisMax) <= 0))
        {
            visible = true;
            BigDecimal zoomWindowRange = zoomWindowHigh.subtract(zoomWindowLow);
            // Horizontal position is measured from axisMin (left edge); vertical position is
            // measured from axisMax (top), because vertical bar values grow downward.
            BigDecimal distanceFromOrigin = (scrollBar == m_xScrollBar) ? // right edge else base of scroll bar
                        zoomWindowLow.subtract(axisMin) : axisMax.subtract(zoomWindowHigh);
            int unitInc = 1; // must be at least 1
            // Block steps round up: a block increment of 25 over a unit of 2 gives 13. Value
            // rounds down and extent rounds up, so a window of 30..51 with unit 2 gives value 15
            // and extent 11.
            int blockInc = blockIncRange.divide(unitIncRange, 0, RoundingMode.UP).intValue();
            int value = distanceFromOrigin.divide(unitIncRange, 0, RoundingMode.DOWN).intValue();
            int extent = zoomWindowRange.divide(unitIncRange, 0, RoundingMode.UP).intValue();
            // Keeps value plus extent within numUnits, the bar maximum. Example: numUnits 50,
            // value 41, extent 10 gives value 40.
            if (value + extent > numUnits)
                value = numUnits - extent; // prevent fraction from adding 1 more
            scrollBar.setValues(value, extent, 0, numUnits); // *** DO NOT SET ANYWHERE ELSE ***
            scrollBar.setBlockIncrement(blockInc);
            scrollBar.setUnitIncrement(unitInc);
        }
        // A hidden bar keeps its last values.
        scrollBar.setVisible(visible);
    }

    public int getViewDiagonalLength()
    {
        return m_chart.getViewDiagonalLength();
    }

    public Rectangle getViewableArea()
    {
        return m_chart.getViewableArea();
    }

    public Rectangle getViewportArea()
    {
        return m_chart.getViewportArea();
    }

    public void updateCursorShape(MouseEvent e)
    {
        m_chart.updateCursorShape(e);
    }

    public void updateStatusInfo(MouseEvent e)
    {
        m_chart.updateStatusInfo(e);
    }

    public void showPopupMenu(MouseEvent e)
    {
        m_chart.showPopupMenu(e);
    }

    /// GraphicalViewWheelZoomScrollCapable interface /////////////////////

    @Override
    public void zoomIn(Point mouseWinPt)
    {
        // Zoom is done by the chart itself.
        m_chart.zoomIn();
    }

    @Override
    public void zoomOut(Point mouseWinPt)
    {
        m_chart.zoomOut();
    }

    /**
     * Gives GraphicalViewWheelZoomScrollCapable callers the bars; a value set on them reaches
     * scrollChart through adjustmentValueChanged once it is not adjusting.
     */
    @Override
    public JScrollBar getHorizontalScrollBar()
    {
        return m_xScrollBar;
    }

    @Override
    public JScrollBar getVerticalScrollBar()
    {
        return m_yScrollBar;
    }

    @Override
    public boolean okToScrollVertically()
    {
        // Whether wheel scrolling may move each bar is decided by the chart.
        return m_chart.okToScrollVertically();
    }

    @Override
    public boolean okToScrollHorizontallly()
    {
        return m_chart.okToScrollHorizontallly();
    }
}
