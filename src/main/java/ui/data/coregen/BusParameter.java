/*
 * Wraps an engine BusParameter, a Parameter subtype tied to a parent BusInterface. It keeps its
 * own handle while the Parameter parent keeps the upcast one, and delete frees this level before
 * calling the parent's.
 */
package ui.data.coregen;

public class BusParameter extends Parameter {
  private transient long swigCPtr;

  public BusParameter(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.BusParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(BusParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BusParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public BusParameter() {
    this(packagerEngine.new_BusParameter__SWIG_0(), true);
  }

  public BusParameter(String name, BusInterface p_parent) {
    this(packagerEngine.new_BusParameter__SWIG_1(name, BusInterface.getCPtr(p_parent)), true);
  }

  public BusParameter(BusParameter obj) {
    // Copy constructor: the engine builds a new object from obj's handle, and this wrapper owns
    // the copy.
    this(packagerEngine.new_BusParameter__SWIG_2(BusParameter.getCPtr(obj)), true);
  }

  public BusParameter assign(BusParameter obj) {
    // The result wraps the handle the engine returns with ownership false, so that wrapper's
    // delete does not call delete_BusParameter.
    return new BusParameter(packagerEngine.BusParameter_assign(swigCPtr, BusParameter.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.BusParameter_getPackagerObjectType(swigCPtr);
  }

  public BusInterface getParentObj() {
    long cPtr = packagerEngine.BusParameter_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public String getDescription() {
    return packagerEngine.BusParameter_getDescription(swigCPtr);
  }

}
