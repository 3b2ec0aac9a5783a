/*
 * Iterates a C++ ArcInstance vector through devmodeli native calls, wrapping each raw pointer that
 * next returns in a new ArcInstance. The vector that created it is passed to the superclass
 * together with the iterator pointer, and remove does nothing.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.devmodeli;

public class ArcInstanceIter extends GuardedIterWrapper implements Iterator
{
	public ArcInstanceIter(long cPtr, ArcInstanceVector arcInstanceVector)
	{
		super(cPtr, arcInstanceVector);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_ArcInstanceIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return devmodeli.ArcInstanceIter_hasNext(m_cPtr);
	}

	@Override
	public ArcInstance next()
	{
		return new ArcInstance(devmodeli.ArcInstanceIter_next(m_cPtr));
	}

	@Override
	public void remove()
	{
	}
}
