/*
 * Holds a list of RegisterParameter objects on the engine side and exposes push_back, size, clear
 * and Java iteration over it. Every operation forwards swigCPtr to packagerEngine. iterator()
 * delegates to createIter, which links the new iterator back to this vector so the vector outlives
 * the iteration.
 */
package ui.data.coregen;

import java.util.Iterator;

public class RegisterParameterVector implements Iterable<RegisterParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RegisterParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegisterParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RegisterParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<RegisterParameter> iterator() {
    // Can return null when the engine gives a 0 handle, in which case a for-each loop over this
    // vector throws NullPointerException.
    return createIter();
  }

  public RegisterParameterVector() {
    // Creates and owns a new, empty engine vector; delete or finalize frees it.
    this(packagerEngine.new_RegisterParameterVector(), true);
  }

  public void push_back(RegisterParameter obj) {
    // The element goes in by handle; a null element is passed as 0.
    packagerEngine.RegisterParameterVector_push_back(swigCPtr, RegisterParameter.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RegisterParameterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RegisterParameterVector_clear(swigCPtr);
  }

  public RegisterParameterIter createIter() {
    long cPtr = packagerEngine.RegisterParameterVector_createIter(swigCPtr);
    // The iterator is non-owning (false), so deleting it does not free the engine iterator.
    RegisterParameterIter ret = (cPtr == 0) ? null : new RegisterParameterIter(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
