/*
 * Iterates a C++ Bel vector through devmodeli, wrapping each pointer in a new Bel. It has no
 * remove override, so Iterator's default remove, which throws UnsupportedOperationException,
 * applies.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.bel.Bel;
import ui.data.device.devmodeli;

public class BelIter extends GuardedIterWrapper implements Iterator
{
	public BelIter(long cPtr, BelVector vec)
	{
		super(cPtr, vec);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_BelIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return devmodeli.BelIter_hasNext(m_cPtr);
	}

	@Override
	public Bel next()
	{
		return new Bel(devmodeli.BelIter_next(m_cPtr));
	}
}
