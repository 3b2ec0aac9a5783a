/*
 * Wraps a native vector of fileset pointers. The pointer constructor borrows an existing vector,
 * while the other constructors allocate one and own it. The collection form appends each fileset
 * in iteration order.
 */
package ui.data.design;

import java.util.Collection;

import ui.data.common.Wrapper;

public class FileSetVector extends Wrapper {
    public FileSetVector(long cPtr) {
        super(cPtr, false);
    }

    public FileSetVector() {
        super(dai.new_FileSetVector(), true);
    }

    public FileSetVector(Collection<FileSet> col) {
        this();
        for (FileSet fs : col) {
            pushBack(fs);
        }
    }

    @Override
    public void deleteCObject() {
        dai.delete_FileSetVector(m_cPtr);
    }

    /**
     * The iterator is given this vector as well as its own native handle.
     */
    public FileSetIter createIter() {
        long cPtr = dai.FileSetVector_createIter(m_cPtr);
        return new FileSetIter(cPtr, this);
    }

    public void pushBack(FileSet fs) {
        dai.FileSetVector_push_back(m_cPtr, fs.getCPtr());
    }

    public int size() {
        return dai.FileSetVector_size(m_cPtr);
    }
}
