/*
 * Wraps a native vector of violation specs held as a long handle, sending size, append, iteration
 * and deletion to rulechecki natives; contains walks a fresh iterator and compares with equals.
 */
package ui.data.drc;

import ui.data.common.Wrapper;

public class VioSpecVector extends Wrapper
{
  public VioSpecVector()
  {
    super(rulechecki.new_VioSpecVector(), true);
  }
  
  public VioSpecIter createIter()
  {
    long cPtr = rulechecki.VioSpecVector_createIter(m_cPtr);
    return new VioSpecIter(cPtr, this);
  }
  
  public int size()
  {
    return rulechecki.VioSpecVector_size(m_cPtr);
  }
  
  public void pushBack(VioSpec spec)
  {
    rulechecki.VioSpecVector_push_back(m_cPtr, spec.getCPtr());
  }

  @Override
  public void deleteCObject()
  {
    rulechecki.delete_VioSpecVector(m_cPtr);
  }
  
  public boolean contains(VioSpec other)
  {
     // Linear scan that builds a new iterator on each call and stops at the first equal element,
     // so the cost grows with size().
     VioSpecIter it = createIter();
     while (it.hasNext())
     {
       VioSpec rule = it.next();
       if (rule.equals(other))
         return true;
     }
     
     return false;
  }
}
