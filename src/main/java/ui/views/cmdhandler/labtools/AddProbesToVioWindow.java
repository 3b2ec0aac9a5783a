/*
 * Adds VIO probes from the current selection to the VIO panels of the workspace's hardware
 * dashboards, and warns when any probe has no panel. A selected VioDebugProbe counts on its own,
 * and a selected HardwareVio brings in each input or output probe in the project's
 * DebugProbeManager that maps to it. canRun simply repeats canShow, so the command is enabled
 * exactly when it is visible.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeManager;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.frmwork.PACommandNames;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.vio.VioProbesTreeTablePanel;
import ui.views.workspace.ProgramDebugWorkspace;

public class AddProbesToVioWindow extends ProjectCommandHandler
{
	public AddProbesToVioWindow(ProjectTab projTab)
	{
		super(projTab);
	}

	@Override
	public boolean canRun()
	{
		return canShow();
	}

	@Override
	public boolean canShow()
	{
		ArrayList<Selectable> selectables = new ArrayList<Selectable>();
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
		{
			selectables.add(sel);
		}

		for(Selectable sel : selectables)
		{
			if(sel instanceof VioDebugProbe probe)
			{
				// A selected probe qualifies only if it is an input or output probe and resolves
				// to a hardware VIO.
				if((probe.isVioInputType() || probe.isVioOutputType()) && HardwareManager.getHardwareVio(probe) != null)
				{
					return true;
				}
			}
			else if(sel instanceof HardwareVio)
			{
				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					for(DebugProbe listedProbe : debugProbeMgr.getProbeList())
					{
						if(!listedProbe.isVioInputType() && !listedProbe.isVioOutputType())
							continue;

						// Each listed DebugProbe is rewrapped as a VioDebugProbe over the same
						// getCPtr() so that it can be passed to getHardwareVio.
						VioDebugProbe vioProbe = new VioDebugProbe(listedProbe.getCPtr());
						if(sel.equals(HardwareManager.getHardwareVio(vioProbe)))
							return true;	
					}
				}
			}
		}

		return false;
	}

	@Override
	public void run()
	{
		// Add probes to the dashboard panel of their VIO; warn about probes that have no such panel
		ProgramDebugWorkspace workspace = (ProgramDebugWorkspace)m_projTab.getWorkspace();
		ArrayList<Selectable> 	selectables = new ArrayList<Selectable>();
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
			selectables.add(sel);

		// homelessProbes holds probes with no dashboard panel, vioDashboardPanels caches the panel
		// found for each VIO name, and panelProbes groups probes by panel so addProbes is called
		// once per panel.
		ArrayList<VioDebugProbe> homelessProbes = new ArrayList<VioDebugProbe>();
		HashMap<String, VioProbesTreeTablePanel> vioDashboardPanels = new HashMap<String, VioProbesTreeTablePanel >();
		HashMap<VioProbesTreeTablePanel , ArrayList<DebugProbe> > 	panelProbes = new HashMap<VioProbesTreeTablePanel , ArrayList<DebugProbe>>();

		for(Selectable sel : selectables)
		{
			if(sel instanceof VioDebugProbe vioProbe)
			{
				// Unlike canShow, run does not check the input/output type of a selected probe.
				// Only a missing VIO skips it, and that skip raises no warning.
				HardwareVio vio = HardwareManager.getHardwareVio(vioProbe);
				if(vio == null)
					continue;

				VioProbesTreeTablePanel vioPanel = vioDashboardPanels.get(vio.getName());
				if(vioPanel == null)
				{
					// Try to find the panel for this one in a dashboard and, if found, then use it to add to workspace panels
					for(HardwareDashboardView view : workspace.getHardwareDashboards())
					{
						// The first dashboard with a panel for this VIO name wins, and its empty
						// probe list is registered so the add below finds it.
						vioPanel = view.getPanelForVio(vio.getName());
						if(vioPanel != null)
						{
							vioDashboardPanels.put(vio.getName(), vioPanel);
							panelProbes.put(vioPanel, new ArrayList<DebugProbe>());
							break;
						}
					}
				}

				if(vioPanel != null)
				{	
					panelProbes.get(vioPanel).add(vioProbe);
				}
				else
					homelessProbes.add(vioProbe);
			}
			else if(sel instanceof HardwareVio vio)
			{
				VioProbesTreeTablePanel vioPanel = vioDashboardPanels.get(vio.getName());
				if(vioPanel == null)
				{
					// Try to find the panel for this one in a dashboard and, if found, then use it to add to workspace panels
					for(HardwareDashboardView view : workspace.getHardwareDashboards())
					{
						vioPanel = view.getPanelForVio(vio.getName());
						if(vioPanel != null)
						{
							vioDashboardPanels.put(vio.getName(), vioPanel);
							panelProbes.put(vioPanel, new ArrayList<DebugProbe>());
							break;
						}
					}
				}

				DebugProbeManager debugProbeMgr = m_project.getDebugProbeManager();
				if(debugProbeMgr != null)
				{
					// Probes that are neither input nor output are skipped. The rest are rewrapped
					// and, when they map to the selected VIO, go to its panel or to
					// homelessProbes.
					for(DebugProbe probe : debugProbeMgr.getProbeList())
					{
						if(!probe.isVioInputType() && !probe.isVioOutputType())
							continue;

						VioDebugProbe listedProbe = new VioDebugProbe(probe.getCPtr());
						if(sel.equals(HardwareManager.getHardwareVio(listedProbe)))
						{
							if(vioPanel != null)
								panelProbes.get(vioPanel).add(listedProbe);
							else
								homelessProbes.add(listedProbe);
						}
					}
				}
			}
		}

		// Panels are filled only after the whole selection is grouped, with one addProbes call per
		// panel.
		for(Map.Entry<VioProbesTreeTablePanel , ArrayList<DebugProbe> > panelProbesEntry : panelProbes.entrySet())
			panelProbesEntry.getKey().addProbes(panelProbesEntry.getValue());

		if(!homelessProbes.isEmpty())
		{
			String title = PACommandNames.ADD_PROBES_TO_VIO_WINDOW.getCaption();
			HOptionPane.showMessageDialog(
				m_projTab.getTopLevelFrame(),
				"One or more probes could not be added to a VIO window. Please create VIO dashboard windows for the probes.",
				title,
				2);
		}
	}

	@Override
	public String getHandlerName()
	{
		return "AddProbesToVioWindow";
	}
}
