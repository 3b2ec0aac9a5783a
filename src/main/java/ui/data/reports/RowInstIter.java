package ui.data.reports;

import ui.data.Instance;
import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class RowInstIter extends GuardedWrapper
{
  public RowInstIter (long cPtr, Wrapper owner) {
    super (cPtr, owner); 
  }

  public void deleteCObject ()
  {
    utilresultsi.delete_RowInstIter (m_cPtr); 
  }

  public boolean  hasNext () {
    return utilresultsi.RowInstIter_hasNext (m_cPtr); 
  }

  /**
   * A zero native pointer yields null rather than an Instance, so callers must check each result
   * of next.
   */
  public Instance next ()
  {
    long instancePtr = utilresultsi.RowInstIter_next (m_cPtr);
    if (instancePtr != 0) 
    { 
      return new Instance (instancePtr);
    }
    return null;
  }
}
