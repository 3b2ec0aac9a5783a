/*
 * Wraps a handle to a C++ reconfigurable-module object so it can be selected in the UI and passed
 * to Tcl. Every accessor forwards the handle to partitioni. Equality and hashing depend only on
 * the handle value, so two wrappers around one object compare equal.
 */
package ui.data.partition;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.design.FileSet;

public class PReconfigModule implements Selectable, TclObject {
  /**
   * Raw handle passed to every partitioni call; zero means no object, which is also what getCPtr
   * reports for a null wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PReconfigModule(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PReconfigModule obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * With ownership it throws before the handle is zeroed, because the destructor is not public.
   * Without ownership, as for wrappers made by getters in this package, it only clears the handle.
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

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  public RDISelectableType getObjectType() {
    return RDISelectableType.RECONFIG_MODULE;
  }

  public String getTypeName() {
    return getObjectType().getName();
  }

  public String getInfo(boolean html) {
    return getName();
  }

  public String toString() {
    return getInfo(true);
  }

  public TclAny getTclAny() {
    TclAny any = new TclAny();

    // Both the module's handle and the new TclAny's handle go to partitioni, which fills that
    // TclAny in place.
    partitioni.getTclAnyForReconfigModule(swigCPtr, any.getCPtr());

    return any;
  }

  public boolean equals(Object other) {
    boolean eq = false;
    if (other instanceof PReconfigModule) {
      PReconfigModule otherWrapper = (PReconfigModule) other;
      eq = (otherWrapper.swigCPtr == swigCPtr);
    }
    return eq;
  }

  public int hashCode() {
    // Keeps the low 26 bits of the handle, so 0x123456789 becomes 0x3456789; equal handles hash
    // alike, matching equals.
    int code = (int) (swigCPtr >> 0);
    code &= 0x3FFFFFF; // 26 bits.
    return code;
  }

  public String getName() {
    return partitioni.PReconfigModule_getName(swigCPtr);
  }

  public String getModuleName() {
    return partitioni.PReconfigModule_getModuleName(swigCPtr);
  }

  public PartitionDef getPartitionDef() {
    long cPtr = partitioni.PReconfigModule_getPartitionDef(swigCPtr);
    // A zero handle maps to null; otherwise the partition definition is wrapped without ownership.
    return (cPtr == 0) ? null : new PartitionDef(cPtr, false);
  }

  public FileSet getFileSet() {
    long cPtr = partitioni.PReconfigModule_getFileSet(swigCPtr);
    return (cPtr == 0) ? null : new FileSet(cPtr, false);
  }

  public boolean isGateLvl() {
    return partitioni.PReconfigModule_isGateLvl(swigCPtr);
  }

}
