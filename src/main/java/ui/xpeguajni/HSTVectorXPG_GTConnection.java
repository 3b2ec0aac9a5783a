/*
 * Wraps a native vector of connections behind Iterable. The no-argument constructor creates and
 * owns the vector, and push_back, size and clear forward to XPG_JModelJNI. iterator() hands out a
 * native iterator wrapped by createIter, and delete frees the vector once, whether it is called
 * directly or from the finalizer.
 */
package ui.xpeguajni;

import java.util.Iterator;

public class HSTVectorXPG_GTConnection implements Iterable<XPG_GTConnection> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public HSTVectorXPG_GTConnection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HSTVectorXPG_GTConnection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  protected void finalize() {
    delete();
  }
  
  /**
   * An owning wrapper frees the native vector and drops the flag, and a non-owning one only
   * forgets the address. After the address is 0, a second call, such as the finalizer's, does
   * nothing.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_HSTVectorXPG_GTConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Returns whatever createIter returns, including null when no native iterator was made.
   */
  public Iterator<XPG_GTConnection> iterator() {
    return createIter();
  }
  
  public HSTVectorXPG_GTConnection() {
    this(XPG_JModelJNI.new_HSTVectorXPG_GTConnection(), true);
  }
  
  public void push_back(XPG_GTConnection obj) {
    // The connection is passed as an address and as a reference, keeping it reachable during the
    // call.
    XPG_JModelJNI.HSTVectorXPG_GTConnection_push_back(swigCPtr, this, XPG_GTConnection.getCPtr(obj), obj);
  }
  
  public int size() {
    return XPG_JModelJNI.HSTVectorXPG_GTConnection_size(swigCPtr, this);
  }
  
  public void clear() {
    XPG_JModelJNI.HSTVectorXPG_GTConnection_clear(swigCPtr, this);
  }
  
  public HSTVectorXPG_GTConnectionItr createIter() {
    long cPtr = XPG_JModelJNI.HSTVectorXPG_GTConnection_createIter(swigCPtr, this);
    HSTVectorXPG_GTConnectionItr ret = null;
    // Only a nonzero address is wrapped. The wrapper is non-owning and is tied to this vector
    // through addReference so the vector outlives it.
    if (cPtr != 0) {
      ret = new HSTVectorXPG_GTConnectionItr(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
  
}
