/*
 * Walks a native signal iterator through signali calls, turning each pointer into a Signal via
 * SignalTree.newSignal. Because iterator returns this same object, a for-each loop consumes it,
 * and a second loop over the same object sees no elements.
 */
package ui.data.signal;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class SignalIter extends GuardedWrapper implements Iterator<Signal>, Iterable<Signal> {
	
	public SignalIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
	
	@Override
	public void deleteCObject() {
		signali.delete_SignalIter(m_cPtr);
	}
	
	@Override
	public boolean hasNext() {
		return signali.SignalIter_hasNext(m_cPtr);
	}
	
	@Override
	public Signal next() {
		long cPtr = signali.SignalIter_next(m_cPtr);
		return SignalTree.newSignal(cPtr);		
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Remove not supported");
	}

	@Override
	public Iterator<Signal> iterator() {
		return this;
	}
}
