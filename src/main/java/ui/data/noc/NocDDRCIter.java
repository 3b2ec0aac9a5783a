/*
 * Iterator over NocDDRC tied to an owning wrapper; it reports no elements, next returns null, and
 * deletion frees nothing.
 */
package ui.data.noc;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class NocDDRCIter extends GuardedIterWrapper<NocDDRC>
{
	public NocDDRCIter( long cPtr, Wrapper owner )
	{
		super( cPtr, owner );
	}
	@Override
	public boolean hasNext()
	{
		return( false );
	}
	@Override
	public NocDDRC next()
	{
		return( null );
	}
	@Override
	public void deleteCObject()
	{
	}
}
