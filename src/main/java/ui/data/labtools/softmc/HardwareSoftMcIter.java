/*
 * Iterates native soft memory controllers: hasNext and next call the native iterator, next wraps
 * each returned pointer in a new HardwareSoftMc, and deleteCObject frees the native iterator held
 * alongside its owner wrapper.
 */
package ui.data.labtools.softmc;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSoftMcIter extends GuardedWrapper implements Iterator {

	public HardwareSoftMcIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.HWSoftMcIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareSoftMc next() {
		return new HardwareSoftMc(lthwdatai.HWSoftMcIter_next(m_cPtr));
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWSoftMcIter(m_cPtr);
	}
	
}
