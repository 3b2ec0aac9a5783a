/*
 * Iterates native power items, wrapping each handle from ItemIter_next in a new PowerItem;
 * deleteCObject passes the iterator pointer to delete_ItemIter.
 */
package ui.data.power;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PowerItemVectorIter extends Wrapper implements Iterator<PowerItem> {

	public PowerItemVectorIter(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		hapwrutilsi.delete_ItemIter(m_cPtr);
	}

	public boolean hasNext() {
		return hapwrutilsi.ItemIter_hasNext(m_cPtr);
	}

	public PowerItem next() {
		long cPtr = hapwrutilsi.ItemIter_next(m_cPtr);
		return new PowerItem(cPtr);
	}

	public void remove() {
	}

}
