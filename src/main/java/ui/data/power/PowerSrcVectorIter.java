/*
 * Iterates native source type codes, mapping each int from SourceTypeIter_next to an
 * XPowerActivitySrcType; deleteCObject passes the pointer to delete_SourceTypeIter.
 */
package ui.data.power;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PowerSrcVectorIter extends Wrapper implements Iterator<PowerApi.XPowerActivitySrcType> {

	public PowerSrcVectorIter(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		hapwrutilsi.delete_SourceTypeIter(m_cPtr);
	}

	public boolean hasNext() {
		return hapwrutilsi.SourceTypeIter_hasNext(m_cPtr);
	}

	/**
	 * getType turns the raw int code into the enum value.
	 */
	public PowerApi.XPowerActivitySrcType next() {
		return PowerApi.XPowerActivitySrcType.getType(hapwrutilsi.SourceTypeIter_next(m_cPtr));
	}

	public void remove() {
	}

}
