/*
 * Static helpers that query and present eFuse data for a HardwareDevice by forwarding its native
 * pointer to lthwdatai. Enum constants take their numeric ids from native getters when the enums
 * load, and the type checks compare those ids with the type the device reports. Register reads
 * fill a StringVector and return null when the native call reports failure. The nky-file helpers
 * first check the device, that the file exists and its extension, and the dialog helpers join a
 * StringVector's messages into one error box.
 */
package ui.data.labtools.vdp;

import java.awt.Component;

import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

public class HardwareEFuse {
	/**
	 * Target lengths that getFuseUser and getFuseUser128 left-pad to with zeros.
	 */
	private final static int USER_LEN = 8;
	private final static int USER128_LEN = 32;

	public static enum eFuseType {
		/**
		 * Ids come from native getters during enum initialization, so declaration order plays no
		 * part in matching; getEfuseType searches by id.
		 */
		efNone (lthwdatai.get_eFuseType_efNone()),
		ef7Series (lthwdatai.get_eFuseType_ef7Series()),
		ef7SeriesZynq (lthwdatai.get_eFuseType_ef7SeriesZynq()),
		efUltrascale (lthwdatai.get_eFuseType_efUltrascale());

		private int m_id;

		private eFuseType(final int id) {
			m_id = id;
		}

		public int getId() {
			return m_id;
		}
	}

	public static enum eFuseRegType {
		efRegAesKey (lthwdatai.get_eFuseRegType_efRegAesKey()),
		efRegControl (lthwdatai.get_eFuseRegType_efRegControl()),
		efRegSecurity (lthwdatai.get_eFuseRegType_efRegSecurity()),
		efRegUser (lthwdatai.get_eFuseRegType_efRegUser()),
		efRegRsa (lthwdatai.get_eFuseRegType_efRegRsa()),
		efRegRes1 (lthwdatai.get_eFuseRegType_efRegRes1()),
		efRegUser7Lsb (lthwdatai.get_eFuseRegType_efRegUser7Lsb()),
		efRegUser7Msb (lthwdatai.get_eFuseRegType_efRegUser7Msb());

		private int m_id;

		private eFuseRegType(final int id) {
			m_id = id;
		}

		public int getId() {
			return m_id;
		}
	}


	/************************************************** eFUSE in Generic form *****************************************************/

	public static boolean isEfuseEnabled(final HardwareDevice hwDevice) {
		return lthwdatai.isEfuseEnabled(hwDevice.getCPtr());
	}

	/**
	 * True for either 7-series variant, plain or Zynq, whereas is7Series and is7SeriesZynq each
	 * match only one of them.
	 */
	public static boolean isAny7Series(final HardwareDevice hwDevice) {
		final int id = lthwdatai.getEfuseType(hwDevice.getCPtr());
		return ((eFuseType.ef7Series.getId() == id ) || (eFuseType.ef7SeriesZynq.getId() == id));
	}

	public static boolean is7Series(final HardwareDevice hwDevice) {
		return (eFuseType.ef7Series.getId() == lthwdatai.getEfuseType(hwDevice.getCPtr()));
	}

	public static boolean is7SeriesZynq(final HardwareDevice hwDevice) {
		return (eFuseType.ef7SeriesZynq.getId() == lthwdatai.getEfuseType(hwDevice.getCPtr()));
	}

	public static boolean isUltraScale(final HardwareDevice hwDevice) {
		return (eFuseType.efUltrascale.getId() == lthwdatai.getEfuseType(hwDevice.getCPtr()));
	}

	/**
	 * Linear search over the constants; an id that matches no constant falls back to efNone, the
	 * same result as a device that reports none.
	 */
	public static eFuseType getEfuseType(final HardwareDevice hwDevice) {
		final int id = lthwdatai.getEfuseType(hwDevice.getCPtr());
		for (final eFuseType val : eFuseType.values()) {
			if (id == val.getId()) {
				return val;
			}
		}
		return eFuseType.efNone;
	}

	public static boolean isEfuseRegProgrammed(final HardwareDevice hwDevice,final int regType) {
		return lthwdatai.isEfuseRegProgrammed(hwDevice.getCPtr(), regType);
	}

	public static boolean isEfuseRegReadable(final HardwareDevice hwDevice,final int regType) {
		return lthwdatai.isEfuseRegReadable(hwDevice.getCPtr(), regType);
	}

	public static boolean isEfuseRegWriteable(final HardwareDevice hwDevice,final int regType) {
		return lthwdatai.isEfuseRegWriteable(hwDevice.getCPtr(), regType);
	}

	/**
	 * Returns the whole vector filled for the AES key register, or null when the native read
	 * fails.
	 */
	public static StringVector getAesKeysReg(final HardwareDevice hwDevice) {
		final StringVector vec = new StringVector();
		final boolean bRet = lthwdatai.getEfuseReg(hwDevice.getCPtr(), eFuseRegType.efRegAesKey.getId(), vec.getCPtr());
		if (bRet) {
			return vec;
		}
		return null;
	}

	/**
	 * regType is an eFuseRegType id; only the first string of the filled vector is returned, and
	 * null on failure.
	 */
	public static String getEfusReg(final HardwareDevice hwDevice, final int regType) {
		final StringVector vec = new StringVector();
		final boolean bRet = lthwdatai.getEfuseReg(hwDevice.getCPtr(), regType, vec.getCPtr());
		if (bRet) {
			return vec.getFirstString();
		}
		return null;
	}

	public static String getFuseUser(final HardwareDevice hwDevice, final String nkyFile) {
		String sUser = lthwdatai.getFuseUser(hwDevice.getCPtr(), hwDevice.getDeviceName(), nkyFile);

		//User is an 8 digit value, left pad with '0' if required
		final int len = sUser.length();
		// An empty result stays empty instead of becoming all zeros; a value of 8 or more
		// characters comes back unchanged.
		if (len == 0) {
			return sUser; //Leave it blank
		}
		else {
			// Example: "1A2B" gains four leading zeros and becomes "00001A2B".
			while (sUser.length() < USER_LEN) {
				sUser = "0" + sUser;
			}
		}
		return sUser;
	}
	
	public static String getFuseUser128(final HardwareDevice hwDevice, final String nkyFile) {
		String sUser128 = lthwdatai.getFuseUser128(hwDevice.getCPtr(), hwDevice.getDeviceName(), nkyFile);
		
		//User is an 32 digit value, left pad with '0' if required
		final int len =sUser128.length();
		if (len == 0) {
			return sUser128; //Leave it blank
		}
		else {
			// Same padding to 32 characters, so a 30-character value gains two leading zeros.
			while (sUser128.length() < USER128_LEN) {
				sUser128 = "0" + sUser128;
			}
		}
		return sUser128;
	}

	public static boolean getFusePrePgmCheckMsg(final HardwareDevice hwDevice, final int regType, final int bitPos, final StringVector msg) {
		return lthwdatai.getFusePrePgmCheckMsg(hwDevice.getCPtr(), regType, bitPos, msg.getCPtr());
	}

	public static boolean getEfuseRegDetails(final HardwareDevice hwDevice, final int regType, final HardwareEFuseRegDetailsVector vec) {
		return lthwdatai.getEfuseRegDetails(hwDevice.getCPtr(), regType, vec.getCPtr());
	}

	public static boolean getNkyFile(final HardwareDevice hwDevice, final StringVector vec) {
		return lthwdatai.getNkyFile(hwDevice.getCPtr(), vec.getCPtr());
	}
	
	/**
	 * Returns false without any native call if the device is null, the file is missing or its
	 * extension is not accepted.
	 */
	public static boolean isValidNkyFile(final HardwareDevice device, final String nkyfile, StringVector sv) {
	      if ((device != null) && (HFileUtils.exists(nkyfile)) && (isValidNkyExt(nkyfile))) {
	              // Without a caller vector a local one is used and the parse messages are lost;
	              // pass a vector to receive them.
	              if (sv == null) {
	            	  sv = new StringVector();
	              }

	              return lthwdatai.parseNky(device.getCPtr(), device.getPart(), nkyfile, "device", sv.getCPtr());

	      }	      
	      return false;
	}
	
	
	
	/**
	 * Returns null when any precondition fails or the native call returns a zero pointer.
	 */
	public static StringVector getAESkeys(final HardwareDevice device, final String nkyfile) {
		  StringVector sv = null;
		  if ((device != null) && (HFileUtils.exists(nkyfile)) && (isValidNkyExt(nkyfile))) {
			  final long ptr = lthwdatai.getAESKeys(device.getCPtr(), device.getPart(), nkyfile);

			  if (ptr != 0) {
				  sv = new StringVector(ptr);
			  }
		  }		  
		  return sv;
	}
	
	/**
	 * Same preconditions and null result as getAESkeys, but a different native key query.
	 */
	public static StringVector getObfuscatedAESkeys(final HardwareDevice device, final String nkyfile) {
		  StringVector sv = null;
		  if ((device != null) && (HFileUtils.exists(nkyfile)) && (isValidNkyExt(nkyfile))) {
			  final long ptr = lthwdatai.getObfuscatedKeys(device.getCPtr(), device.getPart(), nkyfile);

			  if (ptr != 0) {
				  sv = new StringVector(ptr);
			  }
		  }		  
		  return sv;
	}	


	public static boolean areKeysValid(final StringVector svErrorMsg) {
		return (lthwdatai.areKeysValid(svErrorMsg.getCPtr()));
	}

	/**
	 * Returns an empty string, not null, when a precondition fails.
	 */
	public static String getRSAkey(final HardwareDevice device, final String nkyfile) {
		 String sRsa = "";
		 if ((device != null) && (HFileUtils.exists(nkyfile)) && (isValidNkyExt(nkyfile))) {
			 sRsa =lthwdatai.getRSAKey(device.getCPtr(), device.getPart(), nkyfile);
	     }		 
		 return sRsa;
	}

	public static String getCurrentEfuseExportFile(final HardwareDevice device) {
		 return lthwdatai.getCurrentEfuseExportFile(device.getCPtr());
	}

	public static void showInvalidKeysMessage(final Component parent, final StringVector sv) {
		String msg = "The nky file contains invalid keys";
		showErrMessageDialog(msg, parent, sv);
	}
	
	public static void showErrorNkyFileMessage(final Component parent, final StringVector sv) {	
		String msg = "Invalid nky file";
		showErrMessageDialog(msg, parent, sv);
	}
	
	public static void showErrMessageDialog(final String caption, final Component parent, final StringVector sv) {
		String msg =null;
		// Joins every string with a trailing space, e.g. {"bad","key"} gives "bad key "; an empty
		// vector leaves msg null.
		for (final String s: sv.getAllStrings()) {
			if (msg == null) {
				msg = s + " ";
			}
			else {
				msg += s + " ";
			}
		}
		// 0 is the error message type
		HOptionPane.showMessageDialog(parent, msg, caption, 0);
	}
	
	/**
	 * The extension check is case-sensitive, so "keys.NKY" is rejected.
	 */
	public static boolean isValidNkyExt(final String nkyfile) {
		return Strings.isValid(nkyfile) && (nkyfile.endsWith(".nky") || nkyfile.endsWith(".nkz"));
	}
	
}
