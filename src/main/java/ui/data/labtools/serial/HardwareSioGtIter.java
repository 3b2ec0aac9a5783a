/*
 * Adapts a native GT channel iterator to java.util.Iterator. next wraps each returned pointer in a
 * new HardwareSioGt, deleteCObject frees the native iterator, and remove does nothing.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGtIter extends GuardedWrapper implements Iterator {
	HardwareSioGtIter(long ptr, Wrapper owner) {
		super(ptr, owner);
	}

	public void deleteCObject() {
		ltsiodatai.delete_HWSioGtIter(m_cPtr);
	}

	public boolean hasNext() {
		return ltsiodatai.HWSioGtIter_hasNext(m_cPtr);
	}

	public HardwareSioGt next() {
		return new HardwareSioGt(ltsiodatai.HWSioGtIter_next(m_cPtr));
	}
	
	public void remove() {
	}
}
