/*
 * Handles the Launch Hardware command. run() requires a current implementation run and a valid top
 * module, showing an information dialog and returning when either is missing, and only then opens
 * NewLaunchHardwareDialog.
 */
package ui.views.cmdhandler.export;

import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.project.NewLaunchHardwareDialog;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class NewLaunchHardware extends ProjectCommandHandler {

	public NewLaunchHardware(ProjectTab baseTab) {
		super(baseTab);
	}

	@Override
	public boolean canShow() {
        // isDSA is true only when DSA export is enabled and HDF export is unavailable; in that
        // case the command is hidden, as it is for a diskless project or when there is no project.
        boolean isDSA = ParamMgr.isExportDsa4Everest() && !DesignCommands.canExportAsHDF();
	    return (getProject() != null) && !getProject().isDiskless() && !(isDSA);
	}
	
	@Override
	protected boolean canRun() 
	{
		return canShow();
	}
	
	@Override
	public String getHandlerName() 
	{
		return "NewLaunchHardware";
	}
	
	@Override
	public void run()
	{
		ExpRun run = getProject().getCurrImplRun();
		if (run == null)
		{
			//todo is this a DRC?
		  String msg = "No implementation run was found. Try adding one in the Design Runs View.";
			HOptionPane.showMessageDialog(m_mainWindow, msg, "Cannot Launch Hardware", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		String topName = run.getTopModule(getProject());
		if (!Strings.isValid(topName))
		{
			//todo is this a DRC?
			HOptionPane.showMessageDialog(m_mainWindow, "No top module was found for Design Run '" + run.getName() + "'.", "Cannot Launch Hardware", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		new NewLaunchHardwareDialog(getProjectTab()).showDialog();
	}
}
