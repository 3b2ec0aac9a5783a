/*
 * Iterates over a native map of keyed MemElfAssoc entries.
 */
package ui.data.memdata;

import ui.data.common.Wrapper;

public class ElfAssociationsIter extends Wrapper {

    public ElfAssociationsIter(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    @Override
    public void deleteCObject() {
         memtrani.delete_ElfAssociationsIter(m_cPtr);
    }


    public boolean hasNext() {
        return memtrani.ElfAssociationsIter_hasNext(m_cPtr);
    }

    /**
     * Only moves the native position; read the entry through getKey and getValue.
     */
    public void next() {
         memtrani.ElfAssociationsIter_next(m_cPtr);
    }

    public String getKey() {
        return memtrani.ElfAssociationsIter_getKey(m_cPtr);
    }

    public MemElfAssoc getValue() {
        long cPtr = memtrani.ElfAssociationsIter_getVal(m_cPtr);
        // A zero pointer means no value and gives null instead of a wrapper.
        return  (cPtr == 0) ? null : new MemElfAssoc(cPtr);
    }
}
