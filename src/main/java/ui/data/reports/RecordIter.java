package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Iterates native section records. Each next call wraps the returned native pointer in a new
 * UtilSectionRecord.
 */
public class RecordIter extends GuardedWrapper
{
   public RecordIter (long cPtr, Wrapper owner) {
       super (cPtr, owner);
   }

    public void deleteCObject ()
    {
      utilresultsi.delete_RecordIter (m_cPtr); 
    }

    public boolean hasNext () {
      return utilresultsi.RecordIter_hasNext (m_cPtr); }

    public UtilSectionRecord next ()
    {
        return new UtilSectionRecord (utilresultsi.RecordIter_next (m_cPtr));
    }
}
