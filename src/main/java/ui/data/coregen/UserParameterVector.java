/*
 * Wraps a native list of UserParameter objects. push_back, size and clear forward to
 * packagerEngine, and iteration goes through createIter, which lets a Java for-each loop walk the
 * native elements.
 */
package ui.data.coregen;

import java.util.Iterator;

public class UserParameterVector implements Iterable<UserParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UserParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_UserParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Iterator<UserParameter> iterator() {
    // createIter returns null when the native side gives a zero address, and a for-each loop over
    // this vector would then throw a NullPointerException.
    return createIter();
  }

  public UserParameterVector() {
    this(packagerEngine.new_UserParameterVector(), true);
  }

  public void push_back(UserParameter obj) {
    // Only the element's address is passed, and a null element sends zero.
    packagerEngine.UserParameterVector_push_back(swigCPtr, UserParameter.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.UserParameterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.UserParameterVector_clear(swigCPtr);
  }

  public UserParameterIter createIter() {
    long cPtr = packagerEngine.UserParameterVector_createIter(swigCPtr);
    UserParameterIter ret = null;
    if(cPtr != 0) {
        // The iterator does not own the native cursor, and addReference keeps this vector alive
        // for as long as the iterator is reachable.
        ret = new UserParameterIter(cPtr, false);
        ret.addReference(this);
    }
    return ret;
  }

}
