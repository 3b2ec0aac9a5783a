/*
 * Wraps a long handle to an iterator over HCEDTemplate objects, reached through cedcmdi calls.
 * swigCMemOwn decides whether delete, also run from finalize, frees the handle. next wraps each
 * element without ownership.
 */
package ui.frmwork;

public class TemplateObjectIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TemplateObjectIter(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TemplateObjectIter obj)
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
        // The flag is cleared before the call, and the handle zeroed after, so a second delete
        // frees nothing.
        cedcmdi.delete_TemplateObjectIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HCEDTemplate next()
  {
    long cPtr = cedcmdi.TemplateObjectIter_next(swigCPtr);
    // A zero handle gives null; the wrapper does not own the element, so dropping it frees
    // nothing.
    return (cPtr == 0) ? null : new HCEDTemplate(cPtr, false);
  }
  
  public boolean hasNext()
  {
    return cedcmdi.TemplateObjectIter_hasNext(swigCPtr);
  }
}
