/*
 * Java handle to a native RGB colour. The constructors create a colour that this handle owns,
 * while getColorbyName returns a non-owning wrapper or null. Getters and setters forward the
 * stored address to HACGCJModelJNI. delete, which finalize also runs, frees an owned colour at
 * most once and zeroes the address.
 */
package ui.customizerjni;

public class HACGCGuiRGB {
  private transient long swigCPtr;
  /**
   * True only while this handle must free the native colour; it is cleared as soon as that
   * happens.
   */
  protected transient boolean swigCMemOwn;

  public HACGCGuiRGB(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiRGB obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiRGB(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HACGCGuiRGB() {
    this(HACGCJModelJNI.new_HACGCGuiRGB__SWIG_0(), true);
  }

  public HACGCGuiRGB(int r, int g, int b) {
    this(HACGCJModelJNI.new_HACGCGuiRGB__SWIG_1(r, g, b), true);
  }

  public static HACGCGuiRGB getColorbyName(String name) {
    long cPtr = HACGCJModelJNI.HACGCGuiRGB_getColorbyName(name);
    // A 0 result from native code yields null. Otherwise the wrapper doesn't own the colour, so
    // deleting it frees nothing.
    return (cPtr == 0) ? null : new HACGCGuiRGB(cPtr, false);
  }

  public void setColor(String name) {
    HACGCJModelJNI.HACGCGuiRGB_setColor(swigCPtr, this, name);
  }

  public int getRed() {
    return HACGCJModelJNI.HACGCGuiRGB_getRed(swigCPtr, this);
  }

  public int getGreen() {
    return HACGCJModelJNI.HACGCGuiRGB_getGreen(swigCPtr, this);
  }

  public int getBlue() {
    return HACGCJModelJNI.HACGCGuiRGB_getBlue(swigCPtr, this);
  }

  public void setRGB(int r, int g, int b) {
    HACGCJModelJNI.HACGCGuiRGB_setRGB__SWIG_0(swigCPtr, this, r, g, b);
  }

  /**
   * String overload of setRGB; turning the strings into components happens in native code.
   */
  public void setRGB(String r, String g, String b) {
    HACGCJModelJNI.HACGCGuiRGB_setRGB__SWIG_1(swigCPtr, this, r, g, b);
  }

}
