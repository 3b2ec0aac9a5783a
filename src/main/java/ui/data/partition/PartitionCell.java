/*
 * Gives the name of a partition cell reached through a handle, and getName passes that handle
 * straight to partitioni.
 */
package ui.data.partition;

public class PartitionCell {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PartitionCell(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PartitionCell obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws if the wrapper owns the object, because the destructor is not public; otherwise it only
   * clears the handle.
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

  public String getName() {
    return partitioni.PartitionCell_getName(swigCPtr);
  }

}
