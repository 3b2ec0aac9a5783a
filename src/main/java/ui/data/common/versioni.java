/*
 * Hands one product-information string to native code through a static method.
 */
package ui.data.common;

public
class versioni {
  public final static native void setProductInfo(String jarg1);
}
