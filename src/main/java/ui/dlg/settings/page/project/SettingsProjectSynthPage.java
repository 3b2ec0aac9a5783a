/*
 * Synthesis settings page: the shared run page bound to the project's current synthesis run. Its
 * incremental-synthesis panel is shown only while ParamMgr enables incremental synthesis. Build
 * and both refresh overloads reapply that visibility after the inherited work.
 */
package ui.dlg.settings.page.project;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.views.task.PlanAheadTab;

public class SettingsProjectSynthPage extends SettingsProjectRunPage
{
	public static final String TITLE = "Synthesis";

	public SettingsProjectSynthPage(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
	{
		super(TITLE, project.getCurrSynthRun(), parent, project, planAheadTab);
	}

	@Override
	protected String getPageInfoText()
	{
		return "Specify various settings associated to Synthesis";
	}
	
	@Override
	protected void buildSettingsPanel()
	{
		super.buildSettingsPanel();
		m_programOptionsPanel.setIncrementalPanelVisible(ParamMgr.isEnableIncrSynth());
	}
	
	@Override
	public void refresh(PlanAheadTab tab, ExpRun run)
	{
		super.refresh(tab, run);
		m_programOptionsPanel.setIncrementalPanelVisible(ParamMgr.isEnableIncrSynth());
	}
	
	@Override
	protected boolean isIncrementalProperty(String propName)
	{
		// With the feature on, only the INCREMENTAL_DCP property counts as incremental; with it
		// off, none does.
		if (ParamMgr.isEnableIncrSynth())
			return propName.equals(IncrementalSynthesisPanel.INCREMENTAL_DCP);
		return false;
	}
	
	@Override
	public void refresh(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
	{
		// call the super refresh
		super.refresh(parent, project, planAheadTab);
		
		m_programOptionsPanel.setIncrementalPanelVisible(ParamMgr.isEnableIncrSynth());
	}

	@Override
	protected boolean onApply()
	{
		// Apply always reports success, whatever the inherited apply returned.
		super.onApply();
		return true;
	}

	@Override
	protected void onCancel()
	{
		super.onCancel();
	}

}
