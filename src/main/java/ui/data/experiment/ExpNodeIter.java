/*
 * Adapts the bindings' node iterator to a raw java.util.Iterator. Its GuardedWrapper base keeps
 * the owner passed in, which is null for graph and node iterators and the vector itself for
 * ExpNodeVector iterators. Each next wraps the returned handle as a new ExpNode.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class ExpNodeIter extends GuardedWrapper implements Iterator
{

  
  //////////////////////////////////////////////////////////////////////////////
  // ExpNodeIter public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpNodeIter(long cPtr, Wrapper owner)
  {
    super(cPtr, owner);
  }
  
  
  public boolean hasNext()
  {
    return xperimenti.ExpNodeIter_hasNext(m_cPtr);
  }


  
  /**
   * The raw Iterator returns Object, so callers must cast to ExpNode. A zero handle yields null
   * instead of a wrapper.
   */
  public Object next()
  {
    long cPtr = xperimenti.ExpNodeIter_next(m_cPtr);
    if( cPtr != 0 )
    {
      return new ExpNode(cPtr);
    }
    return null;
  }


  @Override
  public void deleteCObject()
  {
    xperimenti.delete_ExpNodeIter(m_cPtr);
  }
  
}
