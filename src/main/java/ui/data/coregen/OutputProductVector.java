/*
 * Holds a handle to an underlying product vector and forwards push_back, size and clear to
 * coregenCommon. For-each loops go through iterator, which delegates to createIter. The iterator
 * it returns does not own its handle and keeps a reference back to this vector.
 */
package ui.data.coregen;

import java.util.Iterator;

public class OutputProductVector implements Iterable<OutputProduct> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OutputProductVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OutputProductVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
    protected void finalize() {
    delete();
    }
                                
                                
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_OutputProductVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override public Iterator<OutputProduct> iterator() {
    return createIter();
  }

  public OutputProductVector() {
    this(coregenCommon.new_OutputProductVector(), true);
  }

  public void push_back(OutputProduct obj) {
    coregenCommon.OutputProductVector_push_back(swigCPtr, OutputProduct.getCPtr(obj));
  }

  public int size() {
    return coregenCommon.OutputProductVector_size(swigCPtr);
  }

  public void clear() {
    coregenCommon.OutputProductVector_clear(swigCPtr);
  }

  public OutputProductIter createIter() {
    long cPtr = coregenCommon.OutputProductVector_createIter(swigCPtr);
    OutputProductIter ret = null;
	// A 0 handle yields null, so iterator() returns null in that case too.
	if (cPtr != 0) {
	  ret = new OutputProductIter(cPtr, false);
	  // Holding this vector stops its finalizer, which deletes an owned vector, from running while
	  // the non-owning iterator still reads through its handle.
	  ret.addReference(this);
	}
	return ret;
  }

}
