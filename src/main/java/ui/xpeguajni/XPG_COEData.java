/*
 * Handle for a native record holding a key list, a value list and a file name, plus static access
 * to a native table of such records keyed by name. Getters wrap native addresses without
 * ownership, so deleting the returned wrappers frees nothing. Only the no-argument constructor
 * creates an owning wrapper.
 */
package ui.xpeguajni;

import ui.data.common.collection.StringVector;

public class XPG_COEData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public XPG_COEData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_COEData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_COEData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XPG_COEData() {
    this(XPG_JModelJNI.new_XPG_COEData(), true);
  }

  public void setKeylist(StringVector value) {
    // The StringVector's address is passed, with 0 when value is null.
    XPG_JModelJNI.set_XPG_COEData_keylist(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public StringVector getKeylist() {
    long cPtr = XPG_JModelJNI.get_XPG_COEData_keylist(swigCPtr, this);
    // Each call builds a new non-owning wrapper, and null is returned when the native address is
    // 0.
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public void setVallist(StringVector value) {
    XPG_JModelJNI.set_XPG_COEData_vallist(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public StringVector getVallist() {
    long cPtr = XPG_JModelJNI.get_XPG_COEData_vallist(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public void setFileName(String value) {
    XPG_JModelJNI.set_XPG_COEData_fileName(swigCPtr, this, value);
  }

  public String getFileName() {
    return XPG_JModelJNI.get_XPG_COEData_fileName(swigCPtr, this);
  }

  public static XPG_COEData getCoeDataByName(String name) {
    long cPtr = XPG_JModelJNI.XPG_COEData_getCoeDataByName(name);
    // Returns null when the native lookup yields address 0.
    return (cPtr == 0) ? null : new XPG_COEData(cPtr, false);
  }

  public static void addCoeData(String name, XPG_COEData coeData) {
    // Only coeData's address and object are passed. The Java wrapper's own ownership flag still
    // decides whether its delete frees that native object.
    XPG_JModelJNI.XPG_COEData_addCoeData(name, XPG_COEData.getCPtr(coeData), coeData);
  }

  public static void removeCoeData(String name) {
    XPG_JModelJNI.XPG_COEData_removeCoeData(name);
  }

}
