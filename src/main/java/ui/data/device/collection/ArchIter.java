/*
 * Iterates Arch objects through archparti native calls, wrapping each returned pointer in a new
 * Arch. Any Wrapper can be passed as owner to the guarded superclass, and remove leaves the
 * collection unchanged.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.device.arch.Arch;
import ui.data.device.archparti;

public class ArchIter extends GuardedWrapper implements Iterator
{
	public ArchIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject()
	{
		archparti.delete_ArchIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return archparti.ArchIter_hasNext(m_cPtr);
	}

	@Override
	public Arch next()
	{
		long cPtr = archparti.ArchIter_next(m_cPtr);
		return new Arch(cPtr);
	}

	@Override
	public void remove()
	{
	}
}
