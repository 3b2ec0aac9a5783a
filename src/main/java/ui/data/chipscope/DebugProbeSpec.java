/*
 * Wraps a C debug probe spec pointer and forwards each query to a native call on that same
 * pointer.
 */
package ui.data.chipscope;

import ui.data.common.OptGroupSpec;
import ui.data.common.ThinWrapper;

public class DebugProbeSpec extends ThinWrapper {

	public DebugProbeSpec(long ptr) {
		super(ptr);
	}

	public String getName() {
		return debugprobei.DebugProbeSpec_getName(m_cPtr);
	}
	
	public String getDescription() {
		return debugprobei.DebugProbeSpec_getDescription(m_cPtr);
	}
	
	public String getVersion() {
		return debugprobei.DebugProbeSpec_getVersion(m_cPtr);
	}
	
	public OptGroupSpec getParamSpec() 
	{
		long cPtr = debugprobei.DebugProbeSpec_getParamSpec(m_cPtr);
		// A 0 pointer means there is no parameter spec, so null is returned instead of a wrapper.
		if (cPtr != 0)
			return new OptGroupSpec(cPtr);
		else
			return null;
	}
}
