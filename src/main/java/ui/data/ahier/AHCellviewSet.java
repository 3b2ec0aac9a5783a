/*
 * Wraps a set of cellviews held by pointer: the no-argument constructor allocates one that this
 * wrapper owns, createIter hands out an iterator that takes this set as its guard, and size asks
 * the set for its element count.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;

public class AHCellviewSet extends Wrapper {

	public AHCellviewSet(long cPointer, boolean cMemoryOwn) {
		super(cPointer, cMemoryOwn);
	}

	public AHCellviewSet() {
		m_cPtr = ainetlisti.new_AHCellviewSet();
		m_cMemOwn = true;
	}
	
	public void deleteCObject() {
		ainetlisti.delete_AHCellviewSet(m_cPtr);
	}

	public AHCellviewSetIter createIter() {
		return new AHCellviewSetIter(
		        ainetlisti.AHCellviewSet_createIter(m_cPtr),
		        this);
	}

	public int size() {
		return ainetlisti.AHCellviewSet_size(m_cPtr);		
	}

}
