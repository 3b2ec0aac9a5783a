/*
 * Walks a native family sequence for Java for-each loops. next and hasNext forward to
 * packagerEngine. Each element is wrapped without ownership, so Java never frees the native
 * families it hands out.
 */
package ui.data.coregen;

public class FamilyIter implements java.util.Iterator<Family> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    /**
     * Holds the owning collection only to keep it reachable while this iterator is in use.
     */
    private Object m_container;

    public FamilyIter(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FamilyIter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_FamilyIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }


    /**
     * Without this reference the vector could be finalized and its native storage freed while
     * iteration is still going on.
     */
    protected void addReference(Object container) {
        m_container = container;
    }

    public void remove() {
        // not supported
    }

    public Family next() {
        long cPtr = packagerEngine.FamilyIter_next(swigCPtr);
        // A zero pointer from the engine gives null, so callers should check the element.
        return (cPtr == 0) ? null : new Family(cPtr, false);
    }

    public boolean hasNext() {
        return packagerEngine.FamilyIter_hasNext(swigCPtr);
    }

}
