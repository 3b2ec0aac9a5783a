package ui.data.timing;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;

/**
 * Bus skew report results. Contains position results.
 *
 */
public class BusSkewResults extends ThinWrapper implements NameValuePairsProvider
{
    /** The timing results that own this object */
    private TimingResults m_timingResults;
    
    /**
     * Constructs a HASTR bus skew report.
     * 
     * @param cPtr is the pointer to the underlying C++ object being wrapped.
     * @param timingResults is the owner.
     */
    public BusSkewResults(long cPtr, TimingResults timingResults)
    {
        super(cPtr);
        m_timingResults = timingResults;
    }

    /**
     * The name/value entries are the header entries, so the entry index maps directly to the
     * header index.
     */
    @Override
    public int getEntryCount()
    {
        return headerCount();
    }

    @Override
    public String getEntryName(int entryIndex)
    {
        return headerName(entryIndex);
    }

    @Override
    public String getEntryValue(int entryIndex)
    {
        return headerVal(entryIndex);
    }

    /**
     * Always false, whatever the header or position counts are.
     */
    public boolean isEmpty()
    {
        return false;
    }

    /**
     * Get the command string used to run report.
     * 
     * @return The command string.
     */
    public String getCmdStr()
    {
        return timingi.ReportBase_getCmdStr(m_cPtr);
    }

    /**
     * Determine if there is a header section available.
     * 
     * @return True if we have header data, otherwise false.
     */
    public boolean hasHeader()
    {
        return timingi.HASTRBusSkew_hasHeader(m_cPtr);
    }

    /**
     * The header count.
     * 
     * @return The number of header entries.
     */
    public int headerCount()
    {
        return timingi.HASTRBusSkew_headerCount(m_cPtr);
    }
    
    /**
     * Get a header entry name.
     * 
     * @param headerIndex is the index of the header in the list of header entries.
     * @return The header name.
     */
    public String headerName(int headerIndex)
    {
        return timingi.HASTRBusSkew_headerName(m_cPtr, headerIndex);
    }
    
    /**
     * Get a header entry value.
     * 
     * @param headerIndex is the index of the header in the list of header entries.
     * @return The header value. If header entry is a list, a string list delimited with ';' is returned.
     */
    public String headerVal(int headerIndex)
    {
        return timingi.HASTRBusSkew_headerVal(m_cPtr, headerIndex);
    }
    
    /**
     * Get the number of position results for this bus skew report. Each position will represent a bus in the design
     * and will have one or more detailed paths. 
     * 
     * @return The number of position results.
     */
    public long getNumberOfPositionResults()
    {
        return timingi.HASTRBusSkew_getNumBusSkewReportResults(m_cPtr);
    }
    
    /**
     * Get the position results for this bus skew report in a list. Each item in the list represents
     * a bus in the design and will have one or more detailed paths. 
     * 
     * @return The position results.
     */
    public List<BusSkewPositionResults> getPositionResultList()
    {
        List<BusSkewPositionResults> positionResultsList = new ArrayList<BusSkewPositionResults>();
        // The count is re-read from native code each iteration.
        for (int i = 0; i < getNumberOfPositionResults(); i++)
        {
            long cPtr = timingi.HASTRBusSkew_getBusSkewReportResults(m_cPtr, i);
            // Each call builds new wrappers, so summary path caching in BusSkewPositionResults
            // does not carry over between calls.
            BusSkewPositionResults positionResults = new BusSkewPositionResults(cPtr, m_timingResults);
            positionResultsList.add(positionResults);
        }
        return positionResultsList;
    }
    
    /**
     * Saves the report results into a file
     * @param reportFileName The name of the report file.
     */
    public void saveResults(String reportFileName)
    {
        timingi.HASTRBusSkew_saveResults(m_cPtr, reportFileName);
    }
}
