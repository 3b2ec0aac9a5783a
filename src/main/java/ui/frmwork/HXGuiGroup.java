/*
 * Wraps a group element created under a parent with a name and a layout flag. It reports whether
 * the group is collapsible and whether it starts collapsed, exposes an optional header parameter,
 * and dumps itself to a stream handle. It uses the same handle and ownership scheme as the other
 * element wrappers.
 */
package ui.frmwork;

public class HXGuiGroup extends HXGuiCommonParent {
  private transient long swigCPtr;

  public HXGuiGroup(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the handle from the upcast call; swigCPtr keeps the subtype handle.
    super(xguifrmwrki.HXGuiGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only owned groups are destroyed, and the flag is cleared first so later calls skip
      // destruction.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXGuiGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HXGuiGroup(HXGuiCommon parent, String name, boolean layout) {
    // A null parent is sent as handle zero, and the resulting group is owned.
    this(xguifrmwrki.new_HXGuiGroup(HXGuiCommon.getCPtr(parent), name, layout), true);
  }

  public int getElementType() {
    return xguifrmwrki.HXGuiGroup_getElementType(swigCPtr);
  }

  public boolean isCollapsible() {
    return xguifrmwrki.HXGuiGroup_isCollapsible(swigCPtr);
  }

  public boolean startCollapsed() {
    return xguifrmwrki.HXGuiGroup_startCollapsed(swigCPtr);
  }

  public HXGuiParam getParamHeader() {
    long cPtr = xguifrmwrki.HXGuiGroup_getParamHeader(swigCPtr);
    // Null when the group has no header (handle zero); otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new HXGuiParam(cPtr, false);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    xguifrmwrki.HXGuiGroup_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

}
