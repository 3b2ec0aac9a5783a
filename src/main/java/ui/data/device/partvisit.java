/*
 * Two native entry points, each taking a single string argument.
 */
package ui.data.device;

public class partvisit {
  public final static native void checkClockRegions(String ps);
  public final static native void dumpPartLayoutData(String ps);
}
