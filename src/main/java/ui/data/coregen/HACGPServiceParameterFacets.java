/*
 * Holds a native facet-collection object and exposes a set of static slots, each read or written
 * through its own packagerEngine function and carried as a HACGPServiceParameterFacet. An instance
 * manages only its own native object: the no-argument constructor creates and owns one, and delete
 * or finalize releases it at most once. The static accessors need no instance. Setters pass the
 * wrapper's address down, sending 0 for null. Getters wrap a non-zero address in a new non-owning
 * facet and return null for 0.
 */
package ui.data.coregen;

public class HACGPServiceParameterFacets {
    /**
     * Address of the native object, or 0 once delete has run; getCPtr hands it to native calls.
     */
    private transient long nativePtr;
    /**
     * True when this wrapper must free the native object; delete clears it before freeing, so the
     * object is released at most once.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Adopts an existing address; pass cMemoryOwn as true only when nothing else will free it,
     * since delete will then call the native destructor.
     */
    public HACGPServiceParameterFacets(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    /**
     * Null maps to 0, so a native call receives a zero address instead of a NullPointerException
     * being thrown here.
     */
    public static long getCPtr(HACGPServiceParameterFacets obj) {
        return obj == null ? 0L : obj.nativePtr;
    }

    /**
     * Runs when the garbage collector reclaims the wrapper, so an owned object that was never
     * deleted is still freed; after an explicit delete, this call finds the pointer at 0 and does
     * nothing.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Synchronized so that two threads calling delete together cannot both pass the checks and
     * free the same native object.
     */
    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            // A non-owning wrapper, such as one built with false, skips the native delete and just
            // forgets the address.
            if (this.swigCMemOwn) {
                // Clearing the flag first means a repeated delete never reaches the native
                // destructor again.
                this.swigCMemOwn = false;
                packagerEngine.delete_HACGPServiceParameterFacets(this.nativePtr);
            }

            // Zeroing the address makes later delete calls no-ops and makes getCPtr return 0 for
            // this wrapper.
            this.nativePtr = 0L;
        }

    }

    /**
     * Creates a fresh native object through packagerEngine and marks it owned, so delete or
     * finalize will destroy it.
     */
    public HACGPServiceParameterFacets() {
        this(packagerEngine.new_HACGPServiceParameterFacets(), true);
    }

    /**
     * Static, so it writes a shared slot that belongs to no instance; passing null stores address
     * 0 because getCPtr maps null to 0.
     */
    public static void setEXISTENCE(HACGPServiceParameterFacet value) {
        // getCPtr yields the address kept in HACGPServiceParameterFacet's own field, not the
        // upcast address its Facet base was given.
        packagerEngine.set_HACGPServiceParameterFacets_EXISTENCE(HACGPServiceParameterFacet.getCPtr(value));
    }

    /**
     * Returns null when the stored address is 0; otherwise it returns a new wrapper with ownership
     * false, so deleting that wrapper does not destroy the native facet.
     */
    public static HACGPServiceParameterFacet getEXISTENCE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_EXISTENCE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * Only the address is handed over; the wrapper passed in keeps its own ownership flag and is
     * not held by any field here.
     */
    public static void setCONFIG_GROUPS(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_CONFIG_GROUPS(HACGPServiceParameterFacet.getCPtr(value));
    }

    /**
     * Each call builds a new Java object, so two calls over the same address are not ==; compare
     * addresses through getCPtr instead.
     */
    public static HACGPServiceParameterFacet getCONFIG_GROUPS() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_CONFIG_GROUPS();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * DESCRIPTION and DISPLAY_NAME use separate native setters, so writing one leaves the other's
     * stored facet as it was.
     */
    public static void setDESCRIPTION(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_DESCRIPTION(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getDESCRIPTION() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_DESCRIPTION();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setDISPLAY_NAME(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_DISPLAY_NAME(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getDISPLAY_NAME() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_DISPLAY_NAME();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * The ENABLEMENT_DEPENDENCY, _PRESENCE, _RESOLVE_TYPE and _VALUE pairs each call their own
     * packagerEngine function, so changing one slot does not touch the others.
     */
    public static void setENABLEMENT_DEPENDENCY(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY(HACGPServiceParameterFacet.getCPtr(value));
    }

    /**
     * If address 0 was stored for this slot, the zero check returns null rather than a wrapper
     * holding 0.
     */
    public static HACGPServiceParameterFacet getENABLEMENT_DEPENDENCY() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_DEPENDENCY();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setENABLEMENT_PRESENCE(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getENABLEMENT_PRESENCE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_PRESENCE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setENABLEMENT_RESOLVE_TYPE(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getENABLEMENT_RESOLVE_TYPE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_RESOLVE_TYPE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setENABLEMENT_VALUE(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_VALUE(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getENABLEMENT_VALUE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_VALUE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * A round trip such as setNAME(f) followed by getNAME() yields a different Java object, which
     * refers to the same native facet only if the native slot hands back the address f held.
     */
    public static void setNAME(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_NAME(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getNAME() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_NAME();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setIPXACT_ID(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_IPXACT_ID(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getIPXACT_ID() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_IPXACT_ID();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * When the native slot keeps what it was given, setORDER(null) followed by getORDER() returns
     * null, because 0 passes through getCPtr here and then through the getter's zero check.
     */
    public static void setORDER(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ORDER(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getORDER() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ORDER();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * Like the other setters, this one does not check which facet is passed, so any
     * HACGPServiceParameterFacet's address can be stored in this slot.
     */
    public static void setVALUE_BIT_STRING_LENGTH(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_BIT_STRING_LENGTH() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_BIT_STRING_LENGTH();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_DEPENDENCY(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_DEPENDENCY(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_DEPENDENCY() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_DEPENDENCY();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_FORMAT(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_FORMAT(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_FORMAT() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_FORMAT();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_RESOLVE_TYPE(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_RESOLVE_TYPE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_RESOLVE_TYPE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_VALIDATION_LIST(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_VALIDATION_LIST() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_VALIDATION_LIST();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_VALIDATION_PAIRS(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_VALIDATION_PAIRS() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_VALIDATION_PAIRS();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * MAXIMUM and MINIMUM are separate slots, and nothing on the Java side compares or orders the
     * two facets stored in them.
     */
    public static void setVALUE_VALIDATION_RANGE_MAXIMUM(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_VALIDATION_RANGE_MAXIMUM() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MAXIMUM();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_VALIDATION_RANGE_MINIMUM(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_VALIDATION_RANGE_MINIMUM() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_VALIDATION_RANGE_MINIMUM();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_VALIDATION_TYPE(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_VALIDATION_TYPE() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_VALIDATION_TYPE();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * The TCL_EXPR and TCL_EXPR_ARGUMENTS slots for enablement and value are four independent
     * native slots, reached only through these static methods.
     */
    public static void setENABLEMENT_TCL_EXPR(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR(HACGPServiceParameterFacet.getCPtr(value));
    }

    /**
     * The wrapper returned here shares no Java state with the one passed to the setter, so
     * deleting either leaves the other's address field unchanged.
     */
    public static HACGPServiceParameterFacet getENABLEMENT_TCL_EXPR() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_TCL_EXPR(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_TCL_EXPR(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_TCL_EXPR() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_TCL_EXPR();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setENABLEMENT_TCL_EXPR_ARGUMENTS(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getENABLEMENT_TCL_EXPR_ARGUMENTS() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_ENABLEMENT_TCL_EXPR_ARGUMENTS();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    public static void setVALUE_TCL_EXPR_ARGUMENTS(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS(HACGPServiceParameterFacet.getCPtr(value));
    }

    public static HACGPServiceParameterFacet getVALUE_TCL_EXPR_ARGUMENTS() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_VALUE_TCL_EXPR_ARGUMENTS();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }

    /**
     * As with the other slots, only the caller's address is passed on; the Java wrapper is not
     * retained anywhere in this class.
     */
    public static void setCLASS(HACGPServiceParameterFacet value) {
        packagerEngine.set_HACGPServiceParameterFacets_CLASS(HACGPServiceParameterFacet.getCPtr(value));
    }

    /**
     * The result is built with ownership false, so calling delete on it takes the branch that only
     * zeroes its pointer before the base Facet delete runs.
     */
    public static HACGPServiceParameterFacet getCLASS() {
        long cPtr = packagerEngine.get_HACGPServiceParameterFacets_CLASS();
        return cPtr == 0L ? null : new HACGPServiceParameterFacet(cPtr, false);
    }
}
