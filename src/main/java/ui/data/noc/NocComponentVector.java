/*
 * Wraps a native vector of NocComponent handles, either adopting an existing pointer with the
 * given ownership flag or allocating a fresh owned one. Size, iteration, appends and deletion all
 * go through nocutilsi on m_cPtr.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.nocutils.nocutilsi;

public class NocComponentVector extends CollectionWrapper<NocComponent>
{
	public NocComponentVector( long cPtr, boolean own )
	{
		super( cPtr, own );
	}
	public NocComponentVector()
	{
		super( nocutilsi.new_NocComponentVector(), true );
	}
	@Override
	public void deleteCObject()
	{
		nocutilsi.delete_NocComponentVector( m_cPtr );
	}
	public int size()
	{
		return( nocutilsi.NocComponentVector_size( m_cPtr ) );
	}
	@Override
	public NocComponentIter createIter()
	{
		long cPtr = nocutilsi.NocComponentVector_createIter( m_cPtr );
		// A zero native iterator handle is turned into a null result rather than an iterator
		// object.
		if( cPtr==0 )
		{
			return( null );
		}
		return( new NocComponentIter( cPtr, this ) );
	}
	public ArrayList<NocComponent> getComponents()
	{
		// Copies the components into a Java list in the order the native iterator yields them.
		ArrayList<NocComponent> arr = new ArrayList<>();
		NocComponentIter iter = createIter();
		while( iter.hasNext() )
		{
			arr.add( iter.next() );
		}
		return( arr );
	}
	public void pushBack( NocComponent item )
	{
		nocutilsi.NocComponentVector_push_back( m_cPtr, item.getAbstrCPtr() );
	}
}
