/*
 * Implementation settings page: the shared run page bound to the project's current implementation
 * run, with its own title and info text.
 */
package ui.dlg.settings.page.project;

import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.views.task.PlanAheadTab;

public class SettingsProjectImplPage extends SettingsProjectRunPage
{
	public static final String TITLE = "Implementation";

	public SettingsProjectImplPage(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
	{
		super(TITLE, project.getCurrImplRun(), parent, project, planAheadTab);
	}

	/**
	 * Overrides without calling super, so no inherited cancel handling runs for this page.
	 */
	@Override
	protected void onCancel()
	{
		
	}

	@Override
	protected String getPageInfoText()
	{
		return "Specify various settings associated to Implementation";
	}
}
