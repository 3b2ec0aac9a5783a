/*
 * Opens the add-file-group dialog on the current packager view of the project tab. Without a tab
 * or view it does nothing. It always reports that it can run and does not need Tcl.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.dialog.AddFileGroupDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;

public class AddFileGroupHandler extends ProjectCommandHandler {

	public AddFileGroupHandler(ProjectTab tab) {
		super(tab);
	}

	/**
	 * Returns null when there is no project tab; run treats that as nothing to do.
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
		AddFileGroupDialog dialog = new AddFileGroupDialog(activePackagerView);
		dialog.showDialog();
	}
	

	@Override
	public String getHandlerName() {
		return "AddFileGroupHandler";
	}
}
