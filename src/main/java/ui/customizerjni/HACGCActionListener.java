/*
 * Holds a native action-listener address and forwards update() and getName() to HACGCJModelJNI,
 * passing that address and this wrapper on each call.
 */
package ui.customizerjni;

public class HACGCActionListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
	
  public HACGCActionListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
	
  public static long getCPtr(HACGCActionListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * As with the table-cell wrapper, an owning instance cannot be released here: the call clears
   * ownership and then throws.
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

  public void update() {
    HACGCJModelJNI.HACGCActionListener_update(swigCPtr, this);
  }

  public String getName() {
    return HACGCJModelJNI.HACGCActionListener_getName(swigCPtr, this);
  }
}
