/*
 * Thin view of one native eFuse register detail entry: each getter and the one setter read or
 * write a field of the native object at m_cPtr. toString returns the name, so the entry labels
 * itself wherever it is shown as text.
 */
package ui.data.labtools.vdp;

import ui.data.common.ThinWrapper;
import ui.data.labtools.lthwdatai;

public class HardwareEFuseRegDetails extends ThinWrapper {

	public HardwareEFuseRegDetails(final long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return lthwdatai.get_eFuseRegDetails_name(m_cPtr);
	}

	public int getBitPos() {
		return lthwdatai.get_eFuseRegDetails_bitPosition(m_cPtr);
	}

	public String getRegDetailsDescription() {
		return lthwdatai.get_eFuseRegDetails_description(m_cPtr);
	}

	public boolean isRegDetailsProgrammed() {
		return lthwdatai.get_eFuseRegDetails_isProgrammed(m_cPtr);
	}

	/**
	 * Writes into the native object, so any other wrapper around the same pointer reads the new
	 * value.
	 */
	public void setRegDetailsProgrammed(final boolean b) {
		lthwdatai.set_eFuseRegDetails_isProgrammed(m_cPtr, b);
	}

	public boolean isHidden() {
		return lthwdatai.get_eFuseRegDetails_isHidden(m_cPtr);
	}

	public boolean isParseInNky() {
		return lthwdatai.get_eFuseRegDetails_isParsedInNky(m_cPtr);
	}

	public boolean isSetInNky() {
		return lthwdatai.get_eFuseRegDetails_isSetInNky(m_cPtr);
	}

	@Override
	public String toString() {
		return getName();
	}

}
