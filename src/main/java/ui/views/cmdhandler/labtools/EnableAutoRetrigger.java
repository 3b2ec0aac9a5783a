/*
 * Turns auto-retrigger on for each ILA in the current selection through the hardware view. canShow
 * limits it to program-debug designs. canRun requires an open current target and at least one
 * selected ILA whose setting is not already true. DisableAutoRetrigger extends this class and
 * reuses canChangeSetting with false.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.HardwareView;

public class EnableAutoRetrigger extends ProjectCommandHandler
{
	public EnableAutoRetrigger(ProjectTab tab)
	{
		super(tab);
	}
	
	@Override
	public boolean canShow()
	{
		return m_projTab.getDesign().isProgramDebug();
	}
	
	@Override
	public boolean canRun()
	{
		final HardwareTarget currentTarget = HardwareManager.getCurrentTarget();
		return currentTarget != null && currentTarget.isOpened() && canChangeSetting(true);
	}
	
	/**
	 * Returns true as soon as any selected ILA's auto-retrigger state differs from val, so the
	 * command stays enabled while at least one ILA would change. With no selected ILAs it returns
	 * false.
	 */
	protected boolean canChangeSetting(boolean val)
	{
		final HardwareView hardwareView = m_projTab.getHardwareView();
		for (String ilaName : HardwareManager.getSelectedIlas(m_projTab.getSelection()))
		{
			if (hardwareView.isAutoRetrigger(ilaName) != val)
				return true;
		}
		return false;
	}
	
	@Override
	public void run()
	{
		for (String ilaName : HardwareManager.getSelectedIlas(m_projTab.getSelection()))
		{
			m_projTab.getHardwareView().setAutoRetrigger(ilaName, true);
		}
	}
	
	@Override
	public String getHandlerName()
	{
		return "EnableAutoRetrigger";
	}
	
	protected String getCommandNameCaption()
	{
		return PACommandNames.ENABLE_AUTO_RETRIGGER.getCaption(true);
	}
}
