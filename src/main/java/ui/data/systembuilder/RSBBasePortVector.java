package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * The Class RSBBasePortVector.
 */
public class RSBBasePortVector extends CollectionWrapper<RSBBasePort>
{

  /**
   * Instantiates a new RSB base port vector.
   *
   * @param _cptr
   *            the _cptr
   * @param owner
   *            the owner
   */
  public RSBBasePortVector(long _cptr, boolean owner)
  {
    // owner set to false leaves the native vector to be freed elsewhere.
    super (_cptr, owner);
  }

  /**
   * Instantiates a new RSB base port vector.
   */
  public RSBBasePortVector()
  {
    // A vector created here is owned and freed by this wrapper.
    super (rsbi.new_RSBBasePortVector(), true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.ThinWrapper#deleteCObject()
   */
  @Override
  public void deleteCObject()
  {
    rsbi.delete_RSBBasePortVector(m_cPtr);
  }

  /**
   * Size.
   *
   * @return the number of ports
   */
  public int size()
  {
    return (rsbi.RSBBasePortVector_size(m_cPtr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.collection.CollectionWrapper#createIter()
   */
  @Override
  public RSBBasePortIter createIter()
  {
    long _cptr = rsbi.RSBBasePortVector_createIter(m_cPtr);
    // Returns null when no native iterator is made; getPorts checks for it.
    if (_cptr == 0)
    {
      return (null);
    }
    return (new RSBBasePortIter(_cptr, this));
  }

  /**
   * Returns array list of ports.
   *
   * @return the ports
   */
  public ArrayList<RSBBasePort> getPorts()
  {
    ArrayList<RSBBasePort> arr = new ArrayList<RSBBasePort>();
    RSBBasePortIter iter = createIter();
    for (; iter != null && iter.hasNext();)
    {
      arr.add(iter.next());
    }
    return (arr);
  }

  /**
   * Push back.
   *
   * @param item
   *            the item
   */
  public void pushBack(RSBBasePort item)
  {
    // Pushes the abstract pointer, the element type the native vector stores.
    rsbi.RSBBasePortVector_push_back(m_cPtr, item.getAbstrCPtr());
  }

  /**
   * clear.
   */
  public void clear()
  {
    rsbi.RSBBasePortVector_clear(m_cPtr);
  }
}
