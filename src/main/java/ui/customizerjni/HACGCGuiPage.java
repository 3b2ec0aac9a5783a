/*
 * Wraps a native page element, forwarding type queries, dumping and the group-node string to
 * HACGCJModelJNI through the native address it holds. Pages built with the public constructors own
 * their native object. delete, whether called directly or from finalize, frees that object once
 * before the base class cleans up.
 */
package ui.customizerjni;

/**
 * Swig JNI Class for HACGCGuiPage
 */
public class HACGCGuiPage extends HACGCGuiCommon {
    private transient long swigCPtr;

    public HACGCGuiPage(long cPtr, boolean  cMemoryOwn) {
        super(HACGCJModelJNI.HACGCGuiPage_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HACGCGuiPage obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Ownership is dropped before the native delete, so repeated delete calls free
                // nothing more.
                HACGCJModelJNI.delete_HACGCGuiPage(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public HACGCGuiPage(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type, boolean placeInCell) {
        // This wrapper owns the new native page; the overload without placeInCell calls a separate
        // native constructor.
        this(HACGCJModelJNI.new_HACGCGuiPage__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type, placeInCell), true);
    }

    public HACGCGuiPage(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type) {
        this(HACGCJModelJNI.new_HACGCGuiPage__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type), true);
    }

    public HACGC_GuiElemType getType() {
        return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiPage_getType(swigCPtr, this));
    }

    public HACGCGuiElemType getElementType() {
        return HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiPage_getElementType(swigCPtr, this));
    }

    public void dump(SWIGTYPE_p_std__ostream outFile) {
        // Unlike the group, image and indent wrappers, pages have only the stream overload, so
        // callers must supply a native output stream.
        HACGCJModelJNI.HACGCGuiPage_dump(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(outFile));
    }


    /**
     * Get the group node
     */
    public String getGroupNode() {
        return HACGCJModelJNI.HACGCGuiPage_getGroupNode(swigCPtr, this);
    }

    /**
     * Set the group node
     */
    public void setGroupNode(String groupNode) {
        HACGCJModelJNI.HACGCGuiPage_setGroupNode(swigCPtr, this, groupNode);
    }

}
