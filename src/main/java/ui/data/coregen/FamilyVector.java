/*
 * Java-side handle to a native list of families. push_back, size and clear forward to
 * packagerEngine. iterator and createIter wrap a native cursor, which keeps this vector reachable
 * until iteration ends. A vector built with the no-argument constructor owns its native list and
 * frees it on delete or finalize.
 */
package ui.data.coregen;

public class FamilyVector implements java.lang.Iterable<Family> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public FamilyVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FamilyVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clears the ownership flag before freeing, so a second call or a later finalize does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_FamilyVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * May return null, because createIter gives null when the engine returns no cursor.
     */
    public java.util.Iterator<Family> iterator() {
        return createIter();
    }

    public FamilyVector() {
        this(packagerEngine.new_FamilyVector(), true);
    }

    public void push_back(Family obj) {
        // A null Family is passed as pointer zero; what the engine stores is decided natively.
        packagerEngine.FamilyVector_push_back(swigCPtr, Family.getCPtr(obj));
    }

    public int size() {
        return packagerEngine.FamilyVector_size(swigCPtr);
    }

    public void clear() {
        packagerEngine.FamilyVector_clear(swigCPtr);
    }

    public FamilyIter createIter() {
        long cPtr = packagerEngine.FamilyVector_createIter(swigCPtr);
        FamilyIter ret = null;
        if (cPtr != 0) {
            // The cursor is not owned, so deleting the iterator never frees native memory.
            ret = new FamilyIter(cPtr, false);
            // Ties the iterator to this vector so garbage collection cannot free the list under
            // it.
            ret.addReference(this);
        }
        return ret;
    }

}
