/*
 * Adapts a native iterator over UserParameter objects to java.util.Iterator. hasNext and next ask
 * packagerEngine about the native cursor, and each element comes back as a wrapper that does not
 * own it, or as null for a zero address.
 */
package ui.data.coregen;

public class UserParameterIter implements java.util.Iterator<UserParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * Holding the container keeps the Java vector reachable, so its finalizer cannot free the native
   * storage while this iterator is in use.
   */
  private Object m_container;

  public UserParameterIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParameterIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_UserParameterIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void addReference(Object container) {
    m_container = container;
  }

  public void remove() {
    // not supported
  }

  public UserParameter next() {
    long cPtr = packagerEngine.UserParameterIter_next(swigCPtr);
    return (cPtr == 0) ? null : new UserParameter(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.UserParameterIter_hasNext(swigCPtr);
  }

}
