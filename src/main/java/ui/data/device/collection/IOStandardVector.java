/*
 * Owns a native vector of IO standards, allocated through pkg on construction and released in
 * deleteCObject. pushBack appends elements by handle, and they are read back through an
 * IOStandardIter that gets this vector as its owner.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.io.IOStandard;
import ui.data.device.pkg;

public class IOStandardVector extends Wrapper {
    public IOStandardVector() {
        super(pkg.new_IOStandardVector(), true);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_IOStandardVector(m_cPtr);
    }

    public IOStandardIter createIter() {
        long cPtr = pkg.IOStandardVector_createIter(m_cPtr);
        return new IOStandardIter(cPtr, this);
    }

    public void pushBack(IOStandard std) {
        pkg.IOStandardVector_push_back(m_cPtr, std.getCPtr());
    }

    public int size() {
        // The native size is narrowed to int.
        return (int) pkg.IOStandardVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
