/*
 * Recustomizes an IP core during a start-IP-GUI session and hands the collected parameter changes
 * to StartIPGuiMgr.processStartIPGuiModeClose on completion, error, cancellation, or when the
 * dialog cannot be shown. callGenerate flattens the regular and HIP change sets into the shared
 * m_paramChanges list. It then either runs a generation task under a progress dialog for
 * RTL-kernel instances or ends the task at once as DONE. The other overrides read that list, so
 * changes reach the close handler only if callGenerate ran first.
 */
package ui.views.task.customizer;

import java.io.File;
import java.util.ArrayList;

import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.utils.vitiside.rtlkernel.HRTLKernelUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.StartIPGuiMgr;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;
import ui.xpeguajni.pairstrstr;

public class StartIPGuiRecustomizeCoreTask extends RecustomizeCoreTask 
{
	/**
	 * Flat list of name/value pairs collected by callGenerate; every close path passes it to
	 * processStartIPGuiModeClose, and it is only ever appended to here.
	 */
	private VectorPairstrstr m_paramChanges = new VectorPairstrstr();
	
	public StartIPGuiRecustomizeCoreTask(ProjectTab projectTab, IPDataWrapper dataWrapper, Runnable runAfter, IPInst ipInst, boolean forceEnable)
	{
		super(projectTab, dataWrapper, runAfter, ipInst, forceEnable);
	}

	@Override
	public void callGenerate(VectorOfVectorPairStrStr changes, VectorPairstrstr propChanges, VectorOfVectorPairStrStr hipChanges, VectorPairstrstr hipPropParameterChanges, VectorPairStringAndVectorPairStrStr dynamicParamChanges, LongTask.EndTask endTask)
	{
		// Each pair of every inner vector is copied into a new pairstrstr and appended; for
		// example changes [[(A,1)],[(B,2),(C,3)]] add (A,1), (B,2), (C,3) in that order.
		VectorOfVectorPairStrStrItr changesItr = changes.createIter();
		VectorPairstrstrItr vectorChangesItr;
		VectorPairstrstr vectorItem;
		
		while(changesItr.hasNext())
		{
			vectorItem = changesItr.next();
			
			vectorChangesItr = vectorItem.createIter();
			
			while(vectorChangesItr.hasNext())
			{
				pairstrstr temp = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				elem.setFirst(temp.getFirst());
				elem.setSecond(temp.getSecond());
				m_paramChanges.push_back(elem);
			}
		}
		
		// HIP changes are appended after the regular ones by the same copy step, so both end up in
		// one list.
		VectorOfVectorPairStrStrItr hipchangesItr = hipChanges.createIter();	
		
		while(hipchangesItr.hasNext())
		{
			vectorItem = hipchangesItr.next();
			
			vectorChangesItr = vectorItem.createIter();
			
			while(vectorChangesItr.hasNext())
			{
				pairstrstr temp = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				elem.setFirst(temp.getFirst());
				elem.setSecond(temp.getSecond());
				m_paramChanges.push_back(elem);
			}
		}
		
		// Only RTL-kernel instances are generated here; any other instance ends immediately as
		// DONE, and the collected changes are still kept for the close handler.
		if (CustomizeCoreDialog.isRTLKernel(m_tmpIpInst))
		{
			GenerateCoreTaskParameters params = new  GenerateCoreTaskParameters();
			
			params.m_changes = changes;
			params.m_propChanges = propChanges;
			params.m_HIPChanges = hipChanges;
			params.m_HIPPropChanges = hipPropParameterChanges;
			params.m_dynamicParamchanges = dynamicParamChanges;
			
			params.m_moduleName = m_tmpIpInst.getIPName();
			
			ArrayList<SrcFile> ipSrcFiles = new ArrayList<SrcFile>();
			
			// The instance file is looked up among project sources; if it is not found (null) or
			// is disabled, the source list passed to generation stays empty.
			SrcFile ipFile = m_project.findSrcFileInProject(new File(m_tmpIpInst.getFilePath()));
			// The ip file is only added if it is enabled
			if(ipFile != null && ipFile.isEnabled()) {
				ipSrcFiles.add(ipFile);
			}
			
			params.m_ipSrcFiles = ipSrcFiles;
			
			// endTask is handed to the generation task, so in this branch that task reports
			// completion instead of this method; the dialog's reset flag is passed along.
			ReCustomizeGenerateCoreTask task = new ReCustomizeGenerateCoreTask(endTask, params, m_projectTab,m_dlg.isCustomizationDataReset());
			
			ProgressDialog dlg = new ProgressDialog(m_dlg, task);
			dlg.startLongTask();
		}
		else
    	{
    		endTask.endTask(TaskStatus.DONE);
    	}
	}
	
	protected void postTaskDone(final int state, final String ipInstanceName)
    {
		super.postTaskDone(state, ipInstanceName);
		
		// RTL-kernel wizard post-processing runs only in start-IP-GUI mode, only on DONE and only
		// for RTL-kernel projects, while the session close below runs for every state.
		if(HSystem.isStartIPGuiMode () && state == TaskStatus.DONE)
		{
			if (CustomizeCoreDialog.isRTLKernelProject (m_project))
				HRTLKernelUtils.processRTLKernelWizardTaskDone (m_project, ipInstanceName, true, false);
		}		
		
		StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, ipInstanceName, m_paramChanges);
    }
	
	  /**
     * @see RecustomizeCoreTask#handleErrorCondition()
     * close the IP GUI session after an error
     */
    protected void handleErrorCondition()
    {
    	super.handleErrorCondition();
    	
    	// A one-space string is passed as the instance name here and in the other failure paths.
    	StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
    }
    
    /**
     * Handle task canceled
     */
    protected void handleTaskCancelled()
    {
    	super.handleTaskCancelled();
    	
    	StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
    }
    
	protected void launchCustomizeCoreDialog ()
	{
		// A non-empty reason list means the dialog is not shown; errors are displayed, the
		// temporary IP is deleted if one exists, and the session is closed.
		if (m_reasons.size () != 0) // handle reasons for not showing dialog
	    {
		 	showCustomizationErrors();
	
	        if( m_tmpIpInst != null ) {
	            m_ipmgr.deleteTmpIP(m_tmpIpInst);
	        }
	        StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
	    }
		else
			m_dlg.showDialog();
	}
}
