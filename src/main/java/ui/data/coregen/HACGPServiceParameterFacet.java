/*
 * Wraps a native service-parameter facet as a Facet; the base class receives the upcast address
 * while this class keeps the original one that getCPtr returns.
 */
package ui.data.coregen;

public class HACGPServiceParameterFacet extends Facet {
    private transient long nativePtr;

    public HACGPServiceParameterFacet(long cPtr, boolean memoryOwned) {
        super(packagerEngine.HACGPServiceParameterFacet_SWIGUpcast(cPtr), memoryOwned);
        this.nativePtr = cPtr;
    }

    public static long getCPtr(HACGPServiceParameterFacet obj) {
        return obj == null ? 0L : obj.nativePtr;
    }

    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                // Cleared before the throw, so calling delete again zeroes the address and goes on
                // to super.delete.
                this.swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }

            this.nativePtr = 0L;
        }

        super.delete();
    }
}
