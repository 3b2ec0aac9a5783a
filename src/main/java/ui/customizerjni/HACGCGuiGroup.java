/*
 * Wraps a native group element. The Java object holds the native address and forwards every query
 * and setter to HACGCJModelJNI. It either adopts a raw pointer or takes ownership of a newly
 * constructed native group. The parameter header comes back as a non-owning view. delete, also run
 * from finalize, releases an owned native group at most once and then calls the base-class
 * cleanup.
 */
package ui.customizerjni;

/**
 * Swig JNI Class for HACGCGuiGroup
 */
public class HACGCGuiGroup extends HACGCGuiCommon {
    /**
     * Group-typed native address, which delete sets to zero.
     */
    private transient long swigCPtr;

    public HACGCGuiGroup(long cPtr, boolean  cMemoryOwn) {
        super(HACGCJModelJNI.HACGCGuiGroup_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HACGCGuiGroup obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Clearing ownership first stops repeated delete calls from freeing the address
                // twice.
                swigCMemOwn = false;
                HACGCJModelJNI.delete_HACGCGuiGroup(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public HACGCGuiGroup(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type, boolean placeInCell) {
        // This wrapper owns the new native group, and null arguments reach native code as pointer
        // 0.
        this(HACGCJModelJNI.new_HACGCGuiGroup__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type, placeInCell), true);
    }

    public HACGCGuiGroup(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type) {
        this(HACGCJModelJNI.new_HACGCGuiGroup__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type), true);
    }

    public HACGC_GuiElemType getType() {
        return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGroup_getType(swigCPtr, this));
    }

    public HACGCGuiElemType getElementType() {
        return HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGroup_getElementType(swigCPtr, this));
    }

    public HACGPGuiParam getParamHeader() {
        long cPtr = HACGCJModelJNI.HACGCGuiGroup_getParamHeader(swigCPtr, this);
        // Returns null for a zero pointer, and otherwise a view whose delete does not free the
        // header.
        return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
    }

    public void setParamHeader(HACGPGuiParam p) {
        HACGCJModelJNI.HACGCGuiGroup_setParamHeader(swigCPtr, this, HACGPGuiParam.getCPtr(p), p);
    }

    public boolean isCollapsible() {
        return HACGCJModelJNI.HACGCGuiGroup_isCollapsible(swigCPtr, this);
    }

    public boolean startCollapsed() {
        return HACGCJModelJNI.HACGCGuiGroup_startCollapsed(swigCPtr, this);
    }

    public void setCollapsible(boolean b, boolean initState) {
        HACGCJModelJNI.HACGCGuiGroup_setCollapsible__SWIG_0(swigCPtr, this, b, initState);
    }

    public void setCollapsible(boolean b) {
        // Calls a separate native overload that leaves the initial collapsed state to native code.
        HACGCJModelJNI.HACGCGuiGroup_setCollapsible__SWIG_1(swigCPtr, this, b);
    }

    public void dump(SWIGTYPE_p_std__ostream outFile) {
        // Passes the raw address of a native output stream; the no-argument overload picks its
        // target on the native side.
        HACGCJModelJNI.HACGCGuiGroup_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(outFile));
    }

    public void dump() {
        HACGCJModelJNI.HACGCGuiGroup_dump__SWIG_1(swigCPtr, this);
    }

}
