/*
 * Iterates hierarchical blocks through a native iterator handle, and each next call wraps the
 * returned native pointer in a new RSBHierarchicalBlock; remove does nothing.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBHierarchicalBlockIter extends GuardedIterWrapper<RSBHierarchicalBlock> 
{
   public RSBHierarchicalBlockIter(long cPtr, Wrapper owner) {super(cPtr, owner);}
   public void deleteCObject() {rsbi.delete_RSBHierBlkIter(m_cPtr);}
   public boolean hasNext() {return rsbi.RSBHierBlkIter_hasNext(m_cPtr);}
   public void remove() {/* Not implemented */ }
   public RSBHierarchicalBlock next() {return new RSBHierarchicalBlock(rsbi.RSBHierBlkIter_next(m_cPtr));}
}
