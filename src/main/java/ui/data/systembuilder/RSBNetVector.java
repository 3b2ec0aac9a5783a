/*
 * Wraps a native net vector that can be filled with pushBack, sized, and iterated through an
 * iterator tied to this wrapper.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * NetVector wrapper, holds the list of connections.
 */
public class RSBNetVector extends CollectionWrapper<RSBInterfaceConnection>
{
  public RSBNetVector(long cPtr, boolean ownsPtr)
  {
    super(cPtr, ownsPtr);
  }

  public RSBNetVector()
  {
    // Allocates a new native vector and passes true, so this wrapper owns it.
    super(rsbi.new_RSBNetVec(), true);
  }

  @Override
  public void deleteCObject()
  {
    rsbi.delete_RSBNetVec(m_cPtr);
  }

  public int size()
  {
    return rsbi.RSBNetVec_size(m_cPtr);
  }

  @Override
  public RSBInterfaceConnectionIter createIter()
  {
    long ptr = rsbi.RSBNetVec_createIter(m_cPtr);
    // A zero native pointer yields null, not an iterator.
    if (ptr == 0)
      return null;
    return new RSBInterfaceConnectionIter(ptr, this);
  }

  public void pushBack(RSBNet conn)
  {
    rsbi.RSBNetVec_push_back(m_cPtr, conn.getAbstrCPtr());
  }
}
