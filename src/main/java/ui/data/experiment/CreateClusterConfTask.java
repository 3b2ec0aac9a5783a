/*
 * Runs as a long task that creates or replaces a cluster configuration from dialog data and
 * reports the outcome. runTask drops any existing cluster of the same name, adds a new one of the
 * chosen type and stores its submit and kill commands. It then commits the config and fires event
 * 172 on success. Finally it marks the shared TaskStatus DONE or FAILED. endTask first hands the
 * state to the optional callback, then shows an error dialog when the task failed.
 */
package ui.data.experiment;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.option.ClusterConfigData;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

public class CreateClusterConfTask extends MsgLongTask
{
  private Component m_parent;
  private StringVector m_failReasons = new StringVector();
  private ClusterConfigData m_configInfo;
  private ExpClusterConfig m_clusterConfig;
  private boolean m_success;

  private LongTask.EndTask m_endTask;
  private String m_title = "Create Cluster";

  public CreateClusterConfTask(String title, Component parent, ClusterConfigData configInfo, LongTask.EndTask endTask)
  {
    m_parent = parent;
    m_configInfo = configInfo;

    m_clusterConfig = null;
    m_endTask = endTask;

    if (Strings.isValid(title)) {
      m_title = title;
    }
  }

  @Override
  public String getTaskTitle()
  {
    return m_title;
  }

  @Override
  public String getTaskInitialMessage()
  {
    return m_title + "...";
  }

  @Override
  public void runTask() throws CommandFailedException
  {
    TaskStatus status = CommandsProcessor.getTaskStatus();
    ExpClusterConfMgr mgr = ExpClusterConfMgr.sharedInstance();
    if (m_configInfo != null) {
      String clusterName = m_configInfo.getClusterName();
      String submitCmd = m_configInfo.getSubmitCmd();
      String killCmd = m_configInfo.getKillCmd();
      String clusterType = m_configInfo.getClusterType();

      StringVector failedReason = new StringVector();
      // Removal reasons land in the same vector that the add uses, so a failed removal alone marks
      // the task failed below.
      ExpClusterConfig existingCluster = ExpUtils.getClusterConfig(clusterName);
      if (existingCluster != null) {
        mgr.removeClusterConf(existingCluster, failedReason);
      }

      m_clusterConfig = mgr.addClusterConfiguration(clusterName, clusterType, failedReason);
      // Any reason from removal or addition fails the task even if a config came back. A null
      // config with no reasons also fails, because m_success keeps its default false.
      if (!failedReason.isEmpty()) {
        m_success = false;
      } else if (m_clusterConfig != null) {
        failedReason = new StringVector();
        m_clusterConfig.setSubmitCmd(submitCmd);
        m_clusterConfig.setKillCmd(killCmd);

        m_success = mgr.commit(m_clusterConfig, failedReason);

        // fire event
        if (m_success) {
          mgr.fireEvent(new HEvent(172, this, m_clusterConfig));
        }
      }
    } else {
      m_success = false;
    }

    if (m_clusterConfig != null && m_success) {
      status.setState(TaskStatus.DONE);
    } else {
      status.setState(TaskStatus.FAILED);
    }
  }

  @Override
  public void endTask(int state)
  {
    // The callback receives the state before any dialog opens, and it runs on success and failure
    // alike.
    if (m_endTask != null) {
      m_endTask.endTask(state);
    }

    if (!m_failReasons.isEmpty()) {
      StringBuilder sb = new StringBuilder(m_title + " failed.\n");
      StringIter reasonIt = m_failReasons.createIter();
      while (reasonIt.hasNext()) {
        sb.append(reasonIt.next() + "\n");
      }

      String msg = m_title + " failed.";
      // Each collected reason appears on its own line under the title line.
      HOptionPane.showMessageDialog(m_parent, sb.toString(), m_title, JOptionPane.ERROR_MESSAGE);
    } else if (!m_success) {
      HOptionPane.showMessageDialog(m_parent, m_title + " failed.\n", m_title, JOptionPane.ERROR_MESSAGE);
    }
  }

  @Override
  public boolean isIndeterminate()
  {
    return false;
  }

  @Override
  public boolean showProgressBarImmediately()
  {
    return true;
  }
}
