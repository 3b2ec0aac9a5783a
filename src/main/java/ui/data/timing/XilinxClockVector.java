package ui.data.timing;

import ui.data.ahier.AHElement;
import ui.data.common.Wrapper;

/**
 * 'java proxy for XilinxClockVectors'
*/
public class XilinxClockVector extends Wrapper
{
    /**
     * wraps an existing C++ obj not owned by java obj
*/
    public XilinxClockVector(long cPtr)
    {
	// Passes false to the wrapper constructor, so this Java object does not delete the native
	// vector it wraps.
	super(cPtr, false);
    }

    /**
     * C++ obj created and owned by java obj
*/
    public XilinxClockVector()
    {
	// Passes true to the wrapper constructor, so this object owns the vector it allocates and
	// deleteCObject frees it.
	super(timingi.new_XilinxClockVector(), true);
    }

    /**
     * delete of java obj triggers delete of c++ obj
*/
    public void deleteCObject()
    {
	timingi.delete_XilinxClockVector(m_cPtr);
    }

    public int size()
    {
	return timingi.XilinxClockVector_size(m_cPtr);
    }

    public XilinxClockIter createIter()
    {
	long cPtr = timingi.XilinxClockVector_createIter(m_cPtr);
	if (cPtr == 0L)
	{
	    return null;
	}
	// The vector is passed to the iterator as its owner.
	return new XilinxClockIter(cPtr, this);
    }

    public void pushBack(AHElement elm)
    {
	// The element must be non-null because its native pointer is read here.
	timingi.XilinxClockVector_push_back(m_cPtr, elm.getCPtr());
    }

    
    public void clear()
    {
	timingi.XilinxClockVector_clear(m_cPtr);
    }
}
