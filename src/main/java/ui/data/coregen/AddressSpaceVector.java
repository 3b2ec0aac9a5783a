/*
 * Holds a list of AddressSpace handles, with push_back, size, clear and iterator creation all
 * delegated to packagerEngine on swigCPtr. An instance from the no-argument constructor owns its
 * handle and releases it once in delete, which finalize also calls.
 */
package ui.data.coregen;

public class AddressSpaceVector implements Iterable<AddressSpace> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AddressSpaceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AddressSpaceVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The handle is zeroed after the optional release, so later delete calls find 0 and do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_AddressSpaceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  // Iterator
  public java.util.Iterator<AddressSpace> iterator() {
    return createIter();
  }
  
  public AddressSpaceVector() {
    this(packagerEngine.new_AddressSpaceVector(), true);
  }
  
  public void push_back(AddressSpace obj) {
    packagerEngine.AddressSpaceVector_push_back(swigCPtr, AddressSpace.getCPtr(obj));
  }
  
  public int size() {
    return packagerEngine.AddressSpaceVector_size(swigCPtr);
  }
  
  public void clear() {
    packagerEngine.AddressSpaceVector_clear(swigCPtr);
  }
  
  public AddressSpaceIter createIter() {
    long cPtr = packagerEngine.AddressSpaceVector_createIter(swigCPtr);
    AddressSpaceIter ret = null; 
    // The iterator is non-owning and records this vector, so the vector cannot be finalized while
    // iteration is under way.
    if (cPtr != 0) {
       ret = new AddressSpaceIter(cPtr, false);
       ret.addReference(this);
    }
    return ret;
  }
}
