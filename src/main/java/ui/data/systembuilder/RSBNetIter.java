/*
 * Walks nets in native memory: hasNext and next forward to rsbi on the stored pointer, and each
 * next wraps the result in a new RSBNet.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 * Iterator for RSBNet
 */
public class RSBNetIter extends GuardedIterWrapper<RSBNet>
{
  public RSBNetIter(long cPtr, Wrapper owner)
  {
    super(cPtr, owner);
  }

  @Override
  public void deleteCObject()
  {
    rsbi.delete_RSBNetIter(m_cPtr);
  }

  @Override
  public boolean hasNext()
  {
    return rsbi.RSBNetIter_hasNext(m_cPtr);
  }

  @Override
  public RSBNet next()
  {
    return new RSBNet(rsbi.RSBNetIter_next(m_cPtr));
  }

  /**
   * Empty body, so calling remove leaves the native collection unchanged.
   */
  @Override
  public void remove()
  {
  }
}
