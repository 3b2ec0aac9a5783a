/*
 * Exposes the clock-to-clock table of a datasheet, with one row per source and destination clock
 * pair. For each row, the four edge pairings (rise-rise, rise-fall, fall-rise, fall-fall) each
 * have a presence test, a setup value, a corner name and a timing path. All of these are read by
 * row index from the native table. Row count and significant digits use the same table calls as
 * the other datasheet classes.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

public class DatasheetInterClock extends ThinWrapper 
{
    public DatasheetInterClock(long cPtr)
    {
        super(cPtr);
    }
	
	public String getSrcClock(int index)
	{
		return timingi.HASTDSInterClockTable_getSourceClock(m_cPtr, index);
	}
	
	public String getDestClock(int index)
	{
		return timingi.HASTDSInterClockTable_getDstClock(m_cPtr, index);
	}

	public int getSize()
	{
		return timingi.HASTDSTable_numRows(m_cPtr);
	}
	
    /**
     * Each has method reports whether that edge pairing is present in the row; the matching setup,
     * corner and path getters take the same row index.
     */
    public boolean hasRiseRise(int index)
    {
        return timingi.HASTDSInterClockTable_hasRiseRise(m_cPtr, index);
    }
    
    public boolean hasRiseFall(int index)
    {
        return timingi.HASTDSInterClockTable_hasRiseFall(m_cPtr, index);
    }
    
    public boolean hasFallRise(int index)
    {
        return timingi.HASTDSInterClockTable_hasFallRise(m_cPtr, index);
    }
    
    public boolean hasFallFall(int index)
    {
        return timingi.HASTDSInterClockTable_hasFallFall(m_cPtr, index);
    }

    /**
     * Returned as a primitive float, so the result is never null, unlike the boxed Float getters
     * of the IO and bus tables.
     */
    public float getSetupRiseRise(int index)
    {
        return timingi.HASTDSInterClockTable_getSetupRiseRise(m_cPtr, index);
    }    

    public float getSetupRiseFall(int index)
    {
        return timingi.HASTDSInterClockTable_getSetupRiseFall(m_cPtr, index);
    }    

    public float getSetupFallRise(int index)
    {
        return timingi.HASTDSInterClockTable_getSetupFallRise(m_cPtr, index);
    }    

    public float getSetupFallFall(int index)
    {
        return timingi.HASTDSInterClockTable_getSetupFallFall(m_cPtr, index);
    }    

    public String getCornerRiseRise(int index)
    {
        return timingi.HASTDSInterClockTable_getCornerRiseRise(m_cPtr, index);
    }

    public String getCornerRiseFall(int index)
    {
        return timingi.HASTDSInterClockTable_getCornerRiseFall(m_cPtr, index);
    }

    public String getCornerFallRise(int index)
    {
        return timingi.HASTDSInterClockTable_getCornerFallRise(m_cPtr, index);
    }

    public String getCornerFallFall(int index)
    {
        return timingi.HASTDSInterClockTable_getCornerFallFall(m_cPtr, index);
    }
    
    /**
     * A zero native pointer yields null; otherwise the row index is passed to Path together with
     * the results.
     */
    public Path getRiseRisePath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTDSInterClockTable_getPathRiseRise(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }
    
    public Path getRiseFallPath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTDSInterClockTable_getPathRiseFall(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }
    
    public Path getFallRisePath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTDSInterClockTable_getPathFallRise(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }
    
    public Path getFallFallPath(int index, TimingResults res)
    {
    	long cPtr = timingi.HASTDSInterClockTable_getPathFallFall(m_cPtr, index);
		return (cPtr != 0) ? new Path(cPtr, res, index) : null;
    }

	public int getSigDigits()
	{
        return timingi.HASTDSTable_significantDigits(m_cPtr);
	}
}
