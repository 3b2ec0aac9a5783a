package ui.views.cmdhandler;

import ui.views.ProjectTab;

/**
 * Builds the HLS projects of the project's VSI systems.
 */
public class BuildVsiHls extends BuildVsiAll {

	public BuildVsiHls(ProjectTab tab) {
		super(tab);
	}

	@Override
	public String getHandlerName() {
		return "BuildVsiHls";
	}

	@Override
	protected String getBuildName() {
		return "HLS";
	}

	@Override
	protected String[] getTclCommands() {
		// Only the HLS step, without the software context and AIE builds.
		return new String[] { "vsi::build_hls_projects" };
	}
}
