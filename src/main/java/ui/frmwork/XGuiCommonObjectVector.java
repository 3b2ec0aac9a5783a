/*
 * Wraps a long handle to a vector of HXGuiCommon elements, reached through xguifrmwrki calls. The
 * no-argument constructor creates and owns the vector, and delete or finalize frees it once.
 * Elements go in by handle and come out through a non-owning iterator from createIter.
 */
package ui.frmwork;

public class XGuiCommonObjectVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XGuiCommonObjectVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XGuiCommonObjectVector obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        // Ownership is dropped before the free, and the handle zeroed after, so a second delete is
        // a no-op.
        xguifrmwrki.delete_XGuiCommonObjectVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public XGuiCommonObjectVector()
  {
    this(xguifrmwrki.new_XGuiCommonObjectVector(), true);
  }
  
  public void push_back(HXGuiCommon obj)
  {
    xguifrmwrki.XGuiCommonObjectVector_push_back(swigCPtr, HXGuiCommon.getCPtr(obj));
  }
  
  public int size()
  {
    long cPtr = xguifrmwrki.XGuiCommonObjectVector_size(swigCPtr);
    // The long count is cast to int, so counts past Integer.MAX_VALUE would wrap.
    return (int) cPtr;
  }
  
  public void clear()
  {
    xguifrmwrki.XGuiCommonObjectVector_clear(swigCPtr);
  }
  
  public XGuiCommonObjectIter createIter()
  {
    long cPtr = xguifrmwrki.XGuiCommonObjectVector_createIter(swigCPtr);
    return (cPtr == 0) ? null : new XGuiCommonObjectIter(cPtr, false);
  }
}
