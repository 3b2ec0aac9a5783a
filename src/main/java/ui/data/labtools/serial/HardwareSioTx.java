/*
 * Wraps a native transmitter object held as a long pointer and answers most queries by passing
 * that pointer to static bridge functions in ltsiodatai. The parent is built from the pointer
 * converted to the base type, while m_cPtr keeps the transmitter's own pointer for the HWSioTx_
 * calls. Related GT, link and PLL objects are wrapped fresh on each call, with a zero pointer
 * returned as null. Server and target are reached through the GT.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ltsiodatai;

@SuppressWarnings("serial")
public class HardwareSioTx extends HardwareSioObject implements Selectable,TclObject {
	private long m_cPtr;
	public HardwareSioTx(long cPtr) {
		// The parent gets the base-type pointer; the transmitter-specific calls below still need
		// the original, so it is kept separately.
		super(ltsiodatai.HWSioTx_SWIGUpcast(cPtr));
		m_cPtr = cPtr;
	}
	@Override
	public String getName() {
		return ltsiodatai.HWSioTx_getDisplayName(m_cPtr);
	}
	public String getDisplayNameForLink() {
		return ltsiodatai.HWSioTx_getDisplayNameForLink(m_cPtr);
	}
	public String getHandle() {
		return ltsiodatai.HWSioTx_getHandle(m_cPtr);
	}
	public String getSelectableName(Object context) {
		return getName();
	}
	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_SIO_TX;
	}
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}
	@Override
	public String getInfo(boolean hwDisplayPrefs) {
		return getTypeName();
	}
	@Override
	public String toString() {
		return getDisplayNameForLink();
	}
	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// The native call fills the newly created TclAny through its pointer.
		ltsiodatai.getTclAnyForHWTX(getCPtr(), any.getCPtr());
		return any;
	}
	public HardwareSioGt getGt() {
		long gtCptr = ltsiodatai.HWSioTx_getGT(m_cPtr);
		// A zero pointer means no GT is attached.
		return gtCptr != 0 ? new HardwareSioGt(gtCptr) : null;
	}
	public HardwareServer getServer() {
		// getGt is called twice here, so two native lookups run and two wrappers are built.
		return getGt() != null ? getGt().getServer() : null;
	}
	public HardwareTarget getTarget() {
		return getGt() != null ? getGt().getTarget() : null;
	}

	public HardwareSioLink getLink() {
		long linkCptr = ltsiodatai.HWSioTx_getLink(m_cPtr);
		return linkCptr != 0 ? new HardwareSioLink(linkCptr) : null;
	}
	public HardwareSioPll getPll() {
		long linkCptr = ltsiodatai.HWSioTx_getPLL(m_cPtr);
		return linkCptr != 0 ? new HardwareSioPll(linkCptr) : null;
	}
}
