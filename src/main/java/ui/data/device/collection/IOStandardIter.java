/*
 * Walks a native IO standard vector through pkg calls and wraps each returned handle in a new
 * IOStandard. The owner wrapper given at construction is handed to the guarded base class along
 * with the iterator's own handle.
 */
package ui.data.device.collection;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.device.io.IOStandard;
import ui.data.device.pkg;

public class IOStandardIter extends GuardedIterWrapper<IOStandard> {
    public IOStandardIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_IOStandardIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return pkg.IOStandardIter_hasNext(m_cPtr);
    }

    @Override
    public IOStandard next() {
        long cPtr = pkg.IOStandardIter_next(m_cPtr);
        return new IOStandard(cPtr);
    }
}
