/*
 * Walks a native scan vector one scan at a time, wrapping each native scan pointer in a new
 * HardwareSioScan; HardwareSioScanVector.createIter builds it with that vector as its owner.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioScanIter extends GuardedWrapper implements Iterator
{
    public HardwareSioScanIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject()
    {
    	ltsiodatai.delete_HWSioScanIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return ltsiodatai.HWSioScanIter_hasNext(m_cPtr);
    }

    @Override
    public HardwareSioScan next()
    {
        // Each call creates a new wrapper object around the pointer returned by the native next
        // call.
        return new HardwareSioScan(ltsiodatai.HWSioScanIter_next(m_cPtr));
    }

    /**
     * Unsupported method.
     */
	@Override
	public void remove()
	{
		// Don't need to support this
	}

}
