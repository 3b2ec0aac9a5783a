/*
 * Iterates a native list of blocks, sending each native pointer through RSBTypeFactory.getBlock so
 * that next yields the factory's block type.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBBlockIter extends GuardedIterWrapper<RSBBlock> {

  public RSBBlockIter(long cPtr, Wrapper owner) {
    super(cPtr, owner);
  }
  
  public void deleteCObject() {
    rsbi.delete_RSBBlkIter(m_cPtr);
  }
  public boolean hasNext() {
    return rsbi.RSBBlkIter_hasNext(m_cPtr);
  }
  public RSBBlock next() {
    return RSBTypeFactory.getBlock(rsbi.RSBBlkIter_next(m_cPtr));
  }
  public void remove() {
    
  }
  
}
