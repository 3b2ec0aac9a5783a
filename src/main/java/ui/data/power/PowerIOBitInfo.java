/*
 * Wraps a native IO bit record held by m_cPtr, reading its name and its net through hapwrutilsi
 * calls.
 */
package ui.data.power;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Net;

public class PowerIOBitInfo extends ThinWrapper {

	public PowerIOBitInfo(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return hapwrutilsi.HAPWRAnalysisIOBitInfo_getName(m_cPtr);
	}

	public Net getNet() {
		long ptr = hapwrutilsi.HAPWRAnalysisIOBitInfo_getNet(m_cPtr);
		// Only a positive handle is wrapped as a Net; any other value returns null.
		if (ptr > 0) {
			try {
				return new Net(ptr);
			} catch (Exception e) {
				throw new IllegalStateException("[PowerIOBitInfo.getNet] returns invalid object");
			}
		}
		return null;
	}

}
