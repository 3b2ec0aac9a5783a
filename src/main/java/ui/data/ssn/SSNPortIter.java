/*
 * Walks a native port list or a bank and wraps each handle from the native iterator in a new
 * SSNPort. deleteCObject frees the native iterator itself.
 */
package ui.data.ssn;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class SSNPortIter extends GuardedIterWrapper<SSNPort> {
    public SSNPortIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public void deleteCObject() {
        ssni.delete_SSNPortIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return ssni.SSNPortIter_hasNext(m_cPtr);
    }

    @Override
    public SSNPort next() {
        long cPtr = ssni.SSNPortIter_next(m_cPtr);
        return new SSNPort(cPtr);
    }
}
