/*
 * Iterates over result sets from rulechecki and wraps each handle in a VioResults built with the
 * existing-handle constructor. The owner given at construction goes to the GuardedWrapper base.
 */
package ui.data.drc;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class VioResultsIter extends GuardedWrapper
{
	public VioResultsIter( long cPtr, Wrapper owner )
	{
		super( cPtr, owner );
	}

	@Override
	public void deleteCObject( )
	{
		rulechecki.delete_VioResultsIter( m_cPtr );
	}
	public boolean hasNext( )
	{
		return rulechecki.VioResultsIter_hasNext( m_cPtr );
	}
	public VioResults next( )
	{
		long cPtr = rulechecki.VioResultsIter_next( m_cPtr );
		return new VioResults( cPtr );
	}
}
