package ui.xpeguajni;

/**
 * Java proxy for the native base of a parameter range. T is the type of the values the concrete
 * range holds (Long, Double or the String items of a discrete range); XPG_JModel.XPG_Range_downcast
 * turns a base proxy into the proxy of its concrete class.
 */
public class XPG_Range<T> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Nothing here checks T against the native class. It only types the Java side.
   */
  public XPG_Range(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_Range<?> obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees through the native base only when owning. Ranges from XPG_Param are borrowed, so this
   * never frees them.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_Range(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
