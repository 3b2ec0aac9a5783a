package ui.data.device;

/**
 * Native entry points of the bitstream options of a part: the global options object and the category of each option. Every long parameter or result is a raw native address.
 */
public class bsoptions {
  /**
   * Looks up the category of the option named by the string argument.
   */
  public final static native String HABSInUtil_getCategory(long jarg1, String jarg2);
  public final static native long HABSInUtil_getGlobal(long jarg1);
}
