package ui.data.drc;

import ui.data.common.ThinWrapper;

/**
 * A native rule deck: a named set of design rule checks, either shipped with the tool (factory)
 * or saved by the user.
 */
public class RuleDeck extends ThinWrapper
{
	public RuleDeck( long cPtr )
	{
		super( cPtr );
	}

	public String getName( )
	{
		// Each call reads the name from the host; nothing is cached here.
		return rulechecki.RuleDeck_getName( m_cPtr );
	}

	public boolean isFactoryRuleDeck( )
	{
		return rulechecki.RuleDeck_isFactoryRuleDeck( m_cPtr );
	}

	@Override
	public String toString( )
	{
		return getName();
	}
}
