package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.data.systembuilder.RSBReposBlock;
import ui.dlg.configuration.PRCommands;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

/**
 * Helpers for adding reconfigurable modules to the partitions of block design modules.
 */
public class CreateReconfigurableModule
{
	/**
	 * Holder of static helpers only; it is never instantiated.
	 */
	private CreateReconfigurableModule()
	{
	}

	/**
	 * True when the module referenced by the partition block has a partition definition (named
	 * after the module). Otherwise asks whether to create it and creates it if the user agrees;
	 * false if the user declines or creating fails.
	 */
	public static boolean checkForPartitionDefinition(ProjectTab projTab, RSBReposBlock blk)
	{
		Project project = projTab.getProject();
		String module = blk.getReferenceModule();
		if (project.getPartitionMgr().getPartitionDef(module) != null)
			return true;
		String msg = "Module '" + module + "' of block '" + blk.getName()
				+ "' has no partition definition yet. Create partition definition '" + module + "'?";
		int reply = HOptionPane.showConfirmDialog(projTab.getTopLevelFrame(), msg, "Create Partition Definition",
				JOptionPane.OK_CANCEL_OPTION);
		if (reply != JOptionPane.OK_OPTION)
			return false;
		// Success is confirmed by looking the definition up again, so a reported success that left
		// no definition still yields false. The definition takes the module's name.
		return PRCommands.createPartitionDefinition(project, module, module, "")
				&& project.getPartitionMgr().getPartitionDef(module) != null;
	}
}
