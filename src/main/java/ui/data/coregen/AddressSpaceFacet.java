/*
 * Wraps a native AddressSpaceFacet as a Facet. An owning wrapper cannot be deleted, because delete
 * throws before reaching super.delete(), while a non-owning one resets its pointer and delegates
 * to super.delete().
 */
package ui.data.coregen;

public class AddressSpaceFacet extends Facet {
    private transient long swigCPtr;

    public AddressSpaceFacet(long cPtr, boolean cMemoryOwn) {
        super(packagerEngine.AddressSpaceFacet_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(AddressSpaceFacet obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
        super.delete();
    }

}
