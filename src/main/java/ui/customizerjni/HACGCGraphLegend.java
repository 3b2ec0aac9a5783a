/*
 * Wraps a native graph legend holding a title and a direction, with the direction stored natively
 * as an integer.
 */
package ui.customizerjni;

public class HACGCGraphLegend {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGCGraphLegend(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGraphLegend obj) {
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

  public void setDirection(HACGC_GraphDirection value) {
    // The enum is turned into its integer with swigValue, so a null value throws
    // NullPointerException before native code is reached.
    HACGCJModelJNI.set_HACGCGraphLegend_direction(swigCPtr, this, value.swigValue());
  }

  public HACGC_GraphDirection getDirection() {
    return HACGC_GraphDirection.swigToEnum(HACGCJModelJNI.get_HACGCGraphLegend_direction(swigCPtr, this));
  }

  public void setTitle(String value) {
    HACGCJModelJNI.set_HACGCGraphLegend_title(swigCPtr, this, value);
  }

  public String getTitle() {
    return HACGCJModelJNI.get_HACGCGraphLegend_title(swigCPtr, this);
  }

  /**
   * Creates and owns a new native legend. A later delete throws on its first call instead of
   * releasing it.
   */
  public HACGCGraphLegend() {
    this(HACGCJModelJNI.new_HACGCGraphLegend(), true);
  }

}
