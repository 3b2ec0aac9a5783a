/*
 * Wraps a native file facet for Java. Instances come from the facet lookups, which all pass
 * ownership false. An owning instance cannot be freed from Java.
 */
package ui.data.coregen;

public class FileFacet extends Facet {
    private transient long swigCPtr;

    public FileFacet(long cPtr, boolean cMemoryOwn) {
        super((packagerEngine.FileFacet_SWIGUpcast(cPtr)), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileFacet obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * If this wrapper owns its object, delete clears the flag and then throws, so swigCPtr stays
     * set and super.delete is skipped.
     */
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

} // End of class
