/*
 * Collection wrapper over a native vector of off-chip terminations, driven through pkg calls. The
 * no-argument, collection and single-element constructors allocate and own a fresh native vector
 * and fill it with pushBack. The handle constructor adopts an existing vector without taking
 * ownership. createIter supplies the iterator that the CollectionWrapper base works with.
 */
package ui.data.device.collection;

import java.util.Collection;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.OffChipTerm;
import ui.data.device.pkg;

public class OffChipTermVector extends CollectionWrapper<OffChipTerm> {

    public OffChipTermVector() {
        super(pkg.new_OffChipTermVector(), true);
    }

    /**
     * The collection is iterated without a null check, so a null argument throws.
     */
    public OffChipTermVector(Collection<OffChipTerm> offChipTerms) {
        this();
        for (OffChipTerm offChipTerm : offChipTerms)
            pushBack(offChipTerm);
    }

    public OffChipTermVector(long cPtr) {
        super(cPtr, false);
    }

    public OffChipTermVector(OffChipTerm offChipTerm) {
        this();
        pushBack(offChipTerm);
    }

    @Override
    public OffChipTermIter createIter() {
        long cPtr = pkg.OffChipTermVector_createIter(m_cPtr);
        return new OffChipTermIter(cPtr);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_OffChipTermVector(m_cPtr);
    }

    public void pushBack(OffChipTerm offChipTerm) {
        pkg.OffChipTermVector_push_back(m_cPtr, offChipTerm.getCPtr());
    }

    public int size() {
        return (int) pkg.OffChipTermVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
