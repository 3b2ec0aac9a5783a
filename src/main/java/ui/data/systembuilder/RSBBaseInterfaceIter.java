package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/**
 * The Class RSBBaseInterfaceIter.
 */
public class RSBBaseInterfaceIter extends GuardedIterWrapper<RSBBaseInterface>
{

  /**
   * Instantiates a new RSB base interface iter.
   *
   * @param _cptr
   *            the _cptr
   * @param owner
   *            the owner
   */
  public RSBBaseInterfaceIter(long _cptr, Wrapper owner)
  {
    // The owner keeps the collection this iterator walks over alive.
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
    rsbi.delete_RSBBaseBifIter(m_cPtr);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#hasNext()
   */
  @Override
  public boolean hasNext()
  {
    return (rsbi.RSBBaseBifIter_hasNext(m_cPtr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.GuardedIterWrapper#next()
   */
  @Override
  public RSBBaseInterface next()
  {
    // The factory picks the concrete interface subclass for each native pointer.
    return (RSBTypeFactory.getBaseInterface(rsbi.RSBBaseBifIter_next(m_cPtr)));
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
