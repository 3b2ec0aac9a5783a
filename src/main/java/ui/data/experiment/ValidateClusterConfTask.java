/*
 * Checks a cluster configuration as a long-running task with a progress bar. runTask first applies
 * any edits set through setNewConfigInfo, so that call has to come before the task runs. If the
 * name or type changed, it recreates the configuration through the shared ExpClusterConfMgr. It
 * then updates and commits any changed commands, putting the old field values back if the commit
 * fails. Finally it asks the manager to validate the configuration against the current project
 * directory. The outcome goes to the TaskStatus and to m_success, which endTask turns into a pass
 * dialog or a fail dialog listing m_failReasons.
 */
package ui.data.experiment;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.option.ClusterConfigData;
import ui.dlg.settings.page.remote.SettingsRemoteHostsClusterPage;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

public class ValidateClusterConfTask extends MsgLongTask {
	private Component m_parent;
	private StringVector m_failReasons = new StringVector();
	private ExpClusterConfig m_clusterConfig;
	/**
	 * Snapshot of the configuration taken in the constructor, before any edits. It is the base for
	 * the name and type comparisons and the source of the values restored when a commit fails.
	 */
	private ClusterConfigData m_origConfigInfo = null;
	private ClusterConfigData m_newConfigInfo = null;
	/**
	 * Stays false unless commit or validateClusterConf returns true, so an early return leaves it
	 * false and endTask reports failure.
	 */
	private boolean m_success;
	private LongTask.EndTask m_endTask;

	public ValidateClusterConfTask(Component parent, ExpClusterConfig clusterConfig, LongTask.EndTask endTask) {
		m_parent = parent;
		m_clusterConfig = clusterConfig;
		if (clusterConfig != null) {
			m_origConfigInfo = new ClusterConfigData(m_clusterConfig.getName(), m_clusterConfig.getSubmitCmd(), m_clusterConfig.getKillCmd(),
					m_clusterConfig.getType(), m_clusterConfig.getJobIdProc(), m_clusterConfig.getJobIdTcl());
		}
		m_endTask = endTask;
	}

	/**
	 * Set the new configuration data (old is in cluster config).
	 * If null, then use configuration in cluster configuration.
	 * @param newConfigInfo The new configuration data
	 */
	public void setNewConfigInfo(ClusterConfigData newConfigInfo) {
		m_newConfigInfo = newConfigInfo;
	}

	@Override
	public String getTaskTitle() {
		return "Testing Cluster Configuration";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Testing Cluster Configuration...";
	}

	@Override
	public void runTask() throws CommandFailedException {
		TaskStatus status = CommandsProcessor.getTaskStatus();
		// With no configuration the task fails at once and adds no reasons, so endTask shows the
		// failure dialog with only its heading line.
		if (m_clusterConfig == null) {
			status.setState(TaskStatus.FAILED);
			return;
		}

		// apply any changes from the initial dialog, if necessary
		ExpClusterConfMgr ccMgr = ExpClusterConfMgr.sharedInstance();
		if (m_newConfigInfo != null) {
			if (m_origConfigInfo == null) {
				m_origConfigInfo = new ClusterConfigData(m_clusterConfig.getName(), m_clusterConfig.getSubmitCmd(), m_clusterConfig.getKillCmd(),
						m_clusterConfig.getType(), m_clusterConfig.getJobIdProc(), m_clusterConfig.getJobIdTcl());
			}
			// Names are compared after trimming and types exactly, so "grid " against "grid" is
			// not a rename and no recreation happens.
			boolean updateName =
					m_newConfigInfo.getClusterName().trim().compareTo(m_origConfigInfo.getClusterName().trim()) != 0;
			boolean updateClusterType = m_newConfigInfo.getClusterType().compareTo(m_origConfigInfo.getClusterType()) != 0;
			if (updateName || updateClusterType) {
				// recreate cluster configuration if name or cluster type has changed
				ExpClusterConfig existingCluster = ExpUtils.getClusterConfig(m_origConfigInfo.getClusterName());
				// The old entry is looked up by the snapshot's name, not the new one, so a rename
				// removes the configuration it started from.
				if (existingCluster != null) {
					// delete old cluster configuration
					ccMgr.removeClusterConf(existingCluster, m_failReasons);
				}
				// create new cluster configuration 
				m_clusterConfig = ccMgr.addClusterConfiguration(m_newConfigInfo.getClusterName(), m_newConfigInfo.getClusterType(), m_failReasons);
			}
			// update commands and job id settings if necessary
			boolean updateSubmitCmd = m_newConfigInfo.getSubmitCmd().trim().compareTo(m_clusterConfig.getSubmitCmd().trim()) != 0;
			boolean updateKillCmd = m_newConfigInfo.getKillCmd().trim().compareTo(m_clusterConfig.getKillCmd().trim()) != 0;
			boolean updateJobIdProc = m_newConfigInfo.getJobIdProc().trim().compareTo(m_clusterConfig.getJobIdProc().trim()) != 0;
			boolean updateJobIdTcl = m_newConfigInfo.getJobIdTcl().trim().compareTo(m_clusterConfig.getJobIdTcl().trim()) != 0;
			// commit runs only when at least one command or job id field differs. A change of name
			// or type alone relies on addClusterConfiguration and skips commit.
			if (updateSubmitCmd || updateKillCmd || updateJobIdProc || updateJobIdTcl) {
				if (updateSubmitCmd) {
					m_clusterConfig.setSubmitCmd(m_newConfigInfo.getSubmitCmd().trim());
				}
				if (updateKillCmd) {
					m_clusterConfig.setKillCmd(m_newConfigInfo.getKillCmd().trim());
				}
				if (updateJobIdProc) {
					m_clusterConfig.setJobIdProc(m_newConfigInfo.getJobIdProc().trim());
				}
				if (updateJobIdTcl) {
					m_clusterConfig.setJobIdTcl(m_newConfigInfo.getJobIdTcl().trim());
				}
				// commit changes to cluster mgr data struct
				m_success = ccMgr.commit(m_clusterConfig, m_failReasons);
				// On a failed commit the changed fields get their snapshot values back and the
				// task returns before validation, so the commit's fail reasons are the ones shown.
				if (!m_success) {
					// fail if unable to commit changes
					if (updateSubmitCmd) {
						m_clusterConfig.setSubmitCmd(m_origConfigInfo.getSubmitCmd().trim());
					}
					if (updateKillCmd) {
						m_clusterConfig.setKillCmd(m_origConfigInfo.getKillCmd().trim());
					}
					if (updateJobIdProc) {
						m_clusterConfig.setJobIdProc(m_origConfigInfo.getJobIdProc().trim());
					}
					if (updateJobIdTcl) {
						m_clusterConfig.setJobIdTcl(m_origConfigInfo.getJobIdTcl().trim());
					}
					status.setState(TaskStatus.FAILED);
					return;
				}
				// The settings page is refreshed only after a successful commit, so it never shows
				// values that were rolled back.
				if (m_parent instanceof SettingsRemoteHostsClusterPage) {
					((SettingsRemoteHostsClusterPage)m_parent).showClusterContent(m_clusterConfig, false);
				}
			}
		}

		// Clearing here drops reasons gathered by remove, add or a successful commit, so the
		// dialog lists only validation failures.
		m_failReasons.clear();
		// An empty directory name is passed when no project is open.
		String currentPrjDir = "";
		Project prj = PAUtils.getProject();
		if (prj != null) currentPrjDir = prj.getDirectoryName();
		m_success = ccMgr.validateClusterConf(m_clusterConfig, currentPrjDir, m_failReasons);
		if (m_success)
			status.setState(TaskStatus.DONE);
		else
			status.setState(TaskStatus.FAILED);
	}

	@Override
	public void endTask(int state) {
		// The caller's callback runs before the dialog and gets the raw state. The dialog itself
		// depends on m_success, not on state.
		if (m_endTask != null) {
			m_endTask.endTask(state);
		}
		if (m_success) {
			String msg = "Cluster Configuration test passed.";
			HOptionPane.showMessageDialog(m_parent, msg, "Cluster Configuration Test", JOptionPane.INFORMATION_MESSAGE);
		} else {
			// The heading is followed by each reason on its own line, in the order validation
			// appended them.
			StringBuilder sb = new StringBuilder("Cluster Configuration test failed.\n");
			StringIter reasonIt = m_failReasons.createIter();
			while (reasonIt.hasNext()) {
				sb.append(reasonIt.next()).append("\n");
			}
			HOptionPane.showMessageDialog(m_parent, sb.toString(), "Test Cluster Configuration", JOptionPane.ERROR_MESSAGE);
		}

	}

	@Override
	public boolean isIndeterminate() {
		return false;
	}

	@Override
	public boolean showProgressBarImmediately() {
		return true;
	}
}
