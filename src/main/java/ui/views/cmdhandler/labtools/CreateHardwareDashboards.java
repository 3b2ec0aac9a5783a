/*
 * Subclass of NewHardwareDashboard registered under the handler name CreateHardwareDashboards.
 */
package ui.views.cmdhandler.labtools;

import ui.views.ProjectTab;

public class CreateHardwareDashboards extends NewHardwareDashboard {
	
	public CreateHardwareDashboards(ProjectTab tab) {
		super(tab);
	}

	public synchronized void run() {
	}

	@Override
	public String getHandlerName() {
		return "CreateHardwareDashboards";
	}

}
