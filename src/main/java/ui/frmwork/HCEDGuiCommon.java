/*
 * Wraps a native GUI element held by its address and forwards each getter and setter to a static
 * function in cedcmdi. The constructor hands the upcast address to the base class and keeps the
 * original address for this class's own calls, so each level of the hierarchy works with its own
 * address. delete frees the native object at most once, and only when this wrapper owns it, then
 * passes on to the base class.
 */
package ui.frmwork;

public class HCEDGuiCommon extends HCEDGuiBase {
  /**
   * Address for this class's own native calls; it is zero after delete, and any later call then
   * passes zero to the native side.
   */
  private transient long swigCPtr;

  public HCEDGuiCommon(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiCommon_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so an absent element reaches the native side as address zero.
   */
  public static long getCPtr(HCEDGuiCommon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a second delete or the finalizer
        // cannot free the object again.
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiCommon(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getName() {
    return cedcmdi.HCEDGuiCommon_getName(swigCPtr);
  }

  public String getDisplayName() {
    return cedcmdi.HCEDGuiCommon_getDisplayName(swigCPtr);
  }

  public String getTooltip() {
    return cedcmdi.HCEDGuiCommon_getTooltip(swigCPtr);
  }

  public String getImagePath() {
    return cedcmdi.HCEDGuiCommon_getImagePath(swigCPtr);
  }

  public HCEDGuiCommon getParent() {
    long cPtr = cedcmdi.HCEDGuiCommon_getParent(swigCPtr);
    // The wrapper does not own the parent, and each call builds a new wrapper object, so compare
    // results by address rather than by Java identity.
    return (cPtr == 0) ? null : new HCEDGuiCommon(cPtr, false);
  }

  public boolean isVisible() {
    return cedcmdi.HCEDGuiCommon_isVisible(swigCPtr);
  }

  public boolean getLayout() {
    return cedcmdi.HCEDGuiCommon_getLayout(swigCPtr);
  }

  public void setConfigValue(String id, String value) {
    cedcmdi.HCEDGuiCommon_setConfigValue(swigCPtr, id, value);
  }

  public String getConfigValue(String id) {
    return cedcmdi.HCEDGuiCommon_getConfigValue(swigCPtr, id);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiCommon_getElementType(swigCPtr);
  }

  public HCEDGuiData getTopMostComponent() {
    long cPtr = cedcmdi.HCEDGuiCommon_getTopMostComponent(swigCPtr);
    return (cPtr == 0) ? null : new HCEDGuiData(cPtr, false);
  }

  public void setDisplayName(String dispName) {
    cedcmdi.HCEDGuiCommon_setDisplayName(swigCPtr, dispName);
  }

  public void setTooltip(String tip) {
    cedcmdi.HCEDGuiCommon_setTooltip(swigCPtr, tip);
  }

  public void setImagePath(String imagePath) {
    cedcmdi.HCEDGuiCommon_setImagePath(swigCPtr, imagePath);
  }

  public void setVisible(SWIGTYPE_p_bool visible) {
    cedcmdi.HCEDGuiCommon_setVisible(swigCPtr, SWIGTYPE_p_bool.getCPtr(visible));
  }

  public void setLayout(SWIGTYPE_p_bool layout) {
    cedcmdi.HCEDGuiCommon_setLayout(swigCPtr, SWIGTYPE_p_bool.getCPtr(layout));
  }

}
