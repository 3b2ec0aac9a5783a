/*
 * Base class for commands that run a packager wizard on the component shown in the active IP
 * packager view. Subclasses pick the wizard through getWizardToRun, and the command is enabled
 * only while such a view is active.
 */
package ui.views.cmdhandler.packager;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.packager.wizards.PackagerWizardInterface;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;

public abstract class IPPackagerWizardCommand extends ProjectCommandHandler {

	protected IPPackagerWizardCommand(ProjectTab projectTab) {
		super(projectTab);
	}

	@Override
	protected boolean canRun() {
		return getActivePackagerTab() != null;
	}
	
	/**
	 * May return null, in which case run does nothing. The component passed in is null when no
	 * packager view is active.
	 */
	abstract PackagerWizardInterface getWizardToRun(IPComponentDefinition component);
	
	private IpPackagerView getActivePackagerTab() {
		assert m_projTab != null;
		HInternalFrame activeView = getActiveView();
		if (activeView instanceof IpPackagerView)
			return (IpPackagerView) activeView;
		return null;
	}
	
	private IPComponentDefinition getCurrentComponent() {
		return getActivePackagerTab() != null ? getActivePackagerTab().getCurrentComponent() : null;
	}	

	@Override
	protected void run() {
		PackagerWizardInterface wizard = getWizardToRun(getCurrentComponent());	
		if (wizard == null)
			return;
		
		if (!wizard.isReadyToStart())
		{
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), wizard.reasonNotToStart(),
					"Wizard is not available to be run", 1);
			return;
		}

		((HWizardDialog)wizard).setDefaultCloseOperation(0);
		HWizardDialog.showDialog((HWizardDialog)wizard);
	}
	
    public String getHandlerName() {
    	return "IPPackagerWizardCommand";
    }

}
