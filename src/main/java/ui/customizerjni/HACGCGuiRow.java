/*
 * Java handle to a native GUI row created under a parent data object and a parent element. Its
 * methods forward the stored address to HACGCJModelJNI and map the returned codes to enums.
 */
package ui.customizerjni;

public class HACGCGuiRow extends HACGCGuiCommon {
  private transient long swigCPtr;

  public HACGCGuiRow(long cPtr, boolean cMemoryOwn) {
    // The upcast address goes to the superclass, and the original address stays here for
    // row-specific calls.
    super(HACGCJModelJNI.HACGCGuiRow_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiRow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing ownership before the free keeps a later delete or finalize from freeing the row
      // twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiRow(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCGuiRow(HACGCGuiData parentGuiData, HACGCGuiCommon parent) {
    this(HACGCJModelJNI.new_HACGCGuiRow(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent), true);
  }

  public HACGC_GuiElemType getType() {
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiRow_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiRow_getElementType(swigCPtr, this));
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiRow_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  /**
   * This overload takes no stream, and native code decides where the output goes.
   */
  public void dump() {
    HACGCJModelJNI.HACGCGuiRow_dump__SWIG_1(swigCPtr, this);
  }

}
