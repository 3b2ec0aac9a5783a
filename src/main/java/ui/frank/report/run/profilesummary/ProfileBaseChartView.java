/*
 * Displays a profile chart whose horizontal panning is bounded by a recorded full axis extent, and
 * hands zoom and pan events to an IProfileMultiZoomPan coordinator when one is supplied.
 * setFullXAxis and setFullYAxis store that extent. canPanLeft, canPanRight, canZoomOut and
 * panFactor read it through the getFullAxis accessors, which throw NullPointerException until the
 * matching setter has run. A static helper builds Y axes whose bounds and tick spacing are rounded
 * according to the size of the data range. The right-click menu offers zoom, pan and saving the
 * chart as a PNG.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.SimpleNumericTickCalculator;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.frank.report.run.profilesummary.dlg.SaveChartImageDialog;
import ui.frank.util.FrankUtils;
import ui.frmwork.PanSupport;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.graphicalview.GraphicalViewZoomEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.PanMenu;
import ui.menu.ZoomMenu;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.views.HInternalFrame;

public class ProfileBaseChartView extends ChartView implements PanSupport
{
    private boolean _hasLegend = false;
    private int _fixedHeight = 300;
    /**
     * Separate axis holding the full data extent captured by setFullXAxis; it bounds panning and
     * drives canPanLeft, canPanRight and canZoomOut.
     */
    private Axis _fullXAxis = null;
    private Axis _fullYAxis = null;
    private Pair<String, List<HCheckBox>> _checkboxSettings = null;
    /**
     * May be null; then zoom events fall back to the superclass and pan changes are dropped.
     */
    private IProfileMultiZoomPan _multiZoomPan;
    private int _verticalOffset = 0;
    /**
     * True only while zoomArea is inside super.zoomArea, so zoomRange can tell an area zoom from
     * other range changes.
     */
    private boolean _isZoomArea = false;

    public ProfileBaseChartView(boolean allowYAxisZoomPan, IProfileMultiZoomPan multiZoomPan)
    {
        super(FrankUtils.getActiveMainWindow(), "", null, allowYAxisZoomPan);
        _multiZoomPan = multiZoomPan;
        setChartBackground(HColorUtils.getTaskBackgroundColor());
        setHorizontalGridLinesVisible(false);
        setChartPanningEnabled(true, m_allowYAxisZoomPan);
        ChartMultiModeSupport support = getMultiModeSupport();
        // Registers this view so panChanged and panFinished receive pan events from the multi-mode
        // support.
        support.addPanListener(this);
    }

    public void setHasLegend(boolean s)
    {
        _hasLegend = s;
    }

    public boolean hasLegend()
    {
        return _hasLegend;
    }

    public void setCheckboxSettings(Pair<String, List<HCheckBox>> settings)
    {
        _checkboxSettings = settings;
    }

    public Pair<String, List<HCheckBox>> getCheckBoxSettings()
    {
        return _checkboxSettings;
    }

    public void setFixedHeight(int h)
    {
        _fixedHeight = h;
    }

    public int getFixedHeight()
    {
        return _fixedHeight;
    }

    @Override
    protected void _init()
    {
    }

    /**
     * Builds a Y axis whose range is rounded to the major tick unit and
     * which uses a SimpleNumericTickCalculator for its ticks.
     */
    public static Axis createYAxisWithTickCalculator(NumericRange yRange, String title)
    {
        double minimum = yRange.minimum();
        double maximum = yRange.maximum();
        double rawRangeSize = yRange.size();

        // Defaults apply to ranges of size 10 or less; the chain checks sizes strictly, so a size
        // of exactly 200000 gets major 10000, not 20000.
        int major = 1;
        double minor = 0.2;

        if (rawRangeSize > 200000.0f)
        {
          major = 20000;
          minor = 5000.0f;
        }
        else if (rawRangeSize > 100000.0f)
        {
            major = 10000;
            minor = 2500.0f;
        }
        else if (rawRangeSize > 50000.0f)
        {
            major = 5000;
            minor = 1000.0f;
        }
        else if (rawRangeSize > 10000.0f)
        {
            major = 1000;
            minor = 250.0f;
        }
        else if (rawRangeSize > 2000.0f)
        {
            major = 200;
            minor = 50.0f;
        }
        else if (rawRangeSize > 1000.0f)
        {
            major = 100;
            minor = 25.0f;
        }
        else if (rawRangeSize > 500.0f)
        {
            major = 50;
            minor = 10.0f;
        }
        else if (rawRangeSize > 100.0f)
        {
            major = 10;
            minor = 2.5f;
        }
        else if (rawRangeSize > 30.0f)
        {
            major = 5;
            minor = 1.0f;
        }
        else if (rawRangeSize > 10.0f)
        {
            major = 2;
            minor = 0.5f;
        }

        // Padding of major-1 (at least 1) is pushed below the minimum and above the maximum before
        // rounding to a major multiple. For example, range 0..150 gives major 10 and delta 9, so
        // yMin = 10*round(-0.9) = -10 and yMax = 10*round(15.9)+2.5 = 162.5.
        double delta = Math.max(1, major-1);
        double yMin = (major*Math.round((minimum-delta)/major));

        //add padding on the Y-axis to give it some room.
        double yMax = (major*Math.round((maximum+delta)/major)+minor);

        // With unit ticks the padding alone is small, so one more unit is added: range 2..8 gives
        // yMax 9.2 and then 10.2.
        if (major == 1) {
          yMax += major;
        }

        //don't chop off minimum value it rounds down too far.
        if (Math.floor(yRange.minimum()) == yMin)
          yMin -= major;
        // Clamps padding that went negative, so the 0..150 example ends at 0..162.5. This also
        // lifts a negative data minimum to zero.
        if (yMin < 0)
          yMin = 0;

        final NumericRange adjustedRange = new NumericRange(yMin, yMax);
        Axis yAxis = new Axis(adjustedRange, title);
        // Ticks start at the adjusted minimum and step by major, with minor subdivisions.
        yAxis.setTickCalculator(new SimpleNumericTickCalculator(adjustedRange.minimum(), major, minor));
        return yAxis;
    }

    public int getVerticalOffset()
    {
        return _verticalOffset;
    }

    public void setVerticalOffset(int i)
    {
        _verticalOffset = i;
    }

    public void zoomChanged(GraphicalViewZoomEvent e)
    {
        // With a coordinator present, this chart does not zoom itself; the coordinator receives
        // the event instead.
        if (_multiZoomPan != null)
            _multiZoomPan.zoomChanged(e);
        else
            super.zoomChanged(e);
    }

    // the flag lets zoomRange know it is being called from an area zoom
    public void zoomArea(Rectangle r)
    {
        _isZoomArea = true;
        super.zoomArea(r);
        _isZoomArea = false;
    }

    protected void zoomRange(Range<?> xRange, Range<?> yRange)
    {
        super.zoomRange(xRange, yRange);
        // During an area zoom, the current X range keeps its width and is shifted by the gap
        // between the requested minimum and the current minimum. For example, current 100..200
        // with a requested minimum of 150 gives 150..250.
        if (_isZoomArea)
        {
            double offset = xRange.minimum() - getXAxis().getRange().minimum();
            Range<?> newRawRange = createXAxisRange(getXAxis().getRange().minimum() + offset, getXAxis().getRange().maximum() + offset);
            updateNewRange(newRawRange, true);
            getXAxis().setRange(newRawRange, false, true);
        }
    }

    public void setFullXAxis(Axis xAxis)
    {
        // The full extent is kept in its own Axis built from the given range, while the given axis
        // becomes the visible one.
        _fullXAxis = new Axis(xAxis.getRange());
        setXAxis(xAxis);
    }

    public void setFullYAxis(Axis yAxis)
    {
        _fullYAxis = new Axis(yAxis.getRange());
        setYAxis(yAxis);
    }


    public BigDecimal getFullXAxisMin()
    {
        // The full-extent accessors have no fallback. Calling one before setFullXAxis or
        // setFullYAxis throws, and that includes the pan checks.
        if (_fullXAxis == null)
            throw new NullPointerException();
        return BigDecimal.valueOf(_fullXAxis.minimum());
    }

    public BigDecimal getFullXAxisMax()
    {
        if (_fullXAxis == null)
            throw new NullPointerException();
        return BigDecimal.valueOf(_fullXAxis.maximum());
    }

    public BigDecimal getFullYAxisMin()
    {
        if (_fullYAxis == null)
            throw new NullPointerException();
        return BigDecimal.valueOf(_fullYAxis.minimum());
    }

    public BigDecimal getFullYAxisMax()
    {
        if (_fullYAxis == null)
            throw new NullPointerException();
        return BigDecimal.valueOf(_fullYAxis.maximum());
    }

    public Range<?> getXAxisSelectionRange()
    {
        return null;
    }

    public Range<?> getYAxisSelectionRange()
    {
        return null;
    }

    public Range<?> createXAxisRange(double min, double max)
    {
        return new NumericRange(min, max);
    }

    public Range<?> createYAxisRange(double min, double max)
    {
        return new NumericRange(min, max);
    }

    public boolean containsChartable(Point2D start, Point2D end, ChartModel model, int prevIndex)
    {
        return false;
    }

    public void updateStatusInfo(MouseEvent mouseEvent)
    {}

    @Override
    public void showPopupMenu(MouseEvent e)
    {
        // A new popup is built on every right-click, so it needs no state between invocations.
        final JPopupMenu popup = new HPopupMenu();

        ZoomMenu zoomMenu = new ZoomMenu(FrankUtils.getFrankTab());
        popup.add(zoomMenu.getZoomin());
        popup.add(zoomMenu.getZoomout());
        popup.add(zoomMenu.getZoomfit());
        popup.addSeparator();
        PanMenu PanMenu = new PanMenu(FrankUtils.getFrankTab());
        PanMenu.addPanItems(popup, false);
        popup.addSeparator();
        popup.add(createSaveToPNGMenu());

        SwingUtils.showPopup(popup, e);
    }

    /**
     * The PNG item opens a SaveChartImageDialog for this view; the method is protected so
     * subclasses can reuse it in their own menus.
     */
    protected HMenuItem createSaveToPNGMenu()
    {
        HMenuItem export = new HMenuItem("Save as PNG File...", (HResource) null);
        export.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                SaveChartImageDialog dlg = new SaveChartImageDialog(ProfileBaseChartView.this);
                dlg.showDialog();
            }
        });
        return export;
    }

    public HInternalFrame getView()
    {
        return null;
    }

    public void panStarted(GraphicalViewPanEvent event)
    {}

    public void panChanged(GraphicalViewPanEvent event)
    {
        if (_multiZoomPan != null)
            _multiZoomPan.panChanged(event);
    }

    public void panFinished(GraphicalViewPanEvent event)
    {
        if (_multiZoomPan != null)
            _multiZoomPan.panFinished(event);
    }

    @Override
    public boolean canZoom()
    {
        // Zooming is reported available only when the view is not already showing the whole X
        // extent.
        return canZoomOut();
    }

    @Override
    public boolean canZoomIn()
    {
        return true;
    }

    @Override
    public boolean canZoomOut()
    {
        return canPanLeft() || canPanRight();
    }

    public boolean canPan()
    {
        return true;
    }

    @Override
    public boolean canPanLeft()
    {
        // A gap smaller than 1 unit counts as being at the edge. With full 0..1000 and visible
        // 0.5..500, the gap is 0.5, so panning left is refused.
        double val = getXAxis().minimum() - getFullXAxisMin().doubleValue();
        return (val >= 1f);
    }

    public boolean canPanRight()
    {
        // Mirrors canPanLeft: the visible maximum must sit at least 1 unit below the full maximum.
        double val = getXAxis().maximum() - getFullXAxisMax().doubleValue();
        return (val <= -1f);
    }

    public boolean canPanUp()
    {
        return false;
    }

    public boolean canPanDown()
    {
        return false;
    }

    public void panLeft()
    {
        // Shifts by 10% of the visible width, so a 200-wide view moves 20 units; panRight uses
        // +0.1.
        panFactor(-0.1, true);
    }

    public void panRight()
    {
        panFactor(0.1, true);
    }

    public void panUp()
    {
        /*
          not needed for this class
         */
    }

    public void panDown()
    {
        /*
         not needed for this class
        */
    }

    /*
      effectively a version of pan that takes a fraction of the visible range versus a constant delta.
     */
    public void panFactor(double delta, boolean isHorizontal)
    {
        Axis axis = isHorizontal ? getXAxis() : getYAxis();
        Range<?> range = axis.getRange();
        double fullMin = (isHorizontal ? getFullXAxisMin() : getFullYAxisMin()).doubleValue();
        double fullMax = (isHorizontal ? getFullXAxisMax() : getFullYAxisMax()).doubleValue();

        double min = 0;
        double max = 0;

        // The shift is a fraction of the visible size, trimmed so neither edge leaves the full
        // extent. With full 0..1000, visible 960..998 and delta 0.1, the shift of 3.8 would reach
        // 1001.8, so it is cut to 2, giving 962..1000.
        double shift = delta * range.size();
        if (range.minimum() + shift < fullMin)
            shift = fullMin - range.minimum();
        if (range.maximum() + shift > fullMax)
            shift = fullMax - range.maximum();
        min = range.minimum() + shift;
        max = range.maximum() + shift;
        Range<?> newRawRange = createXAxisRange(min, max);
        // Bounds are applied through updateNewRange before the axis itself is set.
        updateNewRange(newRawRange, isHorizontal);
        axis.setRange(newRawRange, false, true);
    }
}
