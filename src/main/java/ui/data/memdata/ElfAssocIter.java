/*
 * Iterator over native ELF association records; next wraps each pointer in a new non-owning
 * ElfAssocInfo, so check hasNext first.
 */
package ui.data.memdata;

import ui.data.common.Wrapper;

public class ElfAssocIter extends Wrapper {

    public ElfAssocIter(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    @Override
    public void deleteCObject() {
         memtrani.delete_ElfAssocIter(m_cPtr);
    }


    public boolean hasNext() {
        return memtrani.ElfAssocIter_hasNext(m_cPtr);
    }

    public ElfAssocInfo next() {
        return new ElfAssocInfo(memtrani.ElfAssocIter_next(m_cPtr));
    }


}
