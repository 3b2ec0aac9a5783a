package ui.frmwork;

/**
 * Native entry points for the timing commands: clearing stored results by id and configuring the
 * timing corners.
 */
public class timingcmds {
  /**
   * Every clear call takes one string and passes it to native code as is; nothing here checks it.
   */
  public final static native void HTCTimingCommands_clearResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearTimingSummaryResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearSlackHistogramResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearClockInteractionResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearClockDomainCrossingsResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearCheckTimingResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearMinPulseWidthResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearDataSheetResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearTimingConfigResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearBusSkewResultsWithoutEcho(String jarg1);
  public final static native void HTCTimingCommands_clearExceptionsResultsWithoutEcho(String jarg1);
  /**
   * The _SWIG_0 and _SWIG_1 suffixes mark two overloads of one call. Both return a status code.
   */
  public final static native int HTCTimingCommands_configTimingCorners__SWIG_0(boolean jarg1);
  /**
   * Both overloads and the pessimism call return a status code that the caller is left to test;
   * nothing here throws on failure.
   */
  public final static native int HTCTimingCommands_configTimingCorners__SWIG_1(String jarg1, String jarg2);
  public final static native int HTCTimingCommands_configTimingPessimism(boolean jarg1);
}
