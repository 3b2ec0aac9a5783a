/*
 * Iterates native targets: hasNext and next forward the native iterator handle, each next wraps
 * the returned handle in a new HardwareTarget, and deleteCObject frees the native iterator.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class HardwareTargetIter extends GuardedIterWrapper<HardwareTarget> {

	/**
	 * Package-private; HardwareTargetVector.createIter passes itself as owner.
	 */
	HardwareTargetIter(long cPointer, Wrapper owner )
	{
		super(cPointer, owner);
	}
	
	@Override
	public void deleteCObject()
	{
		lthwdatai.delete_HWTargetIter(m_cPtr);
	}
	
	@Override
	public boolean hasNext()
	{
		return lthwdatai.HWTargetIter_hasNext(m_cPtr);
	}
	
	@Override
	public HardwareTarget next()
	{
		return new HardwareTarget( lthwdatai.HWTargetIter_next(m_cPtr) );
	}
	
	// Iterator interface requires a remove method, but we will not implement remove.
	//
	@Override
	public void remove() {
		
	}
}
