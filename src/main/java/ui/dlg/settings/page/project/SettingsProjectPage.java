/*
 * Abstract base for project settings pages. It hands the page name, and optionally a group, to the
 * filterable settings panel and keeps the project for subclasses. Subclasses must supply refresh
 * to rebind the page to a new dialog, project and tab.
 */
package ui.dlg.settings.page.project;

import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.views.task.PlanAheadTab;

public abstract class SettingsProjectPage extends FilterableSettingsPanel
{
	protected Project m_project;
	
	public SettingsProjectPage(SettingsDialog parent, Project project, String pageName)
	{
		super(parent, pageName);
		m_project = project;
	}
	
	public SettingsProjectPage(SettingsDialog parent, Project project, String pageName, String group)
	{
		super(parent, pageName, group);
		m_project = project;
	}
	
	public abstract void refresh(SettingsDialog parent, Project project, PlanAheadTab planAheadTab);
}
