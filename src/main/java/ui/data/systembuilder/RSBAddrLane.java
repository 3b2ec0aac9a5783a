package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * Wrapper for all the member function of address lane
 *
 */

public class RSBAddrLane extends ThinWrapper {
	public RSBAddrLane( long cptr ) {
		super( cptr );
	}

	/**
	 * Returns null when the lane has no coarse aperture.
	 */
	public RSBAddrAperture getCoarseAperture() {
        long c = rsbi.RSBAddrLane_getCoarseAperture( m_cPtr );
        if( c != 0 )
            return new RSBAddrAperture(c);
        else
            return null;

	}

}
