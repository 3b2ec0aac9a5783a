/*
 * Narrows the inherited build to the single vsi::build_sw_context Tcl command, with its own
 * handler name and the title "Build Software".
 */
package ui.views.cmdhandler;

import ui.views.ProjectTab;

/**
 * Builds the software contexts of the project's VSI systems.
 */
public class BuildVsiSoftwareContext extends BuildVsiAll {

	public BuildVsiSoftwareContext(ProjectTab tab) {
		super(tab);
	}

	@Override
	public String getHandlerName() {
		return "BuildVsiSoftwareContext";
	}

	@Override
	protected String getBuildName() {
		return "Software";
	}

	@Override
	protected String[] getTclCommands() {
		return new String[] { "vsi::build_sw_context" };
	}
}
