/*
 * Holds a native vector of debug core specs that this wrapper allocates on construction and frees
 * in deleteCObject; pushBack appends spec pointers that createIter then walks.
 */
package ui.data.chipscope;

import ui.data.common.Wrapper;

public class DebugCoreSpecVector extends Wrapper
{
  public DebugCoreSpecVector()
  {
    super(chipscopei.new_DebugCoreSpecVector(), true);
  }
  
  public void deleteCObject()
  {
    chipscopei.delete_DebugCoreSpecVector(m_cPtr);
  }

  public int size()
  {
    return chipscopei.DebugCoreSpecVector_size(m_cPtr);
  }

  public DebugCoreSpecIter createIter()
  {
    long cPtr = chipscopei.DebugCoreSpecVector_createIter(m_cPtr);
    // A zero native pointer yields null; otherwise the iterator gets this vector as its owner.
    return (cPtr != 0) ? new DebugCoreSpecIter(cPtr, this) : null;
  }

  public void pushBack(DebugCoreSpec p_coreSpec)
  {
    chipscopei.DebugCoreSpecVector_push_back(m_cPtr, p_coreSpec.getCPtr());
  }
}
