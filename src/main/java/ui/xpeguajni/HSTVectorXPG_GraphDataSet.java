/*
 * Wraps a native vector of graph data sets behind Iterable. The no-argument constructor allocates
 * the vector and owns it. push_back, size and clear delegate to XPG_JModelJNI, and createIter
 * supplies the native iterator that iterator() returns. delete, called directly or by the
 * finalizer, frees the vector at most once.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GraphDataSet implements Iterable<XPG_GraphDataSet> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HSTVectorXPG_GraphDataSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GraphDataSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing ownership before the native delete and zeroing the address after it makes a second
   * call harmless.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorXPG_GraphDataSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Passes through a null from createIter unchanged.
   */
  public Iterator<XPG_GraphDataSet> iterator() {
    return createIter();
  }
  
  public HSTVectorXPG_GraphDataSet() {
    this(XPG_JModelJNI.new_HSTVectorXPG_GraphDataSet(), true);
  }
  
  public void push_back(XPG_GraphDataSet obj) {
    // Both the data set's address and the object itself go to the native call; the reference keeps
    // the object reachable meanwhile.
    XPG_JModelJNI.HSTVectorXPG_GraphDataSet_push_back(swigCPtr, this, XPG_GraphDataSet.getCPtr(obj), obj);
  }
  
  public int size() {
    return XPG_JModelJNI.HSTVectorXPG_GraphDataSet_size(swigCPtr, this);
  }
  
  public void clear() {
    XPG_JModelJNI.HSTVectorXPG_GraphDataSet_clear(swigCPtr, this);
  }
  
  public HSTVectorXPG_GraphDataSetItr createIter() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GraphDataSet_createIter(swigCPtr, this);
    HSTVectorXPG_GraphDataSetItr ret = null;
    // A 0 address yields null. Otherwise the iterator is wrapped without ownership and keeps this
    // vector alive through addReference.
    if (cPtr != 0) {
      ret = new HSTVectorXPG_GraphDataSetItr(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
  
}
