/*
 * Wraps a native component held by pointer, with every method forwarding to a matching xguifrmwrki
 * call. The pointer and an ownership flag set at construction decide whether delete frees the
 * native object; both public constructors that build a new native object take ownership. The
 * finalizer calls delete, so an unowned or already deleted wrapper never frees anything twice.
 */
package ui.frmwork;

public class HXComponent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HXComponent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper yields 0, so the copy constructor passes a zero pointer to the native call when
   * given null.
   */
  public static long getCPtr(HXComponent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is cleared before the native delete, and the pointer is zeroed even when not owned,
   * so a repeat call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXComponent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HXComponent(String filePath) {
    this(xguifrmwrki.new_HXComponent__SWIG_0(filePath), true);
  }
  
  public HXComponent(HXComponent obj) {
    this(xguifrmwrki.new_HXComponent__SWIG_1(HXComponent.getCPtr(obj)), true);
  }
  
  public HXVlnv getVLNV() {
    // The returned wrapper owns the native result, so it is freed by that wrapper's own delete.
    return new HXVlnv(xguifrmwrki.HXComponent_getVLNV(swigCPtr), true);
  }
  
  public String getDisplayName() {
    return xguifrmwrki.HXComponent_getDisplayName(swigCPtr);
  }
  
  public String getDescription() {
    return xguifrmwrki.HXComponent_getDescription(swigCPtr);
  }
  
  public String getImageFile() {
    return xguifrmwrki.HXComponent_getImageFile(swigCPtr);
  }
  
  public String getRootDir() {
    return xguifrmwrki.HXComponent_getRootDir(swigCPtr);
  }
  
  public String getTclFile() {
    return xguifrmwrki.HXComponent_getTclFile(swigCPtr);
  }
  
  public void dump(SWIGTYPE_p_std__ostream fileOutput) {
    xguifrmwrki.HXComponent_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(fileOutput));
  }
  
  public void addParameter(SWIGTYPE_p_p_HXGUIParameter param) {
    xguifrmwrki.HXComponent_addParameter(swigCPtr, SWIGTYPE_p_p_HXGUIParameter.getCPtr(param));
  }
  
  public SWIGTYPE_p_std__mapT_std__string_HXGUIParameter_p_t getParametersMap() {
    // Built with ownership false, unlike getVLNV, so this wrapper never frees the map.
    return new SWIGTYPE_p_std__mapT_std__string_HXGUIParameter_p_t(xguifrmwrki.HXComponent_getParametersMap(swigCPtr), false);
  }
  
  public void deleteConfiguration() {
    xguifrmwrki.HXComponent_deleteConfiguration(swigCPtr);
  }
  
  public void getParamValuesInString(String strResult) {
    xguifrmwrki.HXComponent_getParamValuesInString(swigCPtr, strResult);
  }
  
}
