/*
 * Java proxy for a native design object in packagerEngine. Every getter and setter forwards this
 * proxy's own pointer, while the TopFileObject base receives the upcast pointer.
 */
package ui.data.coregen;

public class IPDesign extends TopFileObject {
  private transient long swigCPtr;
  
  public IPDesign(long cPtr, boolean cMemoryOwn) {
    // The base class gets the pointer converted to its own native type; swigCPtr keeps the derived
    // one for the calls below.
    super(packagerEngine.IPDesign_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IPDesign obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only if this proxy owns it and zeroes the pointer so repeated calls do
   * nothing, then lets the base release its part.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPDesign(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public IPDesign() {
    this(packagerEngine.new_IPDesign__SWIG_0(), true);
  }
  
  public IPDesign(IPDesign obj) {
    this(packagerEngine.new_IPDesign__SWIG_1(getCPtr(obj)), true);
  }
  
  /**
   * The result points at the assigned native object but does not own it.
   */
  public IPDesign assign(IPDesign obj) {
    return new IPDesign(packagerEngine.IPDesign_assign(swigCPtr, getCPtr(obj)), false);
  }
  
  public int getPackagerObjectType() {
    return packagerEngine.IPDesign_getPackagerObjectType(swigCPtr);
  }
  
  public void setVendor(String val) {
    packagerEngine.IPDesign_setVendor(swigCPtr, val);
  }
  
  public void setLibrary(String val) {
    packagerEngine.IPDesign_setLibrary(swigCPtr, val);
  }
  
  public void setName(String val) {
    packagerEngine.IPDesign_setName(swigCPtr, val);
  }
  
  public void setVersion(String val) {
    packagerEngine.IPDesign_setVersion(swigCPtr, val);
  }
  
  public String getDescription() {
    return packagerEngine.IPDesign_getDescription(swigCPtr);
  }
  
  public void setDescription(String val) {
    packagerEngine.IPDesign_setDescription(swigCPtr, val);
  }
}
