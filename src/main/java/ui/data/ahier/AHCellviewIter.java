package ui.data.ahier;

import ui.data.common.Wrapper;

/**
 * Iterates native cellviews through ainetlisti and turns each handle from next() into a cellview
 * with AHFactory.newAHCellview. deleteCObject releases the native iterator.
 */
public class AHCellviewIter extends Wrapper {

	public AHCellviewIter(long cPointer) {
		super(cPointer, true);
	}
	
	public void deleteCObject() {
		ainetlisti.delete_AHCellviewIter(m_cPtr);
	}

	public AHCellview next() {
		return AHFactory.newAHCellview(ainetlisti.AHCellviewIter_next(m_cPtr));
	}

	public boolean hasNext() {
		return ainetlisti.AHCellviewIter_hasNext(m_cPtr);
	}
}
