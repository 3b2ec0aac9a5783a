/*
 * Customizes an IP when the GUI runs in start-IP-GUI mode, collecting the user's parameter changes
 * instead of generating the IP in most cases. callGenerate copies each changed parameter into
 * m_paramChanges. It only starts a GenerateCoreTask for RTL kernel IP; otherwise it adds a
 * component name and ends the task as DONE. postTaskDone, cancellation, error handling and a
 * failed dialog launch each hand StartIPGuiMgr that list along with an instance name, a single
 * space standing for none. The dialog class and its last flag depend on the IP's name and version
 * and on whether a default IP name was given.
 */
package ui.views.task.customizer;

import java.awt.Component;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.Version;
import ui.data.coregen.VersionedIdentifier;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.core.cipship.CustomizeCips3CoreDialog;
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

/**
 * The task that customizes an IP when the GUI is started in start-IP-GUI mode.
 */
public class StartIPGuiCustomizeCoreTask extends CustomizeCoreTask {
	////////////////
	// Members
	////////////////
	private VectorPairstrstr m_paramChanges = new VectorPairstrstr();
	
	/**
	 * An empty or null value means the base class supplies the default name and the dialog gets
	 * false as its last argument.
	 */
	private String m_defaultIPName;

	public StartIPGuiCustomizeCoreTask(final ProjectTab projectTab, final IPDataWrapper dataWrapper, String defaultIPName) {
		super(projectTab, dataWrapper);
		m_defaultIPName = defaultIPName;
	}
	
	private void addComponentName() {
		// Appends a Component_Name entry only when no entry with that name exists, compared
		// case-insensitively, taking the value from the dialog.
		if (m_paramChanges != null) {
			boolean componentNamePresent = false;
			for ( VectorPairstrstrItr iterator = m_paramChanges.createIter(); iterator.hasNext(); ) {
				pairstrstr temp = iterator.next();
				String first = temp.getFirst();
				if (first.compareToIgnoreCase("Component_Name") == 0) {
					componentNamePresent = true;
					break;
				}
			}
			if (!componentNamePresent) {
				pairstrstr temp = new pairstrstr();
				temp.setFirst("Component_Name");
				temp.setSecond(m_dlg.getIPComponentNameValue());
				m_paramChanges.push_back(temp);
			}
		}
	}

	@Override
	public void callGenerate(final VectorOfVectorPairStrStr changes, final VectorPairstrstr propChanges, final VectorOfVectorPairStrStr hipChanges, final 
			VectorPairstrstr hipPropParameterChanges, final VectorPairStringAndVectorPairStrStr dynamicParamChanges, final LongTask.EndTask endTask) {
		// Each pair is copied into a new pairstrstr rather than stored directly; entries
		// accumulate across calls and duplicates are kept.
		for ( VectorOfVectorPairStrStrItr changesItr = changes.createIter(); changesItr.hasNext(); ) {
			VectorPairstrstr vectorItem = changesItr.next();
			for ( VectorPairstrstrItr vectorChangesItr = vectorItem.createIter(); vectorChangesItr.hasNext(); ) {
				pairstrstr temp = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				elem.setFirst(temp.getFirst());
				elem.setSecond(temp.getSecond());
				m_paramChanges.push_back(elem);
			}
		}
		// HIP changes land in the same flat list after the regular changes; the property change
		// lists are not copied.
		for ( VectorOfVectorPairStrStrItr hipchangesItr = hipChanges.createIter(); hipchangesItr.hasNext(); ) {
			VectorPairstrstr vectorItem = hipchangesItr.next();
			for ( VectorPairstrstrItr vectorChangesItr = vectorItem.createIter(); vectorChangesItr.hasNext(); ) {
				pairstrstr temp = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				elem.setFirst(temp.getFirst());
				elem.setSecond(temp.getSecond());
				m_paramChanges.push_back(elem);
			}
		}
	
		// Only RTL kernel IP is generated here; all four change lists, the dynamic changes and the
		// temporary instance's VLNV are passed to the task.
		if (CustomizeCoreDialog.isRTLKernel(m_tmpIpInst)) {
			GenerateCoreTaskParameters params = new GenerateCoreTaskParameters();
			params.m_changes = changes;
			params.m_propChanges = propChanges;
			params.m_HIPChanges = hipChanges;
			params.m_HIPPropChanges = hipPropParameterChanges;
			params.m_moduleName = m_dlg.getIPComponentNameValue();
			params.m_dynamicParamchanges = dynamicParamChanges;

			IPDataWrapper ipData = new IPDataWrapper(m_tmpIpInst.getIPData());
			params.m_ipName = ipData.getInternalName();
			params.m_vendor = ipData.getVlnvVendor();
			params.m_library = ipData.getLibrary();
			params.m_version = ipData.getVersion();
			// For RTL kernel IP generation, get the current ip location from the dialog.
			params.m_ipLocation = m_dlg.getIPLocation();
			// The caller's endTask is handed to GenerateCoreTask, which runs inside a progress
			// dialog.
			GenerateCoreTask task = new GenerateCoreTask(endTask, params, m_projectTab);
			ProgressDialog dlg = new ProgressDialog(m_projectTab.getTopLevelFrame(), task);
			dlg.startLongTask();
		} else {
			// Without generation, the component name is added and endTask is told DONE at once, so
			// the collected changes are what postTaskDone reports.
			addComponentName();
			endTask.endTask(TaskStatus.DONE);
		}
		
	}
	
	@Override
	protected void postTaskDone(int state, String ipInstanceName) {
		super.postTaskDone(state, ipInstanceName);
		// Outside start-IP-GUI mode this override adds nothing to the base behaviour.
		if (HSystem.isStartIPGuiMode()) {

			// For an RTL kernel project, process the wizard result only if the task completed.

			if (state == TaskStatus.DONE && CustomizeCoreDialog.isRTLKernelProject(m_project)) {
				// The wizard result is processed only on DONE in an RTL kernel project; the close
				// below is reported for any state.
				HRTLKernelUtils.processRTLKernelWizardTaskDone(m_project, ipInstanceName,false,false);
			} 
			
			StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, ipInstanceName, m_paramChanges);			
		}
	}

	@Override
	protected void handleTaskCancelled() {
		super.handleTaskCancelled();
		// Task was cancelled, report the close without an IP instance name
		StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
	}
	
	@Override
	protected void handleErrorCondition() {
		super.handleErrorCondition();
		// Like cancellation, an error reports the close with a single-space instance name and
		// whatever changes were collected.
		StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
	};
	
	@Override
	protected void launchCustomizeCoreDialog() {
		// With reasons, the dialog is never shown: the errors are displayed, any temporary IP is
		// deleted and the close is reported.
		if (m_reasons.size() != 0) {
			showCustomizationErrors();
			if (m_tmpIpInst != null) {
		        m_ipmgr.deleteTmpIP(m_tmpIpInst);
		    }
			StartIPGuiMgr.processStartIPGuiModeClose(m_projectTab, " ", m_paramChanges);
		} else {
			m_dlg.showDialog();
		}
	}
	
	@Override
	protected String getDefaultIPName() {
		// Null and empty values both fall back to the base class name.
		return (m_defaultIPName == null || m_defaultIPName.isEmpty()) ? super.getDefaultIPName() : 
				m_defaultIPName;
	}
	
	/**
	 * Creates the CustomizeCoreDialog.
	 */
	@Override
	protected void createCustomizeCoreDialog(final Component parent, LongTask.EndTask endTask, final IPInst inst, final HACGCJModel customizerModel, final boolean recustomize) {
		VersionedIdentifier vlnv = inst.getIPData() != null ? inst.getIPData().getVLNV() : null;
		// Requires the VLNV name versal_cips, ignoring case, and a version of at least 3.0:
		// version 3.0 gets the Cips3 dialog, while 2.2 or a missing VLNV gets the standard one.
		boolean isCips3OrLater = vlnv != null && "versal_cips".equalsIgnoreCase(vlnv.getName()) && vlnv.getVersion().isGreaterThanOrEqual(new Version("3.0"));

		// The last constructor argument is false when no default name was given and true
		// otherwise, for both dialog classes.
		if (m_defaultIPName.isEmpty()) {
			if (isCips3OrLater)
				m_dlg = new CustomizeCips3CoreDialog(parent, m_projectTab, m_project, inst, customizerModel, recustomize, m_reasons, endTask, false);
			else
				m_dlg = new CustomizeCoreDialog(parent, m_projectTab, m_project, inst, customizerModel, recustomize, m_reasons, endTask, false);
		} else {
			if (isCips3OrLater)
				m_dlg = new CustomizeCips3CoreDialog(parent, m_projectTab, m_project, inst,	customizerModel, recustomize, m_reasons, endTask, true);
			else
				m_dlg = new CustomizeCoreDialog(parent, m_projectTab, m_project, inst,	customizerModel, recustomize, m_reasons, endTask, true);
		}
	}
}
