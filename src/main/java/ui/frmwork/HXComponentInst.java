/*
 * Wraps a native component instance, keeping its own pointer next to the upcast pointer held by
 * the base class.
 */
package ui.frmwork;

public class HXComponentInst extends HXComponent {
  private transient long swigCPtr;
  
  public HXComponentInst(long cPtr, boolean cMemoryOwn) {
    // The base receives the upcast pointer for its calls, while this class keeps the original one.
    super(xguifrmwrki.HXComponentInst_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HXComponentInst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXComponentInst(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By now the shared ownership flag is false, so the base only zeroes its pointer and frees
    // nothing again.
    super.delete();
  }
  
  public HXComponentInst(HXComponent compObj) {
    this(xguifrmwrki.new_HXComponentInst(HXComponent.getCPtr(compObj)), true);
  }
  
  public void copyFrom(HXComponent compObj) {
    xguifrmwrki.HXComponentInst_copyFrom(swigCPtr, HXComponent.getCPtr(compObj));
  }
  
  public void dump(SWIGTYPE_p_std__ostream fileOutput) {
    xguifrmwrki.HXComponentInst_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(fileOutput));
  }
  
}
