/*
 * Holds a vector of nodes created through the bindings, whose handle is m_cPtr. Nodes are appended
 * by their handles, and createIter walks the vector through an ExpNodeIter. deleteCObject deletes
 * the vector.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;

public class ExpNodeVector extends Wrapper 
{

  
  //////////////////////////////////////////////////////////////////////////////
  // ExpNodeVector public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpNodeVector()
  {
    super(xperimenti.new_ExpNodeVec(), true);
  }

  
  public int size()
  {
    return xperimenti.ExpNodeVec_size(m_cPtr);
  }
  
  
  @Override
  public void deleteCObject()
  {
    xperimenti.delete_ExpNodeVec(m_cPtr);
  }

  
  public ExpNodeIter createIter()
  {
    long cPtr = xperimenti.ExpNodeVec_createIter(m_cPtr);
    if( cPtr == 0L )
    {
      return null;
    }
    // The vector passes itself as the iterator's owner, unlike graph and node iterators, which
    // pass null.
    return new ExpNodeIter(cPtr, this);
  }
  
  
  public void pushBack(ExpNode node)
  {
    // Only the node's handle is stored; the Java ExpNode object and its parent link are not kept.
    xperimenti.ExpNodeVec_push_back(m_cPtr, node.getCPtr());
  }
  
  
}
