/*
 * Walks a native server collection: each call forwards the stored native iterator handle to a
 * native function, and every next() wraps the returned handle in a new HardwareServer.
 */
package ui.data.labtools;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class HardwareServerIter extends GuardedWrapper implements Iterator<HardwareServer> {

	/**
	 * Package-private, so these iterators are built by HardwareServerVector.createIter, which
	 * passes itself as owner.
	 */
	HardwareServerIter(long cPointer, Wrapper owner)
	{
		super(cPointer, owner);
	}
	
	@Override
	public void deleteCObject() {
		// Frees the native iterator the stored handle refers to.
		lthwdatai.delete_HWServerIter(m_cPtr);
	}
	
	@Override
	public boolean hasNext() {
		return lthwdatai.HWServerIter_hasNext(m_cPtr);
	}
	
	@Override
	public HardwareServer next() {
		return new HardwareServer(lthwdatai.HWServerIter_next(m_cPtr));
	}
	
	// Iterator interface requires a remove method, but we will not implement remove.
	//
	@Override
	public void remove() {
		
	}
}
