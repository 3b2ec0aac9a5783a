/*
 * Wraps a native GUI element that holds child elements, which getGuiElements returns as an
 * HXVectorGuiCommon.
 */
package ui.frmwork;

public class HXGuiCommonParent extends HXGuiCommon {
  private transient long swigCPtr;
  
  public HXGuiCommonParent(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXGuiCommonParent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGuiCommonParent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public HXVectorGuiCommon getGuiElements() {
    // The vector is wrapped without ownership and without a zero check, so it belongs to this
    // element.
    return new HXVectorGuiCommon(xguifrmwrki.HXGuiCommonParent_getGuiElements(swigCPtr), false);
  }
  
}
