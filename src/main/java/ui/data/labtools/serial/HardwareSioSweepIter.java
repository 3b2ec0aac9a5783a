/*
 * Walks a native sweep vector, wrapping each native sweep pointer in a new HardwareSioSweep;
 * HardwareSioSweepVector.createIter builds it with that vector as its owner.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioSweepIter extends GuardedWrapper implements Iterator
{
    public HardwareSioSweepIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }

    @Override
    public void deleteCObject()
    {
    	ltsiodatai.delete_HWSioSweepIter(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return ltsiodatai.HWSioSweepIter_hasNext(m_cPtr);
    }

    @Override
    public HardwareSioSweep next()
    {
        // Callers ask hasNext first; the returned pointer is wrapped without a zero check.
        return new HardwareSioSweep(ltsiodatai.HWSioSweepIter_next(m_cPtr));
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
