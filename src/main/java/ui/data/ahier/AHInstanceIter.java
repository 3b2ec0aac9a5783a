/*
 * Owning iterator over instance pointers built on IterWrapper; next reports a zero pointer through
 * HSystem and otherwise maps it through AHFactory.newAHInstance, which gives null for unrecognized
 * type codes.
 */
package ui.data.ahier;

import ui.data.common.IterWrapper;
import ui.utils.HSystem;

public class AHInstanceIter extends IterWrapper<AHInstance> {
	
	public AHInstanceIter(long cPointer) {
		super(cPointer, true);
	}
		
	public void deleteCObject() {
		ahieri.delete_AHInstanceIter(m_cPtr);
	}
	
	public AHInstance next() {
		long ptr = ahieri.AHInstanceIter_next(m_cPtr);
		if (ptr == 0) {
			HSystem.throwException("ahieri.AHInstanceIter_next returned 0 ptr",true);
			return null;
		}
		return AHFactory.newAHInstance(ptr);
	}
	
	public void remove() {
	}
	
	public boolean hasNext() {
		return ahieri.AHInstanceIter_hasNext(m_cPtr);
	} 

}
