/*
 * Keeps an ordered collection of RuleDeck entries behind a rulechecki handle made in the
 * constructor. pushBack appends an entry's handle, and RuleDeckIter reads the entries back;
 * contains uses that iterator for its search.
 */
package ui.data.drc;

import ui.data.common.Wrapper;

public class RuleDeckVector extends Wrapper
{
	public RuleDeckVector( )
	{
		super ( rulechecki.new_RuleDeckVector(), true );
	}

	public RuleDeckIter createIter( )
	{
		long cPtr = rulechecki.RuleDeckVector_createIter( m_cPtr );
		return new RuleDeckIter( cPtr, this );
	}

	public int size( )
	{
		return rulechecki.RuleDeckVector_size( m_cPtr );
	}

	public void pushBack( RuleDeck rule )
	{
		rulechecki.RuleDeckVector_push_back( m_cPtr, rule.getCPtr() );
	}

	public void deleteCObject( )
	{
		rulechecki.delete_RuleDeckVector(m_cPtr );
	}

	public boolean contains( RuleDeck other )
	{
		RuleDeckIter it = createIter();
		while( it.hasNext() )
		{
			RuleDeck rule = it.next();
			if( rule.equals( other ) )
				return true;
		}
		return false;
	}
}
