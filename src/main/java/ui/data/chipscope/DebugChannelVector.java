/*
 * Owns a native channel vector created at construction. Channels are appended by pointer, with a
 * null channel passed as zero. createIter returns an iterator guarded by this vector, or null when
 * the native call yields no iterator.
 */
package ui.data.chipscope;

import ui.data.common.Wrapper;
import ui.frmwork.sdccmdsi;

public class DebugChannelVector extends Wrapper
{
	public DebugChannelVector()
	{
		super( sdccmdsi.new_DebugChannelVector(), true );
	}

	public void pushBack( DebugChannel p_channel )
	{
		sdccmdsi.DebugChannelVector_push_back( m_cPtr, ( p_channel != null ? p_channel.getCPtr() : 0 ) );
	}

	@Override
	public void deleteCObject()
	{
		sdccmdsi.delete_DebugChannelVector( m_cPtr );
		// Clears the pointer after freeing, so this wrapper no longer refers to the freed native
		// vector.
		m_cPtr = 0;
	}
	
	public DebugChannelIter createIter()
	{
		long cPtr = chipscopei.DebugChannelVector_createIter( m_cPtr );
		return( cPtr != 0 ? new DebugChannelIter( cPtr, this ) : null );
	}
}
