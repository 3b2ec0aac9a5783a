/*
 * Wraps a native target spec and exposes its parameter spec, returning null when the native call
 * gives a zero handle.
 */
package ui.data.labtools;

import ui.data.common.OptGroupSpec;
import ui.data.common.ThinWrapper;

public class HardwareTargetSpec extends ThinWrapper {

	public HardwareTargetSpec (long cPointer) {
		super (cPointer);
	}
	
	public OptGroupSpec getParamSpec() {
		long cPtr = lthwdatai.HWTargetSpec_getParamSpec(m_cPtr);
		return cPtr != 0 ? new OptGroupSpec(cPtr) : null;
	}
}
