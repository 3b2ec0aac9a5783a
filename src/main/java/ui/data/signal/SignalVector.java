/*
 * Wraps a native signal vector through signali calls, which may be created and owned, wrapped
 * without ownership, or wrapped with an explicit ownership flag. Signals can be appended, counted,
 * iterated with owner-linked SignalIter objects, copied into a list or joined by name.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;

public class SignalVector extends Wrapper implements Iterable<Signal> {
	
	public SignalVector() {
		super(signali.new_SigVector(), true);
	}
	
	/**
	 * Passes false as the ownership flag, and the two-argument form lets the caller choose it
	 * instead.
	 */
	public SignalVector(long cPr) {
		super(cPr, false);
	}
	
	public SignalVector(long cPr, boolean cMemOwn) {
		super(cPr, cMemOwn);
	}
	
	public SignalVector(Collection<Signal> ports) {
	   this();
	   for (Signal port : ports)
	      pushBack(port);
   }

	@Override
	public void deleteCObject() {
		signali.delete_SigVector(m_cPtr);
	}
	
	public SignalIter createIter() {
		long cPtr = signali.SigVector_createIter(m_cPtr);
		return new SignalIter(cPtr, this);
	}
	
	public int size() {
		return signali.SigVector_size(m_cPtr);
	}
	
	public void pushBack(Signal port) {
		signali.SigVector_push_back(m_cPtr, port.getCPtr());
	}

	@Override
	public String toString() {
		// Puts the first name with no separator and every later one after ", ", so names a, b and
		// c give "a, b, c" and an empty vector gives an empty string.
		StringBuilder sb = new StringBuilder();
		SignalIter itr = createIter();
		if (itr.hasNext())
			sb.append(itr.next().getName());
		while (itr.hasNext())
			sb.append(", ").append(itr.next().getName());
		return sb.toString();
	}

	@Override
	public Iterator<Signal> iterator() {
		return createIter();
	}
	
	public ArrayList<Signal> toList() {
		ArrayList<Signal> list = new ArrayList<Signal>(size());
		SignalIter iter = createIter();
		while (iter.hasNext())
			list.add(iter.next());
		return list;
	}
}
