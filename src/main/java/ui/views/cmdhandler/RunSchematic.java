/*
 * Opens a schematic view of the netlist or of the current selection. With nothing selected, the
 * whole netlist is drawn. Otherwise the selection is filtered to objects that can be drawn, with
 * the whole netlist used when none qualify, and the user may cancel a schematic judged too large.
 * The view joins the workspace only through the callback passed to showCone, and any reasons
 * gathered while filtering are shown afterwards as a warning.
 */
package ui.views.cmdhandler;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JOptionPane;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.menu.SelectMenu;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.schematic.SchematicView;
import ui.views.task.DesignTask;

public class RunSchematic extends ProjectCommandHandler
{
	public RunSchematic(ProjectTab projectTab)
	{
		super(projectTab);
	}


	@Override
	public boolean canRun()
	{
		// Requires a netlist with at least one node, and a null netlist disables the command.
		return (m_projTab.getNetlist() != null) && m_projTab.getNetlist().hasNetlistNodes();
	}


	@Override
	public boolean canShow()
	{
		return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isEmpty();
	}


	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return !m_project.isPinPlanningMode() && !task.equals(DesignTask.PROJECT_MANAGER);
	}

	@Override
	public boolean requiresTcl()
	{
		return false;
	}

	@Override
	public void run()
	{
		// Nothing selected: show the schematic of the whole netlist
		if (m_projTab.getSelection().getNumOfObjects() == 0)
		{			
			final SchematicView view = m_projTab.openSchematicView(m_projTab.getNetlist());
		
			// The workspace gets the view only when showCone invokes this callback.
			view.showCone(Collections.singletonList((Selectable)m_projTab.getNetlist()), new Runnable()
			{
				@Override
				public void run()
				{
					m_projTab.getWorkspace().addSchematicView(view);
				}
			});
			return; // Done here
		}

		StringBuilder reasons = new StringBuilder();

		// The reasons buffer collects text on why selected objects were left out, and it is
		// reported at the end even when a schematic was opened.
		Collection<Selectable> objs = SelectMenu.getSchematicableObjects(m_projTab.getSelection().getAllSelectedObjects(),
				getFloorplan(), m_project, reasons);
		if (objs.size() == 0)
		{
			objs.add(m_projTab.getNetlist());
		}

		if (objs.size() > 0)
		{
			Netlist netlist = m_projTab.getNetlist();
			final ProjectTab projTab = m_projTab;
			// If the user cancels a large schematic, the method returns with no view and skips the
			// warning dialog.
			if (SchematicView.cancelLargeSchematic(objs, m_projTab.getTopLevelFrame(), netlist))
			{
				return;
			}

			final SchematicView view = projTab.openSchematicView(netlist);

			view.showCone(objs, new Runnable()
			{
				@Override
				public void run()
				{
					m_projTab.getWorkspace().addSchematicView(view);
				}
			});
		}

		if (reasons.length() > 0)
		{
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reasons.toString(), "Generate Schematic",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	
	
	
	@Override
	public String getHandlerName()
	{
		return "RunSchematic";
	}
}
