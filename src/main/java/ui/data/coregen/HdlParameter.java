/*
 * Wraps a native HdlParameter object that also acts as a Parameter, forwarding data type access,
 * parent lookup, object type and XPath evaluation to the native side through its own pointer.
 */
package ui.data.coregen;

public class HdlParameter extends Parameter {
  private transient long swigCPtr;

  public HdlParameter(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast base pointer while this class keeps the original one, and
    // both use the single ownership flag passed here.
    super(packagerEngine.HdlParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_HdlParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HdlParameter() {
    this(packagerEngine.new_HdlParameter__SWIG_0(), true);
  }

  public HdlParameter(String name) {
    this(packagerEngine.new_HdlParameter__SWIG_1(name), true);
  }

  public HdlParameter(HdlParameter obj) {
    // Copy constructor: the native side builds a new object from obj, and this wrapper owns it; a
    // null obj sends pointer 0.
    this(packagerEngine.new_HdlParameter__SWIG_2(HdlParameter.getCPtr(obj)), true);
  }

  public HdlParameter assign(HdlParameter obj) {
    // The returned wrapper borrows the pointer that the native assignment returns, so deleting it
    // frees nothing.
    return new HdlParameter(packagerEngine.HdlParameter_assign(swigCPtr, HdlParameter.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.HdlParameter_getPackagerObjectType(swigCPtr);
  }

  public IPComponent getParentObj() {
    // Returns a borrowed IPComponent wrapper, or null when the native side reports pointer 0.
    long cPtr = packagerEngine.HdlParameter_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }

  public String getDataType() {
    return packagerEngine.HdlParameter_getDataType(swigCPtr);
  }

  public void setDataType(String val) {
    packagerEngine.HdlParameter_setDataType(swigCPtr, val);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.HdlParameter_evaluateXPathExpressions(swigCPtr);
  }

}
