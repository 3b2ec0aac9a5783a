/*
 * Wraps a native custom widget element tied to a parameter. The public constructor builds the
 * native object with its widget class, hierParamName and bound parameter, and the getters read
 * those back through HACGCJModelJNI using the stored pointer. Wrappers built by that constructor
 * own the native object, which delete() frees once before deferring to the base.
 */
package ui.customizerjni;

public
class HACGCGuiCustomWidget extends HACGCGuiCommon {
  private transient long swigCPtr;

  public HACGCGuiCustomWidget(long cPtr, boolean cMemoryOwn) {
    super(HACGCJModelJNI.HACGCGuiCustomWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiCustomWidget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiCustomWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Passes parent and parentGuiData both as raw pointers, 0 when null via getCPtr, and as Java
   * objects, and the true flag makes this wrapper responsible for freeing the native widget.
   */
  public HACGCGuiCustomWidget(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String widgetclass, String hierParamName, String boundParam) {
    this(HACGCJModelJNI.new_HACGCGuiCustomWidget(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, widgetclass, hierParamName, boundParam), true);
  }

  public String getCustomWidgetClass() {
    return HACGCJModelJNI.HACGCGuiCustomWidget_getCustomWidgetClass(swigCPtr, this);
  }

  public String getCustomWidgetName() {
    return HACGCJModelJNI.HACGCGuiCustomWidget_getCustomWidgetName(swigCPtr, this);
  }

  public String getBoundParamName() {
    return HACGCJModelJNI.HACGCGuiCustomWidget_getBoundParamName(swigCPtr, this);
  }

  public String getHierParamName() {
    return HACGCJModelJNI.HACGCGuiCustomWidget_getHierParamName(swigCPtr, this);
  }

  public HACGC_GuiElemType getType() {
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiCustomWidget_getType(swigCPtr, this));
  }

  /**
   * Writes to the given native stream pointer, while dump() uses a separate native overload that
   * takes no stream.
   */
  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiCustomWidget_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    HACGCJModelJNI.HACGCGuiCustomWidget_dump__SWIG_1(swigCPtr, this);
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiCustomWidget_getElementType(swigCPtr, this));
  }

}
