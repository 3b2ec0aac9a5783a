/*
 * Groups static XPath helpers that pass an expression string and an IPComponent handle to
 * packagerEngine and return its result. Instances wrap a handle as the other wrappers do, and
 * delete on an owned one throws UnsupportedOperationException after clearing the flag.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class XPathUtils {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public XPathUtils(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  
  
  public static long getCPtr(XPathUtils obj)
  {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0L;
    }
  }
  
  /**
   * A null comp is sent as handle 0; showMsgs is forwarded unchanged.
   */
  public static String getXPathExpression(String expr, IPComponent comp, boolean showMsgs) { return packagerEngine.XPathUtils_getXPathExpression(expr, IPComponent.getCPtr(comp), showMsgs); }
  public static String getBasicExpression(String expr, IPComponent comp, boolean showMsgs) { return packagerEngine.XPathUtils_getBasicExpression(expr, IPComponent.getCPtr(comp), showMsgs); }
  /**
   * type, width and the handle of messagePool are forwarded as given, and the boolean result comes
   * from packagerEngine.
   */
  public static boolean validateXPathExpression(String expr, IPComponent comp, String type, StringVector messagePool, int width) { return packagerEngine.XPathUtils_validateXPathExpression(expr, IPComponent.getCPtr(comp), type, StringVector.getCPtr(messagePool), width); }
}
