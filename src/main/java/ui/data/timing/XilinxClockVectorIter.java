package ui.data.timing;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
  'surrogate java iterator for XilinxClockVectorIterator objects in C++'
 */
public class XilinxClockVectorIter extends GuardedWrapper implements Iterator
{
    /**
     * instantiate via c++
*/
    public XilinxClockVectorIter(long cPointer, Wrapper owner)
    {
	super(cPointer, owner);
    }

    /**
     * instantiate via c++
*/
    public XilinxClockVectorIter(long cPointer)
    {
	super(cPointer, null);
    }

    /**
     * (implement for Wrapper base class 'virtual deleteCObject()')
*/
    public void deleteCObject()
    {
	timingi.delete_XilinxClockVectorIter(m_cPtr);
    }

    public XilinxClockVector next()
    {
	// A zero handle gives null. Every vector returned is built with the non-owning constructor.
	long cPtr = timingi.XilinxClockVectorIter_next(m_cPtr);
	if (cPtr != 0L)
	{
	    return new XilinxClockVector(cPtr);
	}
	return null;
    }

    public boolean hasNext()
    {
	return timingi.XilinxClockVectorIter_hasNext(m_cPtr);
    }

    /**
     * Does nothing; removing through this iterator is not supported.
     */
    public void remove()
    {
// no-op.  not supporting
    }
}
