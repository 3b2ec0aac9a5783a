/*
 * Walks a sequence of violations from rulechecki as a java.util.Iterator and wraps each returned
 * handle in a new Vio. VioResults uses it to build its filtered lists.
 */
package ui.data.drc;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class VioIter extends Wrapper implements Iterator<Vio>
{
	public VioIter( long cPtr )
	{
		super ( cPtr, true );
	}
	public void deleteCObject( )
	{
		rulechecki.delete_VioIter( m_cPtr );
	}

	@Override
	public boolean hasNext( )
	{
		return rulechecki.VioIter_hasNext( m_cPtr );
	}

	@Override
	public Vio next( )
	{
		long cPtr =  rulechecki.VioIter_next( m_cPtr );
		return new Vio( cPtr );
	}

	@Override
	public void remove( )
	{
	}
}
