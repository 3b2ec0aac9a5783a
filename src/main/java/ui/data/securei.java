/*
 * Declares static native boolean checks on secure attributes, element protection, hidden elements
 * and secure hierarchy. Only isSecureAttr takes a string; the other checks take long handles.
 */
package ui.data;

public class securei {
  public final static native boolean HASUtil_isSecureAttr(String jarg1);
  public final static native boolean HASUtil_hasSecureAttr(long jarg1, long jarg2);
  public final static native boolean HASUtil_isElementProtected(long jarg1, long jarg2);
  public final static native boolean HASUtil_isHiddenElement(long jarg1, long jarg2);
  public final static native boolean HASUtil_hasSecurity(long jarg1);
  public final static native boolean HASUtil_isInSecureHierarchy(long jarg1, long jarg2);
  
}
