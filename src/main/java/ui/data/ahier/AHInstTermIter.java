/*
 * Owning wrapper over an instance-pin iterator pointer; next converts each pointer through
 * AHFactory.newAHInstTerm, so zero pointers and pins with other type codes come back as null.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;

public class AHInstTermIter extends Wrapper {

	public AHInstTermIter(long cPointer) {
		super(cPointer, true);
	}
	
	public void deleteCObject() {
		ahieri.delete_AHInstTermIter(m_cPtr);
	}
	
	public AHInstTerm next() {
		return AHFactory.newAHInstTerm(ahieri.AHInstTermIter_next(m_cPtr));
	}
	
	public boolean hasNext() {
		return ahieri.AHInstTermIter_hasNext(m_cPtr);
	} 
}
