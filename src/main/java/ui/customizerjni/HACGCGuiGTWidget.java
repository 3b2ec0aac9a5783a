/*
 * Wraps a native GT widget element through JNI. The constructors create an owned native widget
 * from a GUI-data object, a parent element and a name. Its methods read or change per-quad GT and
 * clock names, quad PLL use, the GT type and GT-to-clock connections by passing the native pointer
 * to HACGCJModelJNI. Lifetime follows the same pattern as the other wrappers: delete frees the
 * native widget at most once, zeroes the pointer, then lets the base class clear its own.
 */
package ui.customizerjni;

import ui.data.common.collection.BooleanVector;

public class HACGCGuiGTWidget extends HACGCGuiCommon {
  /**
   * Native address as this class's own type, zero after delete; kept separately because the base
   * class holds the upcast address.
   */
  private transient long swigCPtr;

  public HACGCGuiGTWidget(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address so inherited methods target the base subobject;
    // this class keeps the original.
    super(HACGCJModelJNI.HACGCGuiGTWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiGTWidget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete, so a repeated or concurrent call cannot free
   * twice; super.delete runs even when this pointer was already zero.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiGTWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCGuiGTWidget(HACGCGuiData p_guidata, HACGCGuiCommon parent, String name, boolean useQuadPll, boolean noChildren) {
    // Ownership is true, so delete frees the new widget. A null p_guidata or parent becomes
    // address 0. The shorter overloads call separate native entry points, so defaults for
    // useQuadPll and noChildren are decided natively.
    this(HACGCJModelJNI.new_HACGCGuiGTWidget__SWIG_0(HACGCGuiData.getCPtr(p_guidata), p_guidata, HACGCGuiCommon.getCPtr(parent), parent, name, useQuadPll, noChildren), true);
  }

  public HACGCGuiGTWidget(HACGCGuiData p_guidata, HACGCGuiCommon parent, String name, boolean useQuadPll) {
    this(HACGCJModelJNI.new_HACGCGuiGTWidget__SWIG_1(HACGCGuiData.getCPtr(p_guidata), p_guidata, HACGCGuiCommon.getCPtr(parent), parent, name, useQuadPll), true);
  }

  public HACGCGuiGTWidget(HACGCGuiData p_guidata, HACGCGuiCommon parent, String name) {
    this(HACGCJModelJNI.new_HACGCGuiGTWidget__SWIG_2(HACGCGuiData.getCPtr(p_guidata), p_guidata, HACGCGuiCommon.getCPtr(parent), parent, name), true);
  }

  public HACGC_GuiElemType getType() {
    // An unknown native code makes swigToEnum throw IllegalArgumentException.
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGTWidget_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiGTWidget_getElementType(swigCPtr, this));
  }

  public void setQuadNum(int number) {
    HACGCJModelJNI.HACGCGuiGTWidget_setQuadNum(swigCPtr, this, number);
  }

  public void setOctalNum(int number) {
    HACGCJModelJNI.HACGCGuiGTWidget_setOctalNum(swigCPtr, this, number);
  }

  public int getQuadNum() {
    return HACGCJModelJNI.HACGCGuiGTWidget_getQuadNum(swigCPtr, this);
  }

  public int getOctalNum() {
    return HACGCJModelJNI.HACGCGuiGTWidget_getOctalNum(swigCPtr, this);
  }

  public boolean havePLLs() {
    return HACGCJModelJNI.HACGCGuiGTWidget_havePLLs(swigCPtr, this);
  }

  public String getGTName(int quad, int gt) {
    // The quad and gt indexes go to native code without any range check on the Java side.
    return HACGCJModelJNI.HACGCGuiGTWidget_getGTName(swigCPtr, this, quad, gt);
  }

  public String getClkName(int quad, int clk) {
    return HACGCJModelJNI.HACGCGuiGTWidget_getClkName(swigCPtr, this, quad, clk);
  }

  public boolean useQuadPLL(int quad) {
    return HACGCJModelJNI.HACGCGuiGTWidget_useQuadPLL(swigCPtr, this, quad);
  }

  public boolean setUseQuadPLL(int quard, boolean en) {
    return HACGCJModelJNI.HACGCGuiGTWidget_setUseQuadPLL(swigCPtr, this, quard, en);
  }

  public boolean setClkName(int quadid, int clockid, String name) {
    return HACGCJModelJNI.HACGCGuiGTWidget_setClkName(swigCPtr, this, quadid, clockid, name);
  }

  public boolean setGTName(int quadid, int gtid, String name) {
    return HACGCJModelJNI.HACGCGuiGTWidget_setGTName(swigCPtr, this, quadid, gtid, name);
  }

  public boolean addConnection(String clock, String gt, boolean quadPlL) {
    return HACGCJModelJNI.HACGCGuiGTWidget_addConnection(swigCPtr, this, clock, gt, quadPlL);
  }

  public boolean removeConnection(String gt) {
    return HACGCJModelJNI.HACGCGuiGTWidget_removeConnection(swigCPtr, this, gt);
  }

  public void clearConnections() {
    HACGCJModelJNI.HACGCGuiGTWidget_clearConnections(swigCPtr, this);
  }

  public HSTVectorHACGCGTConnection getConnections() {
    // The returned vector is owned by its wrapper and freed on its delete, unlike element getters
    // that borrow.
    return new HSTVectorHACGCGTConnection(HACGCJModelJNI.HACGCGuiGTWidget_getConnections(swigCPtr, this), true);
  }

  public String getGTNames() {
    return HACGCJModelJNI.HACGCGuiGTWidget_getGTNames(swigCPtr, this);
  }

  public String getClkNames() {
    return HACGCJModelJNI.HACGCGuiGTWidget_getClkNames(swigCPtr, this);
  }

  public SWIGTYPE_p_HSTMapT_std__string_std__string_t getListGTNames() {
    // The map comes back as an opaque pointer wrapper built with ownership true, as the vector
    // getters are.
    return new SWIGTYPE_p_HSTMapT_std__string_std__string_t(HACGCJModelJNI.HACGCGuiGTWidget_getListGTNames(swigCPtr, this), true);
  }

  public SWIGTYPE_p_HSTMapT_std__string_std__string_t getListClkNames() {
    return new SWIGTYPE_p_HSTMapT_std__string_std__string_t(HACGCJModelJNI.HACGCGuiGTWidget_getListClkNames(swigCPtr, this), true);
  }

  public BooleanVector getListUseQuadPlls() {
    // Wrapped with ownership true, so the caller's BooleanVector releases the returned list.
    return new BooleanVector(HACGCJModelJNI.HACGCGuiGTWidget_getListUseQuadPlls(swigCPtr, this), true);
  }

  public void setGTType(String type) {
    HACGCJModelJNI.HACGCGuiGTWidget_setGTType(swigCPtr, this, type);
  }

  public String getGTType() {
    return HACGCJModelJNI.HACGCGuiGTWidget_getGTType(swigCPtr, this);
  }

}
