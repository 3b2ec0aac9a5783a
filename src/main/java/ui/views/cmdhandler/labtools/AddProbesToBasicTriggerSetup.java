/*
 * Adds the probes in the current selection to the matching ILA panels of the workspace's hardware
 * dashboards. A selected probe counts on its own, while a selected ILA brings in every listed
 * probe from the project's DebugProbeManager that maps to it. Subclasses override ilaModeIsOkay,
 * getFrameKey and showWarningMessage to change the accepted ILA mode, the panel kind and the
 * warning text. canShow is looser than canRun and run, which also demand trigger support and an
 * acceptable ILA mode.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeManager;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.frmwork.PACommandNames;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.HardwareFrameKey;
import ui.views.labtools.dashboard.ila.IlaProbeTablePanel;
import ui.views.workspace.ProgramDebugWorkspace;

public class AddProbesToBasicTriggerSetup extends ProjectCommandHandler
{
	public AddProbesToBasicTriggerSetup(ProjectTab projTab)
	{
		super(projTab);
	}

	@Override
	public boolean canRun()
	{
		// Runnable if any selected probe (or a probe of a selected ILA) supports triggering on an ILA in a suitable mode
		ArrayList<Selectable> selectables = new ArrayList<Selectable>();
		// The selection is copied into a list before scanning, and the loop returns at the first
		// selectable that would yield a probe to add.
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
			selectables.add(sel);

		for(Selectable sel : selectables)
		{
			if(sel instanceof DebugProbe probe)
			{
				if(!probe.isIlaType() || !probe.supportsIlaTrigger())
					continue;

				// A probe whose hardware ILA is null or in an unsuitable mode cannot be added, so
				// the scan moves on.
				HardwareIla ila = HardwareManager.getHardwareIla(probe);
				if(ila == null || !ilaModeIsOkay(ila))
					continue;

				return true;
			}
			else if(sel instanceof HardwareIla ila)
			{
				if(!ilaModeIsOkay(ila))
					continue;

				// A selected ILA counts only if some listed ILA probe with trigger support maps
				// back to it.
				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					for(DebugProbe listedProbe : debugProbeMgr.getProbeList())
					{
						if(!listedProbe.isIlaType() || !listedProbe.supportsIlaTrigger())
							continue;

						if(sel.equals(HardwareManager.getHardwareIla(listedProbe)))
							return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * By default any ILA not in advanced trigger mode is accepted; subclasses narrow this.
	 */
	protected boolean ilaModeIsOkay(HardwareIla ila)
	{
		return !ila.isAdvancedTrigger();
	}

	protected void showWarningMessage()
	{
		String title = PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP.getCaption();
		HOptionPane.showMessageDialog(
			m_projTab.getTopLevelFrame(),
			"One or more probes could not be added to a Trigger Setup window. Please create Trigger Setup dashboard windows for the probes.",
			title,
			2);	
	}

	@Override
	public boolean canShow()
	{
		// Decides visibility only: any selected ILA probe is enough, whatever its trigger support
		// or ILA mode, and a selected ILA needs at least one ILA probe mapped to it.
		ArrayList<Selectable> 	selectables = new ArrayList<Selectable>();
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
			selectables.add(sel);

		for(Selectable sel : selectables)
		{
			if(sel instanceof DebugProbe)
			{
				if(((DebugProbe)sel).isIlaType())
					return true;
			}
			else if(sel instanceof HardwareIla)
			{
				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					for(DebugProbe probe : debugProbeMgr.getProbeList())
					{
						if(probe.isIlaType() && sel.equals(HardwareManager.getHardwareIla(probe)))
							return true;
					}
				}
			}
		}

		return false;
	}

	protected HardwareFrameKey getFrameKey()
	{
		return HardwareFrameKey.ILA_TRIGGER;
	}

	@Override
	public void run()
	{
		// Add probes to the dashboard panel of their ILA; warn about probes that have no such panel
		ProgramDebugWorkspace workspace = (ProgramDebugWorkspace)m_projTab.getWorkspace();
		ArrayList<Selectable> 	selectables = new ArrayList<Selectable>();
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
			selectables.add(sel);

		// homelessProbes collects probes with no dashboard panel, ilaDashboardPanels caches the
		// panel found for each ILA name, and panelProbes groups probes by panel so each panel gets
		// a single addProbes call.
		ArrayList<DebugProbe> 									homelessProbes = new ArrayList<DebugProbe>();
		HashMap<String, IlaProbeTablePanel>					ilaDashboardPanels = new HashMap<String, IlaProbeTablePanel>();
		HashMap<IlaProbeTablePanel, ArrayList<DebugProbe> > 	panelProbes = new HashMap<IlaProbeTablePanel, ArrayList<DebugProbe>>();

		for(Selectable sel : selectables)
		{
			if(sel instanceof DebugProbe probe)
			{
				HardwareIla ila = HardwareManager.getHardwareIla(probe);
				if(ila == null || !ilaModeIsOkay(ila) || !probe.isIlaType() || !probe.supportsIlaTrigger())
					continue;

				IlaProbeTablePanel ilaPanel = ilaDashboardPanels.get(ila.getName());
				if(ilaPanel == null)
				{
					// Try to find the panel for this one in a dashboard and, if found, then use it to add to workspace panels
					for(HardwareDashboardView view : workspace.getHardwareDashboards())
					{
						// The first dashboard holding a panel of getFrameKey's kind for this ILA
						// name wins. A miss is not cached, so later probes of the same ILA search
						// the dashboards again.
						ilaPanel = view.getPanelForIla(ila.getName(), getFrameKey());
						if(ilaPanel != null)
						{
							ilaDashboardPanels.put(ila.getName(), ilaPanel);
							// Registering an empty list here is what lets the later
							// get(ilaPanel).add work without a null check.
							panelProbes.put(ilaPanel, new ArrayList<DebugProbe>());
							break;
						}
					}
				}

				if(ilaPanel != null)
				{
					panelProbes.get(ilaPanel).add(probe);
				}
				else
					homelessProbes.add(probe);
			}
			else if(sel instanceof HardwareIla ila)
			{
				if(!ilaModeIsOkay(ila))
					continue;

				IlaProbeTablePanel ilaPanel = ilaDashboardPanels.get(ila.getName());
				if(ilaPanel == null)
				{
					// Try to find the panel for this one in a dashboard and, if found, then use it to add to workspace panels
					for(HardwareDashboardView view : workspace.getHardwareDashboards())
					{
						ilaPanel = view.getPanelForIla(ila.getName(), getFrameKey());
						if(ilaPanel != null)
						{
							ilaDashboardPanels.put(ila.getName(), ilaPanel);
							panelProbes.put(ilaPanel, new ArrayList<DebugProbe>());
							break;
						}
					}
				}

				// Each listed probe with trigger support that maps to this ILA goes to the panel,
				// or to homelessProbes when no panel was found.
				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					for(DebugProbe listedProbe : debugProbeMgr.getProbeList())
					{
						if(!listedProbe.isIlaType() || !listedProbe.supportsIlaTrigger())
							continue;

						if(sel.equals(HardwareManager.getHardwareIla(listedProbe)))
						{
							if(ilaPanel != null)
								panelProbes.get(ilaPanel).add(listedProbe);
							else
								homelessProbes.add(listedProbe);
						}
					}
				}
			}
		}

		// Panels are filled only after the whole selection is grouped, with each panel receiving
		// all of its probes in one call.
		for(Map.Entry<IlaProbeTablePanel, ArrayList<DebugProbe> > panelProbesEntry : panelProbes.entrySet())
			panelProbesEntry.getKey().addProbes((Collection)panelProbesEntry.getValue());

		if(!homelessProbes.isEmpty())
			showWarningMessage();
	}

	@Override
	public String getHandlerName()
	{
		return "AddProbesToBasicTriggerSetup";
	}
}
