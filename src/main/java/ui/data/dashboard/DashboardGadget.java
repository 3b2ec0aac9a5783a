/*
 * Reads a native gadget's name, type, grid row and column, and option group through dashboardi,
 * calling native code again on each access.
 */
package ui.data.dashboard;

import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;

public class DashboardGadget extends ThinWrapper {

	public DashboardGadget(long cPtr) {
		super(cPtr);
	}

	public String getName() {
		return dashboardi.DashboardGadget_getName(m_cPtr);
	}

	public String getType() {
		return dashboardi.DashboardGadget_getType(m_cPtr);
	}

	public int getRow() {
		return dashboardi.DashboardGadget_getRow(m_cPtr);
	}
	
	public int getCol() {
		return dashboardi.DashboardGadget_getCol(m_cPtr);
	}
	
	/**
	 * A zero pointer means the gadget has no option group, so null is returned instead of a
	 * wrapper.
	 */
	public OptGroup getOptGroup() {
		long cPtr = dashboardi.DashboardGadget_getGadgetOptGroup(m_cPtr);
		if (cPtr != 0) {
			return new OptGroup(cPtr);
		}
		return null;
	}
	
}
