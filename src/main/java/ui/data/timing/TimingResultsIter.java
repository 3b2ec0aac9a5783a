/*
 * Steps through a native collection of timing results, wrapping each one as a TimingResults that
 * carries the floorplan given at construction. The native iterator is released through
 * deleteCObject, and the iterator is constructed with an owner wrapper.
 */
package ui.data.timing;

import ui.data.Floorplan;
import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class TimingResultsIter extends GuardedWrapper
{
    private Floorplan m_floorplan;

    public TimingResultsIter(Floorplan f, long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
        m_floorplan = f;
    }

    @Override
    public void deleteCObject()
    {
        timingi.delete_StaResultsIter(m_cPtr);
    }

    public boolean hasNext()
    {
        return timingi.StaResultsIter_hasNext(m_cPtr);
    }

    public TimingResults next()
    {
        long cPtr = timingi.StaResultsIter_next(m_cPtr);
        return new TimingResults(m_floorplan, cPtr);
    }

}
