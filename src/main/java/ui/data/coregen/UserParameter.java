/*
 * Wraps a native UserParameter handle as a Parameter subclass. Each method passes swigCPtr to a
 * static packagerEngine call, and delete frees the native object only when this wrapper owns it,
 * then lets the base class clear its own pointer.
 */
package ui.data.coregen;

public class UserParameter extends Parameter {
  /**
   * Native address of this object; it is zero after delete, and getCPtr also yields zero for a
   * null wrapper.
   */
  private transient long swigCPtr;

  public UserParameter(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast address, which may differ from cPtr, while this class keeps
    // cPtr for its own calls.
    super(packagerEngine.UserParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is dropped before the native delete, so a second delete or a later finalize
        // never frees the same object again.
        swigCMemOwn = false;
        packagerEngine.delete_UserParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public UserParameter() {
    this(packagerEngine.new_UserParameter__SWIG_0(), true);
  }

  public UserParameter(String name) {
    this(packagerEngine.new_UserParameter__SWIG_1(name), true);
  }

  public UserParameter(UserParameter obj) {
    this(packagerEngine.new_UserParameter__SWIG_2(UserParameter.getCPtr(obj)), true);
  }

  public UserParameter assign(UserParameter obj) {
    // The result wraps the returned address without ownership, so deleting it does not free the
    // native object.
    return new UserParameter(packagerEngine.UserParameter_assign(swigCPtr, UserParameter.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.UserParameter_getPackagerObjectType(swigCPtr);
  }

  public IPComponent getParentObj() {
    long cPtr = packagerEngine.UserParameter_getParentObj(swigCPtr);
    // The parent wrapper does not own its object, and a zero address gives null.
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }

  public void setEnablementDependency(String val) {
    packagerEngine.UserParameter_setEnablementDependency(swigCPtr, val);
  }

  public void setEnablementTclExpr(String val) {
    packagerEngine.UserParameter_setEnablementTclExpr(swigCPtr, val);
  }

  public void setValueDependency(String val) {
    packagerEngine.UserParameter_setValueDependency(swigCPtr, val);
  }

  public void setValueTclExpr(String val) {
    packagerEngine.UserParameter_setValueTclExpr(swigCPtr, val);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.UserParameter_evaluateXPathExpressions(swigCPtr);
  }

}
