package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.netlist.Net;

public class RowNetIter extends GuardedWrapper
{
    public RowNetIter (long cPtr, Wrapper owner) {
        super (cPtr, owner); }

    public void deleteCObject ()
    {
        utilresultsi.delete_RowNetIter (m_cPtr); 
    }

    public boolean hasNext () {
        return utilresultsi.RowNetIter_hasNext (m_cPtr); }

    /**
     * A zero native pointer yields null rather than a Net, so a null result is possible even while
     * iterating.
     */
    public Net next ()
    {
        long netPtr = utilresultsi.RowNetIter_next (m_cPtr);
        if (netPtr != 0)
        { 
            return new Net (netPtr);
        }
        return null;
    }
}
