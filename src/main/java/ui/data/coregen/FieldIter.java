/*
 * Walks a native field sequence for Java loops. Every step is a packagerEngine call. Returned
 * fields never own their native memory, so the collection they came from stays responsible for
 * freeing them.
 */
package ui.data.coregen;

public class FieldIter implements java.util.Iterator<Field> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;
    /**
     * Holds the source collection only so it stays reachable while this iterator exists.
     */
    private Object m_container;

    public FieldIter(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FieldIter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_FieldIter(swigCPtr);
            }
            swigCPtr = 0;
        }
    }


    /**
     * Keeps the vector reachable, so its finalizer cannot free native storage that this cursor
     * still points into.
     */
    protected void addReference(Object container) {
        m_container = container;
    }

    public void remove() {
        // not supported
    }

    public Field next() {
        long cPtr = packagerEngine.FieldIter_next(swigCPtr);
        // A zero pointer yields null instead of a Field.
        return (cPtr == 0) ? null : new Field(cPtr, false);
    }

    public boolean hasNext() {
        return packagerEngine.FieldIter_hasNext(swigCPtr);
    }

}
