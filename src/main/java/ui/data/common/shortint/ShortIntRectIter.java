/*
 * Adapts a native rectangle iterator to Java's Iterator, passing the pointer held in m_cPtr to
 * types on each step. The constructor hands the creating list to GuardedWrapper along with the
 * iterator pointer.
 */
package ui.data.common.shortint;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.types;

/** Rectangle iterator.
 * <p>
 *
 * @see ShortIntRectList#createIter() 
 */
public class ShortIntRectIter extends GuardedWrapper implements Iterator<ShortIntRectangle>
    {
    public ShortIntRectIter (long cPointer, ShortIntRectList list)
	{ super(cPointer,list); }

    public void deleteCObject ()
	{ types.delete_ShortIntRectIter(m_cPtr); }

    @Override
    public boolean hasNext ()
	{ return types.ShortIntRectIter_hasNext(m_cPtr); }

    @Override
    public ShortIntRectangle next ()
	{
	long cPointer = types.ShortIntRectIter_next(m_cPtr);
	// Passing false marks the rectangle as not owned by Java, so this wrapper does not take over
	// deleting the native rectangle.
	return new ShortIntRectangle(cPointer,false);
	}

    @Override
    public void remove ()
	{
	// DoNothing;
	}
    }
