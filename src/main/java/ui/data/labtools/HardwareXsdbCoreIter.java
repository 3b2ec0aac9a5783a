/*
 * Walks a native collection of debug cores for a GuardedWrapper owner, handing each element out as
 * a new HardwareXsdbCore. deleteCObject frees the native iterator.
 */
package ui.data.labtools;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class HardwareXsdbCoreIter extends GuardedWrapper implements Iterator {

    HardwareXsdbCoreIter(long cPointer, Wrapper owner) {        
            super(cPointer, owner);
    }

    public void deleteCObject() {
           lthwdatai.delete_HWXsdbCoreIter(m_cPtr);
    }

    public boolean hasNext() {
        return lthwdatai.HWXsdbCoreIter_hasNext(m_cPtr);
    }

    public HardwareXsdbCore next() {
        // Call hasNext first, because this wraps whatever pointer the native next call returns.
        return new HardwareXsdbCore(lthwdatai.HWXsdbCoreIter_next(m_cPtr));
    }

    public void remove() {
        // Removal is not supported
    }

}
