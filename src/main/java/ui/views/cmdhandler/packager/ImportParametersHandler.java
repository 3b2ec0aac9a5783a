/*
 * Opens the import-parameters dialog for the IP packager view that is currently active. The
 * command is enabled only while such a view is the active view, which is why run can pass a
 * non-null view.
 */
package ui.views.cmdhandler.packager;

import ui.dlg.packager.dialog.ImportParametersDialog;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;

public class ImportParametersHandler extends ProjectCommandHandler {

	public ImportParametersHandler(ProjectTab projectTab) {
		super(projectTab);
	}

	@Override
	protected boolean canRun() {
		return getActivePackagerTab() != null;
	}
	
	/**
	 * Returns null for any other type of active view, and also when no view is active.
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
		ImportParametersDialog importDialog = new ImportParametersDialog(getActivePackagerTab());
		importDialog.showDialog();
	}
	
    public String getHandlerName() {
    	return "ImportParametersHandler";
    }

}
