/*
 * Walks a native ILA iterator and wraps each pointer it yields in a new HardwareIla. deleteCObject
 * frees the native iterator, and remove does nothing.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class HardwareIlaIter extends GuardedIterWrapper<HardwareIla> {

	HardwareIlaIter(long cPointer, Wrapper owner) {
		super(cPointer, owner);
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWIlaIter(m_cPtr);

	}

	@Override
	public boolean hasNext() {
		return lthwdatai.HWIlaIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareIla next() {
		return new HardwareIla(lthwdatai.HWIlaIter_next(m_cPtr));
	}

	@Override
	public void remove() {

	}

}
