/*
 * Pairs a port with its vector range, both read from the native object on each call; a zero native
 * pointer becomes null.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBPortVec extends ThinWrapper {
	public RSBPortVec (long cPtr) {
		super(cPtr);
	}
	public RSBBasePort getPort() {
		long cPtr = rsbi.RSBPortVec_getPort(m_cPtr);
		// RSBTypeFactory decides whether the port comes back as a block port or an external port.
		return cPtr != 0 ? RSBTypeFactory.getBasePort(cPtr) : null;
	}
	public RSBVector getVector() {
		long cPtr = rsbi.RSBPortVec_getVectorPtr(m_cPtr);
		return cPtr != 0 ? new RSBVector(cPtr) : null;
	}
}
