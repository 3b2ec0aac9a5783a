package ui.data.drc;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Iterator over native rule decks tied to an owner wrapper; each next wraps the handle in a new
 * RuleDeck.
 */
public class RuleDeckIter extends GuardedWrapper
{
	public RuleDeckIter( long cPtr, Wrapper owner )
	{
		// owner is the wrapper holding the decks this iterator walks.
		super( cPtr, owner );
	}

	public void deleteCObject( )
	{
		rulechecki.delete_RuleDeckIter( m_cPtr );
	}
	public boolean hasNext( )
	{
		return rulechecki.RuleDeckIter_hasNext( m_cPtr );
	}
	public RuleDeck next( )
	{
		long cPtr = rulechecki.RuleDeckIter_next( m_cPtr );
		// Each call makes a new RuleDeck, so calls never return the same Java object.
		return new RuleDeck( cPtr );
	}
}
