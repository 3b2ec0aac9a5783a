/*
 * Wraps a native tunnel as an address link. The constructor upcasts the pointer for the base
 * class, and four predicates query the tunnel's kind from the native object.
 */
package ui.data.systembuilder;

import ui.data.rsbi;

public class RSBTunnel extends RSBAddrLink{
	public RSBTunnel(long cPtr) {
		super(rsbi.RSBTunnel_SWIGUpcast(cPtr));
	}
	
	public boolean isStepInTunnel() {
		return rsbi.RSBTunnel_isStepInTunnel(m_cPtr);
	}
	
	public boolean isStepOutTunnel() {
		return rsbi.RSBTunnel_isStepOutTunnel(m_cPtr);
	}
	public boolean isDfxTunnel() {
		return rsbi.RSBTunnel_isDfxTunnel(m_cPtr);
	}
	public boolean isBdcTunnel() {
		return rsbi.RSBTunnel_isBdcTunnel(m_cPtr);
	}
}
