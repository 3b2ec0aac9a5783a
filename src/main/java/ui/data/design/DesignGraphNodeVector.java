/*
 * Collection of native design-graph nodes that either owns its native vector (no-argument
 * constructor) or borrows an existing one (pointer constructor). All element access goes through
 * native iterators.
 */
package ui.data.design;

import java.util.ArrayList;

import ui.data.common.IterWrapper;
import ui.data.common.collection.CollectionWrapper;
import ui.data.designgraph.designgraphi;

public class DesignGraphNodeVector extends CollectionWrapper<DesignGraphNode> {
  public DesignGraphNodeVector(long cPtr) {
    super(cPtr, false);
  }
  
  public DesignGraphNodeVector() {
    super(designgraphi.new_NodeVector(), true);
  }
  
  @Override
  public void deleteCObject() {
    designgraphi.delete_NodeVector(m_cPtr);
  }

  public int size() {
    return designgraphi.NodeVector_size(m_cPtr);
  }

  @Override
  public IterWrapper createIter() {
    long iterPtr = designgraphi.NodeVector_createIter(m_cPtr);
    if (iterPtr == 0) {
      return null;
    }
    return new DesignGraphNodeIter(iterPtr, this);
  }
  
  public DesignGraphNode get(int index) {
    // Each call walks a fresh iterator index+1 steps, so its cost grows with index. For index 2,
    // next runs three times and the third node is returned.
    if (index >= 0 && index < size()) {
      DesignGraphNode node = null;
      DesignGraphNodeIter iter = (DesignGraphNodeIter)createIter();
      for (int i=0; i <= index; i++) {
        node = iter.next();
      }
      return node;
    }
    throw new IndexOutOfBoundsException("DesignGraphNodeVector: Node index " + index + " out of bounds");
  }
  
  /**
   * Copies every node into a new ArrayList, so the list is separate from the vector even though
   * the nodes wrap the same native pointers.
   */
  public ArrayList<DesignGraphNode> getNodes() {
    DesignGraphNodeIter iter = (DesignGraphNodeIter)createIter();
    ArrayList<DesignGraphNode> nodes = new ArrayList<DesignGraphNode>();
    while (iter.hasNext()) {
      nodes.add(iter.next());
    }
    return nodes;
  }
  public void pushBack(DesignGraphNode node) {
    designgraphi.NodeVector_push_back(m_cPtr, node.getCPtr());    
    
  }
}
