package ui.views.labtools.serial.realtime;

import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.DefaultChartModel;

import java.util.Collection;

import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.SioRealTimeChartUpdateListener;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.jide.HDefaultChartModel;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;

/**
 * SioRealTimeChartModel. Chart model holding the real time points of one SioGt for one
 * gadget type. It is updated through the SioRealTimeChartUpdateListener callbacks.
 */
public class SioRealTimeChartModel extends HDefaultChartModel implements SioRealTimeChartUpdateListener
{
    private HardwareSioGt m_gt   = null;
    private String      m_key  = null;

    public SioRealTimeChartModel( HardwareSioGt gt, String key, HResource resource )
    {
        super( key, resource );
        m_gt = gt;
        m_key = key;
    }

    public HardwareSioGt getSioGt()
    {
        return m_gt;
    }

    @Override
    public int hashCode()
    {
        int c = super.hashCode();
        // The same gt and key feed both hashCode and equals, keeping equal models in the same hash
        // bucket.
        c = 29 * c + ( ( m_gt != null ) ? m_gt.hashCode() : 0 );
        if ( Strings.isValid( m_key ) ) {
            c = 31 * c + m_key.hashCode();
        }
        return c;
    }

    @Override
    public boolean equals( Object other )
    {
        return
                other instanceof SioRealTimeChartModel
                &&
                ( (SioRealTimeChartModel)other ).getSioGt() == m_gt
                &&
                m_key.equalsIgnoreCase( ( (SioRealTimeChartModel)other ).m_key )
                &&
                super.equals( other );
    }

    /**
     * Maximum number of points kept in the model.
     */
    protected int getMaxPointsCount()
    {
        // For performance, each model only store 8000 data points.
        return 8000;
    }

    /**
     * Used as a modulus in removePoints(), so a full 8000-point model loses 1000 points at once.
     */
    protected int getPointsFactor()
    {
        return 7000;
    }

    /**
     * Removes points starting at index 0.
     * <p>
     *
     * @param minRemovedCount the minimum number of points to remove
     */
    private void removePoints( int minRemovedCount )
    {
        if ( getPointCount() == 0 ) {
            return;
        }

        // Clean points based on modulo operation with points factor instead of fixed number
        int removeCount = Math.max( getPointCount() >= getPointsFactor() ? getPointCount() % getPointsFactor() : 0,
                                    minRemovedCount );

        for ( int ii = 0; ii < removeCount; ii++ ) {
            // Removals fire no update; the last addPoint of the batch fires it.
            _removePoint( 0, false );
        }
    }

    /**
     * Detects whether some points should be removed before adding a new one.
     */
    protected boolean shouldRemovePoints()
    {
        return getPointCount() >= getMaxPointsCount();
    }

    /**
     * Removes the oldest point. Subclasses may override.
     */
    protected void removeRealTimePoint()
    {
        // only remove 0
        removePoint( 0, false );
    }

    /**
     * Adds a point to the chart, removing existing points if necessary.
     *
     * @param p the point to add
     */
    @Override
    public void updateRealTimeChart( ChartPoint p )
    {
        if ( p != null ) {
            // Removing one point before adding keeps the model at the maximum count when points
            // arrive one at a time.
            if ( shouldRemovePoints() ) {
                removeRealTimePoint();
            }
            addPoint( p );
        }
    }

    @Override
    public void updateRealTimeChart( Collection<ChartPoint> points, boolean needRemove )
    {
        if ( points != null ) {
            int pointsCount = points.size();
            if ( needRemove ) {
                removePoints( pointsCount );
            }

            int idx = 1;
            // Only the last added point fires the update of the chart.
            for ( ChartPoint p : points ) {
                // Only the last point triggers a chart update, so a batch repaints once.
                addPoint( p, idx++ == pointsCount );
            }
        }
    }

    /**
     * Resets the real time chart model.
     */
    @Override
    public void resetRealTimeChart()
    {
        clearPoints();
    }

    /**
     * Get listener key, i.e. the gadget type key of this model.
     */
    @Override
    public String getListenerKey()
    {
        return m_key;
    }

    @Override
    public boolean isSlicerType()
    {
        return SioRealTimePlotGadget.GadgetType.SLICER_EYE.isMatch( m_key );
    }

    @Override
    public boolean isHistogramType()
    {
        return SioRealTimePlotGadget.GadgetType.HISTOGRAM.isMatch( m_key );
    }

    @Override
    public boolean isSNRType()
    {
        return SioRealTimePlotGadget.GadgetType.SIGNAL_TO_NOISE_RATIO.isMatch( m_key );
    }

    /**
     * Removes a point, ignoring any failure.
     *
     * @param index
     * @param fireUpdate
     * @return the model, or null if the removal failed
     */
    private DefaultChartModel _removePoint( int index, boolean fireUpdate )
    {
        try {
            return removePoint( index, fireUpdate );
        } catch ( Exception e ) {
            // Consume the exception
        }

        return null;
    }
}
