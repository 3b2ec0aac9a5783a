/*
 * Java handle on a native vector of Cpu objects: push_back, size and clear forward this vector's
 * address to packagerEngine. The iterator method returns createIter's CpuIter, so the vector can
 * drive a for-each loop.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CpuVector implements Iterable<Cpu> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CpuVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CpuVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing the owner flag before the native delete, and zeroing the address after, makes
    // repeated calls, including the one from finalize, do nothing further.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CpuVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
public Iterator<Cpu> iterator() {
    return createIter();
  }

  public CpuVector() {
    this(packagerEngine.new_CpuVector(), true);
  }

  public void push_back(Cpu obj) {
    // A null element is sent as address 0, since getCPtr maps null to 0.
    packagerEngine.CpuVector_push_back(swigCPtr, Cpu.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.CpuVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.CpuVector_clear(swigCPtr);
  }

  public CpuIter createIter() {
	long cPtr = packagerEngine.CpuVector_createIter(swigCPtr);
    CpuIter ret = null;
    if (cPtr != 0) {
      ret = new CpuIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }

}
