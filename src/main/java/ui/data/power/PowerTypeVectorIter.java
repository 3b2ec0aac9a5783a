/*
 * Iterates native power type codes, turning each int from TypeIter_next into a
 * PowerDetailsView.PowerType through PowerType.get; deleteCObject passes the pointer to
 * delete_TypeIter.
 */
package ui.data.power;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PowerTypeVectorIter extends Wrapper implements Iterator<PowerDetailsView.PowerType> {

	public PowerTypeVectorIter(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		hapwrutilsi.delete_TypeIter(m_cPtr);
	}

	public boolean hasNext() {
		return hapwrutilsi.TypeIter_hasNext(m_cPtr);
	}

	public PowerDetailsView.PowerType next() {
		return PowerDetailsView.PowerType.get(hapwrutilsi.TypeIter_next(m_cPtr));
	}

	public void remove() {
	}

}
