package ui.views.cmdhandler;

import ui.data.common.ParamMgr;
import ui.frmwork.PACommandNames;
import ui.views.systembuilder.SystemTab;

/**
 * Moves the selected hierarchical block into a new block design of its own (a team block design),
 * offered when team block designs are enabled.
 */
public class CreateTeamBD extends CreateBlockContainer
{
	/**
	 * Same selection rule and run as CreateBlockContainer. Only the visibility parameter, handler
	 * name and prompt title differ.
	 */
	public CreateTeamBD(SystemTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canShow()
	{
		return ParamMgr.isTeamBDEnabled();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateTeamBD";
	}

	@Override
	protected String getTitle()
	{
		return PACommandNames.CREATE_TEAM_BD.getCaption(true);
	}
}
