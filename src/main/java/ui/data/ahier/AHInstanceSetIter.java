/*
 * Iterates an instance set with the set passed as guard; next maps each pointer through
 * AHFactory.newAHInstance, which gives null for zero or unrecognized pointers.
 */
package ui.data.ahier;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;

public class AHInstanceSetIter  extends GuardedWrapper implements Iterator{

	public AHInstanceSetIter(long cPointer, AHInstanceSet guard) {
		super(cPointer, guard);
	}

	public void deleteCObject() {
		ainetlisti.delete_AHInstanceSetIter (m_cPtr);
	}

	public AHInstance next() {
		return AHFactory.newAHInstance(ainetlisti.AHInstanceSetIter_next(m_cPtr));
	}
	
	public boolean hasNext() {
		return ainetlisti.AHInstanceSetIter_hasNext(m_cPtr);
	}

	public void remove() {
	}
}
