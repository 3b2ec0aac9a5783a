/*
 * Wraps a native vector of clock-network load objects, hands out iterators tied to it and copies
 * its entries into a Java array.
 */
package ui.data.timing;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class ClockNWLoadObjVector extends Wrapper implements Iterable<ClockNWLoadObj>
{
    public ClockNWLoadObjVector()
    {
        this(timingi.new_ClockNWLoadObjVector());
    }

    public ClockNWLoadObjVector(long cPtr)
    {
        super(cPtr, false, false);
    }

    public Iterator<ClockNWLoadObj> iterator()
    {
        return createIter();
    }

    public ClockNWLoadObjIter createIter()
    {
        // Returns null when no native iterator is produced; the vector itself is passed as the
        // iterator's owner.
        long cPtr = timingi.ClockNWLoadObjVector_createIter(m_cPtr);
        if(cPtr == 0L)
        {
            return null;
        }
        return new ClockNWLoadObjIter(cPtr,this);
    }

    public int size()
    {
        return timingi.ClockNWLoadObjVector_size(m_cPtr);
    }

    public void deleteCObject()
    {
        timingi.delete_ClockNWLoadObjVector(m_cPtr);
    }

    public ClockNWLoadObj[] toArray()
    {
        // Fills exactly size() slots from a fresh iterator, so the array length follows the native
        // count.
        ClockNWLoadObj[] r = new ClockNWLoadObj[size()];
        Iterator<ClockNWLoadObj> it = iterator();
        for(int i=0; i<r.length; i++) {
            r[i] = it.next();
        }
        return r;
    }
}
