package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Built through the three-argument GuardedWrapper constructor with false. Unlike the other
 * iterators, next returns plain strings.
 */
public class RowDataIter extends GuardedWrapper
{

    public RowDataIter (long cPtr, Wrapper owner) {
        super (cPtr, owner, false);
    }

    public void deleteCObject ()
    {
      utilresultsi.delete_RowDataIter (m_cPtr); 
    }

    public boolean  hasNext () {
        return utilresultsi.RowDataIter_hasNext (m_cPtr); }

    public String next ()
    {
        return utilresultsi.RowDataIter_next (m_cPtr);
    }
}
