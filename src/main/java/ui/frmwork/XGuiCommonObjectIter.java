/*
 * Wraps a long handle to an iterator over HXGuiCommon elements, reached through xguifrmwrki calls.
 * delete, also run from finalize, frees it only when this wrapper owns it, and zeroes the handle
 * so a repeat call does nothing.
 */
package ui.frmwork;

public class XGuiCommonObjectIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XGuiCommonObjectIter(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XGuiCommonObjectIter obj)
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
        xguifrmwrki.delete_XGuiCommonObjectIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HXGuiCommon next()
  {
    long cPtr = xguifrmwrki.XGuiCommonObjectIter_next(swigCPtr);
    // Each element comes back as a non-owning wrapper; a zero handle gives null.
    return (cPtr == 0) ? null : new HXGuiCommon(cPtr, false);
  }
  
  public boolean hasNext()
  {
    return xguifrmwrki.XGuiCommonObjectIter_hasNext(swigCPtr);
  }
}
