package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.bel.Bel;
import ui.data.device.devmodeli;

/**
 * Java handle over a C++ vector of BELs. Only the constructors that create a new vector take
 * ownership of the C++ object.
 */
public class BelVector extends Wrapper
{
	public BelVector(long cPtr)
	{
		super(cPtr, false);
	}

	public BelVector()
	{
		super(devmodeli.new_BelVector(), true);
	}

	public BelVector(Collection<Bel> bels)
	{
		this();

		for (var bel : bels)
			pushBack(bel);
	}

	@Override
	public void deleteCObject()
	{
		devmodeli.delete_BelVector(m_cPtr);
	}

	public int size()
	{
		return devmodeli.BelVector_size(m_cPtr);
	}

	public void clear()
	{
		devmodeli.BelVector_clear(m_cPtr);
	}

	public BelIter createIter()
	{
		long cPtr = devmodeli.BelVector_createIter(m_cPtr);
		if (cPtr == 0) //If Cpp side returned null POINTER (NOT null data)
			return null;

		return new BelIter(cPtr, this);
	}

	/**
	 * Returns only the BELs whose isBad() is false, so the result can be shorter than size().
	 */
	public ArrayList<Bel> getAllBels()
	{
		var iter = createIter();

		if (iter == null)
			return new ArrayList<>(); // Return empty list

		// size() is read after the iterator exists, and exactly that many elements are read.
		var size = size();
		var belsA = new ArrayList<Bel>(size);

		for (var ii = 0; ii < size; ii++)
		{
			var bel = iter.next();
			// Filter out "bad" BELs
			if (!bel.isBad())
			{
				belsA.add(bel);
			}
		}
		return belsA;
	}

	public void pushBack(Bel bel)
	{
		devmodeli.BelVector_push_back(m_cPtr, bel.getCPtr());
	}
}
