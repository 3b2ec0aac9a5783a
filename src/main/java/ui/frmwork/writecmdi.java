/*
 * Declares only static native methods, with no Java bodies, fields or state, so each call goes
 * straight to the native library; that library must be loaded before the first call, or the JVM
 * throws UnsatisfiedLinkError. A long argument, such as the string vector that
 * getInferDiffPairsMessages fills, is a native address; StringVector.getCPtr gives that address,
 * or 0 for a null wrapper. The Read and Write groups share no state on the Java side, so any
 * required order of calls is kept only by the native code.
 */
package ui.frmwork;

/**
 * Native entry points for reading and writing design files: checkpoints, constraints, ports,
 * netlists, IBIS models.
 */
public class writecmdi {
  public final static native void ReadHelper_readCheckpoint(String jarg1, long jarg2);
  public final static native void ReadHelper_importUcf(long jarg1, String jarg2, long jarg3);
  public final static native void ReadHelper_importXdc(long jarg1, String jarg2);
  public final static native void ReadHelper_importPortsFromCSV(String jarg1);
  public final static native void ReadHelper_importPortsFromHDL(long jarg1, long jarg2);
  /**
   * The reasons why diff pairs cannot be inferred are added to the string vector (jarg3).
   */
  public final static native void ReadHelper_getInferDiffPairsMessages(String jarg1, long jarg2, long jarg3);
  /**
   * Takes the same String and long parameters as getInferDiffPairsMessages above, which collects
   * the reasons into a vector instead.
   */
  public final static native void ReadHelper_inferDiffPairs(String jarg1, long jarg2);
  public final static native void ReadHelper_importPlacement(String jarg1, int jarg2, int jarg3);
  /**
   * Like every entry here, returns void, so the caller gets no status back, unlike the
   * int-returning configTimingCorners calls.
   */
  public final static native void WriteHelper_writeCheckpoint(String jarg1);
  public final static native void WriteHelper_exportPortsToVhdl(String jarg1);
  public final static native void WriteHelper_exportPortsToVerilog(String jarg1);
  public final static native void WriteHelper_exportPortsToCsv(String jarg1);
  public final static native void WriteHelper_exportPortsToUcf(String jarg1);
  public final static native void WriteHelper_exportPortsToXdc(String jarg1);
  public final static native void WriteHelper_exportPblocksToUcf(String jarg1, boolean jarg2, long jarg3, boolean jarg4);
  public final static native void WriteHelper_exportPblocksToNetlist(String jarg1, long jarg2, boolean jarg3);
  public final static native void WriteHelper_exportInstanceToUcf(String jarg1, boolean jarg2, long jarg3);
  public final static native void WriteHelper_exportInstanceToNetlist(String jarg1, long jarg2);
  public final static native void WriteHelper_exportRPToUcf(String jarg1, long jarg2);
  public final static native void WriteHelper_exportFloorplanToUcf(String jarg1, boolean jarg2, boolean jarg3);
  public final static native void WriteHelper_exportFloorplanToXdc(String jarg1, boolean jarg2, boolean jarg3);
  public final static native void WriteHelper_exportNetlist(String jarg1);
  public final static native void WriteHelper_exportNetlistAsVerilog(String jarg1);
  /**
   * The seven arguments are positional and unnamed, so any caller must match this exact order of
   * types.
   */
  public final static native void WriteHelper_writeIbis(String jarg1, boolean jarg2, boolean jarg3, int jarg4, String jarg5, String jarg6, String jarg7);
}
