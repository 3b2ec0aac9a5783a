/*
 * Declares static native entry points for rule checking and methodology reports. Each returns a
 * String from native code, nothing keeps Java state, and a call before the native library is
 * linked throws UnsatisfiedLinkError.
 */
package ui.frmwork;

public class drci {
  /**
   * The __SWIG_0 and __SWIG_1 forms split one report by argument count. The second keeps the same
   * two handles and three strings, then adds a fourth string and three flags.
   */
  public final static native String DRCHelper_ReportDrcForDeck__SWIG_0(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5);
  public final static native String DRCHelper_ReportDrcForDeck__SWIG_1(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5, String jarg6, boolean jarg7, boolean jarg8, boolean jarg9);
  public final static native String DRCHelper_ResetDrcWithoutEcho(long jarg1, long jarg2, String jarg3);
  public final static native String DRCHelper_ResetMethodologyWithoutEcho(long jarg1, long jarg2, String jarg3);
  public final static native String DRCHelper_getDRCProtobuf(String jarg1, String jarg2);
  public final static native String DRCHelper_RuleSelection(String jarg1, String jarg2);
  public final static native String DRCHelper_CreateRuleDeck(String jarg1, String jarg2);
  public final static native String DRCHelper_DeleteRuleDeck(String jarg1);
  /**
   * The three ReportMethodology forms grow the same way. __SWIG_1 adds a third string, and
   * __SWIG_2 inserts a long after the second string and ends with three flags.
   */
  public final static native String DRCHelper_ReportMethodology__SWIG_0(long jarg1, long jarg2, String jarg3, String jarg4);
  public final static native String DRCHelper_ReportMethodology__SWIG_1(long jarg1, long jarg2, String jarg3, String jarg4, String jarg5);
  public final static native String DRCHelper_ReportMethodology__SWIG_2(long jarg1, long jarg2, String jarg3, String jarg4, long jarg5, String jarg6, boolean jarg7, boolean jarg8, boolean jarg9);
  /**
   * The load pair takes two handles and a file string, and the save pair adds a second string.
   * Load and save differ only in that extra argument.
   */
  public final static native String DRCHelper_ReportDrcLoadResultsInGUIFromRPXFile(long jarg1, long jarg2, String jarg3);
  public final static native String DRCHelper_ReportMethLoadResultsInGUIFromRPXFile(long jarg1, long jarg2, String jarg3);
  public final static native String DRCHelper_ReportDrcSaveResultsToRPXFile(long jarg1, long jarg2, String jarg3, String jarg4);
  public final static native String DRCHelper_ReportMethSaveResultsToRPXFile(long jarg1, long jarg2, String jarg3, String jarg4);
}
