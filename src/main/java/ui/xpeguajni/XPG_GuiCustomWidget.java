/*
 * Wraps a native custom widget, holding its own address for the two getters while passing an
 * upcast base address to XPG_GuiCommon for every inherited call.
 */
package ui.xpeguajni;

public class XPG_GuiCustomWidget extends XPG_GuiCommon {
  private transient long swigCPtr;

  public XPG_GuiCustomWidget(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiCustomWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiCustomWidget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper throws instead of freeing. Because the shared flag is cleared first, a
   * second call zeroes both addresses without throwing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getCustomWidgetClass() {
    return XPG_JModelJNI.XPG_GuiCustomWidget_getCustomWidgetClass(swigCPtr, this);
  }

  public String getCustomWidgetName() {
    return XPG_JModelJNI.XPG_GuiCustomWidget_getCustomWidgetName(swigCPtr, this);
  }

}
