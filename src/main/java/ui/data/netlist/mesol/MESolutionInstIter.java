/*
 * Walks a native sequence of solution instances through soldbi calls and wraps each element handle
 * in a new MathEngineSolInstance. The constructor passes the creating collection as owner, and
 * deleteCObject releases the native iterator.
 */
package ui.data.netlist.mesol;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.soldbi;

public class MESolutionInstIter extends GuardedIterWrapper<MathEngineSolInstance>
{
	public MESolutionInstIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		soldbi.delete_MESolutionInstIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return soldbi.MESolutionInstIter_hasNext(m_cPtr);
	}

	@Override
	public MathEngineSolInstance next() {
		return new MathEngineSolInstance(soldbi.MESolutionInstIter_next(m_cPtr));
	}

	@Override
	public void remove() {
	}
}
