/*
 * Wraps a native listener built from a top, keeping its own address alongside the base listener's
 * upcast address. Calls go through XPG_JModelJNI with this proxy's own address. An owned listener
 * is freed once, through this class's delete.
 */
package ui.xpeguajni;

/**
 * Java proxy for the native listener that binds a customization top to the Java side. XPG_JModel
 * extends it and overrides updateBoundary.
 */
public class XPG_JTop extends XPG_ActionListener {
  private transient long swigCPtr;

  public XPG_JTop(long cPtr, boolean cMemoryOwn) {
    // The base receives the pointer converted to the listener type, while this class keeps the
    // original address for its own calls.
    super(XPG_JModelJNI.XPG_JTop_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_JTop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The inherited flag is cleared before the native delete, so super.delete only zeroes the base
   * address and the object is freed once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_JTop(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_JTop(XPG_Top top) {
    // A listener made here is owned by the proxy.
    this(XPG_JModelJNI.new_XPG_JTop(XPG_Top.getCPtr(top), top), true);
  }

  public XPG_Top getXPG_Top() {
    long cPtr = XPG_JModelJNI.XPG_JTop_getXPG_Top(swigCPtr, this);
    // Borrowed top: deleting the proxy leaves the top in place.
    return (cPtr == 0) ? null : new XPG_Top(cPtr, false);
  }

  public void update() {
    XPG_JModelJNI.XPG_JTop_update(swigCPtr, this);
  }

  public String getName() {
    return XPG_JModelJNI.XPG_JTop_getName(swigCPtr, this);
  }

  public void updateBoundary() {
    XPG_JModelJNI.XPG_JTop_updateBoundary(swigCPtr, this);
  }

}
