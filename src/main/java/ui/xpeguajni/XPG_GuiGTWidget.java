/*
 * Java handle for a native GUI element holding per-quad GT names, clock names and PLL use, plus a
 * list of connections between named endpoints. Every method forwards swigCPtr and this to a static
 * XPG_JModelJNI call, so all of this state lives natively. delete releases this level's pointer
 * before the base class releases its upcast one.
 */
package ui.xpeguajni;

public class XPG_GuiGTWidget extends XPG_GuiCommon {
  /**
   * Native pointer for this level, set to 0 by delete; transient, so serialization never carries
   * it.
   */
  private transient long swigCPtr;

  public XPG_GuiGTWidget(long cPtr, boolean cMemoryOwn) {
    // The base gets the upcast form of the pointer while this class keeps the raw one; cMemoryOwn
    // decides whether delete frees the native object.
    super(XPG_JModelJNI.XPG_GuiGTWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiGTWidget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected  void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native delete, so a second call only zeroes the
   * pointer and never frees twice; super.delete always runs so the base drops its pointer too.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiGTWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiGTWidget(XPG_GuiCommon parent, String name, boolean haveplls, String layout) {
    // Wrappers built here own the new native object (true); the shorter overloads call separate
    // native entry points with fewer arguments.
    this(XPG_JModelJNI.new_XPG_GuiGTWidget__SWIG_0(XPG_GuiCommon.getCPtr(parent), parent, name, haveplls, layout), true);
  }

  public XPG_GuiGTWidget(XPG_GuiCommon parent, String name, boolean haveplls) {
    this(XPG_JModelJNI.new_XPG_GuiGTWidget__SWIG_1(XPG_GuiCommon.getCPtr(parent), parent, name, haveplls), true);
  }

  public XPG_GuiGTWidget(XPG_GuiCommon parent, String name) {
    this(XPG_JModelJNI.new_XPG_GuiGTWidget__SWIG_2(XPG_GuiCommon.getCPtr(parent), parent, name), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiGTWidget_getType(swigCPtr, this));
  }

  public void setQuadNum(int num) {
    XPG_JModelJNI.XPG_GuiGTWidget_setQuadNum(swigCPtr, this, num);
  }

  public void setOctalNum(int num) {
    XPG_JModelJNI.XPG_GuiGTWidget_setOctalNum(swigCPtr, this, num);
  }

  public int getQuadNum() {
    return XPG_JModelJNI.XPG_GuiGTWidget_getQuadNum(swigCPtr, this);
  }

  public int getOctalNum() {
    return XPG_JModelJNI.XPG_GuiGTWidget_getOctalNum(swigCPtr, this);
  }

  public boolean havePLLs() {
    return XPG_JModelJNI.XPG_GuiGTWidget_havePLLs(swigCPtr, this);
  }

  public String getGTName(int quadid, int gtid) {
    return XPG_JModelJNI.XPG_GuiGTWidget_getGTName(swigCPtr, this, quadid, gtid);
  }

  public String getClkName(int quadid, int clkid) {
    return XPG_JModelJNI.XPG_GuiGTWidget_getClkName(swigCPtr, this, quadid, clkid);
  }

  public boolean useQuadPLL(int quadid) {
    return XPG_JModelJNI.XPG_GuiGTWidget_useQuadPLL(swigCPtr, this, quadid);
  }

  public boolean setUseQuadPLL(int quadid, boolean use) {
    return XPG_JModelJNI.XPG_GuiGTWidget_setUseQuadPLL(swigCPtr, this, quadid, use);
  }

  public boolean setClkName(int quadid, int clkid, String name) {
    return XPG_JModelJNI.XPG_GuiGTWidget_setClkName(swigCPtr, this, quadid, clkid, name);
  }

  public boolean setGTName(int quadid, int gtid, String name) {
    return XPG_JModelJNI.XPG_GuiGTWidget_setGTName(swigCPtr, this, quadid, gtid, name);
  }

  public boolean addConnection(String src, String dest, boolean thruquadpll) {
    return XPG_JModelJNI.XPG_GuiGTWidget_addConnection(swigCPtr, this, src, dest, thruquadpll);
  }

  public boolean removeConnection(String src) {
    return XPG_JModelJNI.XPG_GuiGTWidget_removeConnection(swigCPtr, this, src);
  }

  public void clearConnections() {
    XPG_JModelJNI.XPG_GuiGTWidget_clearConnections(swigCPtr, this);
  }

  public HSTVectorXPG_GTConnection getConnections() {
    // The returned wrapper owns the native vector handed back (true), so that wrapper's delete
    // frees it, not this widget's.
    return new HSTVectorXPG_GTConnection(XPG_JModelJNI.XPG_GuiGTWidget_getConnections(swigCPtr, this), true);
  }

  public String getGTNames() {
    return XPG_JModelJNI.XPG_GuiGTWidget_getGTNames(swigCPtr, this);
  }

  public String getGTType() {
    return XPG_JModelJNI.XPG_GuiGTWidget_getGTType(swigCPtr, this);
  }

  public String getClkNames() {
    return XPG_JModelJNI.XPG_GuiGTWidget_getClkNames(swigCPtr, this);
  }

}
