package ui.data.timing;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
  'surrogate java iterator for XilinxClockIterator objects in C++'
 */
public class XilinxClockIter extends GuardedWrapper implements Iterator
{
    /**
     * instantiate via c++
*/
    public XilinxClockIter(long cPointer, Wrapper owner)
    {
	// The owner is passed to the guarded base together with the native iterator.
	super(cPointer, owner);
    }

    /**
     * instantiate via c++
*/
    public XilinxClockIter(long cPointer)
    {
	super(cPointer, null);
    }

    /**
     * (implement for Wrapper base class 'virtual deleteCObject()')
*/
    public void deleteCObject()
    {
	timingi.delete_XilinxClockIter(m_cPtr);
    }

    public XilinxClock next()
    {
	// Returns null on a zero handle instead of throwing NoSuchElementException, so callers should
	// check hasNext first.
	long cPtr = timingi.XilinxClockIter_next(m_cPtr);
	if (cPtr != 0L)
	{
	    return new XilinxClock(cPtr);
	}
	return null;
    }

    public boolean hasNext()
    {
	return timingi.XilinxClockIter_hasNext(m_cPtr);
    }

    /**
     * Does nothing and throws nothing, so removing elements during iteration has no effect.
     */
    public void remove()
    {
// no-op.  not supporting
    }
}
