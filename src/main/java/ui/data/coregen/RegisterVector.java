/*
 * Holds a list of Register objects on the engine side, with push_back, size, clear and Java
 * iteration. Each call forwards swigCPtr to packagerEngine, and iteration goes through createIter,
 * which ties the RegisterIter to this vector.
 */
package ui.data.coregen;

import java.util.Iterator;

public class RegisterVector implements Iterable<Register> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RegisterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RegisterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_RegisterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<Register> iterator() {
    // Returns null if the engine yields a 0 handle, which makes a for-each loop throw
    // NullPointerException.
    return createIter();
  }

  public RegisterVector() {
    // Creates and owns an empty engine vector, freed by delete or finalize.
    this(packagerEngine.new_RegisterVector(), true);
  }

  public void push_back(Register obj) {
    // A null Register is passed as handle 0.
    packagerEngine.RegisterVector_push_back(swigCPtr, Register.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.RegisterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.RegisterVector_clear(swigCPtr);
  }

  public RegisterIter createIter() {
    long cPtr = packagerEngine.RegisterVector_createIter(swigCPtr);
    // The iterator is non-owning (false); a 0 handle gives null.
    RegisterIter ret = (cPtr == 0) ? null : new RegisterIter(cPtr, false);
    if (ret != null)
      ret.addReference(this);
    return ret;
  }

}
