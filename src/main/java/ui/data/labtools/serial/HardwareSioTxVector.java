/*
 * Wraps a native vector of transmitter pointers. The pointer constructor adopts an existing
 * vector, passing false, while the no-argument constructor allocates a new one, passing true. Both
 * convenience constructors chain to it before appending.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

@SuppressWarnings("serial")
public class HardwareSioTxVector extends Wrapper {

	public HardwareSioTxVector(long cPtr) {
		super(cPtr, false);
	}

	public HardwareSioTxVector() {
		super(ltsiodatai.new_HWSioTxVector(), true);
	}

	public HardwareSioTxVector(HardwareSioTx tx) {
		this();
		pushBack(tx);
	}

	public HardwareSioTxVector(Collection<HardwareSioTx> txs) {
		this();
		for (HardwareSioTx tx : txs)
			pushBack(tx);
	}

	@Override
	public void deleteCObject() {
		ltsiodatai.delete_HWSioTxVector(m_cPtr);
	}

	public int size() {
		return ltsiodatai.HWSioTxVector_size(m_cPtr);
	}

	public HardwareSioTxIter createIter() {
		long cPtr = ltsiodatai.HWSioTxVector_createIter(m_cPtr);
		// A zero pointer gives null; otherwise the iterator is given this vector as its reference.
		return cPtr == 0 ? null : new HardwareSioTxIter(cPtr, this);
	}

	public void pushBack(HardwareSioTx tx) {
		// A null transmitter is stored as a zero pointer.
		ltsiodatai.HWSioTxVector_push_back(m_cPtr, tx != null ? tx.getCPtr() : 0);
	}
}
