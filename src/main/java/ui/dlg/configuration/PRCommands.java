package ui.dlg.configuration;

import ui.cmd.ProjectCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.DesignGraph;
import ui.data.partition.PartitionMgr;
import ui.frmwork.partitioncmdi;
import ui.project.Project;

/**
 * The partial reconfiguration (dynamic function exchange) commands the dialogs and command
 * handlers run on a project: each makes the project current and calls the native command. The
 * commands answer whether they succeeded; details of a failure go to the message log.
 */
public class PRCommands
{
	/**
	 * Only static commands, so the class is never instantiated.
	 */
	private PRCommands()
	{
	}

	/**
	 * Whether the partial reconfiguration flow is licensed. The host decides; nothing here
	 * overrides its answer.
	 */
	public static boolean checkPRLicense(Project p)
	{
		// The project argument is not used, and the current project is not changed. The answer
		// depends only on the host.
		return partitioncmdi.HTCPRUtils_checkPRLicense();
	}

	public static boolean convertToPRFlowProject(Project p)
	{
		// The commands act on the current project, so it is switched first. It is not restored
		// afterwards.
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_convertToPRFlowProject();
	}

	public static boolean isPRVerifyEnabled(Project p)
	{
		// Queries pass the project pointer and leave the current project as it is, unlike the
		// commands.
		return partitioncmdi.HTCPRUtils_isPRVerifyEnabled(p.getCPtr());
	}

	/**
	 * Whether the top block design of the project has been generated, which the IP integrator
	 * partial reconfiguration flow needs before its wizard can run.
	 */
	public static boolean isTopBDGenerated(Project p)
	{
		return partitioncmdi.HTCPRUtils_isTopBDGenerated(p.getCPtr());
	}

	/**
	 * Checks the configurations of the partition manager against the design graph; the partition
	 * instances that no configuration covers correctly go into invalidInsts.
	 */
	public static boolean areConfigurationsValid(Project p, PartitionMgr prMgr, DesignGraph dg, StringVector invalidInsts)
	{
		// A null design graph is passed as the pointer 0. invalidInsts must not be null, since its
		// pointer is taken here.
		return partitioncmdi.HTCPRUtils_areConfigurationsValid(p.getCPtr(), PartitionMgr.getCPtr(prMgr),
				dg == null ? 0 : dg.getCPtr(), invalidInsts.getCPtr());
	}

	public static boolean createPartitionDefinition(Project p, String name, String moduleName, String library)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_createPartitionDefinition(name, moduleName, library);
	}

	/**
	 * Creates a reconfigurable module of a partition definition; a gate level module is defined
	 * by its netlist file.
	 */
	public static boolean createRM(Project p, String rmName, String moduleName, String library, String pDefName,
			boolean isGateLevel, String file)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_createRM(rmName, moduleName, library, pDefName, isGateLevel, file);
	}

	/**
	 * Adds the files to the module's sources, by reference.
	 */
	public static boolean addFilesToRM(Project p, StringVector files, String rmName, boolean recursive, boolean scanForIncludes)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_addFilesToRM(files.getCPtr(), rmName, recursive, false, "", scanForIncludes);
	}

	/**
	 * Copies the files into the project and adds them to the module's sources.
	 */
	public static boolean importFilesToRM(Project p, StringVector files, String rmName, boolean recursive)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_importFilesToRM(files.getCPtr(), rmName, recursive, false, "");
	}

	public static boolean removeFiles(Project p, StringVector files, String rmName)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_removeFiles(files.getCPtr(), rmName);
	}

	public static boolean renameRM(Project p, String oldName, String newName)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_renameRM(oldName, newName);
	}

	public static boolean setRMProperty(Project p, String property, String value, String rmName)
	{
		ProjectCommands.setCurrentProject(p);
		return partitioncmdi.HTCPRCmds_setRMProperty(property, value, rmName);
	}

	/**
	 * Verifies the configurations' checkpoints against the given implemented checkpoint.
	 */
	public static boolean runPRVerify(Project p, String initialDcp, StringVector additionalDcps)
	{
		ProjectCommands.setCurrentProject(p);
		// additionalDcps must not be null, since its pointer is taken here.
		return partitioncmdi.HTCPRCmds_runPRVerify(initialDcp, additionalDcps.getCPtr(), false);
	}
}
