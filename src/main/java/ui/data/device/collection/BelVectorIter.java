/*
 * Owns its C++ iterator over BEL vectors, passing false in the slot where ClockRegionIter passes
 * delayedDelete. Each next result becomes a non-owning BelVector.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;

public class BelVectorIter extends Wrapper
{
	public BelVectorIter(long cPtr)
	{
		super(cPtr, true, false);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_BelVectorIter(m_cPtr);
	}

	public boolean hasNext()
	{
		return devmodeli.BelVectorIter_hasNext(m_cPtr);
	}

	public BelVector next()
	{
		long cPtr = devmodeli.BelVectorIter_next(m_cPtr);
		return new BelVector(cPtr);
	}
}
