/*
 * Opens the dialog for creating a parameter definition; it is shown only when the advanced IP GUI
 * parameter is on.
 */
package ui.views.cmdhandler.packager;

import ui.data.common.ParamMgr;
import ui.dlg.packager.dialog.CreateParameterDefinitionDialog;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class CreateParameterDefinitionHandler extends ProjectCommandHandler {
	
	public CreateParameterDefinitionHandler(ProjectTab tab) {
		super(tab);
	}
	
	@Override
	protected void run() {
		CreateParameterDefinitionDialog createNewDialog = new CreateParameterDefinitionDialog(m_projTab);
		// Widens the dialog by 150 beyond its preferred width and sets its height to 410 scaled
		// through SwingUtils.
		createNewDialog.setPreferredSize(createNewDialog.getPreferredSize().width + 150,  SwingUtils.scaleSize(410.0F));
		createNewDialog.showDialog();
	}
	
	@Override
	public boolean canShow() {
		return ParamMgr.isIpsGuiAdvanced();
	}

	@Override
	protected boolean canRun() {
		return true;
	}
	
	@Override
	public String getHandlerName() {
		return "CreateParameterDefinitionHandler";
	}
	
}
