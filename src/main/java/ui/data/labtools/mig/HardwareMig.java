/*
 * Wraps a native object reached through a long handle; most methods pass that handle (m_cPtr) to a
 * static lthwdatai call and return the result as is. A few methods add logic in Java: a fallback
 * cell name, status checks by substring, validity from the rank count, and a write-mode check on
 * rank 0. The only state kept in Java is the auto-refresh flag, which callers set and read. For
 * the Selectable and TclObject interfaces, the name comes from the display name and the type from
 * HW_MIG.
 */
package ui.data.labtools.mig;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;

public class HardwareMig extends ThinWrapper implements Selectable, TclObject {

  /**
   * Lives only on the Java side, starts false for each new wrapper, and is only written by
   * startingAutoRefresh and read by isStartingRefresh.
   */
  private boolean m_isStartingAutoRefresh=false;

  /////////////////////////////////////////////////////////////////////////
  // Constructor(s):
  /////////////////////////////////////////////////////////////////////////
  public HardwareMig(long cPtr) {
    // The handle given here is what every getter below passes to lthwdatai as m_cPtr.
    super(cPtr);
  }

  /////////////////////////////////////////////////////////////////////////
  // General Methods:
  /////////////////////////////////////////////////////////////////////////
  public String getMigName() { return lthwdatai.HWMIG_getDisplayName(m_cPtr); }
  public String getCellName() { 
    String cellname=lthwdatai.HWMIG_getCellName(m_cPtr);
    // The match is exact and case-sensitive, so "N/A" becomes "MIG" but "n/a" is returned
    // unchanged.
    if (cellname.compareTo("N/A")==0)
      return "MIG";
    return cellname;
}
  public String getHandle() { return lthwdatai.HWMIG_getHandle(m_cPtr); }
  public String getCoreID() { return lthwdatai.HWMIG_getCoreID(m_cPtr); }
  public HardwareDevice getDevice() {
    long cPtr = lthwdatai.HWMIG_getDevice(m_cPtr);
    // A zero handle means there is no device, so callers get null rather than a wrapper around 0.
    return (cPtr != 0) ? new HardwareDevice(cPtr) : null;
  }
  public boolean isOutOfDate() { return lthwdatai.HWMIG_isMIGOutOfDate(m_cPtr); }
  public boolean useSlotsAndNotRanks() { return lthwdatai.HWMIG_useSlotsAndNotRanks(m_cPtr); }
  /////////////////////////////////////////////////////////////////////////
  // Selectable Interface:
  /////////////////////////////////////////////////////////////////////////
  public String getName() { 
    // Selectable names, toString and getSelectableName all use the display name, not the cell
    // name.
    return getMigName();
  }
  public String getSelectableName(Object contextObj) { return getName(); }
  public SelectableType getObjectType() { return RDISelectableType.HW_MIG; }
  public String getTypeName() { return getObjectType().getName(); }
  /**
   * The html flag is ignored; the info text is always the selectable type name.
   */
  public String getInfo(boolean html) { return getTypeName(); }
  public String toString() { return getName(); }

  public int getConfigInfoNumRows() {return lthwdatai.HWMIG_getConfigInfoNumRows(m_cPtr);}
  public String getConfigInfoProperty(int row) { return lthwdatai.HWMIG_getConfigInfoProperty(m_cPtr, row); }
  public String getConfigInfoValue(int row) { return lthwdatai.HWMIG_getConfigInfoValue(m_cPtr, row); }
  public int getNumRank() { 
    // Any Exception from the native call becomes -1, which isValidMig, like a count of 0, treats
    // as invalid.
    try {
        return lthwdatai.HWMIG_getNumRank(m_cPtr);
    } catch (Exception ex) {
        return -1;
    }
  }
  public boolean isValidMig() { return getNumRank() > 0; }
  public int getNumNibble() { return lthwdatai.HWMIG_getNumNibble(m_cPtr); }
  public int getCalStatusNumRows() { return lthwdatai.HWMIG_getCalStatusNumRows(m_cPtr); }
  public String getCalStageName(int row) { return lthwdatai.HWMIG_getCalStageName(m_cPtr, row);}
  public String getCalStatusValue(int rankNum, int row) { return lthwdatai.HWMIG_getCalStatusValue(m_cPtr, rankNum, row);}
  public boolean hasMicroBlazeStartup() { return lthwdatai.HWMIG_getMBStatus(m_cPtr); }
  /**
   * Same text as getMainMigStatus; the three status checks below each fetch it again.
   */
  public String getStatus() { return getMainMigStatus(); }
  public String getMainMigStatus() { return lthwdatai.HWMIG_getMainMigStatus(m_cPtr); }
  public String getDqsGateStatus() { return lthwdatai.HWMIG_getDqsGateStatus(m_cPtr); }
  public boolean isCalProgress() {
    String mainMigStatus = getMainMigStatus();
    // Lowercasing makes the match case-insensitive, so "Cal IN progress" counts; any text
    // containing "cal in" matches, and text matching none of the three phrases gives false for all
    // of them.
    return mainMigStatus.toLowerCase().contains("cal in");
  }
  public boolean isPassStatus() {
    String mainMigStatus = getMainMigStatus();
    return mainMigStatus.toLowerCase().contains("cal pass");
  }
  public boolean isFailedStatus() {
    String mainMigStatus = getMainMigStatus();
    return mainMigStatus.toLowerCase().contains("cal fail");
  }
  /**
   * Turns the boolean startup flag into the text "PASS" or "FAIL".
   */
  public String getMicroBlazeStatus() { return hasMicroBlazeStartup() ? "PASS" : "FAIL"; }
  public String getCalErrorMsg() { return lthwdatai.HWMIG_getCalErrorMsg(m_cPtr); }
  public boolean isDoNotDoMargin() { return lthwdatai.HWMIG_doNotDoMargin(m_cPtr); }
  public boolean isBy8interface() { return lthwdatai.HWMIG_by8interface(m_cPtr); }
  public int getNumBytes() { return lthwdatai.HWMIG_getNumByte(m_cPtr); }
  public int getNumDisplayedBytesForRank() {return lthwdatai.HWMIG_getNumDisplayedBytesForRank(m_cPtr);}
  public int getNumDisplayedNibblesForRank() { return lthwdatai.HWMIG_getNumDisplayedNibblesForRank(m_cPtr); }
  public int getNumDisplayedNibblesForByte() { return lthwdatai.HWMIG_getNumDisplayedNibblesForByte(m_cPtr); }
  public int getChartLen(boolean isReadMargin, boolean isWriteMargin,
                     boolean isLeftAlign, boolean isCenterAlign) {
      return lthwdatai.HWMIG_getChartLen(m_cPtr, isReadMargin, isWriteMargin,
                     isLeftAlign, isCenterAlign);
  }
  public int getLeftMarginForRead(int rankNum, int byteNum, int nibbleNum,
                  boolean isSimple, boolean isFalling, boolean inTaps) {
     // This overload, with byteNum, calls the WithByte native routine; the overloads below without
     // byteNum call the WithoutByte routines, and the other arguments keep the same order.
     return lthwdatai.HWMIG_getLeftMarginWithByte(m_cPtr, rankNum, byteNum,
                  nibbleNum, isSimple, isFalling, inTaps);
  }
  public int getCenterPointForRead(int rankNum, int byteNum, int nibbleNum,
                  boolean isSimple, boolean isFalling, boolean inTaps) {
      return lthwdatai.HWMIG_getCenterPointWithByte(m_cPtr, rankNum, byteNum,
                  nibbleNum, isSimple, isFalling, inTaps);
  }
  public int getRightMarginForRead(int rankNum, int byteNum, int nibbleNum,
                  boolean isSimple, boolean isFalling, boolean inTaps) {
      return lthwdatai.HWMIG_getRightMarginWithByte(m_cPtr, rankNum, byteNum,
                  nibbleNum, isSimple, isFalling, inTaps);
  }
  public int getLeftMarginForRead(int rankNum, int nibbleNum,
                              boolean isSimple, boolean isFalling, boolean inTaps) {
      return lthwdatai.HWMIG_getLeftMarginWithoutByte(m_cPtr, rankNum,
                                  nibbleNum, isSimple, isFalling, inTaps);
  }
  public int getCenterPointForRead(int rankNum, int nibbleNum,
                                boolean isSimple, boolean isFalling, boolean inTaps) {
      return lthwdatai.HWMIG_getCenterPointWithoutByte(m_cPtr, rankNum,
                                  nibbleNum, isSimple, isFalling, inTaps);
  }
  public int getRightMarginForRead(int rankNum, int nibbleNum, boolean isSimple,
                                  boolean isFalling, boolean inTaps) {
      return lthwdatai.HWMIG_getRightMarginWithoutByte(m_cPtr, rankNum,
                                  nibbleNum, isSimple, isFalling, inTaps);
  }
  /**
   * Write margins take a byte index and the simple flag but no rank number, unlike the read
   * margins.
   */
  public int getLeftMarginForWriteWithByte(int byteNum, boolean isSimple) {
      return lthwdatai.HWMIG_getLeftMarginForWriteWithByte(m_cPtr, byteNum, isSimple);
  }
  public int  getCenterPointForWriteWithByte(int byteNum, boolean isSimple){
      return lthwdatai.HWMIG_getCenterPointForWriteWithByte(m_cPtr, byteNum, isSimple);
  }
  public int getRightMarginForWriteWithByte(int byteNum, boolean isSimple) {
      return lthwdatai.HWMIG_getRightMarginForWriteWithByte(m_cPtr, byteNum, isSimple);
  }
  public boolean isBitLevelWriteMargin() {
      return lthwdatai.HWMIG_isBitLevelWriteMargin(m_cPtr);
  }
  public boolean hasWriteMode(){
      // Looks only at rank 0 in write mode (isReadMode false), and is true if either simple or
      // complex data exists there.
      return (hasSimple(0, false) || hasComplex(0, false));
  }
  public boolean hasSimple(int rankNum, boolean isReadMode) {
      return lthwdatai.HWMIG_hasSimple(m_cPtr, rankNum, isReadMode);
  }
  public boolean hasComplex(int rankNum, boolean isReadMode) {
      return lthwdatai.HWMIG_hasComplex(m_cPtr, rankNum, isReadMode);
  }
  public int getNumDisplayedBitsForByte() {
      return lthwdatai.HWMIG_getNumDisplayedBitsForByte(m_cPtr);
  }
  /**
   * Same as the byte-level write margins, with a bit index within the byte added.
   */
  public int getLeftMarginForWriteWithBit(int byteNum, int bitNum, boolean isSimple) {
      return lthwdatai.HWMIG_getLeftMarginForWriteWithBit(m_cPtr, byteNum, bitNum, isSimple);
  }
  public int getCenterPointForWriteWithBit(int byteNum, int bitNum, boolean isSimple) {
      return lthwdatai.HWMIG_getCenterPointForWriteWithBit(m_cPtr, byteNum, bitNum, isSimple);
  }
  public int getRightMarginForWriteWithBit(int byteNum, int bitNum, boolean isSimple) {
      return lthwdatai.HWMIG_getRightMarginForWriteWithBit(m_cPtr, byteNum, bitNum, isSimple);
  }
  
  public int getRefreshRate() {
      return lthwdatai.HWMIG_getRefreshRate(m_cPtr);
  }
  
  public boolean isZeroRefreshRate() {
      // True only for a rate of exactly 0; each call queries the native side again.
      return ((getRefreshRate()) == 0) ? true : false;
  }
  
  public void startingAutoRefresh(boolean val) { m_isStartingAutoRefresh = val; }
  public boolean isStartingRefresh() { return m_isStartingAutoRefresh; }
  public boolean hasWarningToDisplay() { return lthwdatai.HWMIG_hasWarningToDisplay(m_cPtr); }
 
  /**
   * Get getWarningPropNames in StringVector
   * @return StringVector
   */
  public StringVector getWarningPropNames() {
	StringVector retvec =null;
	// Names and values come from separate native calls; nothing here checks that the two vectors
	// have the same length or order.
	long cPtr =lthwdatai.HWMIG_getWarningPropNames(m_cPtr);
	// A zero handle gives null, so callers must check for null before using the vector.
	if (cPtr != 0)
	  retvec=new StringVector(cPtr);
	return retvec;
  }
  
  /**
   * Get getWarningPropValues in StringVector
   * @return StringVector
   */
  public StringVector getWarningPropValues() {
	StringVector retvec =null;
	long cPtr =lthwdatai.HWMIG_getWarningPropValues(m_cPtr);
	if (cPtr != 0)
	  retvec= new StringVector(cPtr);
	return retvec;
  }
  /////////////////////////////////////////////////////////////////////////
  // TclObject Interface:
  /////////////////////////////////////////////////////////////////////////
  /**
   * Get the Tcl Object
   */
  public TclAny getTclAny()
  {
      // An empty TclAny is made first so the native call can fill it through its handle.
      TclAny retval = new TclAny();
      lthwdatai.getTclAnyForHWMIG(getCPtr(), retval.getCPtr());
      return retval;
  }
}
