/*
 * Wraps a native rule as a subclass of HXGUIObject, keeping its own address alongside the
 * base-class one.
 */
package ui.frmwork;

public class HXGUIRule extends HXGUIObject {
  private transient long swigCPtr;
  
  public HXGUIRule(long cPtr, boolean cMemoryOwn) {
    // The base class receives the address converted to the base type, which can differ from cPtr.
    super(xguifrmwrki.HXGUIRule_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXGUIRule obj) {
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
  
}
