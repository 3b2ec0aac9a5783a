/*
 * Recustomizes an existing IP instance through a script-driven customizer, working on a temporary
 * copy. runTask copies the instance and its files into the temporary one and locks its component
 * name. It then launches the script customization, which either applies the result at once through
 * postTaskDone or, when the MIG 7-series setting is on, stores a MigIpDataMgr for the memory
 * interface wizard shown in endTask. postTaskDone copies files back and applies parameters, either
 * to a system block or to a plain IP. The runAfter callback, temporary IP removal and the output
 * products dialog follow in cleanTempIpAndGenerateOutputProducts.
 */
package ui.views.task.customizer;

import java.io.File;

import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigIpDataMgr;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.PATclConsoleView;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.xpeguajni.XPG_Param;

public class ScriptBasedRecustomizationTask extends BaseScriptBasedCustomizationTask {
	protected IPInst m_ipInst;	
	/**
	 * Optional callback; it runs at the start of cleanup, before the temporary IP is removed.
	 */
	protected Runnable m_runAfter;
	/**
	 * Starts as DONE; runTask sets it to CANCELED on cancellation and when the non-MIG launch
	 * returns true.
	 */
	protected int m_state = TaskStatus.DONE;
	private MigIpDataMgr m_ipData;
	
	public ScriptBasedRecustomizationTask(ProjectTab projectTab, IPDataWrapper dataWrapper, Runnable runAfter, IPInst ipInstance) {
		super(projectTab, dataWrapper);
		m_runAfter = runAfter;
		m_ipInst = ipInstance;
		// Cleared here, so runTask only gets past its first check if the copy step below fills in
		// a temporary instance.
		m_tmpIpInst = null;
	}

	@Override
	public boolean showProgressBarImmediately() {
		return true;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public String getTaskInitialMessage() {
		return "Recustomizing IP...";
	}

	@Override	
	public String getTaskTitle() {
		return PACommandNames.RECUSTOMIZE_CORE.getCaption(true);
	}
	
	@Override
	public void runTask() throws CommandFailedException {
		super.runTask();
		copyIPInst(m_ipInst);
		// The model is built on the original instance, while the files and parameter locking below
		// act on the temporary one.
		createCustomizerModel(m_ipInst);
		if (m_tmpIpInst == null || ! m_reasons.isEmpty()) {
			return;
		}	
		// Original files go into the temporary instance's directories, with no MIG file; a failed
		// copy stops the run.
		if (!m_ipInst.copyIPFiles(m_tmpIpInst.getIPSrcDir(), m_tmpIpInst.getIPOutputDir(false), "")) 
				return;
		
		//disable the component name parameter of the temporary instance
		XPG_Param componentName = m_tmpIpInst.getXPGTop().getUserParam(m_ipInst.getXPGTop().getIPComponentName());
		componentName.setEnabled(false);
		if (isCancelled()) {
			m_state = TaskStatus.CANCELED;
			return;
		}
		if (ParamMgr.enableMig7SeriesInRodin()) {
			// Unlike the branch below, a true result here returns without marking m_state as
			// CANCELED.
			if (this.launchScriptCustomization()) {
				return;
			}
			m_ipData = getMigIpDataMgr(m_tmpIpInst);
		} else {
			if (this.launchScriptCustomization()) {
				m_state = TaskStatus.CANCELED;
				return;
			}
            postTaskDone();
        }
	}
	
	protected class RegenerateMigTask implements LongTask.EndTask  {
		@Override
		public void endTask(int state) {
			if (state == TaskStatus.DONE) {
	        	postLaunchMig();
		        postTaskDone();
			}
		}		
	}

	@Override
	protected void postTaskDone() {
		// Runs the reverse of the copy in runTask: temporary files go back into the original
		// instance's directories, now with the modified MIG file; failure stops all parameter
		// updates.
		if(!m_tmpIpInst.copyIPFiles(m_ipInst.getIPSrcDir(), m_ipInst.getIPOutputDir(false), m_modifiedMigFile))
			return;
		m_propertiesToSet.clear();
		m_propertiesToSet = getPropertiesToSet();
		if(ParamMgr.enableMig7SeriesInRodin()) {
			for(Pair<String, String> pair : m_propertiesToSet) {
	    		// This match is case-sensitive, unlike the create task's case-insensitive check,
	    		// and only the MIG file is overridden here.
	    		if(pair.getFirst().compareTo("XML_INPUT_FILE") == 0) 
	    			pair.setSecond(m_modifiedMigFile);
	        }
		}
		if(m_ipInst instanceof RSBIPInst) {			
			RSBBase base = ((RSBIPInst) m_ipInst).getBase();
			if(base instanceof RSBBlock){
				// The helper is built before any block parameter changes so it can remove nets
				// left dangling by them afterwards.
				GenerateRSBCoreTask.RemoveDanglingNetsHelper helper = new GenerateRSBCoreTask.RemoveDanglingNetsHelper(m_project, 
                    m_projectTab.getDesign().getSystem(), (RSBBlock)base);
				for(Pair<String, String>valueToSet : m_propertiesToSet) {
					if(valueToSet.getFirst().compareToIgnoreCase("COMPONENT_NAME") == 0) {
						continue;//COMPONENT_NAME is not set on the block
					}
					//skip bus related properties
					if(m_ipInst.isBusParameter(valueToSet.getFirst())) {
		        		continue;
		        	}
					// Each remaining property goes to the block one at a time through the system
					// builder command, not through setIPParams.
					RSBCommands.setRSBIPParam(m_project, m_projectTab.getDesign().getSystem(), (RSBBlock)base, valueToSet.getFirst(), 
							valueToSet.getSecond());
		        }
				helper.removeDanglingNets();
			}
		}else {
			setIPParams(m_ipInst.getIPName(), m_propertiesToSet);
			DesignCommands.postGuiIPCreate(m_ipInst.getFilePath());
		}
		// Any existing source file is recorded, enabled or not, unlike the create task, which
		// records only enabled files.
		SrcFile persistentSourceFile = m_project.getFileMgr().getSrcFile(new File(m_ipInst.getFilePath()));
		if (persistentSourceFile != null){
			m_srcFileList.add(persistentSourceFile);
		}
	}
	
	@Override
	public void endTask(final int state) { 
		super. endTask(state); 
			// m_ipData is only set when runTask took the MIG branch, so other runs fall through to
			// the plain cleanup.
			if(ParamMgr.enableMig7SeriesInRodin() && m_ipData != null ) {
				final RegenerateMigTask endTask = new RegenerateMigTask();
			MsgLongTask longTask = new MsgLongTask() {
				@Override
				public String getTaskTitle() {
					return "Generate IP";
				}
				
				@Override
				@SuppressWarnings("deprecation")
				public String getTaskInitialMessage() {
					return "Generating memory interface IP...";
				}
				
				@Override
				public boolean showProgressBarImmediately() {
					return true;
				}
				
				@Override
				public void runTask() {
					m_ipData.generate();
					if (endTask != null) {
						endTask.endTask(TaskStatus.DONE);
					}
				}
			
				@Override
				public void endTask(int state) {
					cleanTempIpAndGenerateOutputProducts(state);
				}
			};
			
			if (!m_ipData.isSelectedPartSupported()) {
				String msg = "Selected device is not supported by MIG version 4.2.";
			    HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), msg, "Unsupported Device",
			  		  JOptionPane.WARNING_MESSAGE);
				// The end task ignores CANCELED, so the direct cleanup call that follows is what
				// removes the temporary IP.
				endTask.endTask(TaskStatus.CANCELED);
				cleanTempIpAndGenerateOutputProducts(TaskStatus.CANCELED);
			} else {
				MigWizard wizard = new MigWizard(m_projectTab.getTopLevelFrame(),"Memory Interface Generator", m_ipData, longTask);
					    	
				HWizardDialog.showDialog(wizard);
			}
		} else {
				cleanTempIpAndGenerateOutputProducts(state);
			}
	}
	private void cleanTempIpAndGenerateOutputProducts(int state) {
		if (m_runAfter != null) {
			m_runAfter.run();
		}
		PATclConsoleView.blockConsoleUpdate(false);
		cleanTempIP();
		// When the failure handler returns true, the output products dialog is not shown.
		if (handleRecustomizationTaskFailed(state)) {
			return; 
		}
		showOutputProductDialog();
	}
	
	@Override
	public String getUserPreference() { return "SHOW_CW_MSG_DIALOG_GENERATE"; }
}
