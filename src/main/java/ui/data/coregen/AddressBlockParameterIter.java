/*
 * Walks a native collection of AddressBlockParameter objects through the Java Iterator interface,
 * forwarding each hasNext and next call to packagerEngine with the stored native pointer, while a
 * reference to the owning vector is kept for as long as the iterator lives.
 */
package ui.data.coregen;

import java.util.Iterator;

public class AddressBlockParameterIter implements Iterator<AddressBlockParameter> {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public AddressBlockParameterIter(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressBlockParameterIter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_AddressBlockParameterIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Holding the container keeps it reachable, so its finalizer cannot free the native storage
     * while this iterator still walks it.
     */
    private Object m_container;

    protected void addReference(Object container) {
        m_container = container;
    }

    public void remove() {
        // not supported
    }

    /**
     * Each element comes back as a non-owning wrapper, and a native result of 0 gives null.
     */
    public AddressBlockParameter next() {
    	long cPtr = packagerEngine.AddressBlockParameterIter_next(swigCPtr);
        return (cPtr == 0) ? null : new AddressBlockParameter(cPtr, false);
    }

    public boolean hasNext() {
        return packagerEngine.AddressBlockParameterIter_hasNext(swigCPtr);
    }

}
