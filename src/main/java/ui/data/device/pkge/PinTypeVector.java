/*
 * Wraps a native vector of pin types. createIter returns null when the native call gives a zero
 * pointer, so callers must check the result before iterating.
 */
package ui.data.device.pkge;

import ui.data.common.ThinWrapper;
import ui.data.device.pkg;

public class PinTypeVector extends ThinWrapper {
	
	public PinTypeVector() {
		super(pkg.new_PinTypeVector());
	}
	
	public int size() {
		return pkg.PinTypeVector_size(m_cPtr);
	}
	
	public void deleteCObject() {
		pkg.delete_PinTypeVector(m_cPtr);
	}
	
	public PinTypeIterator createIter() {
		long cptr = pkg.PinTypeVector_createIter(m_cPtr);
		
		if (cptr != 0)
			return new PinTypeIterator(cptr);
		else
			return null;
	}
}
