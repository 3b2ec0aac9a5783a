/*
 * Opens the interface editor for a new bus interface on the current packager view. Afterwards it
 * reinitializes that view's ports step panel so the panel reflects the dialog's changes.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.dialog.EditInterfaceDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.content.PackagerStepContentPanel;

public class AddBusInterfaceHandler extends ProjectCommandHandler {

	public AddBusInterfaceHandler(ProjectTab tab) {
		super(tab);
	}
	

	/**
	 * Returns null when the handler has no project tab; otherwise the tab's workspace is asked for
	 * its current component view.
	 */
	private IpPackagerView getActivePackagerView() {
		return m_projTab != null ? 
				m_projTab.getWorkspace().getCurrentComponentView():
				null;
	}
	
	@Override
	protected boolean canRun() {
		return true;
	}
	
	/**
	 * Reports that this handler does not need Tcl.
	 */
	public boolean requiresTcl() {
        return false;
    }

	@Override
	protected void run() {
		IpPackagerView activePackagerView = getActivePackagerView();
		if (activePackagerView == null) {
			// Sanity check: nothing to do without an active packager view.
			return;
		}
		// No existing bus interface is passed, unlike the editing that follows inference in
		// AutoInferInterfaceHandler.
		EditInterfaceDialog dialog = new EditInterfaceDialog(activePackagerView, null);
    	dialog.showDialog();
		// The refresh runs after showDialog returns, whatever the dialog's outcome, and is skipped
		// when the view has no ports panel.
		PackagerStepContentPanel contentPanel = activePackagerView.getContentPanel(WizardView.PORTS);
		if (contentPanel != null) {
			contentPanel.initContentPanel();
		}
	}
	

	@Override
	public String getHandlerName() {
		return "AddBusInterfaceHandler";
	}

}
