/*
 * Java handle to a native GUI panel. Every method forwards the stored native address to an
 * HACGCJModelJNI function, and type codes come back mapped to enums. A handle either wraps an
 * existing address or creates and owns a new panel. delete, which finalize also runs, frees an
 * owned panel at most once and then zeroes the address.
 */
package ui.customizerjni;

public class HACGCGuiPanel extends HACGCGuiCommon {
  private transient long swigCPtr;

  public HACGCGuiPanel(long cPtr, boolean cMemoryOwn) {
    // The superclass stores the upcast address, while this class keeps the original address for
    // its panel calls.
    super(HACGCJModelJNI.HACGCGuiPanel_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiPanel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so a second delete cannot free the panel
        // again.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiPanel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCGuiPanel(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, boolean layout) {
    this(HACGCJModelJNI.new_HACGCGuiPanel__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, layout), true);
  }

  public HACGCGuiPanel(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name) {
    this(HACGCJModelJNI.new_HACGCGuiPanel__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name), true);
  }

  public HACGC_GuiElemType getType() {
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiPanel_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiPanel_getElementType(swigCPtr, this));
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiPanel_dump(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
