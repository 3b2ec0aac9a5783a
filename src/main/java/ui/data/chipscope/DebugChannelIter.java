/*
 * Iterates debug channels over a guarded native iterator, wrapping each returned pointer in a new
 * DebugChannel. The constructor is package-private, so only code in this package, such as
 * DebugChannelVector.createIter, can create one.
 */
package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class DebugChannelIter extends GuardedWrapper implements Iterator
{
	DebugChannelIter( long p_cPointer, Wrapper p_owner )
	{
		super( p_cPointer, p_owner );
	}
	
	@Override
	public void deleteCObject()
	{
		chipscopei.delete_DebugChannelIter( m_cPtr );
	}

	@Override
	public boolean hasNext()
	{
		return chipscopei.DebugChannelIter_hasNext( m_cPtr );
	}

	@Override
	public DebugChannel next()
	{
		return new DebugChannel( chipscopei.DebugChannelIter_next( m_cPtr ) );
	}

	@Override
	public void remove()
	{
	}
}
