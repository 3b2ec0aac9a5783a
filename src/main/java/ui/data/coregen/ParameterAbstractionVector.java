/*
 * Wraps a native list of ParameterAbstraction handles. Adding, counting and clearing all forward
 * to the engine, and iteration uses an iterator the engine creates. Ownership follows the flag
 * given at construction; the no-argument constructor owns its list.
 */
package ui.data.coregen;

import java.util.Iterator;

public class ParameterAbstractionVector implements Iterable<ParameterAbstraction> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ParameterAbstractionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ParameterAbstractionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Collection triggers delete, so an owned native list is freed.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Frees the list only when owned, then zeroes the handle so later calls do nothing.
        packagerEngine.delete_ParameterAbstractionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<ParameterAbstraction> iterator() {
    // For-each loops go through createIter, so the engine's iterator determines the order.
    return createIter();
  }

  public ParameterAbstractionVector() {
    this(packagerEngine.new_ParameterAbstractionVector(), true);
  }

  public void push_back(ParameterAbstraction obj) {
    // Only the element's handle is passed; getCPtr turns a null element into 0.
    packagerEngine.ParameterAbstractionVector_push_back(
      swigCPtr,
      ParameterAbstraction.getCPtr(obj)
    );
  }

  public int size() {
    return packagerEngine.ParameterAbstractionVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.ParameterAbstractionVector_clear(swigCPtr);
  }

  public ParameterAbstractionIter createIter() {
    long cPtr = packagerEngine.ParameterAbstractionVector_createIter(swigCPtr);
    // Stays null when the engine returns handle 0.
    ParameterAbstractionIter ret = null;
    if (cPtr != 0) {
      ret =
        new ParameterAbstractionIter(cPtr, false);
      // The new non-owning iterator is given this vector through addReference before it is
      // returned.
      ret.addReference(this);
    }
    return ret;
  }
}
