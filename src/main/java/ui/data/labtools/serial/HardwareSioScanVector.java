/*
 * Holds a native list of scans, filled with native pointers by pushBack and read back through a
 * HardwareSioScanIter that has this vector as its owner.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioScanVector extends Wrapper
{
	public HardwareSioScanVector(long cPtr)
	{
        // Passes false for an existing native vector; the no-arg constructor passes true for one
        // it creates itself.
        super(cPtr, false);
	}
	
	public HardwareSioScanVector()
	{
		super(ltsiodatai.new_HWSioScanVector(), true);
	}
	
	public HardwareSioScanVector(HardwareSioScan scan)
	{
		this();
		pushBack(scan);
	}

	public HardwareSioScanVector(Collection<HardwareSioScan> scans)
	{
		this();
		for (HardwareSioScan scan : scans)
			pushBack(scan);
	}

	@Override
	public void deleteCObject()
	{
        ltsiodatai.delete_HWSioScanVector(m_cPtr);
	}
	
	public int size() 
	{
		return ltsiodatai.HWSioScanVector_size(m_cPtr);
	}

    public HardwareSioScanIter createIter() 
    {
        long cPtr = ltsiodatai.HWSioScanVector_createIter(m_cPtr);
        // A zero native pointer yields null, so callers check before iterating.
        return (cPtr == 0) ? null : new HardwareSioScanIter(cPtr, this);
    }

    public void pushBack(HardwareSioScan scan) 
    {
        ltsiodatai.HWSioScanVector_push_back(m_cPtr, scan.getCPtr()); 
    }
}
