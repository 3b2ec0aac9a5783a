/*
 * Java handle on a native vector of CpuParameter: push_back, size and clear pass this vector's
 * address straight to packagerEngine. The iterator method delegates to createIter, so the class
 * works in for-each loops. A vector made with the no-argument constructor owns its native storage
 * and frees it once, in delete or on finalization.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CpuParameterVector implements Iterable<CpuParameter> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CpuParameterVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CpuParameterVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CpuParameterVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
public Iterator<CpuParameter> iterator() {
    return createIter();
  }

  public CpuParameterVector() {
    this(packagerEngine.new_CpuParameterVector(), true);
  }

  public void push_back(CpuParameter obj) {
    packagerEngine.CpuParameterVector_push_back(swigCPtr, CpuParameter.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.CpuParameterVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.CpuParameterVector_clear(swigCPtr);
  }

  public CpuParameterIter createIter() {
	long cPtr = packagerEngine.CpuParameterVector_createIter(swigCPtr);
    // Stays null when the native side yields address 0. Otherwise the iterator is non-owning and
    // is tied back to this vector by addReference.
    CpuParameterIter ret = null;
    if (cPtr != 0) {
      ret = new CpuParameterIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
