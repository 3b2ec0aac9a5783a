package ui.views.labtools.serial.realtime;

import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.NumericAxis;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimeChartPointDB;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.chart.ChartView;
import ui.views.HInternalFrame;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotPanel;

/**
 * SioRealTimeBaseChart. This chart draw the base chart.
 * It sets up the basic render style, axes and tick calculators. Once a SioGt is
 * set, a SioRealTimeChartModel is created for it and registered with the
 * plots manager as a listener of its points DB.
 */
public class SioRealTimeBaseChart extends ChartView
{
    /**
     * At most TICK_INTERVAL + 1 major ticks are produced by every tick calculator below, since
     * their loops run from 0 to TICK_INTERVAL inclusive.
     */
    private static final int TICK_INTERVAL = 5;

    protected SioRealTimePlotPanel   m_owner;
    protected HardwareSioGt         m_gt;
    protected String                m_key;

    /**
     * These labels are static, so every chart instance shares them; the last _init() to run
     * decides the text, and the histogram subclass overwrites X_AXIS_LABEL after calling
     * super._init().
     */
    protected static String X_AXIS_LABEL;
    protected static String Y_AXIS_LABEL;

    // Customized axes and their ranges.
    protected NumericRange  m_xRange;
    protected NumericRange  m_yRange;
    protected Axis          m_xAxis;
    protected Axis          m_yAxis;

    /**
     * A min of -1 means no sample has been uploaded yet; updateMinMax() also maps any minimum
     * index of zero or less back to -1.
     */
    protected int m_minX;
    protected int m_maxX;
    protected int m_minY;
    protected int m_maxY;

    // Data points style - shown as points only
    protected ChartStyle            m_cStyle;
    protected SioRealTimePlotsManager m_plotsManager;

    /**
     * Constructor for the eye slicer real time plot.
     */
    public SioRealTimeBaseChart( SioRealTimePlotPanel owner,
                                 MainWindow mainWindow,
                                 SioRealTimePlotsManager mgr,
                                 HardwareSioGt gt )
    {
        // The key picks the tick calculator in setSioGT(), the model type and the listener
        // registration, so this constructor always builds a slicer eye chart.
        this( owner, mainWindow, mgr, SioRealTimePlotGadget.GadgetType.SLICER_EYE.getKey(), gt,
                SioRealTimePlotGadget.GadgetType.SLICER_EYE.getResource() );
    }

    /**
     * This constructor support user defined key and resource for the chart.
     */
    public SioRealTimeBaseChart( SioRealTimePlotPanel owner,
                                 MainWindow mainWindow,
                                 SioRealTimePlotsManager mgr,
                                 String key,
                                 HardwareSioGt gt,
                                 HResource resource )
    {
        super( mainWindow, key, resource );
        m_owner = owner;
        m_plotsManager = mgr;
        m_key = key;
        m_gt = gt;
        // setSioGT() needs m_xAxis, m_yAxis and m_cStyle, so it relies on super() having already
        // run _init(); with a null gt the chart stays without a model until setSioGT() is called
        // later.
        if ( m_gt != null ) {
            setSioGT( gt );
        }
    }

    protected String getxAxisLabel()
    {
        return "ES Sample";
    }

    /**
     * Init all fields.
     */
    @Override
    protected void _init()
    {
        X_AXIS_LABEL = getxAxisLabel();
        Y_AXIS_LABEL = "Amplitude (%)";

        // Create the numeric axes as well the default ranges in order to reuse
        // them later on - min/max size is dependent on the plotted data.
        m_minX = -1;    // negative meaning no value has been uploaded yet
        // These defaults must match resetMinMax(), which restores the same values.
        m_maxX = 11;    // initial value before model added
        m_minY = -1;
        m_maxY = 105;

        m_xRange = new NumericRange( m_minX, m_maxX );
        m_yRange = new NumericRange( m_minY, m_maxY );
        m_xAxis = new NumericAxis( m_xRange );
        m_xAxis.setLabel( new AutoPositionedLabel( X_AXIS_LABEL ) );
        setXAxis( m_xAxis );

        m_yAxis = new NumericAxis( m_yRange );
        m_yAxis.setLabel( new AutoPositionedLabel( Y_AXIS_LABEL ) );
        setYAxis( m_yAxis );

        // Dark chart colors only when the upgraded look and feel is not used
        if ( !HSystem.upgradeLookAndFeel() ) {
            setChartBackground( Color.BLACK );
            setGridColor( Color.gray );
            setMinorGridColor( Color.darkGray );
        }

        setVerticalGridLinesVisible( true );
        setHorizontalGridLinesVisible( true );

        m_cStyle = new ChartStyle( Color.blue, PointShape.DISC, Color.blue );

        m_cStyle.setPointsVisible( true );
        m_cStyle.setLinesVisible( false );
        m_cStyle.setBarsVisible( false );
    }

    public void setPlotsManager( SioRealTimePlotsManager mgr )
    {
        m_plotsManager = mgr;
    }

    /**
     * Set sio to the chart. Sio is the source that provides real time data.
     *
     * @param gt
     */
    public void setSioGT( HardwareSioGt gt )
    {
        if ( gt != null ) {
            m_gt = gt;
            ChartModel chartModel = getModel();
            // A model is only created once; a later call with another gt keeps the existing model
            // and its DB listener, and only reassigns m_gt and the tick calculators.
            if ( chartModel == null || !( chartModel instanceof SioRealTimeChartModel ) ) {
                // Model not created yet. Create one for the given sio and
                // display it on the view.
                chartModel = createRealTimeChartModel();
                // Register the model as listener of the points DB
                m_plotsManager.addDBListener( gt, m_key, (SioRealTimeChartModel)chartModel );

                setModel( chartModel, m_cStyle );
            }

            // Keys are compared by reference, so this branch only matches when the same String
            // instance from the GadgetType is passed in; an equal but separate string falls
            // through to SampleTickCalculator.
            if ( m_key == SioRealTimePlotGadget.GadgetType.HISTOGRAM.getKey() ) {
                m_xAxis.setTickCalculator( new HistSampleTickCalculator() );
            } else if ( m_key == SioRealTimePlotGadget.GadgetType.SIGNAL_TO_NOISE_RATIO.getKey() ) {
                m_xAxis.setTickCalculator( new SNRSampleTickCalculator() );
            } else {
                m_xAxis.setTickCalculator( new SampleTickCalculator() );
            }
            m_yAxis.setTickCalculator( new AmpTickCalculator() );
            // The axes are set again so the chart picks up the new tick calculators.
            setXAxis( m_xAxis );
            setYAxis( m_yAxis );
        }
    }

    /**
     * Create real time chart model for the current SioGt.
     *
     * @return the created model
     */
    public SioRealTimeChartModel createRealTimeChartModel()
    {
        String tip = "Real Time Eye Slicer Chart";
        return new SioRealTimeChartModel( m_gt, m_key, PAResourceQtoS.SioRealTimeBaseChart_REAL_TIME_EYE_SLICER_CHART );
    }

    protected void updateAxes()
    {
        // Invalid cases to return
        if ( m_xAxis == null || m_yAxis == null ||
             m_plotsManager == null || m_plotsManager.getPointsDB( m_gt ) == null ) {
            return;
        }

        // Recompute min/max from the points DB, then set the ranges into the
        // impacted axes.
        int totalSampleCount = 0;
        // updateMinMax() must run before updateXRange(), because it refreshes m_minX and m_maxX
        // that the range comparison reads.
        if ( updateXRange( totalSampleCount = updateMinMax() ) ) {
            m_xAxis.setRange( m_xRange );
        }
        // m_minY and m_maxY are never changed by updateMinMax(), so this only widens the range
        // back to -1..105 after resetMinMax() or an external change.
        if ( updateYRange() ) {
            m_yAxis.setRange( m_yRange );
        }
    }

    protected int getMaxPointsCount()
    {
        return 8000;
    }

    /**
     * Update X range. Return true if a different range is set.
     *
     * @param totalSampleCount
     * @return
     */
    protected boolean updateXRange( int totalSampleCount )
    {
        boolean hasUpdate = false;
        if ( m_xRange == null ) {
            return false;
        }

        // The lower bound only moves once the buffer holds the maximum point count, so the view
        // starts scrolling with the data; below that the left edge stays put.
        if ( totalSampleCount >= getMaxPointsCount() ) {
            if ( (int)m_xRange.getMin() != m_minX ) {
                m_xRange.setMin( m_minX );
                hasUpdate = true;
            }
        }
        // The upper bound only grows here, it is never shrunk; only resetMinMax() brings it back
        // down.
        if ( (int)m_xRange.getMax() < m_maxX ) {
            m_xRange.setMax( m_maxX );
            hasUpdate = true;
        }

        return hasUpdate;
    }

    /**
     * Update Y range. Return true if a different range is set.
     *
     * @return
     */
    protected boolean updateYRange()
    {
        boolean hasUpdate = false;
        if ( (int)m_yRange.getMin() > m_minY ) {
            m_yRange.setMin( m_minY );
            hasUpdate = true;
        }
        if ( (int)m_yRange.getMax() < m_maxY ) {
            m_yRange.setMax( m_maxY );
            hasUpdate = true;
        }

        return hasUpdate;
    }

    /**
     * Recompute the x min/max from the points DB.
     *
     * @return the total sample count
     */
    protected int updateMinMax()
    {
        SioRealTimeChartPointDB db = m_plotsManager.getPointsDB( m_gt );

        int minSampleIdx = db.getMinSampleIdx();
        // The result is ignored; only the minimum index and the raw count feed the range.
        db.getMaxSampleIdx();
        int totalSampleCount = db.getRawDataCount();

        m_minX = minSampleIdx;
        if ( m_minX <= 0 ) {
            m_minX = -1;
        }

        Pair<Integer, Integer> delta = SioRealTimeUtils.getDelta( totalSampleCount );

        // With a full buffer the window follows the data, for example minX 500 and 8000 samples
        // give maxX 8500 plus the delta's second part; otherwise maxX comes only from the delta
        // pair.
        if ( totalSampleCount >= 8000 ) {
            m_maxX = m_minX + totalSampleCount + delta.getSecond();
        } else {
            m_maxX = delta.getFirst() + delta.getSecond();
        }

        return totalSampleCount;
    }

    /**
     * Get min x coord shown on the chart.
     *
     * @return
     */
    protected int getMinX()
    {
        return m_minX;
    }

    /**
     * Get max x coord shown on the chart.
     *
     * @return
     */
    protected int getMaxX()
    {
        return m_maxX;
    }

    /**
     * Get min y coord shown on the chart.
     *
     * @return
     */
    protected int getMinY()
    {
        return m_minY;
    }

    /**
     * Get max y coord shown on the chart.
     *
     * @return
     */
    protected int getMaxY()
    {
        return m_maxY;
    }

    @Override
    public BigDecimal getFullXAxisMin()
    {
        return BigDecimal.valueOf( m_minX );
    }

    @Override
    public BigDecimal getFullXAxisMax()
    {
        return BigDecimal.valueOf( m_maxX );
    }

    @Override
    public BigDecimal getFullYAxisMin()
    {
        return BigDecimal.valueOf( m_minY );
    }

    @Override
    public BigDecimal getFullYAxisMax()
    {
        return BigDecimal.valueOf( m_maxY );
    }

    @Override
    public Range<?> getXAxisSelectionRange()
    {
        return null;
    }

    @Override
    public Range<?> getYAxisSelectionRange()
    {
        return null;
    }

    @Override
    public Range<?> createXAxisRange( double min, double max )
    {
        // Bounds are truncated to int, so a zoom of 2.7..9.9 becomes 2..9.
        return new NumericRange( (int)min, (int)max );
    }

    @Override
    public Range<?> createYAxisRange( double min, double max )
    {
        return new NumericRange( (int)min, (int)max );
    }

    @Override
    public boolean containsChartable( Point2D topLeft, Point2D bottomRight, ChartModel model, int index )
    {
        return false;
    }

    @Override
    public void updateStatusInfo( MouseEvent e )
    {
    }

    @Override
    public void showPopupMenu( MouseEvent e )
    {
    }

    @Override public HInternalFrame getView()
    {
        return null;
    }

    @Override public void panStarted( GraphicalViewPanEvent e )
    {
    }

    @Override public void panChanged( GraphicalViewPanEvent e )
    {
    }

    @Override public void panFinished( GraphicalViewPanEvent e )
    {
    }

    /**
     * Overrider the update method in ChartView to make sure the chart is always updated
     * with latest data.
     */
    @Override
    protected void update( boolean canInvokeLazyRenderer )
    {
        // Axes are recomputed before the base repaint so the drawing uses the latest ranges.
        if ( m_plotsManager != null ) {
            updateAxes();
        }
        super.update( canInvokeLazyRenderer );
    }

    public void updatePlot()
    {
        if ( m_plotsManager != null ) {
            updateAxes();
        }
    }

    public void resetMinMax()
    {
        m_minX = -1;
        m_maxX = 11;
        m_minY = -1;
        m_maxY = 105;

        // The existing range objects are updated in place and then set again, so the axes keep the
        // same NumericRange instances the update methods compare against.
        m_xRange.setMin( m_minX );
        m_xRange.setMax( m_maxX );
        m_yRange.setMin( m_minY );
        m_yRange.setMax( m_maxY );

        m_xAxis.setRange( m_xRange );
        m_yAxis.setRange( m_yRange );
    }

    @Override
    public void cleanup()
    {
        super.cleanup();
        // After cleanup, update() and updatePlot() skip axis updates, and hasData() returns false.
        m_plotsManager = null;
    }

    /**
     * Stop current plotting.
     */
    public void stopPlotting()
    {
        if ( m_plotsManager != null ) {
            m_plotsManager = null;
        }
    }

    public boolean hasData()
    {
        if ( m_gt != null && m_plotsManager != null ) {
            SioRealTimeChartPointDB db = m_plotsManager.getPointsDB( m_gt );
            return db != null && db.getRawDataCount() > 0;
        }

        return false;
    }

    /**
     * SampleTickCalculator. For a dynamically changed view, showing every sample as a tick
     * would be very busy for long track of samples. Keeps at most TICK_INTERVAL + 1 ticks shown.
     */
    private class SampleTickCalculator extends DefaultNumericTickCalculator
    {

        private int getIncrement( double max, double rangeSize )
        {
            int total = (int)rangeSize;
            // The range is rounded down to whole thousands before splitting, e.g. 7543 gives 7000
            // and an increment of 1400; a range under 1000 is split as is, with at least 1.
            int remain = ( total >= 1000 ) ? total % 1000 : 0;

            return Math.max( ( total - remain ) / TICK_INTERVAL, 1 );
        }

        private double getFirstTick( double startPos, int increment )
        {
            if ( increment <= 0 ) {
                // With a zero increment every tick would sit at one spot; starting at 1 and
                // breaking when past max still yields repeated ticks at 1 up to TICK_INTERVAL + 1
                // times.
                return 1;
            } else {
                return startPos;
            }
        }

        @Override
        public Tick[] calculateTicks( Range<Double> r )
        {
            int majorTicks = TICK_INTERVAL;
            double min = r.minimum();
            double max = r.maximum();
            if ( Double.isNaN( min ) || Double.isNaN( max ) ) {
                return new Tick[ 0 ];
            }

            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;


            double rangeSize = r.size();
            rangeSize -= SioRealTimeUtils.getDelta( (int)rangeSize ).getSecond();
            double startX = ( min > 0 ) ? Math.ceil( min ) : 0;
            if ( min > 0 ) {
                // This replaces the ceiling above, so a positive min starts ticks one past it,
                // e.g. min 3.2 gives 4.2.
                startX = min + 1;
            }
            int increment = getIncrement( max, rangeSize );
            List<Tick> ticks = new ArrayList<>();
            double startTick = getFirstTick( startX, increment );

            int tickStartVal = 0;
            for ( int idx = 0; idx <= majorTicks; idx++ ) {
                double pos = startTick + ( idx * increment );
                if ( pos <= max ) {
                    // Labels count from 0 by the increment rather than showing the axis position,
                    // so they give the offset from the first tick.
                    ticks.add( new Tick( pos, String.valueOf( tickStartVal + idx * increment ) ) );
                } else {
                    break;
                }
            }
            return ticks.toArray( new Tick[ ticks.size() ] );
        }
    }

    /**
     * HistSampleTickCalculator. For a dynamically changed view, showing every sample as a tick
     * would be very busy for long track of samples. Keeps at most TICK_INTERVAL + 1 ticks shown.
     */
    private class HistSampleTickCalculator extends DefaultNumericTickCalculator
    {

        private int getIncrement( double max, double rangeSize )
        {
            int total = (int)Math.floor( rangeSize );
            int remain;
            // The log of the range size picks the rounding step; a range of 10 or less always gets
            // an increment of 2, and a range of 0 gives a log of negative infinity, which also
            // lands there.
            double log = Math.log10( total );

            if ( log <= 1 ) {
                return 2;
            }

            remain = 0;
            if ( log <= 2 ) {
                // The remainder is taken from max, not the range size, e.g. log 1.5 with max 37
                // gives remain 2 and increment (37 - 2) / 5 = 7.
                remain = (int)max % 5;
            } else if ( log <= 3 ) {
                remain = (int)max % 10;
            } else if ( log <= 4 ) {
                remain = (int)max % 100;
            } else if ( log <= 5 ) {
                remain = (int)max % 1000;
            } else if ( log <= 6 ) {
                remain = (int)max % 10000;
            } else if ( log <= 7 ) {
                remain = (int)max % 100000;
            } else if ( log <= 8 ) {
                remain = (int)max % 1000000;
            } else if ( log <= 9 ) {
                remain = (int)max % 10000000;
            }

            return (int)( max - remain ) / TICK_INTERVAL;
        }

        private double getFirstTick( double startPos, int increment )
        {
            // Make sure all ticks are multiplier of increment
            int i = Math.floorDiv( (int)startPos, increment );
            return (double)( ( i * increment ) );
        }

        @Override
        public Tick[] calculateTicks( Range<Double> r )
        {
            int majorTicks = TICK_INTERVAL;
            double min = r.minimum();
            double max = r.maximum();
            if ( Double.isNaN( min ) || Double.isNaN( max ) ) {
                return new Tick[ 0 ];
            }

            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;


            double rangeSize = r.size();
            rangeSize -= SioRealTimeUtils.getDelta( (int)rangeSize ).getSecond();
            double startX = ( min > 0 ) ? Math.ceil( min ) : 0;
            if ( min > 0 ) {
                startX = min + 1;
            }
            int increment = getIncrement( max, rangeSize );
            List<Tick> ticks = new ArrayList<>();
            double startTick = getFirstTick( startX, increment );

            for ( int idx = 0; idx <= majorTicks; idx++ ) {
                double pos = startTick + ( idx * increment );
                if ( pos <= max ) {
                    ticks.add( new Tick( pos, String.valueOf( (int)pos ) ) );
                } else {
                    break;
                }
            }
            return ticks.toArray( new Tick[ ticks.size() ] );
        }
    }

    /**
     * SNRSampleTickCalculator. For a dynamically changed view, showing every sample as a tick
     * would be very busy for long track of samples. Keeps at most TICK_INTERVAL + 1 ticks shown.
     */
    private class SNRSampleTickCalculator extends DefaultNumericTickCalculator
    {

        private int getIncrement( double max, double rangeSize )
        {
            // Increment should be (max - min) divibale by 5, for scale reasons.
            int total = (int)rangeSize + 1;
            // Return at least 1, so scale is better
            return Math.max( ( total - total % 5 ) / TICK_INTERVAL, 1 );
        }

        private double getFirstTick( double startPos, int increment )
        {
            // Make sure all ticks are multiplier of increment
            int i = Math.floorDiv( (int)startPos, increment );
            return (double)( ( i * increment ) );
        }

        @Override
        public Tick[] calculateTicks( Range<Double> r )
        {
            int majorTicks = TICK_INTERVAL;
            double min = r.minimum();
            double max = r.maximum();

            if ( Double.isNaN( min ) || Double.isNaN( max ) ) {
                return new Tick[ 0 ];
            }

            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;

            double rangeSize = r.size();
            // A negative min such as -1 adds one extra unit to the size, which is taken off here.
            if ( min < 0d ) {
                rangeSize -= 1;
            }

            rangeSize -= SioRealTimeUtils.getDelta( (int)rangeSize ).getSecond();
            double startX = ( min > 0 ) ? Math.ceil( min ) : 0;
            if ( min > 0 ) {
                startX = min + 1;
            }

            int increment = getIncrement( max, rangeSize );
            List<Tick> ticks = new ArrayList<>();
            double startTick = getFirstTick( startX, increment );

            for ( int idx = 0; idx <= majorTicks; idx++ ) {
                double pos = startTick + ( idx * increment );
                if ( pos <= max ) {
                    ticks.add( new Tick( pos, String.valueOf( (int)pos ) ) );
                } else {
                    break;
                }
            }
            return ticks.toArray( new Tick[ ticks.size() ] );
        }
    }

    /**
     * AmpTickCalculator. Ticks every 20 percent, or finer when the range is smaller than 100.
     */
    private class AmpTickCalculator extends DefaultNumericTickCalculator
    {
        @Override
        public Tick[] calculateTicks( Range<Double> r )
        {
            int majorTicks = TICK_INTERVAL;
            double increment = 20;
            double min = r.minimum();
            double max = r.maximum();
            if ( Double.isNaN( min ) || Double.isNaN( max ) )
                return new Tick[ 0 ];

            assert max >= min : "Max >= Min; max is " + max + ", min is " + min;

            double rangeSize = r.size();
            double startX = ( min > 0 ) ? Math.ceil( min ) : 0;

            // At 100 or more the step stays 20, giving ticks 0, 20 … 100; below that, e.g. a size
            // of 42 gives ceil(8.4) = 9.
            if ( rangeSize < 100 ) {
                increment = Math.ceil( rangeSize / TICK_INTERVAL );
            }
            List<Tick> ticks = new ArrayList<>();
            for ( int i = 0; i <= majorTicks; i++ ) {
                double pos = startX + ( i * increment );
                if ( pos <= max ) {
                    ticks.add( new Tick( pos, getLabelString( pos ) ) );
                } else {
                    break;
                }
            }
            return ticks.toArray( new Tick[ ticks.size() ] );
        }

        private String getLabelString( double pos )
        {
            // Positions are rounded up for display, so a fractional start still shows a whole
            // number.
            int val = (int)Math.ceil( pos );

            return String.valueOf( val );
        }
    }
}
