/*
 * Wraps a native vector of debug cores, either taking an existing pointer or allocating a new
 * vector that deleteCObject frees. The convenience constructors allocate first, then push each
 * given core in the order given.
 */
package ui.data.chipscope;

import java.util.Collection;

import ui.data.common.Wrapper;

public class DebugCoreVector extends Wrapper
{
  public DebugCoreVector(long p_cPtr)
  {
    // Takes a pointer made elsewhere and passes false, unlike the no-argument constructor, which
    // allocates and passes true.
    super(p_cPtr, false);
  }

  public DebugCoreVector()
  {
    super(chipscopei.new_DebugCoreVector(), true);
  }
  
  public DebugCoreVector(DebugCore p_coreInst)
  {
    this();
    pushBack(p_coreInst);
  }

  public DebugCoreVector(Collection<DebugCore> p_coreInsts)
  {
    this();
    // An empty collection leaves the new native vector empty; a null collection throws
    // NullPointerException from the for-each loop.
    for (DebugCore coreInst : p_coreInsts) {
      pushBack(coreInst);
    }
  }

  public void deleteCObject()
  {
    chipscopei.delete_DebugCoreVector(m_cPtr);
  }

  public int size()
  {
    return chipscopei.DebugCoreVector_size(m_cPtr);
  }

  public DebugCoreIter createIter()
  {
    long cPtr = chipscopei.DebugCoreVector_createIter(m_cPtr);
    // The iterator is given this vector as owner; a zero pointer gives null.
    return (cPtr != 0) ? new DebugCoreIter(cPtr, this) : null;
  }

  public void pushBack(DebugCore p_coreInst)
  {
    chipscopei.DebugCoreVector_push_back(m_cPtr, p_coreInst.getCPtr());
  }
}
