/*
 * Wraps a native vector of AddressBlock objects. push_back, size and clear forward the stored
 * pointer to packagerEngine, and iterator() hands out an AddressBlockIter bound to this vector.
 */
package ui.data.coregen;

public class AddressBlockVector implements java.lang.Iterable<AddressBlock> {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public AddressBlockVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressBlockVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_AddressBlockVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public java.util.Iterator<AddressBlock> iterator() {
        return createIter();
    }

    /**
     * Allocates a fresh native vector owned by this wrapper, so delete or finalization frees it.
     */
    public AddressBlockVector() {
        this(packagerEngine.new_AddressBlockVector(), true);
    }

    public void push_back(AddressBlock obj) {
        packagerEngine.AddressBlockVector_push_back(swigCPtr, AddressBlock.getCPtr(obj));
    }

    public int size() {
        return packagerEngine.AddressBlockVector_size(swigCPtr);
    }

    public void clear() {
        packagerEngine.AddressBlockVector_clear(swigCPtr);
    }

    /**
     * A native result of 0 yields null, which iterator() passes on unchanged; otherwise the
     * iterator keeps this vector reachable until it is done.
     */
    public AddressBlockIter createIter() {
        long cPtr = packagerEngine.AddressBlockVector_createIter(swigCPtr);
        AddressBlockIter ret 	= null;
        if (cPtr != 0) {
            ret = new AddressBlockIter(cPtr, false);
            ret.addReference(this);
        }
        return ret;
    }
}
