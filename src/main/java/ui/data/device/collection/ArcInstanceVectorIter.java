/*
 * Owns its C++ iterator over a collection of ArcInstance vectors and hands out each one as an
 * ArcInstanceVector built with cMemoryOwn false.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;

public class ArcInstanceVectorIter extends Wrapper
{
	public ArcInstanceVectorIter(long cPtr)
	{
		super(cPtr, true);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_ArcInstanceVectorIter(m_cPtr);
	}

	public boolean hasNext()
	{
		return devmodeli.ArcInstanceVectorIter_hasNext(m_cPtr);
	}

	public ArcInstanceVector next()
	{
		long cPtr = devmodeli.ArcInstanceVectorIter_next(m_cPtr);
		return new ArcInstanceVector(cPtr, false);
	}
}
