/*
 * Holds a list of AddressSpaceParameter handles behind its own handle. It supports push_back, size
 * and clear, and hands out iterators that keep this vector reachable. A wrapper built by the
 * no-argument constructor owns its handle, so delete or finalize releases it.
 */
package ui.data.coregen;

public class AddressSpaceParameterVector implements Iterable<AddressSpaceParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AddressSpaceParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AddressSpaceParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  // Iterator
  public java.util.Iterator<AddressSpaceParameter> iterator() {
    return createIter();
  }
  
  public AddressSpaceParameterVector() {
    this(packagerEngine.new_AddressSpaceParameterVector(), true);
  }
  
  public void push_back(AddressSpaceParameter obj) {
    // Only the argument's handle is passed, so a null argument sends handle 0.
    packagerEngine.AddressSpaceParameterVector_push_back(swigCPtr, AddressSpaceParameter.getCPtr(obj));
  }
  
  public int size() {
    return packagerEngine.AddressSpaceParameterVector_size(swigCPtr);
  }
  
  public void clear() {
    packagerEngine.AddressSpaceParameterVector_clear(swigCPtr);
  }
  
  public AddressSpaceParameterIter createIter() {
    long cPtr = packagerEngine.AddressSpaceParameterVector_createIter(swigCPtr);
    AddressSpaceParameterIter ret = null; 
    // Handle 0 yields null, so iterator() can return null. A non-null iterator is given this
    // vector through addReference.
    if (cPtr != 0) {
       ret = new AddressSpaceParameterIter(cPtr, false);
       ret.addReference(this);
    }
    return ret;
  }
}
