/*
 * Java handle over a C++ vector of ArcInstance objects. The no-argument and collection
 * constructors create a new vector owned by this handle, while the pointer constructor wraps an
 * existing one with the given ownership flag. Contents are read through createIter, which returns
 * null for a null native iterator, and getAllArcInstances copies them into an ArrayList.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.arc.ArcInstance;
import ui.data.device.devmodeli;

public class ArcInstanceVector extends Wrapper
{
	public ArcInstanceVector()
	{
		super(devmodeli.new_ArcInstanceVector(), true);
	}

	public ArcInstanceVector(long cPtr, boolean cMemoryOwn)
	{
		super(cPtr, cMemoryOwn);
	}

	public ArcInstanceVector(Collection<ArcInstance> arcInstances)
	{
		this();

		for (var arcInstance : arcInstances)
			pushBack(arcInstance);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_ArcInstanceVector(m_cPtr);
	}

	public int size()
	{
		return devmodeli.ArcInstanceVector_size(m_cPtr);
	}

	public boolean isEmpty()
	{
		return size() == 0;
	}

	public void clear()
	{
		devmodeli.ArcInstanceVector_clear(m_cPtr);
	}

	public ArcInstanceIter createIter()
	{
		long cPtr = devmodeli.ArcInstanceVector_createIter(m_cPtr);
		if (cPtr == 0) //If Cpp side returned null POINTER (NOT null data)
			return null;

		return new ArcInstanceIter(cPtr, this);
	}

	public void pushBack(ArcInstance site)
	{
		devmodeli.ArcInstanceVector_push_back(m_cPtr, site.getCPtr());
	}

	public ArrayList<ArcInstance> getAllArcInstances()
	{
		// Size is read once and next is then called exactly that many times without hasNext, so
		// the native iterator must yield at least size elements; for example, a size of 3 gives
		// three next calls and a three-element list, and 0 returns before any iterator is made.
		var size = size();
		if (size == 0)
			return new ArrayList<>();

		var iter = createIter();
		var arcInstances = new ArrayList<ArcInstance>(size);

		for (int ii = 0; ii < size; ii++)
		{
			var arcInstance = iter.next();
			arcInstances.add(arcInstance);
		}
		return arcInstances;
	}
}
