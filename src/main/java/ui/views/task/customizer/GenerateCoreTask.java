/*
 * Creates the customized IP and applies its parameters. A new instance is built from the base IP's
 * vendor, library, name and version under the chosen module name, the HIP changes are merged into
 * the main change lists, and setParams applies them. The enabled source file of the new instance
 * is then stored in m_ipSrcFiles for the output product dialog shown by endTask.
 */
package ui.views.task.customizer;

import java.io.File;
import java.util.ArrayList;

import ui.cmd.DesignCommands;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstrItr;

public class GenerateCoreTask extends BaseGenerateCoreTask {

	public GenerateCoreTask(LongTask.EndTask endTask, GenerateCoreTaskParameters parameters, ProjectTab projectTab) {
		super(endTask, parameters, projectTab);
	}

	@Override
	public String getTaskInitialMessage() {
		return "Customizing IP...";
	}

	@Override
	public String getTaskTitle() {
		return "Customize IP";
	}

	@Override
	public void runTask() throws CommandFailedException {
		FileSet currSrcSet = m_project.getFileMgr().getCurrSrcSet();
		// normal case, create custom IP from base IP
		DesignCommands.createIP(m_project, currSrcSet, m_parameters.m_moduleName, m_parameters.m_vendor, m_parameters.m_library, m_parameters.m_ipName,
				m_parameters.m_version, m_parameters.m_ipLocation);

		// Appending changes the parameter object itself, so one setParams pass covers both regular
		// and HIP changes.
		VectorOfVectorPairStrStrItr changeItr = m_parameters.m_HIPChanges.createIter();
		while (changeItr.hasNext()) {
			m_parameters.m_changes.push_back(changeItr.next());
		}

		VectorPairstrstrItr changePropItr = m_parameters.m_HIPPropChanges.createIter();
		while (changePropItr.hasNext()) {
			m_parameters.m_propChanges.push_back(changePropItr.next());
		}

		setParams(m_parameters.m_moduleName, m_parameters.m_changes, m_parameters.m_propChanges);

		// add newly generated netlist file in the source tree
		IPMgr mgr = m_project.getIPMgr();
		ArrayList<SrcFile> ipSrcFiles = new ArrayList<>();
		IPInst ipInst = mgr.findIPInstByName(m_parameters.m_moduleName);
		// If no instance has the module name, m_ipSrcFiles is left unset.
		if (ipInst == null)
			return;
		SrcFile ipFile = m_project.getFileMgr().getSrcFile(new File(ipInst.getFilePath()));
		if (ipFile != null && ipFile.isEnabled()) {
			ipSrcFiles.add(ipFile);
			
		    // Post-create processing is skipped in IP GUI mode.
		    if(!HSystem.isStartIPGuiMode())
			{
		    	DesignCommands.postGuiIPCreate(ipFile.getFullPath());
			}
		}
		m_parameters.m_ipSrcFiles = ipSrcFiles;
	}
}
