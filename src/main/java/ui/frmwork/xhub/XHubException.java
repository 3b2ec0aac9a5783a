/*
 * Java handle to a native error record with a message, an error code and an error context; it is
 * not a Throwable. Both public constructors create a native object and mark it owned, and there is
 * no finalize. On such an owned handle delete throws UnsupportedOperationException. Codes and
 * contexts are sent and read as integers through the two enum-like classes.
 */
package ui.frmwork.xhub;

public class XHubException {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XHubException(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(XHubException obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public XHubException() {
    this(xhubi.new_XHubException__SWIG_0(), true);
  }
  
  public XHubException(String msg, XHubErrorCode ecode, XHubErrorContext econtext) {
    // ecode and econtext are dereferenced for their integer values, so passing null throws
    // NullPointerException before any native object is created.
    this(xhubi.new_XHubException__SWIG_1(msg, ecode.swigValue(), econtext.swigValue()), true);
  }
  
  public void setError_msg(String value) {
    xhubi.set_XHubException_error_msg(swigCPtr, value);
  }
  
  public String getError_msg() {
    return xhubi.get_XHubException_error_msg(swigCPtr);
  }
  
  public void setError_code(XHubErrorCode value) {
    xhubi.set_XHubException_error_code(swigCPtr, value.swigValue());
  }
  
  public XHubErrorCode getError_code() {
    // The integer read from native code goes through XHubErrorCode.swigToEnum, which throws for
    // values it has no constant for.
    return XHubErrorCode.swigToEnum(xhubi.get_XHubException_error_code(swigCPtr));
  }
  
  public void setError_context(XHubErrorContext value) {
    xhubi.set_XHubException_error_context(swigCPtr, value.swigValue());
  }
  
  public XHubErrorContext getError_context() {
    return XHubErrorContext.swigToEnum(xhubi.get_XHubException_error_context(swigCPtr));
  }
  
}
