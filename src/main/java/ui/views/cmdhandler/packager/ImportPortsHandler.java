/*
 * Opens the import-ports dialog on the active IP packager view. canRun keeps the command disabled
 * unless the active view is an IP packager view, which run relies on when it passes that view.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.dialog.ImportPortsDialog;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;

public class ImportPortsHandler extends ProjectCommandHandler {

	public ImportPortsHandler(ProjectTab projectTab) {
		super(projectTab);
	}

	@Override
	protected boolean canRun() {
		return getActivePackagerTab() != null;
	}
	
	/**
	 * Returns null for any active view that is not an IP packager view, including when no view is
	 * active.
	 */
	private IpPackagerView getActivePackagerTab() {
		assert m_projTab != null;
		HInternalFrame activeView = getActiveView();
		if(activeView instanceof IpPackagerView)
			return (IpPackagerView)activeView;
		return null;
	}

	@Override
	protected void run() {
		ImportPortsDialog importDialog = new ImportPortsDialog(getActivePackagerTab());
		importDialog.showDialog();
	}

    public String getHandlerName() {
    	return "ImportPortsHandler";
    }
	
}
