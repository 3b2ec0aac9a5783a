/*
 * Iterates debug cores over a guarded native iterator, wrapping each returned pointer in a new
 * DebugCore. deleteCObject frees the native iterator, and the package-private constructor limits
 * creation to this package.
 */
package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class DebugCoreIter extends GuardedWrapper implements Iterator
{
	DebugCoreIter( long p_cPointer, Wrapper p_owner )
	{
		super( p_cPointer, p_owner );
	}
	
	@Override
	public void deleteCObject()
	{
		chipscopei.delete_DebugCoreIter( m_cPtr );
	}

	@Override
	public boolean hasNext()
	{
		return chipscopei.DebugCoreIter_hasNext( m_cPtr );
	}

	@Override
	public DebugCore next()
	{
		return new DebugCore( chipscopei.DebugCoreIter_next( m_cPtr ) );
	}

	@Override
	public void remove()
	{
	}
}
