/*
 * Iterates native design-graph nodes, wrapping each pointer from the native iterator in a new
 * DesignGraphNode; deleteCObject frees the native iterator.
 */
package ui.data.design;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.designgraph.designgraphi;

public class DesignGraphNodeIter extends GuardedIterWrapper<DesignGraphNode> {
  public DesignGraphNodeIter(long cPtr, Wrapper parent) {
    super(cPtr, parent);
  }

  public DesignGraphNodeIter(long cPtr) {
    super(cPtr, null);
  }

  @Override
  public void deleteCObject() {
    designgraphi.delete_NodeIter(m_cPtr);
  }

  @Override
  public boolean hasNext() {
    return designgraphi.NodeIter_hasNext(m_cPtr);
  }

  @Override
  public DesignGraphNode next() {
    // The pointer is wrapped without a check, so call hasNext first.
    long cPtr = designgraphi.NodeIter_next(m_cPtr);
    return new DesignGraphNode(cPtr);
  }
}
