/*
 * Base class for facet containers. Its lookups are static and query one native table through
 * packagerEngine. Each hit is wrapped as a non-owning FileFacet. The ownership flag declared here
 * is shared by every subclass.
 */
package ui.data.coregen;

public class FileFacetEnumContainer {
    private transient long swigCPtr;
    /**
     * This single flag is inherited by FileFacetContainer and FileFacets, so clearing it in one
     * delete affects the whole chain.
     */
    protected transient boolean swigCMemOwn;

    public FileFacetEnumContainer(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileFacetEnumContainer obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Owning instances throw on delete instead of freeing native memory.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    public static FileFacet get(long index) {
        // The index is passed straight through with no bounds check; a zero pointer gives null.
        long cPtr = packagerEngine.FileFacetEnumContainer_get(index);
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet find(String key, boolean caseInsensitive) {
        // caseInsensitive is passed to the engine as is; no match is reported as null.
        long cPtr = packagerEngine.FileFacetEnumContainer_find(key, caseInsensitive);
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static long size() {
        return packagerEngine.FileFacetEnumContainer_size();
    }

} // End of class
