package ui.data.labtools;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.utils.Strings;

/**
 * Wraps a calibration stage or a measurement.
 *
 */
public abstract class HardwareCsMc extends ThinWrapper {

   //
   // Status values returned by getStatusEnum()
   //
   public static final int PASS_STATUS = 0;
   public static final int FAIL_STATUS = 1;
   public static final int ERROR_STATUS = 2;
   /**
    * Disabled stages are reported as invalid.
    */
   public static final int INVALID_STATUS = 3; // disabled
   public static final int UNKNOWN_STATUS = 4;


   /**
    * Wraps the C++ HDI HWCSMC class
    * @param cPtr pointer to the C++ instance to wrap
    */
   public HardwareCsMc(long cPtr) {
      super(cPtr);
   }

   /**
    * @return the display name
    */
   public String getDisplayName() {
      return lthwdatai.HWCSMC_getDisplayName(m_cPtr);
   }

   /**
    * @return the number of rows of config information
    */
   public int getConfigInfoSize() {
      return lthwdatai.HWCSMC_getConfigInfoSize(m_cPtr);
   }

   /**
    * @param rowIdx the row index
    * @return the key of row numbered <code>rowIdx</code>
    */
   public String getConfigInfoKey(int rowIdx) {
      return lthwdatai.HWCSMC_getConfigInfoKey(m_cPtr, rowIdx);
   }

   /**
    * @param rowIdx the row index
    * @return the value of row numbered <code>rowIdx</code>
    */
   public String getConfigInfoValue(int rowIdx) {
      return lthwdatai.HWCSMC_getConfigInfoValue(m_cPtr, rowIdx);
   }

   /**
    * Ask the Hardware Server to update the current status/result
    */
   public void update() {
      lthwdatai.HWCSMC_update(m_cPtr);
   }

   /**
    * @return whether the calibration stage or measurement is invalid
    */
   public boolean isInvalid() {
      return lthwdatai.HWCSMC_isInvalid(m_cPtr);
   }

   /**
    * Passes straight through to native code with no Java-side logic.
    */
   public boolean isGen5() {
      return lthwdatai.HWCSMC_isGen5(m_cPtr);
   }

   /**
    * @return the status enumeration value: 0 for Pass, 1 for Fail, 2 for Error, 3 for Invalid,
    * and 4 for Unknown
    */
   public int getStatusEnum() {
      // The order of checks matters. A status containing both "pass" and "fail" maps to PASS, and
      // "disabled" is tested before "error". A null or invalid string, or one with no keyword,
      // gives UNKNOWN.
      String status = getCalStatus();
      if (Strings.isValid(status)) {
         // Lower-casing makes the match case-insensitive, so "PASS" and "Pass" give the same
         // result.
         status = status.toLowerCase();
         if (status.contains("pass")) {
            return PASS_STATUS;
         }
         if (status.contains("fail")) {
            return FAIL_STATUS;
         }

         if (status.contains("disabled")) {
            return INVALID_STATUS;
         }
         if (status.contains("error")) {
            return ERROR_STATUS;
         }
      }
      return UNKNOWN_STATUS;
   }

   /**
    * @return the CalStatus string from the Hardware Server
    */
   public String getCalStatus() {
      return lthwdatai.HWCSMC_getCalStatus(m_cPtr);
   }

   /**
    * @return the CalMsg string from the Hardware Server
    */
   public String getCalMsg() {
      return lthwdatai.HWCSMC_getCalMsg(m_cPtr);
   }

   /**
    * @param keyVector vector of calibration types
    * @param valueVector vector of stages per calibration type
    * @return success status
    */
   public boolean getCalStagesVectors(StringVector keyVector, StringVector valueVector) {
      // A null vector is rejected before its native pointer is read.
      if (keyVector == null || valueVector == null) {
         return false;
      }
      return lthwdatai.HWCSMC_getCalStagesVecs(m_cPtr, keyVector.getCPtr(), valueVector.getCPtr());
   }

   /**
    * Provides the HardwareDevice that owns the wrapped calibration stage or measurement object.
    * May return NULL.
    * @return the HardwarDevice owning the wrapped calibration stage or measurement.
    */
   public HardwareDevice getDevice() {
      long cdevice = lthwdatai.HWCSMC_getDevice(m_cPtr);
      HardwareDevice dev = null;
      // A zero pointer means there is no owning device, so null is returned instead of wrapping an
      // address of zero.
      if (cdevice != 0) {
         dev = new HardwareDevice(cdevice);
      }

      return dev;
   }

   /////////////////////////////////////
   // Helper methods for Calibration
   /////////////////////////////////////

   /**
    * @return whether the calibration stage or measurement is byte 8 mode
    */
   public boolean isBy8Mode() {
      return lthwdatai.HWCSMC_isBy8Mode(m_cPtr);
   }

   /**
    * @return the number of byte
    */
   public int getNumByte() {
      // The native count is narrowed to int.
      return (int) lthwdatai.HWCSMC_getNumByte(m_cPtr);
   }

   /**
    * @return the number of bit per byte
    */
   public int getNumBitsPerByte() {
      return (int) lthwdatai.HWCSMC_getNumBitsPerByte(m_cPtr);
   }

   /**
    * @return the number of nibble per byte
    */
   public int getNumNibblePerByte() {
      // In by-8 mode the total nibble count is split across bytes; for example, 16 nibbles over 2
      // bytes gives 8. If the byte count is zero or less, the total is returned so the division
      // never divides by zero.
      if (isBy8Mode()) {
         int nByte = getNumByte();
         if (nByte > 0) {
            return (int) lthwdatai.HWCSMC_getNumNibble(m_cPtr) / nByte;
         }
      }
      return (int) lthwdatai.HWCSMC_getNumNibble(m_cPtr);
   }

   /**
    * @return the number of nibble
    */
   public int getNumNibble() {
      // Unlike getNumNibblePerByte, in by-8 mode this returns the total count, not the per-byte
      // count.
      return (int) lthwdatai.HWCSMC_getNumNibble(m_cPtr);
   }

   /**
    * @return whether the calibration stage or measurement has error condition strings
    */
   public boolean hasErrorCondition() {
      return lthwdatai.HWCSMC_hasErrorCondition(m_cPtr);
   }

   /**
    * @return the error condition strings
    */
   public String getErrorCondition() {
      return lthwdatai.HWCSMC_getErrorCondition(m_cPtr);
   }

}
