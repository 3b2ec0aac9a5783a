package ui.views.labtools.serial.realtime;

import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.annotation.AutoPositionedLabel;

import java.awt.Color;

import ui.MainWindow;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimeChartPointDB;
import ui.data.labtools.serial.SioRealTimePlotsManager;
import ui.resource.PAResourceQtoS;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotPanel;

/**
 * SioRealTimeHistogramChart. This chart draw the histogram chart for RealTime Plotting.
 */
public class SioRealTimeHistogramChart extends SioRealTimeBaseChart
{
    private SioRealTimeHistogramChartModel m_histogramModel; // Keep reference so each update or refresh would not need to
                                                             // re-convert Model type.

    public SioRealTimeHistogramChart( SioRealTimePlotPanel owner,
                                      MainWindow mainWindow,
                                      SioRealTimePlotsManager mgr,
                                      HardwareSioGt gt
                                )
    {
        super( owner, mainWindow, mgr, SioRealTimePlotGadget.GadgetType.HISTOGRAM.getKey(), gt,
                SioRealTimePlotGadget.GadgetType.HISTOGRAM.getResource() );
    }

    /**
     * {@inheritDoc}
     * <p>
     * Redefine X axis label for histogram chart.
     * </p>
     */
    @Override
    protected void _init()
    {
        super._init();

        // This runs after super._init(), so it overrides the static label shared with other
        // charts.
        X_AXIS_LABEL = "Count";
        m_xAxis.setLabel( new AutoPositionedLabel( X_AXIS_LABEL ) );
        setXAxis( m_xAxis );

        // Histogram shows as horizontal bars
        m_cStyle.setPointsVisible( false );
        m_cStyle.setBarColor( Color.blue );
        m_cStyle.setBarsVisible( true );
        m_cStyle.setBarOrientation( Orientation.horizontal );

        // Set 0 bar gap
        setBarGap( 0 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSioGT( HardwareSioGt gt )
    {
        super.setSioGT( gt );
    }

    /**
     * Create histogram chart model for the current SioGt.
     */
    @Override
    public SioRealTimeChartModel createRealTimeChartModel()
    {
        String tip = "Real Time Histogram Chart";
        // The typed reference is kept here because updateMinMax() reads getMaxX() from it; that
        // call fails if no model has been created yet.
        m_histogramModel = new SioRealTimeHistogramChartModel( m_gt,
                PAResourceQtoS.SioRealTimeHistogramChart_REAL_TIME_HISTOGRAM_CHART );

        return m_histogramModel;
    }

    /**
     * Takes the x max from the histogram model.
     *
     * @return the total sample count
     */
    @Override
    protected int updateMinMax()
    {
        SioRealTimeChartPointDB db = m_plotsManager.getPointsDB( m_gt );
        // Only maxX is taken from the model; m_minX keeps its last value, and getMinX() always
        // reports -1.
        m_maxX = m_histogramModel.getMaxX();
        return db.getRawDataCount();
    }

    @Override
    protected int getMinX()
    {
        return -1;
    }

    @Override
    protected int getMaxX()
    {
        return m_maxX;
    }
}
