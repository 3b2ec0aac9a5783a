/*
 * Manages a list of HdlParameter entries behind a pointer, and owns that list when built with the
 * no-argument constructor. It lets Java for-each loops walk the list through HdlParameterIter.
 */
package ui.data.coregen;

import java.util.Iterator;

public class HdlParameterVector implements Iterable<HdlParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HdlParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HdlParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the list; zeroing the pointer makes repeat calls, including the
   * one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_HdlParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Iterator<HdlParameter> iterator() {
    // Returns null when createIter gets no iterator back.
    return this.createIter();
  }

  public HdlParameterVector() {
    this(packagerEngine.new_HdlParameterVector(), true);
  }

  public void push_back(HdlParameter parm) {
    // A null parm is passed as pointer 0.
    packagerEngine.HdlParameterVector_push_back(swigCPtr, HdlParameter.getCPtr(parm));
  }

  public int size() {
    return packagerEngine.HdlParameterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.HdlParameterVector_clear(swigCPtr);
  }

  public HdlParameterIter createIter() {
    long cPtr = packagerEngine.HdlParameterVector_createIter(swigCPtr);
    HdlParameterIter ret = null;
    if (cPtr != 0){
      // The iterator is non-owning; addReference keeps this vector reachable for as long as the
      // iterator is.
      ret = new HdlParameterIter(cPtr, false);
      ret.addReference(this);
    } 
    return ret;
  }

}
