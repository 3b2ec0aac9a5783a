package ui.data.systembuilder;

import ui.data.rsbi;

/**
 * Wrapper for an RSBAddrAperture
 *
 */
public class RSBAddrAperture extends RSBAddrOffsetRange {

	/**
	 * Create a RSBAddrAperture
	 * @param cPtr the pointer to the swig object
	 */
	public RSBAddrAperture(long cPtr) {
		// The aperture pointer is passed straight to the offset range base with no upcast call.
		super(cPtr);
	}

	public long getAddrWidth() {
		return rsbi.RSBAddrAperture_getAddrWidth(m_cPtr);
	}

}
