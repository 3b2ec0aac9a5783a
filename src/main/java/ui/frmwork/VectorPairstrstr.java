/*
 * Wraps a long handle to a vector of string pairs, reached through cxlcmdi calls. Its handle
 * constructor and getCPtr are protected, so outside the package and subclasses only the
 * no-argument constructor creates one. That vector is owned, and delete or finalize frees it once.
 */
package ui.frmwork;

public class VectorPairstrstr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected VectorPairstrstr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorPairstrstr obj)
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
        // The flag is cleared before freeing, and the handle zeroed after, so repeated delete
        // calls are harmless.
        cxlcmdi.delete_VectorPairstrstr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorPairstrstr()
  {
    this(cxlcmdi.new_VectorPairstrstr(), true);
  }
  
  public void push_back(SWIGTYPE_p_pairT_std__string_std__string_t obj)
  {
    cxlcmdi.VectorPairstrstr_push_back(swigCPtr, SWIGTYPE_p_pairT_std__string_std__string_t.getCPtr(obj));
  }
  
  public int size()
  {
    long cPtr = cxlcmdi.VectorPairstrstr_size(swigCPtr);
    // The long count is narrowed to int and would wrap past Integer.MAX_VALUE.
    return (int) cPtr;
  }
  
  public void clear()
  {
    cxlcmdi.VectorPairstrstr_clear(swigCPtr);
  }
  
  public SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t createIter()
  {
    long cPtr = cxlcmdi.VectorPairstrstr_createIter(swigCPtr);
    // A zero handle gives null; the returned iterator is not owned, so its wrapper never frees it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_HSTFwdIterT_pairT_std__string_std__string_t_t(cPtr, false);
  }
}
