/*
 * Simulation settings page. It wraps the active project tab's simulation options panel in a
 * width-tracking scroll pane and turns on the dialog's Apply button whenever the panel reports a
 * change. On apply it saves the simulation set only when its options changed and the read-only,
 * background-progress and long-task checks allow it. refresh swaps in a new tab and passes it on
 * to the panel once the panel is built.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.data.design.FileSet;
import ui.dlg.project.settings.simulation.ProjectSettingsSimulationPanel;
import ui.dlg.settings.SettingsDialog;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.task.PlanAheadTab;

public class SettingsProjectSimulationPage extends SettingsProjectPage
{
	public static final String TITLE = "Simulation";

	private PlanAheadTab m_paTab;
	
	private ProjectSettingsSimulationPanel m_panel;
	
	public SettingsProjectSimulationPage(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
	{
		super(parent, project, TITLE);
		
		m_paTab = planAheadTab;
	}
	
	@Override
	protected void buildSettingsPanel()
	{
		// The panel calls this back on edits so the dialog's Apply button turns on.
		Runnable applyButtonUpdate = new Runnable()
		{
			@Override
			public void run()
			{
				enableApplyButton();
			}
		};
		
		m_panel = new ProjectSettingsSimulationPanel(m_parent, m_paTab.getActiveProjectTab(), applyButtonUpdate, false, false);
		
		HScrollablePanel sp = new HScrollablePanel(new BorderLayout())
		{
			/** overriding to remove the horizontal scrollbar */
			@Override
			public boolean getScrollableTracksViewportWidth() { return true; }
		};
		sp.add(m_panel, BorderLayout.CENTER);
		
		// Create a top level panel holding the scroll pane
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(new HScrollPane(sp), BorderLayout.CENTER);
		
		m_settingsPanel = topPanel;
	}
	
	@Override
	protected String getPageInfoText()
	{
		return "Specify various settings associated to Simulation";
	}
	
	@Override
	protected boolean onApply()
	{
		// A read-only project whose Apply button is still disabled has nothing to save, so apply
		// counts as done.
		if (m_project.isReadOnly() && !m_parent.getApplyButton().isEnabled())
			return true;
		
		if (m_paTab.checkReadOnlyProject() && !m_paTab.checkBackgroundProgressBar())
		{
			if (m_panel.hasSimOptionsChanged())
			{
				if (HSystem.checkLongTaskRunning(m_parent))
					return false;
				
				// A null result from the save is treated as failure and makes apply return false.
				if ((m_panel.saveSimSetProperties()) == null)
					return false;
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	protected void onCancel()
	{
	
	}
	
	@Override
	public void refresh(SettingsDialog parent, Project project, PlanAheadTab planAheadTab)
	{
		m_paTab = planAheadTab;
		
		// m_panel exists only after buildSettingsPanel; a refresh before that just records the
		// tab.
		if (m_panel != null)
			m_panel.refresh(m_paTab);
	}
	
	public void focusSimulatorLanguage()
	{
		m_panel.focusSimulatorLanguage();
	}
	
	public void focusTargetSimulator()
	{
		m_panel.focusTargetSimulator();
	}
	
	public FileSet getSelectedSimSet()
	{
		return m_panel.getSelectedSimSet();
	}
}
