/*
 * Wraps a native GUI element that adds names, a tooltip, visibility, configuration values and a
 * parent link on top of HXGuiCommonBase. It frees its native object when built with ownership
 * true, and getParent and getTopMostComponent return non-owning wrappers or null.
 */
package ui.frmwork;

public class HXGuiCommon extends HXGuiCommonBase {
  private transient long swigCPtr;
  
  public HXGuiCommon(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiCommon_SWIGUpcast(cPtr), cMemoryOwn);
    // Kept apart from the base class's address because the upcast address given to super can
    // differ.
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGuiCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared here before super.delete runs, so the base class only zeroes its own
        // address and the object is freed once.
        xguifrmwrki.delete_HXGuiCommon(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public String getName() {
    return xguifrmwrki.HXGuiCommon_getName(swigCPtr);
  }
  
  public String getDisplayName() {
    return xguifrmwrki.HXGuiCommon_getDisplayName(swigCPtr);
  }
  
  public String getTooltip() {
    return xguifrmwrki.HXGuiCommon_getTooltip(swigCPtr);
  }
  
  public HXGuiCommon getParent() {
    long cPtr = xguifrmwrki.HXGuiCommon_getParent(swigCPtr);
    return (cPtr == 0) ? null : new HXGuiCommon(cPtr, false);
  }
  
  public boolean isVisible() {
    return xguifrmwrki.HXGuiCommon_isVisible(swigCPtr);
  }
  
  public boolean getLayout() {
    return xguifrmwrki.HXGuiCommon_getLayout(swigCPtr);
  }
  
  public void setConfigValue(String id, String value) {
    xguifrmwrki.HXGuiCommon_setConfigValue(swigCPtr, id, value);
  }
  
  public String getConfigValue(String id) {
    return xguifrmwrki.HXGuiCommon_getConfigValue(swigCPtr, id);
  }
  
  public int getElementType() {
    return xguifrmwrki.HXGuiCommon_getElementType(swigCPtr);
  }
  
  public HXGuiData getTopMostComponent() {
    long cPtr = xguifrmwrki.HXGuiCommon_getTopMostComponent(swigCPtr);
    return (cPtr == 0) ? null : new HXGuiData(cPtr, false);
  }
  
}
