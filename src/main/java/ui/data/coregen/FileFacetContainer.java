/*
 * Java handle to a native facet container built on the lookup base class. The no-argument
 * constructor asks the engine for a new container and marks it as owned. This class adds no
 * finalize, so it never calls delete by itself.
 */
package ui.data.coregen;

public class FileFacetContainer extends FileFacetEnumContainer {
    private transient long swigCPtr;

    public FileFacetContainer(long cPtr, boolean cMemoryOwn) {
        super((packagerEngine.FileFacetContainer_SWIGUpcast(cPtr)), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileFacetContainer obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * With ownership set this throws; FileFacets clears the shared flag first, so its delete chain
     * passes through here and only zeroes the pointer.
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

    public FileFacetContainer() {
        this(packagerEngine.new_FileFacetContainer(), true);
    }

} // End of class
