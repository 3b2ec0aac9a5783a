/*
 * Wraps a native string iterator held as a raw pointer; next and hasNext forward to native calls.
 * delete frees the native object only when this wrapper owns it and then zeroes the pointer, so
 * repeated calls and the finalize call on collection do nothing more.
 */
package ui.frmwork.xhub;

@SuppressWarnings("all")
public class StringVectorIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public StringVectorIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to pointer 0.
   */
  public static long getCPtr(StringVectorIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xhubi.delete_StringVectorIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public String next() {
    return xhubi.StringVectorIter_next(swigCPtr);
  }
  
  public boolean hasNext() {
    return xhubi.StringVectorIter_hasNext(swigCPtr);
  }
  
}
