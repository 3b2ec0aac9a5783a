/*
 * Runs the implement-with-debug script named by a parameter, converted to an absolute path, or
 * prompts for a Tcl file when that path is empty. It follows the same flow as LiteImplement, with
 * a different parameter and handler name.
 */
package ui.views.cmdhandler;

import ui.data.common.ParamMgr;
import ui.dlg.common.filechooser.HFileChooser;
import ui.views.BaseTab;
import ui.views.ProjectTab;

public class LiteImplementWithDebug extends RunScript {

	public LiteImplementWithDebug(BaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
	    return true;
	}

	@Override
	public boolean canShow() {
		// Hidden only on a ProjectTab that is in program-debug mode; every other tab shows the
		// command.
		return !(m_baseTab instanceof ProjectTab) || !((ProjectTab) m_baseTab).isProgramDebug();
	}

	@Override
	public void run() {
		String fileName = getAbsolutePath(ParamMgr.getLiteRunWithDebugScript());
		
		if (fileName.isEmpty()) {
			// Prompt the user for the script file
			String[] extensions = {"tcl"};
			// The chosen file replaces the empty path and goes to runScript without further
			// checks.
			fileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Run Script", extensions, "Tcl Files", false);
		}
		
		runScript(fileName);
	}

	@Override
	public String getHandlerName() {
		return "LiteImplementWithDebug";
	}
}
