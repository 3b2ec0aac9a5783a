package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Iterates native instance sections. Each next call wraps the returned native pointer in a new
 * UtilInstSection.
 */
public class InstSectionIter extends GuardedWrapper
{
    public InstSectionIter (long cPtr, Wrapper owner) {
        super (cPtr, owner); }

    public void deleteCObject ()
    {
        utilresultsi.delete_InstSectionIter (m_cPtr); 
    }

    public boolean hasNext ()
    {
        return utilresultsi.InstSectionIter_hasNext (m_cPtr); 
    }

    public UtilInstSection next ()
    {
        return new UtilInstSection (utilresultsi.InstSectionIter_next (m_cPtr));
    }
}
