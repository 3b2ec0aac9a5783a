/*
 * Wraps a native address with an ownership flag; getCPtr exposes the address, with null giving 0,
 * and delete refuses to destroy memory this wrapper owns.
 */
package ui.data.coregen;

public class HACGPCpuFacets {
    private transient long nativePtr;
    protected transient boolean swigCMemOwn;

    public HACGPCpuFacets(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    public static long getCPtr(HACGPCpuFacets obj) {
        return obj == null ? 0L : obj.nativePtr;
    }

    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                // Cleared before the throw, so a second delete call skips this branch and simply
                // zeroes the address.
                this.swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }

            this.nativePtr = 0L;
        }

    }
}
