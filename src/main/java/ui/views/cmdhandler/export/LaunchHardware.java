/*
 * Command handler that opens the launch hardware dialog after confirming that the project has a
 * current implementation run whose top module is a valid name. Enablement follows the inherited
 * canShow(), and each failed check shows an information message and stops.
 */
package ui.views.cmdhandler.export;

import ui.data.experiment.ExpRun;
import ui.dlg.project.LaunchHardwareDialog;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class LaunchHardware extends ProjectCommandHandler {
	
	public LaunchHardware(ProjectTab tab) {
		super(tab);
	}

	@Override
	protected boolean canRun() {
		return canShow();
	}

	@Override
	public String getHandlerName() {
		return "LaunchHardware";
	}

	@Override
    public void run() {
        // A missing run is reported before the top module lookup, since that lookup is made
        // through the run.
        ExpRun run = getProject().getCurrImplRun();
        if (run == null) {
            String msg = "No implementation run was found. Try adding one in the Design Runs View.";
            HOptionPane.showMessageDialog(m_mainWindow, msg, "Cannot Launch Hardware", HOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String topName = run.getTopModule(getProject());
        // An invalid top module name stops the launch, and the message names the run, for example
        // "No top module was found for Design Run 'impl_1'."
        if (!Strings.isValid(topName)) {
            HOptionPane.showMessageDialog(m_mainWindow, "No top module was found for Design Run '" + run.getName() + "'.", "Cannot Launch Hardware",
                    HOptionPane.INFORMATION_MESSAGE);
            return;
        }

        new LaunchHardwareDialog(getProjectTab()).showDialog();
	}

}
