package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * The Class RSBBaseInterfaceVector.
 */
public class RSBBaseInterfaceVector extends CollectionWrapper<RSBBaseInterface>
{

  /**
   * Instantiates a new RSB base interface vector.
   *
   * @param _cptr
   *            the _cptr
   * @param owner
   *            the owner
   */
  public RSBBaseInterfaceVector(long _cptr, boolean owner)
  {
    // owner set to false leaves the native vector to be freed elsewhere.
    super (_cptr, owner);
  }

  /**
   * Instantiates a new RSB base interface vector.
   */
  public RSBBaseInterfaceVector()
  {
    // A vector created here is owned and freed by this wrapper.
    super (rsbi.new_RSBBaseBifVector(), true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.ThinWrapper#deleteCObject()
   */
  @Override
  public void deleteCObject()
  {
    rsbi.delete_RSBBaseBifVector(m_cPtr);
  }

  /**
   * Size.
   *
   * @return the number of items
   */
  public int size()
  {
    return (rsbi.RSBBaseBifVector_size(m_cPtr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.data.common.collection.CollectionWrapper#createIter()
   */
  @Override
  public RSBBaseInterfaceIter createIter()
  {
    long _cptr = rsbi.RSBBaseBifVector_createIter(m_cPtr);
    // Returns null when no native iterator is made, so callers must check.
    if (_cptr == 0)
    {
      return (null);
    }
    return (new RSBBaseInterfaceIter(_cptr, this));
  }

  /**
   * Push an item into the vector list.
   *
   * @param item
   *            the item
   */
  public void pushBack(RSBBaseInterface item)
  {
    // Pushes the abstract pointer, not m_cPtr, as the element type the native vector stores.
    rsbi.RSBBaseBifVector_push_back(m_cPtr, item.getAbstrCPtr());
  }

  /**
   * To array.
   *
   * @return the arraylist
   */
  public ArrayList<RSBBaseInterface> toArray()
  {
    ArrayList<RSBBaseInterface> arr = new ArrayList<RSBBaseInterface>();
    // createIter may return null, which this loop checks for.
    RSBBaseInterfaceIter iter = createIter();
    for (; iter != null && iter.hasNext();)
    {
      arr.add(iter.next());
    }
    return (arr);
  }
}
