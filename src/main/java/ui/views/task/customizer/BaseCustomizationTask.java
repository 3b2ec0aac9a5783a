/*
 * Runs the customization workflow on top of the temporary IP instance: subclasses create the
 * dialog (createCCD) and perform generation (callGenerate), while this class picks the dialog
 * type, shows it or reports errors, and finishes up. When the dialog ends, GenerateEndTask or
 * ReGenerateEndTask gather the changed user, propagated, HIP and dynamic parameters, leave
 * temporary mode and pass the lists to callGenerate with _FinishEndTask. Any other outcome goes
 * straight to _finishTask. _finishTask stops the background worker if it is alive, and
 * postTaskDone deletes the temp instance and releases the dialog. Cancelling only sets a flag,
 * which launchCustomizeCoreDialog checks.
 */
package ui.views.task.customizer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorOfVectorPairStrStr;
import ui.customizerjni.HACGCVectorOfVectorPairStrStrItr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.customizerjni.VectorPairStringAndVectorPairStrStr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.coregen.IHIPObject;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.Version;
import ui.data.coregen.VersionedIdentifier;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.core.cipship.CustomizeCips3CoreDialog;
import ui.dlg.core.cipship.hybrid.CustomizePSHybridDialog;
import ui.frmwork.HSwingWorker;
import ui.frmwork.LongTask.EndTask;
import ui.frmwork.LongTask.TaskListener;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.helper.ICancelCallback;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HTimeUtils;
import ui.views.PATclConsoleView;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.pairstrstr;

public abstract class BaseCustomizationTask extends BaseCustomizationMsgLongTask implements TaskListener, EndTask,
		ICancelCallback {

	/**
	 * checkLicenseAndEnableOK calls isEmpty on this value in its license branches, so it must be
	 * non-null by then; an empty value means the core is not licensed.
	 */
	protected String m_license_level;

	protected CustomizeCoreDialog m_dlg;

	/**
	 * Optional background worker; each stop path interrupts it only while its thread is alive,
	 * then clears this field.
	 */
	private HSwingWorker m_workerThread;

	protected long cmd_start_time;
	/**
	 * Set by cancelPerformed and never reset here; launchCustomizeCoreDialog reads it to skip
	 * showing the dialog.
	 */
	private boolean m_cancelled;

	BaseCustomizationTask(ProjectTab pt, IPDataWrapper ipdw) {
		super(pt, ipdw);
		this.addTaskListener(this);
		cmd_start_time = HTimeUtils.getCurrentTimeMillis(false);
	}

	public void setWorkerThread(HSwingWorker hSwingWorker) {
		m_workerThread = hSwingWorker;

	}

	/**
	 * Picks the dialog by the IP's VLNV name, compared case-insensitively. versal_cips at version
	 * 3.0 or later gets the CIPS 3 dialog, and ps_wizard or psx_wizard gets the hybrid dialog.
	 * Anything else, including an IP with no data, gets the generic dialog; for example,
	 * versal_cips 2.1 falls through to the generic one.
	 */
	protected void createCustomizeCoreDialog(Component parent, EndTask end_task, IPInst curr_ipinst,
			HACGCJModel customizerModel, boolean recustomize) {
		VersionedIdentifier vlnv = ((curr_ipinst.getIPData() != null) ? curr_ipinst.getIPData().getVLNV() : null);
		if ((vlnv != null) && "versal_cips".equalsIgnoreCase(vlnv.getName())
				&& vlnv.getVersion().isGreaterThanOrEqual(new Version("3.0"))) {
			m_dlg = new CustomizeCips3CoreDialog(parent, m_projectTab, m_project, curr_ipinst, customizerModel, recustomize,
					m_reasons, end_task, false);
		} else if ((vlnv != null)
				&& ("ps_wizard".equalsIgnoreCase(vlnv.getName()) || "psx_wizard".equalsIgnoreCase(vlnv.getName()))) {
			m_dlg = new CustomizePSHybridDialog(parent, m_projectTab, m_project, curr_ipinst, customizerModel, recustomize,
					m_reasons, end_task, false);
			if (!((CustomizePSHybridDialog) m_dlg).areSubcoresInitialised()) {
				// subcores could not be initialised: treat the launch as cancelled
				cancelPerformed();
			}
		} else {
			m_dlg = new CustomizeCoreDialog(parent, m_projectTab, m_project, curr_ipinst, customizerModel, recustomize,
					m_reasons, end_task, false);
		}
	}

	/**
	 * Stops a live worker and deletes the temp instance; it leaves m_dlg and the cancelled flag
	 * untouched.
	 */
	protected void handleTaskCancelled() {
		Thread t = null;
		if (m_workerThread != null) {
			t = m_workerThread.getThread();
		}
		if (t != null && t.isAlive()) {
			m_workerThread.interrupt();
			m_workerThread = null;
		}

		// delete the tmp ipinst
		if (m_tmpIpInst != null && m_ipmgr != null) {
			m_ipmgr.deleteTmpIP(m_tmpIpInst);
		}

	}

	/**
	 * Differs from GenerateEndTask only in that it also generates when the dialog reports its
	 * customization data was reset, even if isIPModified finds no change; without either, the run
	 * finishes without generating.
	 */
	protected class ReGenerateEndTask implements EndTask {

		@Override
		public void endTask(int status) {
			if (status == TaskStatus.DONE && (isIPModified() || m_dlg.isCustomizationDataReset())) {
				// All change lists are collected before the hard temporary instances are cleared
				// and temporary mode is switched off.
				VectorOfVectorPairStrStr changes = getChangedUserParamList();
				VectorPairstrstr propChanges = getChangedPropagatedParamList();

				VectorOfVectorPairStrStr hipChanges = getHIPChangedUserParamList();
				VectorPairstrstr hipPropChanges = getHIPChangedPropagatedParamList();

				VectorPairStringAndVectorPairStrStr dynamicUserParamList = getDynamicUserParamList();
				m_dlg.disableHandleFocusOutEvents();
				if (m_ipmgr.getTmpMode()) {
					m_project.getIPMgr().clearHardTmpInstances();
				}
				m_ipmgr.setTmpMode(false);
				// _FinishEndTask makes _finishTask run once generation reports its status.
				callGenerate(changes, propChanges, hipChanges, hipPropChanges, dynamicUserParamList, new _FinishEndTask());
			} else {
				if (m_ipmgr.getTmpMode()) {
					m_project.getIPMgr().clearHardTmpInstances();
				}
				m_ipmgr.setTmpMode(false);
				_finishTask(status);
			}
		}
	}

	protected class GenerateEndTask implements EndTask {
		@Override
		public void endTask(int status) {
			// Any status other than DONE skips generation, but it still leaves temporary mode
			// before finishing.
			if (status == TaskStatus.DONE) {
				VectorOfVectorPairStrStr changes = getChangedUserParamList();
				VectorPairstrstr propChanges = getChangedPropagatedParamList();

				VectorOfVectorPairStrStr hipChanges = getHIPChangedUserParamList();
				VectorPairstrstr hipPropChanges = getHIPChangedPropagatedParamList();

				VectorPairStringAndVectorPairStrStr dynamicUserParamList = getDynamicUserParamList();
				m_dlg.disableHandleFocusOutEvents();
				if (m_ipmgr.getTmpMode()) {
					m_project.getIPMgr().clearHardTmpInstances();
				}
				m_ipmgr.setTmpMode(false);
				callGenerate(changes, propChanges, hipChanges, hipPropChanges, dynamicUserParamList, new _FinishEndTask());
			} else {
				if (m_ipmgr.getTmpMode()) {
					m_project.getIPMgr().clearHardTmpInstances();
				}
				m_ipmgr.setTmpMode(false);
				_finishTask(status);
			}
		}
	}

	public abstract void createCCD();

	public abstract void callGenerate(VectorOfVectorPairStrStr userParamList, VectorPairstrstr propParamList,
			VectorOfVectorPairStrStr hipUserParamList, VectorPairstrstr hipPropParamList,
			VectorPairStringAndVectorPairStrStr dynamicUserParamList, EndTask endTask);

	protected void showCustomizationErrors() {
		// Only the first reason is shown; an empty list gives an error dialog with an empty
		// message.
		StringIter itr = m_reasons.createIter();
		StringBuilder msg = new StringBuilder();
		if (itr.hasNext()) {
			msg.append(itr.next());
		}
		HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), msg.toString(), "Error", JOptionPane.ERROR_MESSAGE);

		Thread t = null;
		if (m_workerThread != null) {
			t = m_workerThread.getThread();
		}
		if (t != null && t.isAlive()) {
			m_workerThread.interrupt();
			m_workerThread = null;
		}
	}

	/**
	 * OK is disabled while a worker thread is alive or when there is no IP data. The license
	 * branches need a registered worker whose getThread returns null: an empty m_license_level
	 * then disables OK, and a non-empty one is only shown as the license string.
	 */
	protected void checkLicenseAndEnableOK() {
		if (m_dlg == null) {
			return;
		}
		Thread t = null;
		if (m_workerThread != null) {
			t = m_workerThread.getThread();
		}
		if (m_IPDataWrapper == null) {
			m_dlg.enableOKButton(false);
		}
		if (t != null && t.isAlive()) {
			// worker still running - keep OK disabled
			m_dlg.enableOKButton(false);
		} else if ((m_IPDataWrapper != null) && (m_IPDataWrapper.requiresLicense()) && (m_workerThread != null)
				&& (t == null) && (m_license_level.isEmpty())) {
			// Display message that core is not licensed
			m_dlg.setLicenseStr(m_license_level);
			m_dlg.enableOKButton(false);
		} else if ((m_IPDataWrapper != null) && (m_IPDataWrapper.requiresLicense()) && (m_workerThread != null)
				&& (t == null) && (!m_license_level.isEmpty())) {
			// update the license str
			m_dlg.setLicenseStr(m_license_level);
		}
	}

	protected void handleErrorCondition() {
		String msg = "Failed to launch IP customization dialog.";
		// Keeps the generic message when no reason was recorded; otherwise the first reason
		// replaces it.
		if (m_reasons.size() > 0) {
			StringIter itr = m_reasons.createIter();
			msg = itr.next();
		}
		HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), msg, "Error", JOptionPane.ERROR_MESSAGE);
		// delete the tmp ipinst
		if (m_tmpIpInst != null) {
			m_ipmgr.deleteTmpIP(m_tmpIpInst);
		}
	}

	/**
	 * Counts as modified if there are dialog edits, changed HIP objects, a modified customizer or
	 * XPG top on the instance named in the dialog, or any stale target. For example, an unedited
	 * dialog whose instance has one stale target still returns true. With no dialog, the result is
	 * false.
	 */
	protected boolean isIPModified() {
		boolean isHIPObjectsModified = m_dlg != null && m_dlg.getChangedHIPObjects() != null
				&& !m_dlg.getChangedHIPObjects().isEmpty();
		boolean isChangesExist = ((m_dlg != null) && (m_dlg.isModified() || isHIPObjectsModified));
		IPInst ipinst = (m_dlg != null) ? m_ipmgr.findIPInstByName(m_dlg.getIPComponentNameValue()) : null;
		if (ipinst != null) {
			boolean parent_changes_exist = false;
			ArrayList<String> staleTargets = m_ipmgr.getStaleTargets(ipinst, m_project);
			if (ipinst.getCustomizer() != null) {
				parent_changes_exist = ipinst.getCustomizer().isModified();
			} else if (ipinst.getXPGTop() != null) {
				parent_changes_exist = ipinst.getXPGTop().isModified();
			}
			isChangesExist = parent_changes_exist || isChangesExist || staleTargets.size() > 0;
		}

		return isChangesExist;
	}

	private class _FinishEndTask implements EndTask {
		/**
		 * generate completed
		 */
		@Override
		public void endTask(int status) {
			_finishTask(status);
		}
	}

	/**
	 * Cleanup at the end of every finish path: deletes the temp instance and drops the dialog, so
	 * a later _finishTask returns early.
	 */
	protected void postTaskDone(final int status, final String ipInstanceName) {

		if (m_tmpIpInst != null && m_ipmgr != null) {
			m_ipmgr.deleteTmpIP(m_tmpIpInst);
		}
		if (m_dlg != null) {
			m_dlg.disableHandleFocusOutEvents();
			m_dlg = null;
		}
	}

	private void _finishTask(final int status) {
		// Console updates are re-enabled first, even when no dialog is left.
		PATclConsoleView.blockConsoleUpdate(false);
		if (m_dlg == null) {
			return;
		}
		Runnable waitForWorker = new Runnable() {
			@Override
			public void run() {
				Thread t = null;
				if (m_workerThread != null) {
					t = m_workerThread.getThread();
				}
				if (t != null && t.isAlive()) {
					m_workerThread.interrupt();
					m_workerThread = null;
				}
			}
		};

		// A cancelled dialog yields an empty instance name.
		final String ipInstanceName = (m_dlg.isCancel() ? "" : m_dlg.getIPComponentNameValue());

		MsgLongTask task = new MsgLongTask() {
			@Override
			public String getTaskTitle() {
				return "Customize IP";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Wrapping up customization...";
			}

			@Override
			public void runTask() throws CommandFailedException {
				super.runTask();
				waitForWorker.run();
			}

			@Override
			public void endTask(int status) {
				super.endTask(status);
				postTaskDone(status, ipInstanceName);
			}
		};

		// If a long task is already running, stopping the worker and the cleanup run inline;
		// otherwise they run inside a progress dialog, and the wrapper task's endTask calls
		// postTaskDone.
		if (HSystem.isLongTaskRunning()) {
			waitForWorker.run();
			postTaskDone(status, ipInstanceName);
		} else {
			// Setup the Progress monitor and launch it.
			ProgressDialog progressDialog = new ProgressDialog(m_dlg.getParent(), task);
			progressDialog.startLongTask();
		}
	}

	/**
	 * Copies each native customizer pair into the xpeguajni pair type, appending in order to
	 * finalChanges and returning that same object.
	 */
	private VectorPairstrstr getVectorPairstrstr(HACGCVectorPairStrStr changes, VectorPairstrstr finalChanges) {
		HACGCVectorPairStrStrItr changesItr = changes.createIter();

		while (changesItr.hasNext()) {
			HACGCPairStrStr item = changesItr.next();
			pairstrstr elem = new pairstrstr();
			elem.setFirst(item.getFirst());
			elem.setSecond(item.getSecond());
			finalChanges.push_back(elem);
		}
		return finalChanges;
	}

	/**
	 * Nested form: each inner vector becomes one VectorPairstrstr in finalChanges, keeping its
	 * grouping and order.
	 */
	private VectorOfVectorPairStrStr getVectorPairstrstr(HACGCVectorOfVectorPairStrStr changes,
			VectorOfVectorPairStrStr finalChanges) {
		HACGCVectorOfVectorPairStrStrItr changesItr = changes.createIter();

		while (changesItr.hasNext()) {
			VectorPairstrstr elemPair = new VectorPairstrstr();
			HACGCVectorPairStrStr vectorItem = changesItr.next();
			HACGCVectorPairStrStrItr vectorChangesItr = vectorItem.createIter();
			while (vectorChangesItr.hasNext()) {
				HACGCPairStrStr item = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				elem.setFirst(item.getFirst());
				elem.setSecond(item.getSecond());
				elemPair.push_back(elem);
			}
			finalChanges.push_back(elemPair);

		}
		return finalChanges;
	}

	public VectorOfVectorPairStrStr getHIPChangedVectorPairStr(HACGCVectorOfVectorPairStrStr changes,
			VectorOfVectorPairStrStr finalChanges, IHIPObject hipObj) {
		HACGCVectorOfVectorPairStrStrItr changesItr = changes.createIter();

		while (changesItr.hasNext()) {
			VectorPairstrstr elemPair = new VectorPairstrstr();
			HACGCVectorPairStrStr vectorItem = changesItr.next();
			HACGCVectorPairStrStrItr vectorChangesItr = vectorItem.createIter();
			while (vectorChangesItr.hasNext()) {
				HACGCPairStrStr item = vectorChangesItr.next();
				pairstrstr elem = new pairstrstr();
				// Keys are qualified as type.name.param; for example, object type a, name b and
				// parameter P give a.b.P.
				elem.setFirst(hipObj.getObjectType() + "." + hipObj.getName() + "." + item.getFirst());
				elem.setSecond(item.getSecond());
				elemPair.push_back(elem);
			}
			finalChanges.push_back(elemPair);

		}
		return finalChanges;
	}

	/**
	 * Reads from the temp instance's customizer when it has one, converting the native vectors;
	 * otherwise the XPG top fills the list directly. With neither, an empty list is returned.
	 */
	private VectorOfVectorPairStrStr getChangedUserParamList() {
		VectorOfVectorPairStrStr changedUserParamList = new VectorOfVectorPairStrStr();
		if (m_tmpIpInst != null) {
			if (m_tmpIpInst.getCustomizer() != null) {
				HACGCVectorOfVectorPairStrStr vectorPairStrStr = new HACGCVectorOfVectorPairStrStr();
				m_tmpIpInst.getCustomizer().getChangedUserParamList(vectorPairStrStr);
				return getVectorPairstrstr(vectorPairStrStr, changedUserParamList);
			} else if (m_tmpIpInst.getXPGTop() != null) {
				m_tmpIpInst.getXPGTop().getChangedUserParamList(changedUserParamList);
			}
		}

		return changedUserParamList;
	}

	private VectorPairstrstr getChangedPropagatedParamList() {
		VectorPairstrstr changedPropagatedUserParamList = new VectorPairstrstr();
		if (m_tmpIpInst != null) {
			if (m_tmpIpInst.getCustomizer() != null) {
				HACGCVectorPairStrStr vectorPairStrStr = new HACGCVectorPairStrStr();
				m_tmpIpInst.getCustomizer().getChangedPropagatedParamList(vectorPairStrStr);
				return getVectorPairstrstr(vectorPairStrStr, changedPropagatedUserParamList);
			} else if (m_tmpIpInst.getXPGTop() != null) {
				m_tmpIpInst.getXPGTop().getChangedPropagatedParamList(changedPropagatedUserParamList);
			}
		}

		return changedPropagatedUserParamList;
	}

	/**
	 * Always returns an empty list, which callGenerate still receives.
	 */
	public VectorPairstrstr getHIPChangedPropagatedParamList() {
		VectorPairstrstr allChangedParameters = new VectorPairstrstr();
		return allChangedParameters;
	}

	public VectorOfVectorPairStrStr getHIPChangedUserParamList() {
		VectorOfVectorPairStrStr allChangedParameters = new VectorOfVectorPairStrStr();
		// Needs m_dlg to be set. The dialog prunes the map before collecting, and only objects
		// with at least one changed parameter add entries.
		if (m_dlg.getChangedHIPObjects() != null && !m_dlg.getChangedHIPObjects().isEmpty()) {
			Map<String, IHIPObject> changedHIPObjects = m_dlg.getChangedHIPObjects();
			m_dlg.removeNonExistantChangedObjects(changedHIPObjects);
			if (changedHIPObjects != null) {
				Collection<IHIPObject> changedObjects = changedHIPObjects.values();
				for (IHIPObject iHIPObject : changedObjects) {
					if (iHIPObject.getChangedParameters() != null && iHIPObject.getChangedParameters().size() != 0) {
						getHIPChangedVectorPairStr(iHIPObject.getChangedParameters(), allChangedParameters, iHIPObject);
					}
				}
			}
		}
		return allChangedParameters;
	}

	public VectorPairStringAndVectorPairStrStr getDynamicUserParamList() {
		VectorPairStringAndVectorPairStrStr changedUserParamList = new VectorPairStringAndVectorPairStrStr();
		// Only the customizer path fills dynamic parameters; an instance with only an XPG top
		// yields an empty list.
		if (m_tmpIpInst != null) {
			if (m_tmpIpInst.getCustomizer() != null) {
				m_tmpIpInst.getCustomizer().getComponent().getChangedDynamicParamList(changedUserParamList);
			} else if (m_tmpIpInst.getXPGTop() != null) {

			}
		}
		return changedUserParamList;
	}

	@Override
	public void cancelPerformed() {
		m_cancelled = true;
	}

	protected boolean isCancelled() {
		return m_cancelled;
	}

	/**
	 * Recorded reasons take priority over cancellation. With errors, they are shown and the temp
	 * instance is deleted. A cancelled launch drops the dialog and deletes the temp instance. Only
	 * a launch with no errors and no cancellation shows m_dlg, which must already exist.
	 */
	protected void launchCustomizeCoreDialog() {
		if (m_reasons.size() != 0) {
			// check for errors
			showCustomizationErrors();
			// delete the tmp ipinst
			if (m_tmpIpInst != null) {
				m_ipmgr.deleteTmpIP(m_tmpIpInst);
			}
		} else if (this.isCancelled()) {

			// task cancelled.
			m_dlg = null;
			// delete the tmp ipinst
			if (m_tmpIpInst != null) {
				m_ipmgr.deleteTmpIP(m_tmpIpInst);
			}
		} else {
			// bring up the dialog
			m_dlg.showDialog();
		}
	}

}
