/*
 * Runs the hardware setup script named by a parameter, or prompts for a Tcl file when none is set.
 * It is shown only on project tabs in program-debug mode, and it is always enabled there.
 */
package ui.views.cmdhandler;

import ui.data.common.ParamMgr;
import ui.dlg.common.filechooser.HFileChooser;
import ui.views.BaseTab;
import ui.views.ProjectTab;

public class LiteSetupHardware extends RunScript {
	
	public LiteSetupHardware(BaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		return true;
	}

	@Override
	public boolean canShow() {
		// True only for a ProjectTab in program debug, so on any tab exactly one of this command
		// and the implement commands is shown.
		return m_baseTab instanceof ProjectTab && ((ProjectTab) m_baseTab).isProgramDebug();
	}

	@Override
	public void run() {
		// The parameter value is used as given; unlike the implement handlers, it is not passed
		// through getAbsolutePath.
		String fileName = ParamMgr.getLiteSetupHardwareScript();
		
		if (fileName.isEmpty()) {
			// Prompt the user for the script file
			String[] extensions = {"tcl"};
			fileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Run Script", extensions, "Tcl Files", false);
		}
		
		runScript(fileName);
	}

	@Override
	public String getHandlerName() {
		return "LiteSetupHardware";
	}
}
