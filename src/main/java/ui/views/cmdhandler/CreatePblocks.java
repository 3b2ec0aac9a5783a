/*
 * Floorplan command that opens the pblock creation wizard. It can run whenever the design is
 * non-empty and is shown only outside pin-planning mode.
 */
package ui.views.cmdhandler;

import ui.dlg.device.view.floorplan.pblock.dialog.CreatePblockDialog;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.FloorplanTab;

public class CreatePblocks extends FloorplanCommandHandler
{

	public CreatePblocks(FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canRun()
	{
		return (!m_projTab.getDesign().isEmpty());
	}
	
	@Override
	public boolean canShow()
	{
		// Visibility also requires canRun, so an empty design hides the command.
		return (!m_project.isPinPlanningMode()) && (canRun());
	}

	@Override
	public void run()
	{
		CreatePblockDialog dlg = new CreatePblockDialog(m_fpTab);
		HWizardDialog.showDialog(dlg);
	}

	@Override
	public String getHandlerName()
	{
		return "CreatePblocks";
	}
}
