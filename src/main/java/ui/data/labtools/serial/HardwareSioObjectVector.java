/*
 * Wraps a native vector of serial-I/O objects in a Java object, which can be built empty, from one
 * element or from a collection, each appended with pushBack. size, createIter and getList all read
 * through the native handle m_cPtr. getList walks a fresh iterator from createIter and copies each
 * element into an ArrayList.
 */
package ui.data.labtools.serial;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareSioObjectVector extends Wrapper {

    public HardwareSioObjectVector(long cPtr) {
        // Adopts an existing native vector, passing false as the second constructor argument,
        // where the no-argument form passes true.
        super(cPtr, false);
    }

    public HardwareSioObjectVector() {
        // Allocates a new native vector and passes true, unlike the pointer constructor.
        super(lthwdatai.new_HWSioParamObjVector(), true);
    }

    public HardwareSioObjectVector(HardwareSioObject obj) {
        this();
        pushBack(obj);
    }

    public HardwareSioObjectVector(Collection<HardwareSioObject> objects) {
        this();

        for (HardwareSioObject obj : objects) {
            pushBack(obj);
        }
    }

    @Override
    public void deleteCObject() {
        // Frees the native vector through its own delete function.
        lthwdatai.delete_HWSioParamObjVector(m_cPtr);
    }

    public int size() {
        return lthwdatai.HWSioParamObjVector_size(m_cPtr);
    }

    public HardwareSioObjectIter createIter() {
        long ptr = lthwdatai.HWSioParamObjVector_createIter(m_cPtr);

        // A zero handle means no iterator could be made, so callers get null instead of a wrapper.
        if (ptr == 0)
            return null;

        // Passes this vector as the owner of the iterator.
        return new HardwareSioObjectIter(ptr, this);
    }

    public void pushBack(HardwareSioObject obj) {
        // Only the element's native pointer is handed over.
        lthwdatai.HWSioParamObjVector_push_back(m_cPtr, obj.getCPtr());
    }

    public ArrayList<HardwareSioObject> getList() {
        ArrayList<HardwareSioObject> arr = new ArrayList<HardwareSioObject>();

        // The for-each works because the iterator type returned by createIter is iterable.
        for (HardwareSioObject obj : createIter()) {
            arr.add(obj);
        }

        return arr;
    }
}
