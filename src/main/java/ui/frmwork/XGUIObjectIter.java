/*
 * Wraps a long handle to an iterator over HXGUIObject elements, reached through xguifrmwrki calls.
 * delete, also run from finalize, frees the handle only when swigCMemOwn is set, and at most once.
 */
package ui.frmwork;

public class XGUIObjectIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XGUIObjectIter(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XGUIObjectIter obj)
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
        xguifrmwrki.delete_XGUIObjectIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HXGUIObject next()
  {
    long cPtr = xguifrmwrki.XGUIObjectIter_next(swigCPtr);
    // Elements come back as non-owning wrappers; a zero handle gives null.
    return (cPtr == 0) ? null : new HXGUIObject(cPtr, false);
  }
  
  public boolean hasNext()
  {
    return xguifrmwrki.XGUIObjectIter_hasNext(swigCPtr);
  }
}
