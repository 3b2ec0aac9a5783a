package ui.data.ahier;

import ui.data.common.Wrapper;

/**
 * Iterates native bus nets and wraps each handle from next() in a new AHBus. deleteCObject frees
 * the native iterator.
 */
public class AHBusIter extends Wrapper {

	public AHBusIter(long cPointer) {
		super(cPointer, true);
	}

	public void deleteCObject() {
		ahieri.delete_AHBusNetIter(m_cPtr);

	}

	public AHBus next() {
		return new AHBus(ahieri.AHBusNetIter_next(m_cPtr));
	}

	public boolean hasNext() {
		return ahieri.AHBusNetIter_hasNext(m_cPtr);
	}
}
