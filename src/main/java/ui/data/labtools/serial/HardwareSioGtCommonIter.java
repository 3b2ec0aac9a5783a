/*
 * Adapts a native GT common iterator to java.util.Iterator. next wraps each returned pointer in a
 * new HardwareSioGtCommon, deleteCObject frees the native iterator, and remove does nothing. The
 * constructor is package-private, so only this package creates instances.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioGtCommonIter extends GuardedWrapper implements Iterator {
	HardwareSioGtCommonIter(long ptr, Wrapper owner) {
		super(ptr, owner);
	}

	public void deleteCObject() {
		ltsiodatai.delete_HWSioGtCommonIter(m_cPtr);
	}

	public boolean hasNext() {
		return ltsiodatai.HWSioGtCommonIter_hasNext(m_cPtr);
	}

	public HardwareSioGtCommon next() {
		return new HardwareSioGtCommon(ltsiodatai.HWSioGtCommonIter_next(m_cPtr));
	}
	
	public void remove() {
	}
}
