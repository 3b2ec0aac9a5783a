/*
 * Wraps a native iterator over debug core specs as a java.util.Iterator, returning a new
 * DebugCoreSpec wrapper from each next call and freeing the native iterator in deleteCObject.
 */
package ui.data.chipscope;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class DebugCoreSpecIter extends GuardedWrapper implements Iterator
{
  public DebugCoreSpecIter(long p_cPointer, Wrapper p_owner)
  {
    super(p_cPointer, p_owner);
  }

  public void deleteCObject()
  {
    chipscopei.delete_DebugCoreSpecIter(m_cPtr);
  }

  public boolean hasNext()
  {
    return chipscopei.DebugCoreSpecIter_hasNext(m_cPtr);
  }
 
  public DebugCoreSpec next()
  {
    return new DebugCoreSpec(chipscopei.DebugCoreSpecIter_next(m_cPtr));
  }

  /**
   * Removal is not supported here; the call does nothing.
   */
  public void remove()
  {
  }
}
