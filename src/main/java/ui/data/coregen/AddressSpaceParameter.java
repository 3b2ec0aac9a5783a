/*
 * Wraps an address-space parameter handle. Each constructor passes an upcast handle to Parameter
 * and keeps the handle as given for the packagerEngine calls in this class. delete releases this
 * level's handle first and then hands over to Parameter.delete.
 */
package ui.data.coregen;

public class AddressSpaceParameter extends Parameter {
  private transient long swigCPtr;
  
  public AddressSpaceParameter(long cPtr, boolean cMemoryOwn) {
    // The Parameter base receives the upcast handle, while swigCPtr keeps the unconverted handle
    // used by every call in this class.
    super(packagerEngine.AddressSpaceParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AddressSpaceParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public AddressSpaceParameter() {
    this(packagerEngine.new_AddressSpaceParameter__SWIG_0(), true);
  }
  
  public AddressSpaceParameter(String name) {
    this(packagerEngine.new_AddressSpaceParameter__SWIG_1(name), true);
  }
  
  public AddressSpaceParameter(AddressSpaceParameter obj) {
    // A null source gives handle 0 from getCPtr, and that 0 is what
    // new_AddressSpaceParameter__SWIG_2 receives.
    this(packagerEngine.new_AddressSpaceParameter__SWIG_2(AddressSpaceParameter.getCPtr(obj)), true);
  }
  
  public AddressSpaceParameter assign(AddressSpaceParameter obj) {
    // Returns a non-owning wrapper over the handle that the assign call gives back, so this
    // wrapper's delete never calls delete_AddressSpaceParameter.
    return new AddressSpaceParameter(packagerEngine.AddressSpaceParameter_assign(swigCPtr, AddressSpaceParameter.getCPtr(obj)), false);
  }
  
  public int getPackagerObjectType() {
    return packagerEngine.AddressSpaceParameter_getPackagerObjectType(swigCPtr);
  }
  
  public AddressSpace getParentObj() {
    // Handle 0 maps to null; any other handle becomes a new non-owning AddressSpace view.
    long cPtr = packagerEngine.AddressSpaceParameter_getParentObj(swigCPtr);
    return (cPtr == 0) ? null : new AddressSpace(cPtr, false);
  }
  
  public void setName(String val) {
    packagerEngine.AddressSpaceParameter_setName(swigCPtr, val);
  }
}
