/*
 * Wraps a native HACGPTlmPortFacet as a Facet; the base class gets the upcast address, and this
 * class keeps the original address that getCPtr returns.
 */
package ui.data.coregen;

public class HACGPTlmPortFacet extends Facet {
    private transient long nativePtr;

    public HACGPTlmPortFacet(long cPtr, boolean memoryOwned) {
        super(packagerEngine.HACGPTlmPortFacet_SWIGUpcast(cPtr), memoryOwned);
        this.nativePtr = cPtr;
    }

    public static long getCPtr(HACGPTlmPortFacet obj) {
        return obj == null ? 0L : obj.nativePtr;
    }

    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }

            this.nativePtr = 0L;
        }

        // Reached only when no exception was thrown, so the first delete on an owned wrapper never
        // runs the base cleanup.
        super.delete();
    }
}
