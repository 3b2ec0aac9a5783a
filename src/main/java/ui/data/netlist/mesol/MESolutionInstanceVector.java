/*
 * Java view of a native vector of solution instances. It is either adopted from a pointer or
 * created empty by the no-arg constructor, which passes own=true. Elements are read by creating a
 * native iterator and draining it into an ArrayList, and pushBack appends them by handle.
 */
package ui.data.netlist.mesol;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.netlist.soldbi;

public class MESolutionInstanceVector extends CollectionWrapper<MathEngineSolInstance>
{
	public MESolutionInstanceVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public MESolutionInstanceVector() {
		super(soldbi.new_MESolutionInstVector(), true);
	}

	@Override
	public void deleteCObject() {
		soldbi.delete_MESolutionInstVector(m_cPtr);
	}

	public int size() {
		return soldbi.MESolutionInstVector_size(m_cPtr);
	}

	@Override
	public MESolutionInstIter createIter() {
		long cPtr =  soldbi.MESolutionInstVector_createIter(m_cPtr);
		// A zero handle from the native side yields null instead of an iterator wrapping it.
		if (cPtr == 0) return null;
		return new MESolutionInstIter(cPtr, this);
	}

	public ArrayList<MathEngineSolInstance> getAllSolInsts()
	{
		ArrayList<MathEngineSolInstance> arr = new ArrayList<>();
		// Each call makes a fresh iterator that starts at the first element, so repeated calls
		// return the full contents again as new wrapper objects.
		MESolutionInstIter iter = createIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		return arr;
	}

	public void pushBack(MathEngineSolInstance item)
	{
		soldbi.MESolutionInstVector_push_back(m_cPtr, item.getCPtr());
	}
}
