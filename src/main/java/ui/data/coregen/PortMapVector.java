/*
 * Wraps a native list of port maps with append, size, clear and for-each iteration, where iterator
 * simply calls createIter. The no-argument constructor owns the list, and delete or finalize frees
 * it once.
 */
package ui.data.coregen;

import java.util.Iterator;

public class PortMapVector implements Iterable<PortMap>{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public PortMapVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PortMapVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_PortMapVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public Iterator<PortMap> iterator() {
        return createIter();
    }

  
  public PortMapVector() {
    this(packagerEngine.new_PortMapVector(), true);
  }
  
  /**
   * Sends obj's handle, or 0 for null; obj keeps its own ownership flag.
   */
  public void push_back(PortMap obj) {
    packagerEngine.PortMapVector_push_back(swigCPtr, PortMap.getCPtr(obj));
  }
  
  public int  size() {
    return packagerEngine.PortMapVector_size(swigCPtr);
  }
  
  public void clear() {
    packagerEngine.PortMapVector_clear(swigCPtr);
  }
  
  /**
   * The iterator does not own its cursor, and addReference ties this vector to it so the list
   * outlives the loop; a zero handle gives null.
   */
  public PortMapIter createIter() {
    long cPtr = packagerEngine.PortMapVector_createIter(swigCPtr);
    PortMapIter ret = (cPtr == 0) ? null : new PortMapIter(cPtr, false);
    if(ret != null)
      ret.addReference(this);
      return ret;
  }
  
}
