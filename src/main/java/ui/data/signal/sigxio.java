/*
 * Declares native entry points for writing and parsing CSV through CSVWriter and CSVParser handles
 * and for hard-IP queries on instances, sites and reference-clock pins. Handles travel as long
 * values, and the CSV objects follow the new_, use, delete_ order.
 */
package ui.data.signal;

public class sigxio {
  public final static native long new_CSVWriter(long jarg1);

  public final static native void delete_CSVWriter(long jarg1);

  public final static native void CSVWriter_writeCSV(long jarg1, String jarg2);

  public final static native long new_CSVParser(long jarg1, long jarg2);

  public final static native void delete_CSVParser(long jarg1);

  public final static native void CSVParser_parseCSV(long jarg1, String jarg2);

  /**
   * getPart takes only a String and no parser handle, so it can be called without creating a
   * CSVParser.
   */
  public final static native long CSVParser_getPart(String jarg1);

  /**
   * These two take no arguments and return one handle each.
   */
  public final static native long HAXCHardIp_getIpNames();

  public final static native long HAXCHardIp_fixedSitesIpNames();

  /**
   * Most HAXCHardIp calls return void, so any results come back through the handles passed as
   * their last arguments.
   */
  public final static native void HAXCHardIp_getInsts(String jarg1, long jarg2, long jarg3);

  public final static native void HAXCHardIp_getSoftBlockInsts(long jarg1, long jarg2, long jarg3);

  public final static native void HAXCHardIp_getGtsWithoutEgw(long jarg1, long jarg2);

  public final static native void HAXCHardIp_collectGtInstsForPcieInst(long jarg1, long jarg2, long jarg3);

  public final static native void HAXCHardIp_getAllSites(long jarg1, long jarg2, long jarg3);

  public final static native void HAXCHardIp_getAllRefClkPkgPins(long jarg1, long jarg2);

  public final static native void HAXCHardIp_getRefClkPkgPinsByRefClkSigs(long jarg1, long jarg2, long jarg3);

  public final static native void HAXCHardIp_getRefClkBankNames(long jarg1, long jarg2);

  public final static native void HAXCHardIp_getRefClkPkgPinByBankName(long jarg1, String jarg2, long jarg3, long jarg4);

  public final static native void HAXCHardIp_getIOBufferForSignal(long jarg1, long jarg2, long jarg3);

  /**
   * placeInst returns an int, not a handle.
   */
  public final static native int HAXCHardIp_placeInst(long jarg1, long jarg2, String jarg3);

  public final static native long HAXCHardIp_getRefClkPorts(long jarg1, long jarg2);

  public final static native long HAXCHardIp_getRefClkSignals(long jarg1, long jarg2);

  public final static native void HAXCHardIp_getDataPinsAndBankForInst(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native long HAXCHardIp_removeGuiSiteDropDownForSoftBlocks(long jarg1, String jarg2);
}
