/*
 * Wraps a native vector of AddressBlockParameter objects: append, size and clear forward the
 * stored pointer to packagerEngine, and for-each loops get an AddressBlockParameterIter tied back
 * to this vector. The no-argument constructor allocates the native vector and takes ownership, so
 * delete or finalization frees it, while wrappers built with cMemoryOwn false only borrow it.
 */
package ui.data.coregen;

public class AddressBlockParameterVector implements java.lang.Iterable<AddressBlockParameter> {
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public AddressBlockParameterVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressBlockParameterVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * The flag is cleared before the native delete and the pointer reset to 0, so a second call,
     * such as from finalize after an explicit delete, does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_AddressBlockParameterVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public java.util.Iterator<AddressBlockParameter> iterator() {
        return createIter();
    }

    public AddressBlockParameterVector() {
        this(packagerEngine.new_AddressBlockParameterVector(), true);
    }

    public void push_back(AddressBlockParameter obj) {
        packagerEngine.AddressBlockParameterVector_push_back(swigCPtr, AddressBlockParameter.getCPtr(obj));
    }

    public int size() {
        return packagerEngine.AddressBlockParameterVector_size(swigCPtr);
    }

    public void clear() {
        packagerEngine.AddressBlockParameterVector_clear(swigCPtr);
    }

    /**
     * A native result of 0 gives null; otherwise the iterator is non-owning and holds a reference
     * back to this vector.
     */
    public AddressBlockParameterIter createIter() {
        long cPtr = packagerEngine.AddressBlockParameterVector_createIter(swigCPtr);
        AddressBlockParameterIter ret 	= null;
        if (cPtr != 0) {
            ret = new AddressBlockParameterIter(cPtr, false);
            ret.addReference(this);
        }
        return ret;
    }
}
