/*
 * Runs the RunTrigger command with isCompileOnly returning true and the COMPILE_TSM caption.
 */
package ui.views.cmdhandler.labtools;

import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;

public class CompileTsm extends RunTrigger {

	public CompileTsm(ProjectTab tab) {
		super(tab);
	}

	@Override
	boolean isCompileOnly() {
		return true;
	}
	
	public String getHandlerName() {
		return "CompileTsm";
	}

	@Override
	protected String getCommandNameCaption() {
		return PACommandNames.COMPILE_TSM.getCaption(true);
	}
}
