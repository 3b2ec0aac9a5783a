/*
 * Walks native IO bit records, wrapping each handle from IOBitInfoIter_next in a new
 * PowerIOBitInfo; deleteCObject passes the pointer to delete_IOBitInfoIter.
 */
package ui.data.power;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PowerIOBitInfoIter extends Wrapper implements Iterator {

	public PowerIOBitInfoIter(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		hapwrutilsi.delete_IOBitInfoIter(m_cPtr);
	}

	public boolean hasNext() {
		return hapwrutilsi.IOBitInfoIter_hasNext(m_cPtr);
	}

	public PowerIOBitInfo next() {
		// Call hasNext first; next makes no end check on the Java side.
		return new PowerIOBitInfo(hapwrutilsi.IOBitInfoIter_next(m_cPtr));
	}

	public void remove() {
	}

}
