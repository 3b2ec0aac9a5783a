/*
 * Walks a native port-map iterator handle that is tied to a container wrapper. Each next call
 * wraps the native result in a new RSBPortMap. Deleting the wrapper deletes the native iterator.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBPortMapIter extends GuardedIterWrapper<RSBPortMap>{
	
	public RSBPortMapIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	@Override
	public void deleteCObject() {
		rsbi.delete_RSBPortMapIter(m_cPtr);
	}
	@Override
	public boolean hasNext() {
		return rsbi.RSBPortMapIter_hasNext(m_cPtr);
	}
	@Override
	public RSBPortMap next() {
		// A new wrapper is built on every call, so calling next twice on the same position gives
		// two distinct Java objects.
		return new RSBPortMap(rsbi.RSBPortMapIter_next(m_cPtr));
	}
	@Override
	public void remove() {
		//not supported
	}
}
