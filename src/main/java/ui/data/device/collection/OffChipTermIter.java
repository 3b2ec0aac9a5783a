/*
 * Package-private iterator over a native off-chip termination vector, built from a handle such as
 * the one OffChipTermVector.createIter obtains. It passes true to IterWrapper and wraps each
 * handle from pkg in a new OffChipTerm.
 */
package ui.data.device.collection;

import ui.data.common.IterWrapper;
import ui.data.device.OffChipTerm;
import ui.data.device.pkg;

class OffChipTermIter extends IterWrapper<OffChipTerm> {
    public OffChipTermIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_OffChipTermIter(m_cPtr);
    }

    @Override
    public void remove() {
        //not implemented
    }

    @Override
    public boolean hasNext() {
        return pkg.OffChipTermIter_hasNext(m_cPtr);
    }

    @Override
    public OffChipTerm next() {
        return new OffChipTerm(pkg.OffChipTermIter_next(m_cPtr));
    }
}
