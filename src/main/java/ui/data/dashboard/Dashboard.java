/*
 * Gives Java access to a native dashboard held by pointer, reading its name, its gadget names and
 * single gadgets through dashboardi calls.
 */
package ui.data.dashboard;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;

public class Dashboard extends ThinWrapper {

	public Dashboard(long cPtr) {
		super(cPtr);
	}
	
	public String getName() {
		return dashboardi.Dashboard_getName(m_cPtr);
	}

	public DashboardGadget getGadget(String name) {
		return new DashboardGadget(dashboardi.Dashboard_getGadget(m_cPtr, name));
	}

	public StringVector getGadgets() {
		return new StringVector(dashboardi.Dashboard_getGadgetNames(m_cPtr));
	}
}
