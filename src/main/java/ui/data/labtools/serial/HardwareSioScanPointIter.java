/*
 * Steps through a native scan point vector, turning each native point pointer into a new
 * HardwareSioScanPoint; HardwareSioScanPointVector.createIter creates it and passes itself as the
 * owner.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioScanPointIter extends GuardedWrapper implements Iterator
{
    public HardwareSioScanPointIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject()
    {
    	ltsiodatai.delete_HWSioScanPointIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return ltsiodatai.HWSioScanPointIter_hasNext(m_cPtr);
    }

    @Override
    public HardwareSioScanPoint next()
    {
        // Callers ask hasNext first; this wraps whatever pointer the native next call returns,
        // without checking it for zero.
        return new HardwareSioScanPoint(ltsiodatai.HWSioScanPointIter_next(m_cPtr));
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
