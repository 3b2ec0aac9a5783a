/*
 * Walks a native transmitter collection, wrapping each pointer returned by next() in a new
 * HardwareSioTx; remove() does nothing.
 */
package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioTxIter extends GuardedWrapper implements Iterator {

	HardwareSioTxIter(long cPointer, Wrapper wrapperReference) {
		super(cPointer, wrapperReference);
	}

	@Override
	public void deleteCObject() {
		// Frees the native iterator.
		ltsiodatai.delete_HWSioTxIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return ltsiodatai.HWSioTxIter_hasNext(m_cPtr);
	}

	@Override
	public HardwareSioTx next() {
		// Each call builds a new wrapper, so separate calls never return the same Java object.
		return new HardwareSioTx(ltsiodatai.HWSioTxIter_next(m_cPtr));
	}

	@Override
	public void remove() {
	}
}
