/*
 * Walks elements behind a pointer handle, optionally guarded by an owning wrapper (the
 * one-argument constructor passes none), and turns each pointer into a typed element through
 * AHFactory.
 */
package ui.data.ahier;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class AHElementIter extends GuardedWrapper implements Iterator {
	
	public AHElementIter(long cPointer, Wrapper guard) {
		super(cPointer, guard);
	}

	public AHElementIter(long cPointer) {
		super(cPointer, null);
	}

	public void deleteCObject() {
		ahieri.delete_AHElementIter(m_cPtr);
	}

	public AHElement next() {
		long cPtr = ahieri.AHElementIter_next(m_cPtr);
		// A zero pointer returns null here without reaching newAHElement, which would report a
		// zero pointer as an error.
		if ( cPtr != 0 ) {
			return AHFactory.newAHElement(cPtr);
		}
		return null;
	}

	public void remove() {
	}

	public boolean hasNext() {
		return ahieri.AHElementIter_hasNext(m_cPtr);
	}
	
}
