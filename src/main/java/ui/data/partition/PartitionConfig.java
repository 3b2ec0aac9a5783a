/*
 * Wraps a handle to a C++ partition configuration for selection in the UI and for use in Tcl.
 * Queries such as the reconfigurable module for a cell, the partition cells and the greybox cells
 * are forwarded to partitioni. equals and hashCode look only at the handle, while equal leaves the
 * comparison to partitioni.
 */
package ui.data.partition;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StringVector;

public class PartitionConfig implements Selectable, TclObject {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PartitionConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PartitionConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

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
    return RDISelectableType.PARTITION_CONFIGURATION;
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

    // partitioni fills the new TclAny in place, using both handles.
    partitioni.getTclAnyForPartitionConfig(swigCPtr, any.getCPtr());

    return any;
  }

  public boolean equals(Object other) {
    boolean eq = false;
    if (other instanceof PartitionConfig) {
      PartitionConfig otherWrapper = (PartitionConfig) other;
      eq = (otherWrapper.swigCPtr == swigCPtr);
    }
    return eq;
  }

  public int hashCode() {
    int code = (int) (swigCPtr >> 0);
    // Truncates the handle to int and keeps its low 26 bits, so 0x123456789 hashes to 0x3456789;
    // equal handles give equal codes.
    code &= 0x3FFFFFF; // 26 bits.
    return code;
  }

  public String getName() {
    return partitioni.PartitionConfig_getName(swigCPtr);
  }

  /**
   * Unlike equals, which compares handles, this passes both handles to partitioni; a null argument
   * arrives as handle zero.
   */
  public boolean equal(PartitionConfig config) {
    return partitioni.PartitionConfig_equal(swigCPtr, PartitionConfig.getCPtr(config));
  }

  public PReconfigModule getReconfigModule(String partitionCell) {
    // Looks up by cell name; a zero handle means no module and returns null, and a found module is
    // wrapped without ownership.
    long cPtr = partitioni.PartitionConfig_getReconfigModule(swigCPtr, partitionCell);
    return (cPtr == 0) ? null : new PReconfigModule(cPtr, false);
  }

  public long getPartitionCells(StringVector cells) {
    // Hands over the handle of the caller's vector, and the long result is returned unchanged from
    // partitioni.
    return partitioni.PartitionConfig_getPartitionCells(swigCPtr, StringVector.getCPtr(cells));
  }

  public StringVector getGreyboxCells() {
    // Wrapped without ownership and with no zero check, so a zero handle still produces a wrapper.
    return new StringVector(partitioni.PartitionConfig_getGreyboxCells(swigCPtr), false);
  }

  public void print(SWIGTYPE_p_std__ostringstream stream) {
    // Writes into the caller's string stream through its handle.
    partitioni.PartitionConfig_print(swigCPtr, SWIGTYPE_p_std__ostringstream.getCPtr(stream));
  }

}
