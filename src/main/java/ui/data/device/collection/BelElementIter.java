/*
 * Owns a C++ BelElement iterator pointer, with no owning vector passed along, and wraps each
 * pointer from next in a new BelElement.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.devmodeli;

public class BelElementIter extends Wrapper
{
	public BelElementIter(long cPtr)
	{
		super(cPtr, true);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_BelElementIter(m_cPtr);
	}

	public BelElement next()
	{
		long cPtr = devmodeli.BelElementIter_next(m_cPtr);
		return new BelElement(cPtr);
	}

	public boolean hasNext()
	{
		return devmodeli.BelElementIter_hasNext(m_cPtr);
	}
}
