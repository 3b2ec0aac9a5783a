/*
 * Steps through a native load-object collection on behalf of the wrapper passed as owner, turning
 * each native pointer into a new ClockNWLoadObj.
 */
package ui.data.timing;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class ClockNWLoadObjIter extends GuardedIterWrapper<ClockNWLoadObj>
{
    public ClockNWLoadObjIter(long cPointer, Wrapper owner)
    {
        super(cPointer,owner,false);
    }

    @Override
    public void deleteCObject()
    {
        timingi.delete_ClockNWLoadObjItr(m_cPtr);
    }

    public boolean hasNext()
    {
        return timingi.ClockNWLoadObjItr_hasNext(m_cPtr);
    }

    public ClockNWLoadObj next()
    {
        // A zero pointer yields null, so callers must null-check each element.
        long cPtr = timingi.ClockNWLoadObjItr_next(m_cPtr);
        if(cPtr != 0L)
        {
            return new ClockNWLoadObj(cPtr);
        }
        return null;
    }
}
