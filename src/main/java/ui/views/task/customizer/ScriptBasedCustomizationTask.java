/*
 * Creates a new IP instance from a script-driven customizer, with an extra memory interface wizard
 * step when the MIG 7-series setting is on. runTask builds a temporary instance and customizer
 * model and launches the script customization. Without MIG it then creates the IP at once through
 * postTaskDone; with MIG it stores a MigIpDataMgr in m_ipData instead. endTask checks that field:
 * when it is set, endTask shows MigWizard, whose long task generates the memory IP and then runs
 * postLaunchMig and postTaskDone through GenerateMigTask. Cleanup of the temporary instance and
 * the output products dialog come last, in cleanTempIpAndGenerateOutputProducts.
 */
package ui.views.task.customizer;

import java.io.File;

import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.SrcFile;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.data.MigIpDataMgr;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.views.PATclConsoleView;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class ScriptBasedCustomizationTask extends BaseScriptBasedCustomizationTask {
	
	private String m_ipInstCreated;
	/**
	 * Set only in runTask's MIG branch; a non-null value is what makes endTask open the wizard
	 * instead of cleaning up directly.
	 */
	private MigIpDataMgr m_ipData;
	
	public ScriptBasedCustomizationTask(ProjectTab projectTab, IPDataWrapper IP) {
		super(projectTab, IP);		
	}
	
	@Override
	public boolean showProgressBarImmediately() {
		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public String getTaskInitialMessage() {
		return "Customizing IP...";
	}

	@Override
	public String getTaskTitle() {
		return PACommandNames.CUSTOMIZE_CORE.getCaption(true);
	}
	
	@Override
	public void runTask() throws CommandFailedException {
		super.runTask();
		createTmpIPInst();
		createCustomizerModel(m_tmpIpInst);
		// Any collected reason, or no temporary instance, stops the run here before any customizer
		// is launched.
		if (m_tmpIpInst == null || !m_reasons.isEmpty()){
			return;
		}
		if (isCancelled()) {
			return;
		}
		if (ParamMgr.enableMig7SeriesInRodin()) {
			// A true result from launchScriptCustomization ends the run, so neither m_ipData nor
			// the new IP is created.
			if (this.launchScriptCustomization()) {
				return;
			}
			m_ipData = getMigIpDataMgr(m_tmpIpInst);
		} else {
			if (this.launchScriptCustomization()) {
				return;
			}
			postTaskDone();
		}
	}
	
	protected class GenerateMigTask implements LongTask.EndTask  {
		@Override
		public void endTask(int state) {
			// Only DONE does anything; a CANCELED call, as made for an unsupported device, leaves
			// the IP uncreated.
			if (state == TaskStatus.DONE) {
				postLaunchMig();
				postTaskDone();
			}
		}		
	}
	
	@Override
	protected SrcFile addSrcFile(IPInst ipInst) {
		SrcFile ipFile = m_project.getFileMgr().getSrcFile(new File(ipInst.getFilePath()));
		// Disabled or unknown source files give null, which makes postTaskDone stop before copying
		// files or setting parameters.
		if (ipFile != null && ipFile.isEnabled()){
			m_srcFileList.add(ipFile);
			return ipFile;
		}
		return null;
	}
			
	@Override
	protected void createIP( String ipName ) {
		String location = "";
		// The location stays empty unless the project is IP-only; then the DEFAULT_IP_LOCATION
		// preference is used, falling back to the project directory.
		if (m_project.isIPOnly()) {
            location = UserPreferences.sharedInstance().getPreference("DEFAULT_IP_LOCATION", m_project.getDirectoryName());
        }
		DesignCommands.createIP(m_project,
				m_currSrcSet,
				ipName, 				
				m_IPDataWrapper.getVlnvVendor(), 
				m_IPDataWrapper.getLibrary(), 
				m_IPDataWrapper.getInternalName(), 
				m_IPDataWrapper.getVersion(),
                location
				);
	}
	
	@Override
	public void endTask(final int state) { 
		super. endTask(state); 
		// m_ipData is null unless runTask reached the MIG branch, so a plain script customization
		// goes straight to cleanup below.
		if(ParamMgr.enableMig7SeriesInRodin() && m_ipData != null ) {
			final GenerateMigTask endTask = new GenerateMigTask();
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
					// The anonymous task first generates the memory IP, then creates the project
					// IP through GenerateMigTask; its own endTask does the cleanup.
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
				// Both calls are needed: the end task ignores CANCELED, so the explicit cleanup
				// call is what removes the temporary IP.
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
		IPMgr ipMgr = m_project.getIPMgr();
		PATclConsoleView.blockConsoleUpdate(false);
		cleanTempIP();
		// A true result from the cancellation handler skips the view switch and the output
		// products dialog.
		if (handleCustomizationTaskCancelled(state, ipMgr)) { 
			return; 
		}
		
		if (state == TaskStatus.DONE && m_project != null && m_project.isIPOnly()) {
			m_projectTab.getPlanAheadTab().showSourcesView();	
			m_projectTab.showPropertiesView();
		}
		
		showOutputProductDialog();
	}
	
	@Override
	protected void postTaskDone() {
        m_propertiesToSet.clear();
        // The list is rebuilt from the customizer on every call, so only the overrides below
        // differ from what the user chose.
        m_propertiesToSet = getPropertiesToSet();
        
        if(ParamMgr.enableMig7SeriesInRodin()) {
        	for(Pair<String, String> pair : m_propertiesToSet) {
        		// Names match case-insensitively, so the MIG file path and component name replace
        		// whatever values the customizer gave.
        		if(pair.getFirst().compareToIgnoreCase("XML_INPUT_FILE") == 0)
        			pair.setSecond(m_modifiedMigFile);
        		if(pair.getFirst().compareToIgnoreCase("Component_Name") == 0)
        			pair.setSecond(m_componentName);
        	}
        }
        String ipName = getIPName(m_propertiesToSet);
        
        createIP(ipName);
        // The name from the properties must resolve to an instance after createIP, or nothing more
        // is done.
        IPInst ipInst = m_ipmgr.findIPInstByName(ipName);
        if (ipInst == null) { return; }
        
        SrcFile ipFile = addSrcFile(ipInst);
        if (ipFile == null) { return; }
        
        // Files from the temporary instance go into the new instance's source and output
        // directories, with the modified MIG file passed along.
        m_tmpIpInst.copyIPFiles( ipInst.getIPSrcDir(), ipInst.getIPOutputDir(false), m_modifiedMigFile );
        setIPParams( ipName, m_propertiesToSet );      
        DesignCommands.postGuiIPCreate( ipFile.getFullPath());	
	}
	
	@Override
	public String getUserPreference() { return "SHOW_CW_MSG_DIALOG_GENERATE"; }
}
