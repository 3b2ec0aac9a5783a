/*
 * Wraps a native event handler bound to a DesignGraphMgr and drains its queues of new graphs and
 * graphs whose messages need resetting. deleteCObject does nothing, so the native object is
 * released only by cleanup.
 */
package ui.data.design;

import java.util.ArrayList;
import java.util.HashSet;

import ui.data.common.Wrapper;
import ui.frmwork.designcmds;

public class DesignGraphThreadEventHandler extends Wrapper {
  public DesignGraphThreadEventHandler(DesignGraphMgr graphMgr) {
    super(designcmds.new_HTCDesignGraphThreadEventHandler(graphMgr.getCPtr()), false);
  }

  @Override public void deleteCObject() {
  }
  
  /**
   * Pops until the native side returns a non-positive pointer, so each call empties the queue and
   * a second call straight after returns an empty list.
   */
  public ArrayList<DesignGraph> getNewGraphs() {
    ArrayList<DesignGraph> arr = new ArrayList<DesignGraph>();
    long cPtr = 0;    
    while ( (cPtr = designcmds.HTCDesignGraphThreadEventHandler_popNewGraph(m_cPtr)) > 0) {
      arr.add(new DesignGraph(cPtr));
    }
    return arr;
  }

  public ArrayList<DesignGraph> getResetMsgGraphs() {
    ArrayList<DesignGraph> arr = new ArrayList<DesignGraph>();
    // Repeated pointers are dropped only as far as DesignGraph equals and hashCode treat wrappers
    // of the same graph as equal. First-seen order is kept.
    HashSet<DesignGraph> check = new HashSet<DesignGraph>();
    long cPtr = 0;    
    while ( (cPtr = designcmds.HTCDesignGraphThreadEventHandler_popMsgResetGraph(m_cPtr)) > 0) {
      DesignGraph graph = new DesignGraph(cPtr);
      if (!check.contains(graph)) {
        arr.add(graph);
        check.add(graph);
      }
    }
    return arr;
  }

  public void cleanup() {
    // Setting m_cPtr to zero after the delete means later calls pass 0 instead of a freed pointer.
    designcmds.delete_HTCDesignGraphThreadEventHandler(m_cPtr);
    m_cPtr = 0;
  }

}
