/*
 * Static native entry points for IO bank data and an IO direction compatibility check, all taking
 * raw pointers. IOBankInfo objects are made and freed through the new_/delete_ pair. The pin-count
 * queries return a long, while the IO standard, Vref, Vcco and special-site queries return nothing
 * and take an extra pointer argument.
 */
package ui.data.device;

public class iopli {
  public final static native long new_IOBankInfo(long cPtr);
  public final static native void delete_IOBankInfo(long cPtr);
  public final static native long IOBankInfo_getTotalUserPinCount(long cPtr, long fp);
  public final static native long IOBankInfo_getProhibitedUserPinCount(long cPtr, long fp);
  public final static native long IOBankInfo_getAssignedUserPinCount(long cPtr, long fp);
  public final static native long IOBankInfo_getAvailableUserPinCount(long cPtr, long fp);
  public final static native void IOBankInfo_getIOStdsUsed(long cPtr, long fp, long dummy1);
  public final static native void IOBankInfo_getVrefUsed(long cPtr, long fp, long dummy1);
  public final static native void IOBankInfo_getVccoUsed(long cPtr, long fp, long dummy1);
  public final static native boolean IOBankInfo_isBankLegal(long cPtr, long fp);
  public final static native void IOBankInfo_getSpecialSites(long cPtr, long fp, long dummy1);
  public final static native boolean IOPlacerUtil_isDirectionCompat(int siteArchDir, long intfName, long sdtIntfName);
}
