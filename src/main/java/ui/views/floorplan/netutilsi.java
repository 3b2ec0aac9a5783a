package ui.views.floorplan;

/**
 * Native entry points of the netlist utilities: resource estimates of a netlist, name lookup,
 * netlist transformation and helpers on cells, terms and nets. Instance methods take the native
 * handle of their object first.
 */
public class netutilsi {
    /**
     * The int argument of the accessors below selects a resource type; this gives how many there
     * are.
     */
    public final static native int HANUResourceAccessor_getResourceTypeCount(long jarg1);
    public final static native String HANUResourceAccessor_getResourceName(long jarg1, int jarg2);
    public final static native String HANUResourceAccessor_getResourceUnits(long jarg1, int jarg2);
    public final static native int HANUResourceAccessor_getInstanceEstimate(long jarg1, long jarg2, int jarg3);
    /**
     * The F variants return the estimate as a float rather than an int.
     */
    public final static native float HANUResourceAccessor_getInstanceEstimateF(long jarg1, long jarg2, int jarg3);
    public final static native int HANUResourceAccessor_getTopEstimate(long jarg1, int jarg2);
    public final static native float HANUResourceAccessor_getTopEstimateF(long jarg1, int jarg2);
    public final static native int HANUResourceAccessor_getTopSupply(long jarg1, int jarg2);

    /**
     * Adds to the pin vector (third handle) every pin of the netlist whose name matches.
     */
    public final static native void HANUSdcNameLookup_findPinsMatching(long jarg1, String jarg2, long jarg3);

    /**
     * Returns nothing; results go into a handle passed in.
     */
    public final static native void HANUUtils_collectUpdNlCellviews(long jarg1, long jarg2);
    public final static native long HANUUtils_getSignalInstTerm(long jarg1, long jarg2);
    public final static native void HANUUtils_getTopTerms(long jarg1, long jarg2, long jarg3);

    /**
     * Handle freed by delete_HANXTransformer, exactly once.
     */
    public final static native long new_HANXTransformer(long jarg1);
    public final static native void delete_HANXTransformer(long jarg1);
    public final static native long HANXTransformer_getMajorChild(long jarg1, long jarg2);
}
