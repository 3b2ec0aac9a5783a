/*
 * Walks a native header list and wraps each handle from the native iterator in a new SSNHeader.
 * deleteCObject frees the native iterator.
 */
package ui.data.ssn;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class SSNHeaderIter extends GuardedIterWrapper<SSNHeader> {
    public SSNHeaderIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    @Override
    public void deleteCObject() {
        ssni.delete_SSNHeaderIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return ssni.SSNHeaderIter_hasNext(m_cPtr);
    }

    @Override
    public SSNHeader next() {
        long cPtr = ssni.SSNHeaderIter_next(m_cPtr);
        return new SSNHeader(cPtr);
    }
}
