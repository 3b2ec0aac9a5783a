/*
 * Walks rules from rulechecki and wraps each handle in a new VioSpec. The owner given at
 * construction goes to the GuardedWrapper base.
 */
package ui.data.drc;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class VioSpecIter  extends GuardedWrapper
{
	public VioSpecIter( long cPtr, Wrapper owner )
	{
		super( cPtr, owner );
	}

	public void deleteCObject( )
	{
		rulechecki.delete_VioSpecIter( m_cPtr );
	}
	public boolean hasNext( )
	{
		return rulechecki.VioSpecIter_hasNext( m_cPtr );
	}
	public VioSpec next( )
	{
		long cPtr = rulechecki.VioSpecIter_next( m_cPtr );
		return new VioSpec( cPtr );
	}
}
