/*
 * Pin-planning command that opens a CreatePortsDialog, seeded from the current selection, after a
 * stale-design check. It is enabled only in pin-planning mode with a netlist that has a signal
 * tree.
 */
package ui.views.cmdhandler;

import java.util.List;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.Site;
import ui.dlg.signal.CreatePortsDialog;
import ui.views.ProjectTab;
import ui.views.task.DesignTask;

public class CreatePorts extends BaseCommandHandler
{
	private CreatePortsDialog m_createPortsDialog;

	public CreatePorts(ProjectTab projectTab)
	{
		super(projectTab);
	}

	@Override
	public boolean canRun()
	{
		Netlist netlist = m_projTab.getNetlist();
		return ((netlist != null) && (netlist.getSignalTree() != null) && m_project.isPinPlanningMode());
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return (m_project != null && m_project.isPinPlanningMode());
	}

	@Override
	public boolean canShow()
	{
		return canRun();
	}

	@Override
	protected void run()
	{
		if (!m_projTab.checkStaleDesign())
		{
			return;
		}
		
		// The dialog is created on the first run and kept in a field, so later runs reuse the same
		// instance.
		if (m_createPortsDialog == null) 
		{
			m_createPortsDialog = new CreatePortsDialog(m_projTab.getFloorplanTab());
		}
		
		Floorplan fp = m_fpTab.getFloorplan();
		List<Selectable> selection = getSelection().getSelectionList();
 
		// Exactly one match seeds the dialog, checked as place location, then bel, then site. Two
		// selected bels and one site give bels.size() 2, so the site is used; with no single match
		// the dialog opens unseeded.
		List<PlaceLoc> locs = Floorplan.filterByType(fp, selection, PlaceLoc.class); 
		if (locs.size() == 1) 
		{
			m_createPortsDialog.showDialog(locs.iterator().next());	
		}
		else
		{ 
			List<Bel> bels = Floorplan.filterByType(fp, selection, Bel.class);
			if (bels.size() == 1)
			{
				m_createPortsDialog.showDialog(bels.iterator().next());
			}
			else
			{
				List<Site> sites = Floorplan.filterByType(fp, selection, Site.class);
				if (sites.size() == 1)
				{
					m_createPortsDialog.showDialog(sites.iterator().next());
				}
				else
				{
					m_createPortsDialog.showDialog();
				}
			}
			
			}
	}

	@Override
	public String getHandlerName()
	{
		return "CreatePorts";
	}
}
