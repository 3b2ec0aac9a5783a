package ui.frmwork;

/**
 * Native entry points for the properties of Tcl objects (jarg1 is the object's TclAny pointer,
 * jarg2 the property name).
 */
public class property {
  public final static native boolean isValueSet(long jarg1, String jarg2);
  /**
   * The spec of the property; 0 when it has none.
   */
  public final static native long getAttrSpec(long jarg1, String jarg2);
  /**
   * Reads the value into the attr (jarg3); returns 0 when the object has no value.
   */
  public final static native int getAttr(long jarg1, String jarg2, long jarg3);
  /**
   * Reads all properties into the attr map (jarg2).
   */
  public final static native void getAttrs(long jarg1, long jarg2);
  public final static native void setProperty(long jarg1, String jarg2, long jarg3);
  public final static native void resetAttr(long jarg1, String jarg2);
  /**
   * An iterator over the specs of the object's properties.
   */
  public final static native long createSpecIter(long jarg1);
  /**
   * Unlike the others, this takes a class name in jarg1 rather than an object pointer.
   */
  public final static native long createSpecIterFromClass(String jarg1);
}
