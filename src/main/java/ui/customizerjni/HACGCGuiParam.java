/*
 * Java handle to a native GUI parameter element tied to an HACGCUserParameter. Its methods forward
 * the stored native address to HACGCJModelJNI functions. Each overloaded constructor creates a
 * native object that this handle owns; they differ only in how many trailing arguments reach
 * native code. The address drives every accessor until delete, which finalize also runs. delete
 * frees an owned object, zeroes the address and then hands over to the superclass delete.
 */
package ui.customizerjni;

public class HACGCGuiParam extends HACGPGuiParam {
  private transient long swigCPtr;

  public HACGCGuiParam(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the address upcast to its own type, while this class keeps the
    // original address for parameter-specific calls.
    super(HACGCJModelJNI.HACGCGuiParam_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null handle, and 0 is the value native calls then receive for an absent object.
   */
  public static long getCPtr(HACGCGuiParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native free. A repeated delete, whether from user code
        // or finalize, therefore skips the free, and the address is zeroed either way.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiParam(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs every time, whether or not this level freed anything.
    super.delete();
  }

  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel, String paramType, String tooltip) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel, paramType, tooltip), true);
  }

  /**
   * Same as the ten-argument form without tooltip; a different native overload receives the
   * shorter list.
   */
  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel, String paramType) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel, paramType), true);
  }

  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel, boolean showRangeLabel) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_2(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel, showRangeLabel), true);
  }

  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget, boolean layout, boolean showlabel) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_3(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout, showlabel), true);
  }

  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget, boolean layout) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_4(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget, layout), true);
  }

  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name, String widget) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_5(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name, widget), true);
  }

  /**
   * Shortest form: only the data, parent, source parameter and name reach native code.
   */
  public HACGCGuiParam(HACGCGuiData parentGuiData, HACGCGuiCommon p_parent, HACGCUserParameter p_xmlParam, String name) {
    this(HACGCJModelJNI.new_HACGCGuiParam__SWIG_6(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(p_parent), p_parent, HACGCUserParameter.getCPtr(p_xmlParam), p_xmlParam, name), true);
  }

  public HACGCUserParameter getXMLParam() {
    long cPtr = HACGCJModelJNI.HACGCGuiParam_getXMLParam(swigCPtr, this);
    // A 0 address yields null. Otherwise the wrapper is built without ownership, so deleting it
    // frees nothing natively.
    return (cPtr == 0) ? null : new HACGCUserParameter(cPtr, false);
  }

  public void setBDPropagate(String val) {
    HACGCJModelJNI.HACGCGuiParam_setBDPropagate(swigCPtr, this, val);
  }

  public String getBDPropagate() {
    return HACGCJModelJNI.HACGCGuiParam_getBDPropagate(swigCPtr, this);
  }

  public boolean canOverrideByBDOrXgui() {
    return HACGCJModelJNI.HACGCGuiParam_canOverrideByBDOrXgui(swigCPtr, this);
  }

  public void setSlow(boolean slow) {
    HACGCJModelJNI.HACGCGuiParam_setSlow(swigCPtr, this, slow);
  }

  public boolean isSlow() {
    return HACGCJModelJNI.HACGCGuiParam_isSlow(swigCPtr, this);
  }

  /**
   * The stream is passed by its native address only.
   */
  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiParam_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  /**
   * This overload takes no stream, and native code decides where the output goes.
   */
  public void dump() {
    HACGCJModelJNI.HACGCGuiParam_dump__SWIG_1(swigCPtr, this);
  }

}
