/*
 * Wraps one flow step. Its name, abbreviation, id and invoke string come from the bindings.
 * Identity is the full name "name (id)", which equals, hashCode and toString all share.
 */
package ui.data.experiment;

import ui.data.common.ThinWrapper;

public class ExpFlowStep extends ThinWrapper
{

  
  //////////////////////////////////////////////////////////////////////////////
  // ExpFlowStep public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpFlowStep(long cPtr)
  {
    super(cPtr);
  }
  
  
  public String getName()
  {
    return xperimenti.ExpFlowStep_getName(m_cPtr);
  }
  
  
  public String getFullName()
  {
    // For example, name "Synth" and id "s1" give "Synth (s1)".
    return getName() + " (" + getFSId() + ")";
  }
  
  
  public String getAbbrev()
  {
    return  xperimenti.ExpFlowStep_getAbbrev(m_cPtr);
  }
  
  
  public String getFSId()
  {
    return xperimenti.ExpFlowStep_getFlowStepId(m_cPtr);
  }
  
  
  public String getInvokeStr()
  {
    return xperimenti.ExpFlowStep_getInvokeStr(m_cPtr);
  }
  
  
  public boolean equals(Object other)
  {
    // Equality and hashCode both come from getFullName, so equal steps always hash alike. Two
    // wrappers around different handles with the same name and id count as equal.
    if( other instanceof ExpFlowStep )
    {
      return ((ExpFlowStep)other).getFullName().equals(this.getFullName());
    }
    return false;
  }
  
  
  public int hashCode()
  {
    return getFullName().hashCode();
  }

  
  public String toString()
  {
    return getFullName();
  }
  
  
}
