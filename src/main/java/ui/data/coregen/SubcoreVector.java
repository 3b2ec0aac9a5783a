/*
 * Wraps a vector of Subcore objects behind a long handle and forwards every operation to
 * packagerEngine calls on that handle. delete() frees the vector only when the wrapper was built
 * as owner, and finalize also runs delete(). iterator() returns the result of createIter, so
 * for-each loops walk the vector through a SubcoreIter.
 */
package ui.data.coregen;

import java.util.Iterator;

public class SubcoreVector implements Iterable<Subcore> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SubcoreVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubcoreVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_SubcoreVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<Subcore> iterator() 
  {
    return createIter();
  }


  public SubcoreVector() {
    this(packagerEngine.new_SubcoreVector(), true);
  }

  public void push_back(Subcore obj) {
    // Only the element's handle is passed on, and getCPtr turns a null argument into handle 0.
    packagerEngine.SubcoreVector_push_back(swigCPtr, Subcore.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.SubcoreVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.SubcoreVector_clear(swigCPtr);
  }

  public SubcoreIter createIter() {
    long cPtr = packagerEngine.SubcoreVector_createIter(swigCPtr);
    SubcoreIter ret = null;
    
    if (cPtr != 0)
    {
      // The iterator is built as non-owner, so its own delete() never frees this handle; this
      // vector is then passed to its addReference.
      ret = new SubcoreIter(cPtr, false);
      ret.addReference(this);
    }

    return ret;
  }

}
