package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 * The Class RSBBaseIter.
 */
public class RSBBaseIter extends GuardedIterWrapper<RSBBase>
{

  /**
   * Instantiates a new RSB base iter.
   *
   * @param _cptr
   *            the _cptr
   * @param owner
   *            the owner
   */
  public RSBBaseIter(long _cptr, Wrapper owner)
  {
    // The owner keeps the collection being iterated alive while this iterator is in use.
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
    rsbi.delete_RSBBaseIter(m_cPtr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#hasNext()
   */
  @Override
  public boolean hasNext()
  {
    return (rsbi.RSBBaseIter_hasNext(m_cPtr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#next()
   */
  @Override
  public RSBBase next()
  {
    // Each item is turned into its concrete subclass from the base pointer.
    return (RSBTypeFactory.getObjectFromBase(rsbi.RSBBaseIter_next(m_cPtr)));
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
