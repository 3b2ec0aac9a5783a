/*
 * Manages native design graphs by name: it creates, looks up and deletes them, updates them from
 * file sets, and reports toggle counts and life-phase checks. Each method passes m_cPtr to
 * designgraphi. Debug tracing is present but gated by showDebug.
 */
package ui.data.design;

import java.util.ArrayList;

import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.designgraph.designgraphi;
import ui.utils.HSystem;

public class DesignGraphMgr extends ThinWrapper {

  public DesignGraphMgr(long cPtr) {
    super(cPtr);
  }
  
  /**
   * Fixed at false, so the trace output in createDesignGraph and deleteDesignGraph is never
   * printed.
   */
  public static boolean showDebug() {
    return false;
  }
  
  public DesignGraph createDesignGraph(String graphName) {
    if (showDebug()) {
      HSystem.out("creating graph for " + graphName + "; thread = " + Thread.currentThread().getName());
    }
    
    return new DesignGraph(designgraphi.DesignGraphMgr_createDesignGraph(m_cPtr, graphName));
  }
  
  /**
   * A non-positive pointer means no graph has that name, giving null.
   */
  public DesignGraph getDesignGraph(String graphName) {
    long cPtr = designgraphi.DesignGraphMgr_getDesignGraph(m_cPtr, graphName);
    if (cPtr > 0) {
      return new DesignGraph(cPtr);
    }
    return null;
  }
  
  public void deleteDesignGraph(String graphName) {
    if (showDebug()) {
      HSystem.out("deleting graph for " + graphName + "; thread = " + Thread.currentThread().getName());
    }
    designgraphi.DesignGraphMgr_deleteDesignGraph(m_cPtr, graphName);
  }

  public int getToggleGraphHiddenCount() {
    return designgraphi.DesignGraphMgr_getToggleGraphHiddenCount(m_cPtr);
  }

  public int getToggleGraphDisplayedCount() {
    return designgraphi.DesignGraphMgr_getToggleGraphDisplayedCount(m_cPtr);
  }
  
  /**
   * Static, so it needs no manager instance. status goes straight to the native update, and null
   * comes back when no positive graph pointer is returned.
   */
  public static DesignGraph getAndUpdateDefaultGUIDesignGraph(FileSet srcFileset, TaskStatus status) {
    long cPtr = designgraphi.HADGUtils_getAndUpdateDefaultGUIDesignGraph(srcFileset.getCPtr(), status.getCPtr());
    
    if (cPtr > 0) {
      return new DesignGraph(cPtr); 
    }
    return null;
  }
 
  /**
   * File sets are updated in list order and all share one TaskStatus. An empty list makes no
   * native call.
   */
  public void updateGraph(ArrayList<FileSet> arr, boolean force) {
    TaskStatus ts = new TaskStatus("");
    for (FileSet fs : arr) {
      designgraphi.DesignGraphMgr_updateGraph(m_cPtr, fs.getCPtr(), ts.getCPtr(), force, 0,0);
    }
  }

  public void holdGraph(DesignGraph graph) {
    designgraphi.DesignGraphMgr_holdGraph(m_cPtr, graph.getCPtr());
  }
  
  public void releaseGraph(DesignGraph graph) {
    designgraphi.DesignGraphMgr_releaseGraph(m_cPtr, graph.getCPtr());
  }
  
  public boolean graphHasLifePhase(DesignGraph graph, int lifePhase) {
    return designgraphi.DesignGraphMgr_graphHasLifePhase(m_cPtr, graph.getCPtr(), lifePhase);
  }
  
}
