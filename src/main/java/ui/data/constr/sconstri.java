/*
 * Declares native accessors for one SBaseConstr, passed as a long first argument. They return
 * source information as a long or a copy, the source type, file name and line number, a type code,
 * validity, an object count and an option check. The rest cover text output, an ID and scope
 * flags.
 */
package ui.data.constr;

public class sconstri {
  public final static native long SBaseConstr_getSrcInfo(long jarg1);
  /**
   * Both this call and getSrcInfo return a long. setSrcInfo below takes the same kind of second
   * argument.
   */
  public final static native long SBaseConstr_getSrcInfoCopy(long jarg1);
  public final static native int SBaseConstr_getSrcType(long jarg1);
  public final static native String SBaseConstr_getFileName(long jarg1);
  public final static native int SBaseConstr_getLineNo(long jarg1);
  public final static native int SBaseConstr_getType(long jarg1);
  public final static native void SBaseConstr_setSrcInfo(long jarg1, long jarg2);
  public final static native String SBaseConstr_getConstrCurrentInstNameForGUI(long jarg1);
  public final static native boolean SBaseConstr_isValid(long jarg1);
  public final static native int SBaseConstr_numObjects(long jarg1);
  public final static native boolean SBaseConstr_isCommandLineOptionSpecified(long jarg1, String jarg2);
  /**
   * writeStr returns the text as a String. write returns void and takes a String and a long, so
   * any output it makes stays on the native side.
   */
  public final static native String SBaseConstr_writeStr(long jarg1);
  public final static native long SBaseConstr_getStringRepLength(long jarg1);
  public final static native void SBaseConstr_write(long jarg1, String jarg2, long jarg3);
  public final static native long SBaseConstr_getConstrID(long jarg1);
  public final static native boolean SBaseConstr_requireScope(long jarg1);
  public final static native boolean SBaseConstr_isSingleScope(long jarg1);
}
