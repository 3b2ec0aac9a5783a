/*
 * Declares the Java entry points for a congestion settings object whose data lives on the native
 * side. new_CongestionParams yields a long value that the paired get and set calls take as their
 * first argument, and delete_CongestionParams takes the same kind of value. The settings are
 * boolean direction and scope flags, an int style and level, and a float threshold. Style names
 * also travel as Strings through a separate group of calls, next to getters for a style count and
 * a default. Every method is static native, so the native library that implements them must be
 * loaded before the first call, or the JVM throws UnsatisfiedLinkError.
 */
package ui.data.congestion;

public class congestion {
  /**
   * These three values come from native calls, so they are not Java constant expressions and
   * cannot serve as switch case labels, even when stored in static final fields; compare them with
   * ==.
   */
  public final static native int get_CongestionParams_Estimated();
  public final static native int get_CongestionParams_Routing();
  public final static native int get_CongestionParams_Mixed();
  public final static native long new_CongestionParams();
  public final static native void delete_CongestionParams(long jarg1);
  public final static native boolean CongestionParams_getNorth(long jarg1);
  public final static native void CongestionParams_setNorth(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getSouth(long jarg1);
  public final static native void CongestionParams_setSouth(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getEast(long jarg1);
  public final static native void CongestionParams_setEast(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getWest(long jarg1);
  public final static native void CongestionParams_setWest(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getHorz(long jarg1);
  public final static native void CongestionParams_setHorz(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getVert(long jarg1);
  public final static native void CongestionParams_setVert(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getAll(long jarg1);
  public final static native void CongestionParams_setAll(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getShort(long jarg1);
  public final static native void CongestionParams_setShort(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getLong(long jarg1);
  public final static native void CongestionParams_setLong(long jarg1, boolean jarg2);
  public final static native boolean CongestionParams_getGlobal(long jarg1);
  public final static native void CongestionParams_setGlobal(long jarg1, boolean jarg2);
  /**
   * Style is an int here, while setStyle and getStyle at the end of the class exchange a style as
   * a String.
   */
  public final static native int CongestionParams_getStyle(long jarg1);
  public final static native void CongestionParams_setStyle(long jarg1, int jarg2);
  public final static native int CongestionParams_getLevel(long jarg1);
  public final static native void CongestionParams_setLevel(long jarg1, int jarg2);
  public final static native float CongestionParams_getThreshold(long jarg1);
  public final static native void CongestionParams_setThreshold(long jarg1, float jarg2);
  
  public final static native int get_STYLE_SIZE();
  public final static native int get_DEFAULT_STYLE();
  /**
   * Returns void, so whatever it gathers can only reach Java through the object behind its long
   * argument.
   */
  public final static native void getAllStyles(long jarg1);
  public final static native String getStyleByIndex(int jarg1);
  public final static native String getDefaultStyle();
  public final static native void setStyle(long jarg1, String style);
  public final static native String getStyle(long jarg1);
  
}
