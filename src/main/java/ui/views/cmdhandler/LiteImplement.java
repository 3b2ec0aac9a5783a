/*
 * Runs the implement script named by a parameter, converted to an absolute path. When that path is
 * empty, the user picks a Tcl file instead. The command is always enabled and is hidden only on
 * project tabs in program-debug mode.
 */
package ui.views.cmdhandler;

import ui.data.common.ParamMgr;
import ui.dlg.common.filechooser.HFileChooser;
import ui.views.BaseTab;
import ui.views.ProjectTab;

public class LiteImplement extends RunScript {
	
	public LiteImplement(BaseTab tab) {
		super(tab);
	}
	
	@Override
	public boolean canRun() {
	    return true;
	}

	@Override
	public boolean canShow() {
		// Shown on any tab that is not a ProjectTab, and on a ProjectTab only when it is not in
		// program debug. This is the opposite of the test in LiteSetupHardware.
		return !(m_baseTab instanceof ProjectTab) || !((ProjectTab) m_baseTab).isProgramDebug();
	}

	@Override
	public void run() {
		String fileName = getAbsolutePath(ParamMgr.getLiteRunScript());
		
		// Whatever the file chooser returns, including what a cancelled selection yields, is
		// passed straight to runScript.
		if (fileName.isEmpty()) {
			// Prompt the user for the script file
			String[] extensions = {"tcl"};
			fileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Run Script", extensions, "Tcl Files", false);
		}
		
		runScript(fileName);
	}

	@Override
	public String getHandlerName() {
		return "LiteImplement";
	}
}
