/*
 * Wraps a C++ vector of IPRepository objects so Java can fill, size, clear and for-each over it;
 * the no-argument constructor creates one it owns, freed by delete or finalization.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPRepositoryVector implements Iterable<IPRepository> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IPRepositoryVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(IPRepositoryVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Ownership is cleared before freeing and the handle is zeroed after, so an
                // explicit delete followed by finalization frees only once.
                packagerEngine.delete_IPRepositoryVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public Iterator<IPRepository> iterator() {
        return createIter();
    }

    public IPRepositoryVector() {
        this(packagerEngine.new_IPRepositoryVector(), true);
    }

    public void push_back(IPRepository obj) {
        packagerEngine.IPRepositoryVector_push_back(swigCPtr, IPRepository.getCPtr(obj));
    }

    public int size() {
        return packagerEngine.IPRepositoryVector_size(swigCPtr);
    }

    public void clear() {
        packagerEngine.IPRepositoryVector_clear(swigCPtr);
    }

    public IPRepositoryIter createIter() {
        long cPtr = packagerEngine.IPRepositoryVector_createIter(swigCPtr);
        IPRepositoryIter ret = null;
        // A zero handle yields null; otherwise the iterator is given this vector so the vector
        // stays alive during the loop.
        if (cPtr != 0) {
            ret = new IPRepositoryIter(cPtr, false);
            ret.addReference(this);
        }
        return ret;
    }

}
