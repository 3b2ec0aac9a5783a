package ui.views.cmdhandler;

import ui.data.SelectionRules;
import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;

/**
 * 
 *This toggles the User preference for selecting the complete clock path from a flopbox. 
 *The preference is stored under the SelectionRules name of the clock path rule.
 */
public class SelectClockPathPreference extends FloorplanCommandHandler
{
	
	public SelectClockPathPreference(FloorplanTab floorplanTab)
	{
		super(floorplanTab);

	}

	@Override
	public String getHandlerName()
	{
		return "SelectClockPathPreference";
	}

	@Override
	public boolean canRun()
	{
		return true;
	}

	@Override
	public boolean canShow()
	{
		return true;
	}
	
	/*
	 * This toggles the User preference for selection of the whole clock path.
	 * */
	@Override
	public void run()
	{
		// When the preference has never been set it counts as true, so the first toggle turns it
		// off.
		boolean IsSelectClockPath = UserPreferences.sharedInstance().getPreference(SelectionRules.getRuleName(9), true);
		UserPreferences.sharedInstance();
		// Writes the inverted value under the same rule name that was read.
		UserPreferences.toggleUserPreference(SelectionRules.getRuleName(9), !IsSelectClockPath);
	}

	@Override
	public boolean requiresTcl()
	{
		return false;
	}
	
}
