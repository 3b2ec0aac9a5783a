/*
 * Wraps a native GUI-data object through JNI so Java code can create, query and edit it. Each
 * method passes the stored native pointer and this wrapper to a static HACGCJModelJNI call, then
 * turns the result back into Java values. Objects handed back (components, parameters, pages,
 * views, clones) are wrapped without ownership. Returned StringVector values and objects made by
 * the public constructors are owned and are released through delete. Two nested enums map between
 * Java constants and the integer codes the native calls exchange. After delete the pointer is
 * zero, so any later call passes a zero native address.
 */
package ui.customizerjni;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;

public class HACGCGuiData extends HACGCGuiCommon {
  /**
   * Native address as this class's own type, zero once released; kept apart from the base class's
   * pointer because the upcast address can differ.
   */
  private transient long swigCPtr;

  public HACGCGuiData(long cPtr, boolean cMemoryOwn) {
    // The base class gets the pointer converted to its own native type so inherited methods reach
    // the right subobject, while this class keeps the unconverted address.
    super(HACGCJModelJNI.HACGCGuiData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null so native calls receive a zero address instead of Java throwing; a deleted
   * wrapper also yields 0 because delete zeroes the field.
   */
  public static long getCPtr(HACGCGuiData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a caller and the finalizer thread cannot both free the object. The ownership
   * flag is cleared before the native delete, so a repeated call skips freeing, and the pointer is
   * zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiData(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this pointer was already zero, so the base wrapper's pointer is cleared as
    // well.
    super.delete();
  }

  /**
   * Each public constructor builds a new native object and passes true for ownership, so delete
   * frees it. The Java arguments travel beside their pointers so they stay reachable during the
   * native call, and a null controller or component becomes address 0.
   */
  public HACGCGuiData(HACGCController controller, HACGCComponent component, boolean noChildren) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_0(HACGCController.getCPtr(controller), controller, HACGCComponent.getCPtr(component), component, noChildren), true);
  }

  public HACGCGuiData(HACGCController controller, HACGCComponent component) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_1(HACGCController.getCPtr(controller), controller, HACGCComponent.getCPtr(component), component), true);
  }

  public HACGCGuiData(IPComponentDefinition pComponent, boolean noChildren) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_2(IPComponentDefinition.getCPtr(pComponent), pComponent, noChildren), true);
  }

  public HACGCGuiData(IPComponentDefinition pComponent) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_3(IPComponentDefinition.getCPtr(pComponent), pComponent), true);
  }

  public HACGCGuiData(boolean noChildren) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_4(noChildren), true);
  }

  public HACGCGuiData() {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_5(), true);
  }

  /**
   * Overloads with p_parent also pass the parent's address, which is 0 when p_parent is null.
   */
  public HACGCGuiData(HACGCController controller, HACGCComponent component, HACGCGuiData p_parent, boolean noChildren) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_6(HACGCController.getCPtr(controller), controller, HACGCComponent.getCPtr(component), component, HACGCGuiData.getCPtr(p_parent), p_parent, noChildren), true);
  }

  public HACGCGuiData(HACGCController controller, HACGCComponent component, HACGCGuiData p_parent) {
    this(HACGCJModelJNI.new_HACGCGuiData__SWIG_7(HACGCController.getCPtr(controller), controller, HACGCComponent.getCPtr(component), component, HACGCGuiData.getCPtr(p_parent), p_parent), true);
  }

  public HACGCComponent getComponent() {
    // Wrapped with ownership false, so deleting or finalizing the result never frees the native
    // component; a zero result maps to null. Each call builds a new wrapper, so == between two
    // results is false even for the same native object.
    long cPtr = HACGCJModelJNI.HACGCGuiData_getComponent__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCComponent(cPtr, false);
  }

  public IPComponentDefinition getPComponent() {
    long cPtr = HACGCJModelJNI.HACGCGuiData_getPComponent__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public HACGCGuiData getLeftIpView() {
    long cPtr = HACGCJModelJNI.HACGCGuiData_getLeftIpView__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public void setComponent(HACGCComponent comp) {
    HACGCJModelJNI.HACGCGuiData_setComponent(swigCPtr, this, HACGCComponent.getCPtr(comp), comp);
  }

  public void setController(HACGCController controller) {
    HACGCJModelJNI.HACGCGuiData_setController(swigCPtr, this, HACGCController.getCPtr(controller), controller);
  }

  /**
   * Returns null when the native lookup finds no parameter. The one-argument overload calls a
   * separate native entry point, so its treatment of topOnly is decided natively.
   */
  public HACGPGuiParam getGuiParam(String pname, boolean topOnly) {
    long cPtr = HACGCJModelJNI.HACGCGuiData_getGuiParam__SWIG_0(swigCPtr, this, pname, topOnly);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public HACGPGuiParam getGuiParam(String pname) {
    long cPtr = HACGCJModelJNI.HACGCGuiData_getGuiParam__SWIG_1(swigCPtr, this, pname);
    return (cPtr == 0) ? null : new HACGPGuiParam(cPtr, false);
  }

  public void addParamToList(String key, HACGPGuiParam p_param) {
    HACGCJModelJNI.HACGCGuiData_addParamToList(swigCPtr, this, key, HACGPGuiParam.getCPtr(p_param), p_param);
  }

  public void removeParamFromList(String name) {
    HACGCJModelJNI.HACGCGuiData_removeParamFromList(swigCPtr, this, name);
  }

  public StringVector getInvalidPageAndErrorMessage() {
    // Unlike the object getters, the vector is wrapped with ownership true, so the caller's
    // wrapper frees it on delete or finalization.
    return new StringVector(HACGCJModelJNI.HACGCGuiData_getInvalidPageAndErrorMessage(swigCPtr, this), true);
  }

  public StringVector getKeyListForParam(HACGPGuiParam param) {
    return new StringVector(HACGCJModelJNI.HACGCGuiData_getKeyListForParam(swigCPtr, this, HACGPGuiParam.getCPtr(param), param), true);
  }

  public void setKeyListForParam(HACGPGuiParam param, StringVector list) {
    HACGCJModelJNI.HACGCGuiData_setKeyListForParam(swigCPtr, this, HACGPGuiParam.getCPtr(param), param, StringVector.getCPtr(list), list);
  }

  public HACGC_GuiElemType getType() {
    // An integer code not matching any constant makes swigToEnum throw IllegalArgumentException.
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiData_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiData_getElementType(swigCPtr, this));
  }

  public void setGuiLock(boolean lock) {
    HACGCJModelJNI.HACGCGuiData_setGuiLock(swigCPtr, this, lock);
  }

  public boolean getGuiLock() {
    return HACGCJModelJNI.HACGCGuiData_getGuiLock(swigCPtr, this);
  }

  public void setDefaultUI(boolean flag) {
    HACGCJModelJNI.HACGCGuiData_setDefaultUI(swigCPtr, this, flag);
  }

  public boolean isDefaultUI() {
    return HACGCJModelJNI.HACGCGuiData_isDefaultUI(swigCPtr, this);
  }

  public boolean isIpSymbolVisible() {
    return HACGCJModelJNI.HACGCGuiData_isIpSymbolVisible(swigCPtr, this);
  }

  public void setIpSymbolVisible(boolean visibility) {
    HACGCJModelJNI.HACGCGuiData_setIpSymbolVisible(swigCPtr, this, visibility);
  }

  public boolean rebuildPages() {
    return HACGCJModelJNI.HACGCGuiData_rebuildPages(swigCPtr, this);
  }

  public void setRebuildPages(boolean flag) {
    HACGCJModelJNI.HACGCGuiData_setRebuildPages(swigCPtr, this, flag);
  }

  public void setIpLogo(String file) {
    HACGCJModelJNI.HACGCGuiData_setIpLogo(swigCPtr, this, file);
  }

  public String getIpLogo() {
    return HACGCJModelJNI.HACGCGuiData_getIpLogo(swigCPtr, this);
  }

  public void setDefaultPagetoDisplay(HACGCGuiPage page) {
    HACGCJModelJNI.HACGCGuiData_setDefaultPagetoDisplay(swigCPtr, this, HACGCGuiPage.getCPtr(page), page);
  }

  public HACGCGuiPage getDefaultPagetoDisplay() {
    long cPtr = HACGCJModelJNI.HACGCGuiData_getDefaultPagetoDisplay(swigCPtr, this);
    return (cPtr == 0) ? null : new HACGCGuiPage(cPtr, false);
  }

  public int getPageLocation() {
    return HACGCJModelJNI.HACGCGuiData_getPageLocation(swigCPtr, this);
  }

  public boolean isWizardMode() {
    return HACGCJModelJNI.HACGCGuiData_isWizardMode(swigCPtr, this);
  }

  public boolean isViewChangeAllowed() {
    return HACGCJModelJNI.HACGCGuiData_isViewChangeAllowed(swigCPtr, this);
  }

  public void setWizardMode(boolean flag) {
    HACGCJModelJNI.HACGCGuiData_setWizardMode(swigCPtr, this, flag);
  }

  public void allowViewChange(boolean change) {
    HACGCJModelJNI.HACGCGuiData_allowViewChange(swigCPtr, this, change);
  }

  public void setViewType(HACGCIpViewType value) {
    // value.swigValue() dereferences value, so null throws NullPointerException before the native
    // call is made.
    HACGCJModelJNI.HACGCGuiData_setViewType(swigCPtr, this, value.swigValue());
  }

  public HACGCIpViewType getViewType() {
    return HACGCIpViewType.swigToEnum(HACGCJModelJNI.HACGCGuiData_getViewType(swigCPtr, this));
  }

  public boolean isDisabledPinsHidden() {
    return HACGCJModelJNI.HACGCGuiData_isDisabledPinsHidden(swigCPtr, this);
  }

  public void setHidingDisabledPins(boolean val) {
    HACGCJModelJNI.HACGCGuiData_setHidingDisabledPins(swigCPtr, this, val);
  }

  public void setObjectColor(HACGCGuiCommon object, String colorType, String Default, String Current) {
    HACGCJModelJNI.HACGCGuiData_setObjectColor(swigCPtr, this, HACGCGuiCommon.getCPtr(object), object, colorType, Default, Current);
  }

  public boolean getObjectColor(HACGCGuiCommon object, HACGCGuiRGB color) {
    return HACGCJModelJNI.HACGCGuiData_getObjectColor(swigCPtr, this, HACGCGuiCommon.getCPtr(object), object, HACGCGuiRGB.getCPtr(color), color);
  }

  public int evalProc(String proc, String arg) {
    return HACGCJModelJNI.HACGCGuiData_evalProc(swigCPtr, this, proc, arg);
  }

  public boolean checkTheWidgetTypeOfPresetParam() {
    return HACGCJModelJNI.HACGCGuiData_checkTheWidgetTypeOfPresetParam(swigCPtr, this);
  }

  public boolean removeGuiElem(HACGCGuiCommon elemToRemove) {
    return HACGCJModelJNI.HACGCGuiData_removeGuiElem(swigCPtr, this, HACGCGuiCommon.getCPtr(elemToRemove), elemToRemove);
  }

  public boolean moveGuiElem(HACGCGuiCommon elem, int order) {
    return HACGCJModelJNI.HACGCGuiData_moveGuiElem(swigCPtr, this, HACGCGuiCommon.getCPtr(elem), elem, order);
  }

  public boolean relocateGuiElem(HACGCGuiCommon elem, int order, HACGCGuiCommon currentParent) {
    return HACGCJModelJNI.HACGCGuiData_relocateGuiElem(swigCPtr, this, HACGCGuiCommon.getCPtr(elem), elem, order, HACGCGuiCommon.getCPtr(currentParent), currentParent);
  }

  public boolean isPackagerGuiData() {
    return HACGCJModelJNI.HACGCGuiData_isPackagerGuiData(swigCPtr, this);
  }

  public HACGCGuiData cloneForComponent(IPComponentDefinition p_pcomponent) {
    // The clone is wrapped without ownership, like the other returned objects, and is null when
    // the native call returns 0.
    long cPtr = HACGCJModelJNI.HACGCGuiData_cloneForComponent(swigCPtr, this, IPComponentDefinition.getCPtr(p_pcomponent), p_pcomponent);
    return (cPtr == 0) ? null : new HACGCGuiData(cPtr, false);
  }

  public void addGuiElementToUniqueList(HACGC_GuiElemType type, String name) {
    // A null type throws NullPointerException here, before reaching native code.
    HACGCJModelJNI.HACGCGuiData_addGuiElementToUniqueList(swigCPtr, this, type.swigValue(), name);
  }

  public boolean isGuiElementUnique(HACGC_GuiElemType type, String name) {
    return HACGCJModelJNI.HACGCGuiData_isGuiElementUnique(swigCPtr, this, type.swigValue(), name);
  }

  public void copyFrom(HACGCGuiCommon other) {
    HACGCJModelJNI.HACGCGuiData_copyFrom(swigCPtr, this, HACGCGuiCommon.getCPtr(other), other);
  }

  public void setGuiDataDirty(boolean set) {
    HACGCJModelJNI.HACGCGuiData_setGuiDataDirty(swigCPtr, this, set);
  }

  public String getUpdateProcValue() {
    return HACGCJModelJNI.HACGCGuiData_getUpdateProcValue(swigCPtr, this);
  }

  public boolean isGuiDataDirty() {
    return HACGCJModelJNI.HACGCGuiData_isGuiDataDirty(swigCPtr, this);
  }

  public void setUpdateProcValue(String updateProcValueVal) {
    HACGCJModelJNI.HACGCGuiData_setUpdateProcValue(swigCPtr, this, updateProcValueVal);
  }

  public enum HACGCIpViewType {
    /**
     * With no explicit codes, the constants take values from the shared counter in declaration
     * order: HACGC_VIEW_BASIC 0, HACGC_VIEW_ADVANCED 1.
     */
    HACGC_VIEW_BASIC,
    HACGC_VIEW_ADVANCED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: when the code is a valid index whose constant carries that code, it is returned
     * directly, so 1 gives swigValues[1], HACGC_VIEW_ADVANCED. Otherwise all constants are
     * scanned, so out-of-order codes still resolve. A code such as 5 fails the bounds check and
     * matches nothing in the scan, so it throws.
     */
    public static HACGCIpViewType swigToEnum(int swigValue) {
      HACGCIpViewType[] swigValues = HACGCIpViewType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGCIpViewType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGCIpViewType.class + " with value " + swigValue);
    }

    /**
     * Takes the next counter value and advances the counter.
     */
    private HACGCIpViewType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit code also resets the counter to code+1, so the constants after it continue
     * numbering from there.
     */
    private HACGCIpViewType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's code and continues numbering after it.
     */
    private HACGCIpViewType(HACGCIpViewType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested holder because an enum constructor may not read a non-constant
     * static field of its own enum; it starts at 0.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public enum HACGCClockTabDefault {
    /**
     * The explicit 0 sets the counter to 1, so CLOCK_TAB_TEXT gets 1 and CLOCK_TAB_POS gets 2.
     */
    CLOCK_TAB_VISIBLE(0),
    CLOCK_TAB_TEXT,
    CLOCK_TAB_POS;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as HACGCIpViewType.swigToEnum: for example, 2 hits the fast path and returns
     * CLOCK_TAB_POS, and -1 fails the bounds check and the scan, so it throws.
     */
    public static HACGCClockTabDefault swigToEnum(int swigValue) {
      HACGCClockTabDefault[] swigValues = HACGCClockTabDefault.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HACGCClockTabDefault swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HACGCClockTabDefault.class + " with value " + swigValue);
    }

    private HACGCClockTabDefault() {
      this.swigValue = SwigNext.next++;
    }

    private HACGCClockTabDefault(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private HACGCClockTabDefault(HACGCClockTabDefault swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
