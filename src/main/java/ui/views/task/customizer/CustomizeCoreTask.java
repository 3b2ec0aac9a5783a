/*
 * Drives IP customization in two stages. runTask creates a temporary IP instance, switches the IP
 * manager into temporary mode and builds the customizer model. Then taskEnded, unless the task was
 * cancelled or failed, creates the customization dialog, checks the license and shows it. A
 * background worker reads the required license level off the event thread and enables the dialog's
 * OK button. When the user confirms, callGenerate packs the dialog's changes into
 * GenerateCoreTaskParameters and runs GenerateCoreTask under a progress dialog.
 */
package ui.views.task.customizer;

import java.awt.Window;

import javax.swing.SwingUtilities;

import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.time.HTimeUtils;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorPairstrstr;

public class CustomizeCoreTask extends BaseCustomizationTask {
	/**
	 * construct runs on a worker thread and looks up the license level only when the IP needs one;
	 * finished runs on the event thread and, when a license is required, enables OK only for a
	 * non-empty level, so an empty level leaves OK disabled.
	 */
	public HSwingWorker m_workerThread = new HSwingWorker("Checking License") {

		// Invoked by non-EDT thread
		public Object construct() {
			if (m_IPDataWrapper.requiresLicense()) {
				try {
					Thread.sleep(0); // Any delay
					m_license_level = m_IPDataWrapper.getMaxRequiredLicenseLevel();
				} catch (InterruptedException ignore) {
				}
			}
			return null;
		}

		// Invoked by EDT thread
		public void finished() {
			if (m_dlg != null) {
				if (m_IPDataWrapper.requiresLicense()) {
					m_dlg.setLicenseStr(m_license_level);
					m_dlg.enableOKButton(!m_license_level.isEmpty());
				} else {
					m_dlg.enableOKButton(true);
				}
			}
		}
	};

	public CustomizeCoreTask(ProjectTab projectTab, IPDataWrapper dataWrapper) {
		super(projectTab, dataWrapper);
		setWorkerThread(m_workerThread);
	}

	@Override
	public void createCCD() {
		HInternalFrame activeView = m_projectTab.getActiveView();
		// The dialog's owner is the window holding the active view, or the top-level frame when no
		// view is active.
		Window window = (activeView != null) ? SwingUtilities.windowForComponent(activeView) : m_projectTab.getTopLevelFrame();

		long xgui_start_time = HTimeUtils.getCurrentTimeMillis(false/* precise */);
		LongTask.EndTask endTask = new GenerateEndTask();
		createCustomizeCoreDialog(window, endTask, m_tmpIpInst, m_customizerModel, false);
		long cmd_end_time = HTimeUtils.getCurrentTimeMillis(false/* precise */);
		if (m_tmpIpInst != null) {
			// The first time covers only dialog creation; the second runs from the inherited
			// command start time, so it also includes the earlier setup.
			m_tmpIpInst.getCustomizerInterface().printInitTime("create Java GUI", m_tmpIpInst.getIPName(), (cmd_end_time - xgui_start_time));
			m_tmpIpInst.getCustomizerInterface().printInitTime("display XGUI ", m_tmpIpInst.getIPName(), (cmd_end_time - cmd_start_time));
		}
		// The license worker is started only after the dialog has been created.
		m_workerThread.start();
	}

	@Override
	public void callGenerate(VectorOfVectorPairStrStr changes, VectorPairstrstr propChanges, VectorOfVectorPairStrStr hipChanges, VectorPairstrstr hipPropParameterChanges,
			VectorPairStringAndVectorPairStrStr dynamicParamChanges, LongTask.EndTask endTask) {

		GenerateCoreTaskParameters parameters = new GenerateCoreTaskParameters();
		parameters.m_changes = changes;
		parameters.m_propChanges = propChanges;
		parameters.m_HIPChanges = hipChanges;
		parameters.m_HIPPropChanges = hipPropParameterChanges;
		parameters.m_moduleName = m_dlg.getIPComponentNameValue();
		parameters.m_dynamicParamchanges = dynamicParamChanges;
		// Without IP data on the temporary instance no generate task is created, so the call does
		// nothing.
		if (m_tmpIpInst.getIPData() != null) {
			IPDataWrapper ipData = new IPDataWrapper(m_tmpIpInst.getIPData());
			parameters.m_ipName = ipData.getInternalName();
			parameters.m_vendor = ipData.getVlnvVendor();
			parameters.m_library = ipData.getLibrary();
			parameters.m_version = ipData.getVersion();
			parameters.m_ipLocation = m_dlg.getIPLocation();
			GenerateCoreTask task = new GenerateCoreTask(endTask, parameters, m_projectTab);
			ProgressDialog dlg = new ProgressDialog(m_projectTab.getTopLevelFrame(), task);
			dlg.startLongTask();
		}
	}

	@Override
	public void taskEnded(int state) {
		if (state == TaskStatus.CANCELED) {
			// User nicely cancel - it is a valid event. Do nothing and return.
			handleTaskCancelled();
			return;
		}
		// Do not open the dialog if tmp IP instance is null or reason(s) exists.
		if (m_tmpIpInst == null || (!m_reasons.isEmpty())) {
			handleErrorCondition();
			return;
		}
		createCCD();
		checkLicenseAndEnableOK();
		launchCustomizeCoreDialog();
	}

	/**
	 * Shows the sources and properties views for IP-only projects once the task is done.
	 * 
	 * @param status     of the task END event.
	 * @param ipInstanceName name of the IP instance
	 */
	@Override
	protected void postTaskDone(int status, String ipInstanceName) {
		super.postTaskDone(status, ipInstanceName);

		// For IP-only projects, show the sources and properties views
		if ((status == TaskStatus.DONE) && (m_project != null) && m_project.isIPOnly()) {
			m_projectTab.getPlanAheadTab().showSourcesView();
			m_projectTab.showPropertiesView();
		}
		// Clears the busy state for every status, not just DONE.
		HSystem.setGuiBusy(false);
	}

	@Override
	public void runTask() throws CommandFailedException {
		// The temporary instance must exist before the customizer model is built from it.
		createTmpIPInst();
		m_project.getIPMgr().setTmpMode(true);
		createCustomizerModel(m_tmpIpInst);
	}

}
