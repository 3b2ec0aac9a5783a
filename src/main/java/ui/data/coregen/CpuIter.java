/*
 * Implements java.util.Iterator over native Cpu entries through packagerEngine, handing out
 * non-owning Cpu wrappers that are null for zero handles. It frees the native iterator only when
 * it owns one.
 */
package ui.data.coregen;

import java.util.Iterator;

public class CpuIter
  implements Iterator<Cpu> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  /**
   * A strong reference stored by addReference, so the object passed in stays reachable as long as
   * this iterator does.
   */
  private Object m_container;

  public CpuIter(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CpuIter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        packagerEngine.delete_CpuIter(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void addReference(Object reference)
  {
    this.m_container = reference;
  }

  /**
   * Intentionally does nothing and throws nothing, so calling it leaves the native sequence
   * unchanged.
   */
  public void remove() {
    // not supported
  }

  /**
   * Call hasNext first; a zero handle from the native side comes back as null rather than as an
   * exception.
   */
  public Cpu next() {
    long cPtr = packagerEngine.CpuIter_next(this.swigCPtr);
    return (cPtr == 0L) ? null : new Cpu(cPtr, false);
  }

  public boolean hasNext() {
    return packagerEngine.CpuIter_hasNext(this.swigCPtr);
  }

}
