/*
 * Adapts the bindings' flow iterator to java.util.Iterator: hasNext and next query the native
 * iterator, and each next wraps the returned handle as a new ExpFlow. deleteCObject releases the
 * native iterator.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class ExpFlowIter extends Wrapper implements Iterator
{
  
  //////////////////////////////////////////////////////////////////////////////
  // ExpFlowIter public Interface
  //////////////////////////////////////////////////////////////////////////////

  public ExpFlowIter( long cPtr)
  {
    super(cPtr, true);
  }
  
  
  @Override
  public void deleteCObject()
  {
    xperimenti.delete_ExpFlowIter(m_cPtr);
  }

  
  public ExpFlow next()
  {
    // The returned handle is wrapped as it is, with no zero check, so hasNext should be checked
    // before each call.
    long cPtr = xperimenti.ExpFlowIter_next(m_cPtr);
    return new ExpFlow(cPtr);
  }
  
  
  public void remove(){}
  
  public boolean hasNext()
  {
    return xperimenti.ExpFlowIter_hasNext(m_cPtr);
  }
  
  
  
  
}
