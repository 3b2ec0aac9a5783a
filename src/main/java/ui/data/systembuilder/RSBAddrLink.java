package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * Wrapper for all the member functions of the address Link
 *
 */

public class RSBAddrLink extends ThinWrapper {

	public RSBAddrLink(long cPtr) {
		super(cPtr);
	}

	/**
	 * Get the parent of address Link
	 *
	 * @return the parent RSBBlock
	 */
	public RSBBlock getParent() {
		// The parent pointer goes to the factory unchecked; a link with no parent depends on how
		// the factory treats zero.
		long cPtr = rsbi.RSBAddrLink_getParentBlk(m_cPtr);
		return RSBTypeFactory.getBlock(cPtr);
	}

	/**
	 * Get the slave interface of the address Link
	 *
	 * @return the RSBBaseInterface slave interface
	 */
	public RSBBaseInterface getSlaveBif() {
		long cPtr = rsbi.RSBAddrLink_getSlaveBif(m_cPtr);
		return RSBTypeFactory.getBaseInterface(cPtr);
	}

	/**
	 * Get the master interface of the address Link
	 *
	 * @return the RSBBaseInterface master interface
	 */
	public RSBBaseInterface getMasterBif() {
		long cPtr = rsbi.RSBAddrLink_getMasterBif(m_cPtr);
		return RSBTypeFactory.getBaseInterface(cPtr);
	}

	/**
	 * Get the slave interface aperture range
	 * @return the offset ranges for the slave interface for this link
	 */
	public ArrayList<RSBAddrOffsetRange> getSlaveInterfaceApertures() {
		// Copies the apertures into a new Java list; the native set is wrapped without ownership.
		// The false flag is passed straight to the native call.
		long cptr = rsbi.RSBAddrLink_getSlaveBifApertures( m_cPtr, false );
		return new RSBAddrOffsetRangeSet(cptr, false).toList();
	}

	/**
	 * Get the master interface aperture range
	 * @return the offset ranges for the master interface for this link
	 */
	public ArrayList<RSBAddrOffsetRange> getMasterInterfaceApertures() {
		// Same steps as the slave version, but for the master interface apertures.
		long cptr = rsbi.RSBAddrLink_getMasterBifApertures( m_cPtr, false );
		return new RSBAddrOffsetRangeSet(cptr, false).toList();
	}

	/**
	 *  true if the address is propagated through the interface
	 */
	public boolean isTunnel() {
		return rsbi.RSBAddrLink_isTunnel(m_cPtr);
	}

	/**
	 *  true if there is offset change in the address as a result
	 *  of the slave and master address ranges being different
	 */
	public boolean isBridge() {
		return rsbi.RSBAddrLink_isBridge(m_cPtr);
	}

	/**
	 * true if there is an explicit address remapping
	 */
	public boolean isReMapped() {
		return rsbi.RSBAddrLink_isRemapped(m_cPtr);
	}

}
