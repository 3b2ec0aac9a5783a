/*
 * Wraps a native image element. Image path, size queries, cell placement and dumping are forwarded
 * to HACGCJModelJNI along with the native address the wrapper holds. Instances made through the
 * public constructors own their native image. delete frees that image once, whether it is called
 * directly or by finalize, and then lets the base class clean up.
 */
package ui.customizerjni;

/**
 * Swig JNI Class for HACGCGuiImage
 */
public class HACGCGuiImage extends HACGCGuiCommon {
    /**
     * Image-typed native address, which delete sets to zero.
     */
    private transient long swigCPtr;

    public HACGCGuiImage(long cPtr, boolean  cMemoryOwn) {
        super(HACGCJModelJNI.HACGCGuiImage_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HACGCGuiImage obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is dropped before the native delete, so a second call frees nothing.
                swigCMemOwn = false;
                HACGCJModelJNI.delete_HACGCGuiImage(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public HACGCGuiImage(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type, int h, int v, boolean placeInCell) {
        // The new native image belongs to this wrapper, and a null parent or parentGuiData is
        // passed as pointer 0.
        this(HACGCJModelJNI.new_HACGCGuiImage__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type, h, v, placeInCell), true);
    }

    public HACGCGuiImage(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String type, int h, int v) {
        // Calls its own native constructor without placeInCell.
        this(HACGCJModelJNI.new_HACGCGuiImage__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, type, h, v), true);
    }

    public HACGC_GuiElemType getType() {
        return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiImage_getType(swigCPtr, this));
    }

    public HACGCGuiElemType getElementType() {
        return HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiImage_getElementType(swigCPtr, this));
    }

    public void setImage(String image) {
        HACGCJModelJNI.HACGCGuiImage_setImage(swigCPtr, this, image);
    }

    public String getImage() {
        return HACGCJModelJNI.HACGCGuiImage_getImage(swigCPtr, this);
    }

    public int getWidth(){
        return HACGCJModelJNI.HACGCGuiImage_getWidth(swigCPtr, this);
    }

    public int getHeight() {
        return HACGCJModelJNI.HACGCGuiImage_getHeight(swigCPtr, this);
    }

    public void setCellLocation(int x, int y, int width, int height) {
        // The three overloads call distinct native entry points; the shorter ones drop height,
        // then width as well, leaving them to native code.
        HACGCJModelJNI.HACGCGuiImage_setCellLocation__SWIG_0(swigCPtr, this, x, y, width, height);
    }

    public void setCellLocation(int x, int y, int width) {
        HACGCJModelJNI.HACGCGuiImage_setCellLocation__SWIG_1(swigCPtr, this, x, y, width);
    }

    public void setCellLocation(int x, int y) {
        HACGCJModelJNI.HACGCGuiImage_setCellLocation__SWIG_2(swigCPtr, this, x, y);
    }

    public void dump(SWIGTYPE_p_std__ostream outFile) {
        // Writes to the native stream at the given raw address, while the no-argument overload
        // picks its output on the native side.
        HACGCJModelJNI.HACGCGuiImage_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(outFile));
    }

    public void dump() {
        HACGCJModelJNI.HACGCGuiImage_dump__SWIG_1(swigCPtr, this);
    }

}
