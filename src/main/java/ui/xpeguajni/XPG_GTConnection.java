/*
 * Wraps one native clock connection and reads or writes its clk, dest and usequadpll fields
 * through XPG_JModelJNI. It has no finalizer, so the native object is only released through
 * delete.
 */
package ui.xpeguajni;

/**
 * Java proxy for one transceiver clock connection of a GT widget: the clock, its destination and
 * whether it uses the quad PLL.
 */
public class XPG_GTConnection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_GTConnection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GTConnection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * For an owning proxy, delete clears the flag and throws, leaving swigCPtr set; for a borrowed
   * one it only zeroes the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void setClk(String value) {
    XPG_JModelJNI.set_XPG_GTConnection_clk(swigCPtr, this, value);
  }

  public String getClk() {
    return XPG_JModelJNI.get_XPG_GTConnection_clk(swigCPtr, this);
  }

  public void setDest(String value) {
    XPG_JModelJNI.set_XPG_GTConnection_dest(swigCPtr, this, value);
  }

  public String getDest() {
    return XPG_JModelJNI.get_XPG_GTConnection_dest(swigCPtr, this);
  }

  public void setUsequadpll(boolean value) {
    XPG_JModelJNI.set_XPG_GTConnection_usequadpll(swigCPtr, this, value);
  }

  public boolean getUsequadpll() {
    return XPG_JModelJNI.get_XPG_GTConnection_usequadpll(swigCPtr, this);
  }

  /**
   * Makes a new native connection that this proxy owns, so delete on it reaches the throwing
   * branch.
   */
  public XPG_GTConnection(String clk, String dest, boolean usequadpll) {
    this(XPG_JModelJNI.new_XPG_GTConnection(clk, dest, usequadpll), true);
  }

}
