/*
 * Walks key and value pairs through a handle held by coregeni. It is not a java.util.Iterator:
 * next() returns nothing, and the current key and value are read with getKey and getVal. delete()
 * frees the iterator only when this wrapper owns it, and finalize also runs delete().
 */
package ui.data.coregen;

public class UserParamValueMapIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UserParamValueMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParamValueMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_UserParamValueMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void next() {
    // Only moves the position; the entry is read afterwards through getKey and getVal.
    coregeni.UserParamValueMapIter_next(swigCPtr);
  }

  public boolean hasNext() {
    return coregeni.UserParamValueMapIter_hasNext(swigCPtr);
  }

  public String getKey() {
    return coregeni.UserParamValueMapIter_getKey(swigCPtr);
  }

  public String getVal() {
    return coregeni.UserParamValueMapIter_getVal(swigCPtr);
  }

}
