/*
 * Wraps a fixed name as an SdcObject whose hierarchical name ignores the netlist passed in.
 */
package ui.data.timing.constr.sdc;

import ui.data.SdcObject;
import ui.data.ahier.AHNetlist;

public class SdcObjectStr implements SdcObject {
	
	private String m_name;
	
	public SdcObjectStr(String name) {
		m_name = name;
	}

	@Override
	public String getHierName(AHNetlist netlist) {
		return m_name;
	}

}
