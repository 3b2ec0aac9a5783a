package ui.data.device.pkge;

import ui.data.common.ThinWrapper;
import ui.data.device.pkg;

public class PinTypeIterator extends ThinWrapper {
	
	public PinTypeIterator(long cptr) {
		super(cptr);
	}
	
	public void deleteCObject() {
		pkg.delete_PinTypeIter(m_cPtr);
	}
	
	/**
	 * Whether or not there is another PackagePinType to iterate over.
	 * 
	 * @return Whether or not there is another PackagePinType to iterate over.
	 */
	public boolean hasNext() {
		return pkg.PinTypeIter_hasNext(m_cPtr);
	}
	
	/**
	 * Returns the next value in the iteration.
	 * 
	 * @return The next PackagePinType in the iteration.
	 */
	public PackagePinType next() {
		// The native call returns an id, which is mapped to an enum; unmatched ids come back as
		// UNKNOWN.
		int pinId = pkg.PinTypeIter_next(m_cPtr);
		return PackagePinType.getPackagePinType(pinId);
	}
}
