/*
 * Wraps a handle to an underlying output product and forwards each query and comparison to static
 * calls on coregenCommon, passing swigCPtr as the first argument. The swigCMemOwn flag decides
 * whether delete, which finalize also runs, frees the underlying object. Wrappers built with false
 * only hold the handle. Once delete has run the handle is 0, and later calls pass 0 on.
 */
package ui.data.coregen;

public class OutputProduct {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OutputProduct(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so the copy constructor and the comparison methods pass 0
   * instead of throwing.
   */
  public static long getCPtr(OutputProduct obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
    protected void finalize() {
    delete();
    }
                                
                                
  /**
   * The flag is cleared before the free call and the handle is zeroed after it, so a second call,
   * explicit or from finalize, frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregenCommon.delete_OutputProduct(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public OutputProduct() {
    this(coregenCommon.new_OutputProduct__SWIG_0(), true);
  }

  public OutputProduct(OutputProduct obj) {
    this(coregenCommon.new_OutputProduct__SWIG_1(OutputProduct.getCPtr(obj)), true);
  }

  public OutputProduct assign(OutputProduct obj) {
    // The result wraps the returned handle with ownership false, so dropping or deleting it never
    // frees that object.
    return new OutputProduct(coregenCommon.OutputProduct_assign(swigCPtr, OutputProduct.getCPtr(obj)), false);
  }

  public boolean equal(OutputProduct obj) {
    return coregenCommon.OutputProduct_equal(swigCPtr, OutputProduct.getCPtr(obj));
  }

  public boolean notEqual(OutputProduct obj) {
    return coregenCommon.OutputProduct_notEqual(swigCPtr, OutputProduct.getCPtr(obj));
  }

  public boolean isLessThan(OutputProduct obj) {
    return coregenCommon.OutputProduct_isLessThan(swigCPtr, OutputProduct.getCPtr(obj));
  }

  public OutputCategory getCategory() {
    return new OutputCategory(coregenCommon.OutputProduct_getCategory(swigCPtr), false);
  }

  public OutputLanguage getLanguage() {
    return new OutputLanguage(coregenCommon.OutputProduct_getLanguage(swigCPtr), false);
  }

  public long getIndex() {
    return coregenCommon.OutputProduct_getIndex(swigCPtr);
  }

  public String getDisplayName() {
    return coregenCommon.OutputProduct_getDisplayName(swigCPtr);
  }

  public String getOutputProductIdStr() {
    return coregenCommon.OutputProduct_getOutputProductIdStr(swigCPtr);
  }

  public boolean isKnown() {
    return coregenCommon.OutputProduct_isKnown(swigCPtr);
  }

}
