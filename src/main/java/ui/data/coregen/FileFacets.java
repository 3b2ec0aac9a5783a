/*
 * Exposes named file facets stored in native globals, one static getter for each name. Every
 * getter wraps the current native pointer in a new non-owning FileFacet, and setters are offered
 * only for EXISTENCE, NAME, TYPE, DESCRIPTION and CLASS. Instances made with the no-argument
 * constructor own a native FileFacets object and free it on delete or finalize. That delete first
 * clears the ownership flag shared with FileFacetContainer, so the inherited delete methods only
 * zero their pointers and do not throw.
 */
package ui.data.coregen;

public class FileFacets extends FileFacetContainer {
    /**
     * Pointer to this derived native object; each superclass keeps its own upcast pointer.
     */
    private transient long swigCPtr;

    public FileFacets(long cPtr, boolean cMemoryOwn) {
        super((packagerEngine.FileFacets_SWIGUpcast(cPtr)), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(FileFacets obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Example: an owned FileFacets frees its native object and sets the shared flag to false.
     * FileFacetContainer.delete then finds the flag false and only clears its pointer, and so does
     * FileFacetEnumContainer.delete.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_FileFacets(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public FileFacets() {
        this(packagerEngine.new_FileFacets(), true);
    }

    public static void setEXISTENCE(FileFacet value) {
        // Only the pointer of value is stored globally; a null value sends zero.
        packagerEngine.set_FileFacets_EXISTENCE(FileFacet.getCPtr(value));
    }

    /**
     * Each call builds a new wrapper, so two results compare unequal with == even when both point
     * to the same native facet.
     */
    public static FileFacet getEXISTENCE() {
        long cPtr = packagerEngine.get_FileFacets_EXISTENCE();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static void setNAME(FileFacet value) {
        packagerEngine.set_FileFacets_NAME(FileFacet.getCPtr(value));
    }

    public static FileFacet getNAME() {
        // Returns null when the native global pointer is zero.
        long cPtr = packagerEngine.get_FileFacets_NAME();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static void setTYPE(FileFacet value) {
        packagerEngine.set_FileFacets_TYPE(FileFacet.getCPtr(value));
    }

    public static FileFacet getTYPE() {
        long cPtr = packagerEngine.get_FileFacets_TYPE();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static void setDESCRIPTION(FileFacet value) {
        packagerEngine.set_FileFacets_DESCRIPTION(FileFacet.getCPtr(value));
    }

    public static FileFacet getDESCRIPTION() {
        long cPtr = packagerEngine.get_FileFacets_DESCRIPTION();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static void setCLASS(FileFacet value) {
        packagerEngine.set_FileFacets_CLASS(FileFacet.getCPtr(value));
    }

    public static FileFacet getCLASS() {
        long cPtr = packagerEngine.get_FileFacets_CLASS();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    /**
     * Read-only from Java: there is no matching setter.
     */
    public static FileFacet getIS_INCLUDE() {
        long cPtr = packagerEngine.get_FileFacets_IS_INCLUDE();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getDEPENDENCY() {
        long cPtr = packagerEngine.get_FileFacets_DEPENDENCY();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getEXPORTED_NAMES() {
        long cPtr = packagerEngine.get_FileFacets_EXPORTED_NAMES();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    /**
     * Like every getter here, the wrapper is non-owning and cannot free the global facet.
     */
    public static FileFacet getPROCESSING_ORDER() {
        long cPtr = packagerEngine.get_FileFacets_PROCESSING_ORDER();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getUSED_IN() {
        long cPtr = packagerEngine.get_FileFacets_USED_IN();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getUSED_IN_CONSTANT() {
        long cPtr = packagerEngine.get_FileFacets_USED_IN_CONSTANT();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getSCOPED_TO_REF() {
        long cPtr = packagerEngine.get_FileFacets_SCOPED_TO_REF();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getSCOPED_TO_CELLS() {
        long cPtr = packagerEngine.get_FileFacets_SCOPED_TO_CELLS();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getXGUI_VERSION() {
        long cPtr = packagerEngine.get_FileFacets_XGUI_VERSION();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    public static FileFacet getFILE_GROUP_NAME() {
        long cPtr = packagerEngine.get_FileFacets_FILE_GROUP_NAME();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

    /**
     * A zero native pointer gives null rather than an empty facet.
     */
    public static FileFacet getNETLIST_SIMULATION() {
        long cPtr = packagerEngine.get_FileFacets_NETLIST_SIMULATION();
        return (cPtr == 0) ? null : new FileFacet(cPtr, false);
    }

} // End of class
