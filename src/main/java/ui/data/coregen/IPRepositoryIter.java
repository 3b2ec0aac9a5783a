/*
 * Steps through a C++ collection of IPRepository objects for Java for-each loops, forwarding
 * hasNext and next to packagerEngine with its handle. IPRepositoryVector.createIter builds it
 * without ownership and registers itself through addReference.
 */
package ui.data.coregen;

import java.util.Iterator;

public class IPRepositoryIter implements Iterator<IPRepository> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    /**
     * Holds the source vector so it stays reachable, and unfinalized, while this iterator is still
     * in use.
     */
    private Object m_container;

    public IPRepositoryIter(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(IPRepositoryIter obj) {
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
                packagerEngine.delete_IPRepositoryIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void addReference(Object container) {
        m_container = container;
    }

    public void remove() {
        // not supported
    }

    public IPRepository next() {
        long cPtr = packagerEngine.IPRepositoryIter_next(swigCPtr);
        // Elements are wrapped without ownership, and a zero handle gives null.
        return (cPtr == 0) ? null : new IPRepository(cPtr, false);
    }

    public boolean hasNext() {
        return packagerEngine.IPRepositoryIter_hasNext(swigCPtr);
    }

}
