package ui.data.timing;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.utils.collection.couples.Pair;

/**
 * Bus skew report position results. Contains one or more detailed paths. 
 *
 */
public class BusSkewPositionResults extends ThinWrapper
{
    /** The timing results that own this object */
    private TimingResults m_timingResults;
    
    /** The summary path */
    private Path m_summaryPath;
    
    /**
     * Constructs a HASTR bus skew report reported by position.
     * 
     * @param cPtr is the pointer to the underlying C++ object being wrapped.
     * @param timingResults is the owner.
     */
    public BusSkewPositionResults(long cPtr, TimingResults timingResults)
    {
        super(cPtr);
        m_timingResults = timingResults;
    }
    
    /**
     * Get the position (number) of this bus skew result.
     * 
     * @return The position.
     */
    public long getPosition()
    {
        return timingi.HASTRBusSkewReportResults_position(m_cPtr);
    }
    
    /**
     * Get the ID of this bus skew result.
     * 
     * @return The ID.
     */
    public long getId()
    {
        return timingi.HASTRBusSkewReportResults_id(m_cPtr);
    }
    
    /**
     * Get the sequence identifier of this bus skew result. 
     * 
     * @return The sequence ID.
     */
    public long getSeqId()
    {
        return timingi.HASTRBusSkewReportResults_seqId(m_cPtr);
    }
    
    /**
     * Get the number of endpoints for this bus skew result.
     * 
     * @return The number of endpoints.
     */
    public long getEndpointCount()
    {
        return timingi.HASTRBusSkewReportResults_endpointCount(m_cPtr);
    }
    
    /**
     * Get the delay value for this bus skew result.
     * 
     * @return The delay value.
     */
    public float getDelay()
    {
        return timingi.HASTRBusSkewReportResults_delay(m_cPtr);
    }

    /**
     * Get the constraints for this bus skew result.
     * 
     * @return The constraints.
     */
    public String getConstraint()
    {
        return timingi.HASTRBusSkewReportResults_constraintStr(m_cPtr);
    }

    /**
     * Get the source for this bus skew result.
     * 
     * @return The source string.
     */
    public String getFrom()
    {
        return timingi.HASTRBusSkewReportResults_fromStr(m_cPtr);
    }

    /**
     * Get the destination for this bus skew result.
     * 
     * @return The destination string.
     */
    public String getTo()
    {
        return timingi.HASTRBusSkewReportResults_toStr(m_cPtr);
    }

    /**
     * Get the number of detailed paths for this bus skew result.
     * 
     * @return The number of detailed paths.
     */
    public long getNumberOfDetailedPaths()
    {
        return timingi.HASTRBusSkewReportResults_getNumDetailedPathPairs(m_cPtr);
    }

    /**
     * Get the summary path for this bus skew result.
     * 
     * @return The summary path.
     */
    public Path getSummaryPath()
    {
        // The Path objects are owned by the TimingResults!
        if (m_summaryPath == null)
        {
            // The summary path is built once and cached; a zero pointer leaves the cache null, and
            // the native lookup is then retried on the next call.
            long pathPtr = timingi.HASTRBusSkewReportResults_getSummaryPath(m_cPtr);
            if (pathPtr != 0)
            {
                // The Path gets the TimingResults owner and index 0, since the paths belong to
                // those results rather than to this object.
                m_summaryPath = new Path(pathPtr, m_timingResults, 0);
            }
        }
        return m_summaryPath;
    }

    /**
     * Get the detailed paths for this bus skew result.
     * 
     * @return The detailed paths.
     */
    public List<Pair<Path, Path>> getDetailedPaths()
    {
        ArrayList<Pair<Path, Path>> detailPathPairList = new ArrayList<Pair<Path, Path>>();
        
        // The Path objects are owned by the TimingResults!
        for (int i = 0; i < getNumberOfDetailedPaths(); i++)
        {
            long pathPtr = timingi.HASTRBusSkewReportResults_getDetailedPath(m_cPtr, i);
            long pathRefPtr = timingi.HASTRBusSkewReportResults_getDetailedRefPath(m_cPtr, i);
            // A pair is kept only when both the path and its reference are present, so the list
            // can be shorter than getNumberOfDetailedPaths and list positions need not match i.
            if (pathPtr == 0 || pathRefPtr == 0)
            {
                // Dosn't make sense if one of the paths is NULL, so skip this combination
                continue;
            }
            Path path = new Path(pathPtr, m_timingResults, (int)i);
            // Both paths share index i; only the reference one is flagged, so the two remain
            // distinguishable.
            Path refPath = new Path(pathRefPtr, m_timingResults, (int)i);
            // Set the reference path
            refPath.setReferencePath(true);
            
            detailPathPairList.add(new Pair<Path, Path>(path, refPath));
        }
        return detailPathPairList;
    }
}
