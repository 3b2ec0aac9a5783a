/*
 * Iterates a cellview set through a pointer handle and passes the set as the guard to
 * GuardedWrapper; next turns each raw pointer into a cellview through AHFactory.newAHCellview,
 * which gives null for a zero or unrecognized pointer.
 */
package ui.data.ahier;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;

public class AHCellviewSetIter extends GuardedWrapper implements Iterator {

	public AHCellviewSetIter(long cPointer, AHCellviewSet guard) {
		super(cPointer, guard);
	}

	public void deleteCObject() {
		ainetlisti.delete_AHCellviewSetIter(m_cPtr);
	}

	public AHCellview next() {
		return AHFactory.newAHCellview(ainetlisti.AHCellviewSetIter_next(m_cPtr));
	}

	public void remove() {
	}

	public boolean hasNext() {
		return ainetlisti.AHCellviewSetIter_hasNext(m_cPtr);
	}

}
