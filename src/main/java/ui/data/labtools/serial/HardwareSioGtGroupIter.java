/*
 * Adapts a native GT group iterator to java.util.Iterator. next wraps each returned pointer in a
 * new HardwareSioGtGroup, deleteCObject frees the native iterator, and remove does nothing.
 * HardwareIbert creates instances with no owner.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGtGroupIter extends GuardedWrapper implements Iterator {
	HardwareSioGtGroupIter(long ptr, Wrapper owner) {
		super(ptr, owner);
	}

	public void deleteCObject() {
		ltsiodatai.delete_HWSioGtGroupIter(m_cPtr);
	}

	public boolean hasNext() {
		return ltsiodatai.HWSioGtGroupIter_hasNext(m_cPtr);
	}

	public HardwareSioGtGroup next() {
		return new HardwareSioGtGroup(ltsiodatai.HWSioGtGroupIter_next(m_cPtr));
	}
	
	public void remove() {
	}
}
