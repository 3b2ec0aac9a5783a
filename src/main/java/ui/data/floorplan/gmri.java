/*
 * Declares the JNI entry points for pblock rectangle iteration, rectangle utilities and grid
 * selection. Every method is static native, so none has a Java body and every call throws
 * UnsatisfiedLinkError until a library defining these symbols has been loaded. Native objects
 * never cross into Java; they are held as long handles, and the handle being acted on usually
 * comes first.
 */
package ui.data.floorplan;

import java.util.BitSet;

public class gmri {

  /**
   * next hands back a long handle, not a Java object, so its result is only usable as an argument
   * to further native calls, such as those of PblockRectUtils.
   */
  public final static native long PblockRectIter_next(long cPtr);

  public final static native boolean PblockRectIter_hasNext(long cPtr);

  public final static native void delete_PblockRectIter(long cPtr);

  public final static native long new_PblockRectUtils();

  public final static native void delete_PblockRectUtils(long cPtr);

  /**
   * Takes two handles and four ints and returns a new long handle; nothing in Java checks the ints
   * or the handles before they reach native code.
   */
  public final static native long PblockRectUtils_getRectanglePtr(long jarg1, long jarg2, int jarg3, int jarg4, int jarg5, int jarg6);

  public final static native void PblockRectUtils_getResourceTileRectangles(long cPtr, long jarg2, long jarg3, long jarg4);

  public final static native void PblockRectUtils_getSmallBlocksContainingtBlockRect(long cPtr, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6);

  public final static native long PblockRectUtils_createRectIter(long jarg1, long jarg2);

  public final static native void PblockRectUtils_setGridForPblock(long jarg1, long jarg2, int jarg3, boolean jarg4, long jarg5);

  public final static native void PblockRectUtils_setGridsForPblock(long jarg1, long jarg2, BitSet jarg3, long jarg4);

  /**
   * The two getAllAvailableGridForPblock overloads differ in shape: __SWIG_0 takes four handles
   * and returns nothing, while __SWIG_1 takes three and returns a java.util.BitSet built on the
   * native side. The getAllSelectedGridForPblock pair below follows the same split.
   */
  public final static native void PblockRectUtils_getAllAvailableGridForPblock__SWIG_0(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native void PblockRectUtils_getAllSelectableGridForPblock(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native BitSet PblockRectUtils_getAllAvailableGridForPblock__SWIG_1(long jarg1, long jarg2, long jarg3);

  public final static native void PblockRectUtils_getAllAvailableGridForDevice(long jarg1, long jarg2, long jarg3);

  public final static native void PblockRectUtils_getAllSelectedGridForPblock__SWIG_0(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native BitSet PblockRectUtils_getAllSelectedGridForPblock__SWIG_1(long jarg1, long jarg2, long jarg3);

}
