/*
 * Iterates a C++ ArcNode vector through devmodeli native calls, wrapping each pointer that next
 * returns in a new ArcNode. The creating vector is passed to the superclass with the iterator
 * pointer, and remove is a no-op.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.ArcNode;

public class ArcNodeIter extends GuardedIterWrapper implements Iterator
{
	public ArcNodeIter(long cPtr, ArcNodeVector arcNodeVector)
	{
		super(cPtr, arcNodeVector);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_ArcNodeIter(m_cPtr);
	}

	@Override
	public boolean hasNext()
	{
		return devmodeli.ArcNodeIter_hasNext(m_cPtr);
	}

	@Override
	public ArcNode next()
	{
		return new ArcNode(devmodeli.ArcNodeIter_next(m_cPtr));
	}

	@Override
	public void remove()
	{
	}
}
