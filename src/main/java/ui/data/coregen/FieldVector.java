/*
 * Java handle to a native list of fields. Appends, size, clear and iteration all forward to
 * packagerEngine. Iterators hold a reference back to this vector, so the list cannot be collected
 * under them. A vector created with the no-argument constructor owns the native list and frees it
 * on delete or finalize.
 */
package ui.data.coregen;

public class FieldVector implements java.lang.Iterable<Field> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public FieldVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FieldVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * The ownership flag is cleared before freeing, so repeated calls and the finalizer cannot
     * free the list twice.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_FieldVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Can be null when the engine returns no cursor, since it just returns createIter.
     */
    public java.util.Iterator<Field> iterator() {
        return createIter();
    }

    public FieldVector() {
        this(packagerEngine.new_FieldVector(), true);
    }

    public void push_back(Field obj) {
        // A null Field is sent as pointer zero.
        packagerEngine.FieldVector_push_back(swigCPtr, Field.getCPtr(obj));
    }

    public int size() {
        return packagerEngine.FieldVector_size(swigCPtr);
    }

    public void clear() {
        packagerEngine.FieldVector_clear(swigCPtr);
    }

    public FieldIter createIter() {
        long cPtr = packagerEngine.FieldVector_createIter(swigCPtr);
        FieldIter ret = null;
        if (cPtr != 0) {
            // The iterator does not own the native cursor.
            ret = new FieldIter(cPtr, false);
            // Links the iterator back to this vector for as long as the iterator is in use.
            ret.addReference(this);
        }
        return ret;
    }

}
