/*
 * Steps over a native sequence of IO bank vectors and returns each element as a non-owning
 * IOBankVector wrapped around the handle the native side gives back.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.archi;

public class IOBankVectorIter extends Wrapper {
    public IOBankVectorIter(long cPtr) {
        super(cPtr, true, false);
    }

    @Override
    public void deleteCObject() {
        archi.delete_IOBVectorIter(m_cPtr);
    }

    public boolean hasNext() {
        return archi.IOBVectorIter_hasNext(m_cPtr);
    }

    public IOBankVector next() {
        long cPtr = archi.IOBVectorIter_next(m_cPtr);
        return new IOBankVector(cPtr);
    }
}
