/*
 * Walks a native list of system monitors: hasNext and next delegate to the native iterator, next
 * wraps each pointer in a new HardwareSysMon, deleteCObject frees the iterator, and remove leaves
 * the list unchanged.
 */
package ui.data.labtools.sysmon;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSysMonIter extends GuardedWrapper implements Iterator {
	
	public HardwareSysMonIter(long cPointer, Wrapper owner) {
		super(cPointer, owner);
	}

	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWSysMonIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return lthwdatai.HWSysMonIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareSysMon next() {
		return new HardwareSysMon(lthwdatai.HWSysMonIter_next(m_cPtr));
	}
	
	@Override
	public void remove()
	{
		// not implemented
	}
	
}
