/*
 * Wraps a long handle to a vector of HXGUIObject elements, reached through xguifrmwrki calls. The
 * no-argument constructor owns the vector it creates, so delete or finalize frees it exactly once.
 * createIter returns a non-owning iterator.
 */
package ui.frmwork;

public class XGUIObjectVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XGUIObjectVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XGUIObjectVector obj)
  {
    // A null wrapper maps to 0, so push_back(null) sends a zero handle.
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
        xguifrmwrki.delete_XGUIObjectVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public XGUIObjectVector()
  {
    this(xguifrmwrki.new_XGUIObjectVector(), true);
  }
  
  public void push_back(HXGUIObject obj)
  {
    xguifrmwrki.XGUIObjectVector_push_back(swigCPtr, HXGUIObject.getCPtr(obj));
  }
  
  public int size()
  {
    long cPtr = xguifrmwrki.XGUIObjectVector_size(swigCPtr);
    // The long count is narrowed to int and would wrap past Integer.MAX_VALUE.
    return (int) cPtr;
  }
  
  public void clear()
  {
    xguifrmwrki.XGUIObjectVector_clear(swigCPtr);
  }
  
  public XGUIObjectIter createIter()
  {
    long cPtr = xguifrmwrki.XGUIObjectVector_createIter(swigCPtr);
    return (cPtr == 0) ? null : new XGUIObjectIter(cPtr, false);
  }
}
