/*
 * Declares static native accessors for a tree of report elements that are held natively and passed
 * as longs. A rendering yields its root, and each element gives its child count, its children by
 * index and a section name. Root, HTML and table elements each report a type and their own
 * content. Tables expose row and column counts, cell text, column names and alignment, targets by
 * int index, and footnotes. The int codes for element kinds, target kinds and alignments come from
 * get_ methods rather than Java constants.
 */
package ui.frmwork;

public class rptgeni {
  /**
   * These codes are fetched by method call, so they are not compile-time constants. A switch
   * cannot use them as case labels; compare them with if chains or a map instead. Read them only
   * after the native library is loaded.
   */
  public final static native int get_HAPRRptGuiElement_ROOT();
  public final static native int get_HAPRRptGuiElement_HTML();
  public final static native int get_HAPRRptGuiElement_TABLE();
  public final static native int get_HAPRRptGuiElement_TARGET_UNSET();
  public final static native int get_HAPRRptGuiElement_TARGET_HDLHNet();
  public final static native int get_HAPRRptGuiElement_TARGET_HDLHBusNet();
  public final static native int get_HAPRRptGuiElement_TARGET_HDLHInstance();
  public final static native int get_HAPRRptGuiElement_TARGET_HDLHInstTerm();
  public final static native int get_HAPRRptGuiElement_TARGET_HDLHBusInstTerm();
  public final static native int get_HAPRRptGuiElement_TARGET_HDDMSite();
  public final static native int get_HAPRRptGuiElement_TARGET_HDSGSignal();
  public final static native int get_HAPRRptGuiElement_TARGET_HDSGSigBus();
  public final static native int get_HAPRRptGuiElement_TARGET_HDARPkgPin();
  public final static native int get_HAPRRptGuiElement_TARGET_FILE();
  /**
   * getNumChildren returns a long and getChild takes a long index, while table row and column
   * counts are ints. Keep loop variables over children as long.
   */
  public final static native long HAPRRptGuiElement_getChild(long jarg1, long jarg2);
  public final static native long HAPRRptGuiElement_getNumChildren(long jarg1);
  public final static native String HAPRRptGuiElement_getSectionName(long jarg1);
  public final static native int HAPRRptGuiRoot_getType(long jarg1);
  public final static native String HAPRRptGuiRoot_getTitle(long jarg1);
  public final static native int HAPRRptGuiHtml_getType(long jarg1);
  public final static native String HAPRRptGuiHtml_getHtml(long jarg1);
  public final static native int get_HAPRRptGuiTable_UNDEFINED();
  public final static native int get_HAPRRptGuiTable_LEFT();
  public final static native int get_HAPRRptGuiTable_CENTER();
  public final static native int get_HAPRRptGuiTable_RIGHT();
  public final static native int HAPRRptGuiTable_getType(long jarg1);
  public final static native int HAPRRptGuiTable_getRowCount(long jarg1);
  public final static native int HAPRRptGuiTable_getColumnCount(long jarg1);
  public final static native String HAPRRptGuiTable_getColumnName(long jarg1, int jarg2);
  public final static native int HAPRRptGuiTable_getColumnHorizontalAlignment(long jarg1, int jarg2);
  public final static native String HAPRRptGuiTable_getValueAt(long jarg1, int jarg2, int jarg3);
  /**
   * Each getTarget call takes the table's long and an int. getTargetType returns a long,
   * getGuiTargetType returns an int like the TARGET_ getters above, and only getTargetFile returns
   * a String.
   */
  public final static native long HAPRRptGuiTable_getTargetType(long jarg1, int jarg2);
  public final static native int HAPRRptGuiTable_getGuiTargetType(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetNet(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetBusNet(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetInstance(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetInstTerm(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetSite(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetPkgPin(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetSignal(long jarg1, int jarg2);
  public final static native long HAPRRptGuiTable_getTargetBus(long jarg1, int jarg2);
  public final static native String HAPRRptGuiTable_getTargetFile(long jarg1, int jarg2);
  public final static native boolean HAPRRptGuiTable_isCrossProbable(long jarg1);
  public final static native long HAPRRptGuiTable_getNumberOfFootnotes(long jarg1);
  public final static native String HAPRRptGuiTable_getFootnote(long jarg1, long jarg2);
  public final static native long HAPRRptGuiRendering_getRoot(long jarg1);
  public final static native String HAPRRptGuiRendering_getDefaultSectionTitle(long jarg1);
  public final static native void HAPRRptGuiInterface_deleteDataForWindow(long jarg1, String jarg2);
  /**
   * Each of these three maps one long to another natively. The returned value may differ from the
   * argument, so do not use one in place of the other.
   */
  public final static native long HAPRRptGuiRoot_SWIGUpcast(long jarg1);
  public final static native long HAPRRptGuiHtml_SWIGUpcast(long jarg1);
  public final static native long HAPRRptGuiTable_SWIGUpcast(long jarg1);
}
