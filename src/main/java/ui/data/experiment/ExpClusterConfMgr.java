/*
 * Keeps one process-wide Java wrapper for the native cluster configuration manager, with its own
 * event bus layered on top. Queries and edits go to clusterconfi natives along with the manager
 * handle, and pass a StringVector handle wherever failure reasons may be collected. Adds fire
 * event 170 unless suppressed, removals fire 171, and changes fire 172, all through
 * addEventListener listeners. Adding, setting commands and committing are separate steps, so an
 * add event can precede a commit that fails.
 */
package ui.data.experiment;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.data.common.ThinWrapper;
import ui.data.common.clusterconfi;
import ui.data.common.collection.StringVector;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;

public class ExpClusterConfMgr extends ThinWrapper
{
  private static ExpClusterConfMgr ms_expClusterConfMgr;
  private HEventMgr m_eventMgr = new HEventMgr();

  private ExpClusterConfMgr(long cPtr)
  {
    super(cPtr);
  }

  /**
   * Created lazily under the class lock. In Labtools standalone mode no instance is made and null
   * is returned, so callers there must check for null.
   */
  public static synchronized ExpClusterConfMgr sharedInstance()
  {
    if (ms_expClusterConfMgr == null && !HSystem.isLabtoolsStandaloneMode()) { // no native instance in standalone mode
      long cPtr = clusterconfi.ClusterConfMgr_getInstance();
      ms_expClusterConfMgr = new ExpClusterConfMgr(cPtr);
    }
    return ms_expClusterConfMgr;
  }

  public void addEventListener(HEventListener l)
  {
    m_eventMgr.addListener(l);
  }

  public void removeEventListener(HEventListener l)
  {
    m_eventMgr.removeListener(l);
  }

  public void fireEvent(HEvent event)
  {
    m_eventMgr.fireEvent(event);
  }

  /**
   * A zero handle from the native side becomes null rather than an empty iterator, so callers must
   * check before looping.
   */
  public ExpClusterConfigIter getClusterConfs()
  {
    long cPtr = clusterconfi.ClusterConfMgr_getClusterConfs(m_cPtr);
    if (cPtr != 0) {
      return new ExpClusterConfigIter(cPtr);
    }
    return null;
  }

  public ExpClusterConfigIter getDefaultClusterConfs()
  {
    long cPtr = clusterconfi.ClusterConfMgr_getDefaultClusterConfs(m_cPtr);
    if (cPtr != 0) {
      return new ExpClusterConfigIter(cPtr);
    }
    return null;
  }

  public ExpClusterConfig addClusterConf(String clusterName, StringVector failReasons)
  {
    long cPtr = clusterconfi.ClusterConfMgr_addClusterConf(m_cPtr, clusterName, failReasons.getCPtr());
    if (cPtr != 0) {
      ExpClusterConfig cluster = new ExpClusterConfig(cPtr);
      HEvent event = new HEvent(170, this, cluster);
      fireEvent(event);
      return cluster;
    }
    return null;
  }

  public ExpClusterConfig addClusterConfiguration(String clusterName, String type, StringVector failReasons)
  {
    return addClusterConfiguration(clusterName, type, failReasons, true);
  }

  /**
   * The type string is converted to the native enum first. Passing false for fireEvent adds the
   * config silently and leaves any announcement to the caller.
   */
  public ExpClusterConfig addClusterConfiguration(String clusterName, String type, StringVector failReasons, boolean fireEvent)
  {
    int clusterType = clusterconfi.ClusterConfUtils_clusterTypeEnum(type);
    long cPtr = clusterconfi.ClusterConfMgr_addClusterConfiguration(m_cPtr, clusterName, clusterType, failReasons.getCPtr());
    if (cPtr != 0) {
      ExpClusterConfig cluster = new ExpClusterConfig(cPtr);
      if (fireEvent) {
        HEvent event = new HEvent(170, this, cluster);
        fireEvent(event);
      }
      return cluster;
    }
    return null;
  }

  public boolean validateClusterConf(ExpClusterConfig clusterConf, String projDir, StringVector failReasons)
  {
    return clusterconfi.ClusterConfMgr_validateClusterConf(m_cPtr, clusterConf.getCPtr(), projDir, failReasons.getCPtr());
  }

  public boolean isUniqueClusterName(String clusterName)
  {
    return clusterconfi.ClusterConfMgr_isUniqueClusterName(m_cPtr, clusterName);
  }

  public boolean modifyClusterConf(ExpClusterConfig oldClusterConf, ExpClusterConfig clusterConf, StringVector failReasons)
  {
    // The old name is captured before removal, because the native modify call is keyed by that
    // name once the old config is gone.
    String oldName = new StringBuilder(oldClusterConf.getName()).toString();
    boolean bRemove = removeClusterConf(oldClusterConf, failReasons);
    if (bRemove) {
      // Reasons from the successful removal are cleared so the vector reports only the modify
      // step. Event 172 follows whatever done turns out to be.
      failReasons.clear();
      boolean done = clusterconfi.ClusterConfMgr_modifyClusterConf(m_cPtr, oldName, clusterConf.getCPtr(), failReasons.getCPtr());
      HEvent event = new HEvent(172, this, clusterConf);
      fireEvent(event);
      return done;
    }
    // Here bRemove is false, so the modify step is skipped and the removal's reasons stay in
    // failReasons.
    return bRemove;
  }

  public boolean removeClusterConf(String clusterName, StringVector failReasons)
  {
    // Event 171 goes out before the native removal and regardless of its result, so listeners see
    // it even when the removal fails.
    HEvent event = new HEvent(171, this, clusterName);
    fireEvent(event);
    return clusterconfi.ClusterConfMgr_removeClusterConf__SWIG_0(m_cPtr, clusterName, failReasons.getCPtr());
  }

  public boolean removeClusterConf(ExpClusterConfig clusterConf, StringVector failReasons)
  {
    return removeClusterConf(clusterConf, failReasons, true);
  }

  public boolean removeClusterConf(ExpClusterConfig clusterConf, StringVector failReasons, boolean fireEvent)
  {
    if (fireEvent) {
      HEvent event = new HEvent(171, this, clusterConf);
      fireEvent(event);
    }
    return clusterconfi.ClusterConfMgr_removeClusterConf__SWIG_1(m_cPtr, clusterConf.getCPtr(), failReasons.getCPtr());
  }

  public boolean commit(ExpClusterConfig clusterConf, StringVector failReasons)
  {
    return clusterconfi.ClusterConfMgr_commit(m_cPtr, clusterConf.getCPtr(), failReasons.getCPtr());
  }

  public void fireClusterChangedEvent()
  {
    HEvent event = new HEvent(172, this, null);
    fireEvent(event);
  }

  public String getSubmitCmdTooltip()
  {
    return clusterconfi.ClusterConfMgr_getSubmitCmdTooltip(m_cPtr);
  }

  public String getKillCmdTooltip()
  {
    return clusterconfi.ClusterConfMgr_getKillCmdTooltip(m_cPtr);
  }

  public String getJobIdProcTooltip()
  {
    return clusterconfi.ClusterConfMgr_getJobIdProcTooltip(m_cPtr);
  }

  public String getJobIdTclTooltip()
  {
    return clusterconfi.ClusterConfMgr_getJobIdTclTooltip(m_cPtr);
  }

  public ExpClusterConfig copyClusterConf(JComponent parent, ExpClusterConfig cConf, String clusterName)
  {
    StringVector failedReason = new StringVector();
    // addClusterConf already fires event 170 for the new config. Only the submit and kill commands
    // are copied from cConf, not the job id settings.
    ExpClusterConfig clusterConfig = addClusterConf(clusterName, failedReason);
    // With a null parent the failure dialog is skipped. If a config came back anyway, its commands
    // are still set and committed.
    if (parent != null && !failedReason.isEmpty()) {
      ExpUtils.showFailReasonsDialog(parent, "Copy Cluster", failedReason, JOptionPane.ERROR_MESSAGE);
    } else if (clusterConfig != null) {
      failedReason = new StringVector();
      clusterConfig.setSubmitCmd(cConf.getSubmitCmd());
      clusterConfig.setKillCmd(cConf.getKillCmd());

      boolean isCommited = commit(clusterConfig, failedReason);
      if (isCommited) {
        // fire event
        HEvent event = new HEvent(172, this, clusterConfig);
        fireEvent(event);
      }
    }
    // The new config is returned whether or not the commit succeeded. Event 172 fires only on
    // success.
    return clusterConfig;
  }
}
