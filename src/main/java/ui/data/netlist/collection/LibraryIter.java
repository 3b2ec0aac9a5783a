/*
 * Iterator over libraries backed by the netlisti bindings rather than lhier; the caller supplies
 * both the native pointer and the Wrapper flag, and next wraps each returned pointer in a new
 * Library.
 */
package ui.data.netlist.collection;

import ui.data.common.Wrapper;
import ui.data.netlist.Library;
import ui.data.netlist.netlisti;

public class LibraryIter extends Wrapper {
    public LibraryIter(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    @Override
    public void deleteCObject() {
        netlisti.delete_LibraryIter(m_cPtr);
    }

    public boolean hasNext() {
        return netlisti.LibraryIter_hasNext(m_cPtr);
    }

    public Library next() {
        long cptr = netlisti.LibraryIter_next(m_cPtr);
        return new Library(cptr);
    }
}
