/*
 * Wraps a vector of elements reached by pointer: the pointer constructor borrows an existing
 * vector without owning it, and the no-argument one allocates and owns a new one. Elements are
 * added by their pointer, and getAllElements copies them into a Java list through a guarded
 * iterator.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;

public class AHElementVector extends Wrapper {
	
	public AHElementVector(long cPtr) {
		super(cPtr, false);
	}
	
	public AHElementVector() {
		super(ahieri.new_AHElementVector(), true);
	}
		
	public void deleteCObject() {
		ahieri.delete_AHElementVector(m_cPtr);
	}
	
	public int size() {
		return ahieri.AHElementVector_size(m_cPtr);
	}
	
	public boolean isEmpty() {
		return size() == 0;
	}

	public AHElementIter createIter() {
		long cPtr = ahieri.AHElementVector_createIter(m_cPtr);
		if ( cPtr == 0 ) {
			return null;
		}
		return new AHElementIter(cPtr, this);
	}
	
	public void pushBack(AHElement elm) {
		ahieri.AHElementVector_push_back(m_cPtr, elm.getCPtr());
	}
	
	public void clear() {
		ahieri.AHElementVector_clear(m_cPtr);		
	}
	
	/**
	 * Returns null rather than an empty vector when the collection is empty, so callers must check
	 * the result before using it.
	 */
	public static AHElementVector createVector(Collection<AHElement> elements) {
		if (elements.isEmpty()) {
			return null;
		}
		
		AHElementVector vec = new AHElementVector();
		for (AHElement element : elements) {
			vec.pushBack(element);
		}
		return vec;
	}
	
	public ArrayList<AHElement> getAllElements() {
		AHElementIter iter = createIter();
		// createIter returns null when the iterator pointer is 0; that case yields an empty list.
		if (iter == null) {
			return new ArrayList<AHElement> ();   //Return empty list
		}
		
		// Reads exactly size() elements instead of looping on hasNext, so a vector of 3 gives a
		// list of 3.
		int length = size();
		ArrayList<AHElement> elementsA = new ArrayList<AHElement> (length);
		
		int ii;
		for (ii = 0; ii < length; ii++) {		
			elementsA.add(iter.next());
		}
		return elementsA;
	}


}
