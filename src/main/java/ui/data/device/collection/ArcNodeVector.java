/*
 * Java handle over a C++ vector of ArcNode objects; both constructors create a new vector this
 * handle owns, and the collection constructor pushes each element in order. createIter returns
 * null when the native side gives a null pointer.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.ArcNode;

public class ArcNodeVector extends Wrapper
{
	public ArcNodeVector()
	{
		super(devmodeli.new_ArcNodeVector(), true);
	}

	public ArcNodeVector(Collection<ArcNode> arcNodes)
	{
		this();

		for (var arcNode : arcNodes)
			pushBack(arcNode);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_ArcNodeVector(m_cPtr);
	}

	public int size()
	{
		return devmodeli.ArcNodeVector_size(m_cPtr);
	}

	public boolean isEmpty()
	{
		return size() == 0;
	}

	public void clear()
	{
		devmodeli.ArcNodeVector_clear(m_cPtr);
	}

	public ArcNodeIter createIter()
	{
		long cPtr = devmodeli.ArcNodeVector_createIter(m_cPtr);
		if (cPtr == 0) //If Cpp side returned null POINTER (NOT null data)
			return null;

		return new ArcNodeIter(cPtr, this);
	}

	public void pushBack(ArcNode site)
	{
		devmodeli.ArcNodeVector_push_back(m_cPtr, site.getCPtr());
	}

	public ArrayList<ArcNode> getAllArcNodes()
	{
		// When the size is zero this returns early with a fresh list; otherwise next runs exactly
		// size times with no hasNext check, relying on the native count.
		var size = size();
		if (size == 0)
			return new ArrayList<>();

		var iter = createIter();
		var nodes = new ArrayList<ArcNode>(size);

		for (int ii = 0; ii < size; ii++)
		{
			var node = iter.next();
			nodes.add(node);
		}
		return nodes;
	}
}
