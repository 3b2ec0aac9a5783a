package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 * The Class RSBBasePortIter.
 */
public class RSBBasePortIter extends GuardedIterWrapper<RSBBasePort>
{

  /**
   * Instantiates a new RSB base port iter.
   *
   * @param _cptr
   *            the _cptr
   * @param owner
   *            the owner
   */
  public RSBBasePortIter(long _cptr, Wrapper owner)
  {
    // The owner keeps the collection behind this iterator alive.
    super (_cptr, owner);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.ThinWrapper#deleteCObject()
   */
  @Override
  public void deleteCObject()
  {
    rsbi.delete_RSBBasePortIter(m_cPtr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#hasNext()
   */
  @Override
  public boolean hasNext()
  {
    return (rsbi.RSBBasePortIter_hasNext(m_cPtr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#next()
   */
  @Override
  public RSBBasePort next()
  {
    // The factory picks the concrete port subclass for each native pointer.
    return (RSBTypeFactory.getBasePort(rsbi.RSBBasePortIter_next(m_cPtr)));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#remove()
   */
  @Override
  public void remove()
  {
  }
}
