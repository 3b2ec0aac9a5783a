/*
 * Turns auto-retrigger off for each ILA in the current selection, mirroring EnableAutoRetrigger.
 * It reuses canChangeSetting(false), so the command is enabled only when the current target is
 * open and at least one selected ILA still has auto-retrigger on.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;

public class DisableAutoRetrigger extends EnableAutoRetrigger
{
	public DisableAutoRetrigger(ProjectTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canRun()
	{
		final HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
		return currentTarget != null && currentTarget.isOpened() && canChangeSetting(false);
	}

	@Override
	public void run()
	{
		// Every selected ILA is set, including any that are already off.
		for (String ilaName : HardwareManager.getSelectedIlas(m_projTab.getSelection()))
		{
			m_projTab.getHardwareView().setAutoRetrigger(ilaName, false);
		}
	}

	@Override
	public String getHandlerName()
	{
		return "DisableAutoRetrigger";
	}

	@Override
	protected String getCommandNameCaption()
	{
		return PACommandNames.DISABLE_AUTO_RETRIGGER.getCaption(true);
	}
}
