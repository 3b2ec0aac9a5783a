/*
 * Adapts a native IBERT iterator to java.util.Iterator. hasNext and next forward to native calls,
 * each next wraps the returned pointer in a new HardwareIbert, deleteCObject frees the native
 * iterator, and remove does nothing.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareIbertIter extends GuardedWrapper implements Iterator {
	public HardwareIbertIter(long ptr, Wrapper owner) {
		super(ptr, owner);
	}

	public void deleteCObject() {
		lthwdatai.delete_HWIbertIter(m_cPtr);
	}

	public boolean hasNext() {
		return lthwdatai.HWIbertIter_hasNext(m_cPtr);
	}

	public HardwareIbert next() {
		return new HardwareIbert(lthwdatai.HWIbertIter_next(m_cPtr));
	}
	
	public void remove() {
	}
}
