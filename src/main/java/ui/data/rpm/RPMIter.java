/*
 * Steps through native RPM handles, passing each one to the owning RPMMgr so that it comes back as
 * an RPM or an RPMGroup.
 */
package ui.data.rpm;

import ui.data.common.Wrapper;

public class RPMIter extends Wrapper
{
  private RPMMgr m_mgr;
  
  public RPMIter(long cPtr, RPMMgr mgr)
  {
    super(cPtr, true);
    m_mgr = mgr;
  }
  
  @Override
  public void deleteCObject()
  {
    rpmi.delete_RPMIter(m_cPtr);
  }
  
  public RPM next()
  {
    long cPtr = rpmi.RPMIter_next(m_cPtr);
    return m_mgr.newRPM(cPtr);
  }
  public boolean hasNext()
  {
    return rpmi.RPMIter_hasNext(m_cPtr);
  }
}
