/*
 * Static native queries for minimum and maximum package flight times, and for a speed model's
 * name, index and type.
 */
package ui.data.device;

public class speedmodeli {
  public final static native int HDSPPkgTimingUtils_getMinFlightTimeFS(long cutName, long pinName);
  public final static native int HDSPPkgTimingUtils_getMaxFlightTimeFS(long cutName, long pinName);
  public final static native String SpeedModel_getName(long cPtr);
  public final static native long SpeedModel_getIndex(long cPtr);
  public final static native String SpeedModel_getType(long cPtr);
}
