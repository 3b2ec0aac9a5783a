/*
 * Walks native memory controller entries through lthwdatai and wraps each returned pointer in a
 * new HardwareHbmMc; the guard wrapper is passed to GuardedWrapper together with the iterator
 * pointer.
 */
package ui.data.labtools.hbm;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareHbmMcIter extends GuardedWrapper implements Iterator {

    public HardwareHbmMcIter(long cPointer, Wrapper guard) {
	super(cPointer, guard);
    }

    public void deleteCObject() { 
	lthwdatai.delete_HWHbmMcIter(m_cPtr);
    }

    public boolean hasNext() {
	return lthwdatai.HWHbmMcIter_hasNext(m_cPtr);
    }

    public HardwareHbmMc next() {
	// next does not call hasNext itself, so callers should test hasNext before each call.
	return new HardwareHbmMc(lthwdatai.HWHbmMcIter_next(m_cPtr));
    }

    public void remove() {
    }
}
