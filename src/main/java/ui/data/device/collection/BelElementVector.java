/*
 * Java handle over a C++ BelElement vector that this class always creates and owns, optionally
 * filled from a Java collection. Reads go through createIter, whose iterator is built without a
 * reference to this vector.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.devmodeli;

public class BelElementVector extends Wrapper
{
	public BelElementVector()
	{
		super(devmodeli.new_BelElementVector(), true);
	}

	public BelElementVector(Collection<BelElement> belElements)
	{
		this();

		for (var belElement : belElements)
			pushBack(belElement);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_BelElementVector(m_cPtr);
	}

	public int size()
	{
		return devmodeli.BelElementVector_size(m_cPtr);
	}

	public boolean isEmpty()
	{
		return size() == 0;
	}

	public void clear()
	{
		devmodeli.BelElementVector_clear(m_cPtr);
	}

	public BelElementIter createIter()
	{
		long cPtr = devmodeli.BelElementVector_createIter(m_cPtr);
		if (cPtr == 0) //If Cpp side returned null POINTER (NOT null data)
			return null;

		return new BelElementIter(cPtr);
	}

	public ArrayList<BelElement> getAllBelElements()
	{

		// The iterator is created before the size is read, and a null native iterator gives an
		// empty list; otherwise next is called size times with no hasNext check.
		var iter = createIter();

		if (iter == null)
			return new ArrayList<>(); // Return empty list

		var size = size();
		var belElementsA = new ArrayList<BelElement>(size);

		for (var ii = 0; ii < size; ii++)
			belElementsA.add(iter.next());

		return belElementsA;
	}

	public void pushBack(BelElement belElement)
	{
		devmodeli.BelElementVector_push_back(m_cPtr, belElement.getCPtr());
	}
}
