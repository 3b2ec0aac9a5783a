/*
 * Declares static JNI entry points for aggregator operations, with native objects passed as long
 * values and results returned as longs, booleans or Strings. Any call throws UnsatisfiedLinkError
 * if the native library has not been loaded.
 */
package ui.data.rsb;

public class rsbaggregatori {
  public final static native String RSBAggregator_getNocDeviceModelName(long jarg1);
  public final static native long RSBAggregator_getDevice(long jarg1);
  public final static native long RSBAggregator_getDeviceUsingDiagram(long jarg1, long jarg2);
  public final static native long RSBAggregator_getNocTrafficSpec(long jarg1, long jarg2);
  public final static native long RSBAggregator_getNocCompRes(long jarg1, long jarg2);
  public final static native boolean RSBAggregator_saveNocCompRes(long jarg1, long jarg2);
  public final static native boolean getBifNamesForTraficInst(long jarg1, long jarg2);
  public final static native boolean getBifPathsForTrafficInst(String jarg1, long jarg2, long jarg3);
  public final static native long SWIGAggregator(long jarg1);
}
