/*
 * Wraps a native list of rectangles. The no-argument constructor allocates a list through types
 * and owns it, while the other constructor adopts an existing pointer. createIter opens a native
 * iterator and wraps it in a ShortIntRectIter bound to this list.
 */
package ui.data.common.shortint;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

/**
 * List of rectangles.
 * <br>
 *
 */
public class ShortIntRectList extends Wrapper
    {
    public ShortIntRectList (long shortIntRectListPtr, boolean owned)
	{ super(shortIntRectListPtr,owned); }

    public ShortIntRectList ()
	{ super(types.new_ShortIntRectList(),true); }

    public void deleteCObject ()
	{ types.delete_ShortIntRectList(m_cPtr); }

    public Iterator<ShortIntRectangle> createIter ()
	{
	long cPointer = types.ShortIntRectList_createIter(m_cPtr);
	return new ShortIntRectIter(cPointer,this); 
	}

    public int getSize ()
	{ return types.ShortIntRectList_size(m_cPtr); }
    }
