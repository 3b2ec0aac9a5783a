package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsb.rsbenginei;

/**
 * The Class RSBBITabInterfaceAttrVector.
 */
public class RSBBITabInterfaceAttrVector extends CollectionWrapper<RSBBITabInterfaceAttr>
{
  /**
   * Instantiates a new RSB BITab interface attr vector.
   *
   * @param _cptr
   *            the _cptr
   * @param own
   *            the own
   */
  public RSBBITabInterfaceAttrVector(long _cptr, boolean own)
  {
    // The own flag decides whether this wrapper deletes the native vector; pass false when another
    // object already owns it.
    super (_cptr, own);
  }

  /**
   * Instantiates a new RSB BITab interface attr vector.
   */
  public RSBBITabInterfaceAttrVector()
  {
    // A vector built here is always owned by this wrapper, so deleteCObject frees it.
    super (rsbenginei.new_RSBBITabInterfaceAttrVector(), true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.ThinWrapper#deleteCObject()
   */
  @Override
  public void deleteCObject()
  {
    rsbenginei.delete_RSBBITabInterfaceAttrVector(m_cPtr);
  }

  /**
   * push_back.
   *
   * @param obj
   *            the obj
   */
  public void push_back(RSBBITabInterfaceAttr obj)
  {
    rsbenginei.RSBBITabInterfaceAttrVector_push_back(m_cPtr, RSBBITabInterfaceAttr.getCPtr(obj));
  }

  /**
   * Creates the iter.
   *
   * @return the RSBBITabInterfaceAttr iter
   */
  @Override
  public RSBBITabInterfaceAttrIter createIter()
  {
    long _cptr = rsbenginei.RSBBITabInterfaceAttrVector_createIter(m_cPtr);
    // A zero native iterator maps to null, so callers must check before iterating.
    return (_cptr == 0 ? null : (new RSBBITabInterfaceAttrIter(_cptr, this)));
  }

  /**
   * size.
   *
   * @return the int
   */
  public int size()
  {
    return rsbenginei.RSBBITabInterfaceAttrVector_size(m_cPtr);
  }

  /**
   * clear.
   */
  public void clear()
  {
    rsbenginei.RSBBITabInterfaceAttrVector_clear(m_cPtr);
  }
}
