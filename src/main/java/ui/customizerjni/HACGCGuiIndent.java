/*
 * Wraps a native indent element that carries no data of its own. It can be created under a parent,
 * asked for its element type and dumped. delete frees an owned native object at most once, then
 * defers to the base class.
 */
package ui.customizerjni;

/**
 * Swig JNI Class for HACGCGuiIndent
 */
public class HACGCGuiIndent extends HACGCGuiCommon {
    private transient long swigCPtr;

    public HACGCGuiIndent(long cPtr, boolean  cMemoryOwn) {
        super(HACGCJModelJNI.HACGCGuiIndent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HACGCGuiIndent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Frees only while owned, and ownership is cleared first so a second delete does
                // nothing here.
                HACGCJModelJNI.delete_HACGCGuiIndent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public HACGCGuiIndent(HACGCGuiData parentGuiData, HACGCGuiCommon parent) {
        // The wrapper owns the new native indent, and a null parent or parentGuiData is passed as
        // pointer 0.
        this(HACGCJModelJNI.new_HACGCGuiIndent(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent), true);
    }

    public HACGC_GuiElemType getType() {
        return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiIndent_getType(swigCPtr, this));
    }

    public HACGCGuiElemType getElementType() {
        return HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiIndent_getElementType(swigCPtr, this));
    }

    public void dump(SWIGTYPE_p_std__ostream outFile) {
        HACGCJModelJNI.HACGCGuiIndent_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(outFile));
    }

    public void dump() {
        HACGCJModelJNI.HACGCGuiIndent_dump__SWIG_1(swigCPtr, this);
    }
}
