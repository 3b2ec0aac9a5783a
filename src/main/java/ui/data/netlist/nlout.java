/*
 * Native entry points for the HANLOut and HANLPortIn objects, each built with new_ and released
 * with delete_. The port reader takes Verilog or VHDL files, a search path and a top module name
 * before importing ports.
 */
package ui.data.netlist;

public class nlout {
  public final static native long new_HANLOut();
  public final static native void delete_HANLOut(long jarg1);
  public final static native long new_HANLPortIn();
  public final static native void delete_HANLPortIn(long jarg1);
  public final static native void HANLPortIn_addVerilogFile(long jarg1, String jarg2, String jarg3);
  public final static native void HANLPortIn_addVhdlFile(long jarg1, String jarg2, String jarg3);
  public final static native void HANLPortIn_addVerilogPath(long jarg1, String jarg2);
  public final static native void HANLPortIn_setTopModuleName(long jarg1, String jarg2);
  /**
   * Set the files, path and top module name first, since the import reads from the reader object.
   */
  public final static native void HANLPortIn_importPorts(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  /**
   * Each can check returns a boolean and comes with a matching call that performs the pair change.
   */
  public final static native boolean HANLPortIn_canMakeDiffPair(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native boolean HANLPortIn_makeDiffPair(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean HANLPortIn_canSplitDiffPair(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  public final static native boolean HANLPortIn_splitDiffPair(long jarg1, long jarg2, long jarg3, long jarg4);
}
