/*
 * Wraps a long handle to a vector of HCEDTemplate objects, reached through cedcmdi calls. The
 * no-argument constructor creates a vector it owns, which delete or finalize frees once.
 * createIter hands out non-owning iterator wrappers over it.
 */
package ui.frmwork;

public class TemplateObjectVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TemplateObjectVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TemplateObjectVector obj)
  {
    // A null wrapper gives 0, so push_back(null) passes a zero handle.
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
        cedcmdi.delete_TemplateObjectVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TemplateObjectVector()
  {
    this(cedcmdi.new_TemplateObjectVector(), true);
  }
  
  public void push_back(HCEDTemplate obj)
  {
    cedcmdi.TemplateObjectVector_push_back(swigCPtr, HCEDTemplate.getCPtr(obj));
  }
  
  public int size()
  {
    long cPtr = cedcmdi.TemplateObjectVector_size(swigCPtr);
    // The long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
    return (int) cPtr;
  }
  
  public void clear()
  {
    cedcmdi.TemplateObjectVector_clear(swigCPtr);
  }
  
  public TemplateObjectIter createIter()
  {
    long cPtr = cedcmdi.TemplateObjectVector_createIter(swigCPtr);
    // The iterator is not owned here, so deleting its wrapper never frees it.
    return (cPtr == 0) ? null : new TemplateObjectIter(cPtr, false);
  }
}
