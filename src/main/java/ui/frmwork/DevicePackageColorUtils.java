/*
 * Picks colors for the I/O banks of a device package: either a color generated from the bank
 * number, or an entry from a fixed 25-color palette selected through the package's per-bank index.
 * The light default and the dark default both return the same palette, so the background
 * preference read from UserPreferences does not change what getDefaultColors returns.
 */
package ui.frmwork;

import java.awt.Color;
import java.util.Map;

import ui.data.device.pkge.DevicePackage;
import ui.utils.swing.color.HColorUtils;

public class DevicePackageColorUtils
{
	
	public static Color[] getDefaultColors()
	{
		boolean lightTheme = isLightTheme();
		return lightTheme ? getDefaultLightColors() : getDefaultDarkColors();
	}
	
	public static Color[] getDefaultLightColors()
	{
		return getComplementaryColors();
	}
	
	public static Color[] getDefaultDarkColors()
	{
		return getComplementaryColors();
	}
	
	public static boolean isDarkTheme()
	{
		return UserPreferences.sharedInstance().isPackageBackgroundDark();
	}
	
	public static boolean isLightTheme()
	{
		return !isDarkTheme();
	}
	
	/* Generates a unique color for the bank.
	 * The color is based on the bankID. 
	 */
	public static Color getIOBankColor(DevicePackage devicePackage, Integer bankID)
	{
		// The key string and bankID both go to HColorUtils.generateUniqueColor, so the same bank
		// number gives the same inputs each time; devicePackage is not used in this overload.
		String str = "XGD_IO_BANK_" + bankID;
		Color ret = HColorUtils.generateUniqueColor(str, bankID, true);
		return ret;
	}
	
	public static Color getIOBankColor(DevicePackage devicePackage, Integer bankID, Color[] colorList)
	{
		// These asserts run only when assertions are enabled. Without them, a bank missing from
		// the map fails when the null index is unboxed, and an index past the end of the array
		// throws ArrayIndexOutOfBoundsException.
		assert (colorList != null && colorList.length >= 25);
		Map<Integer, Integer> bankColorIndexes = devicePackage.getBankColorIndexes();
		// The index comes from the package's bank-to-index map; for example, a bank mapped to 3
		// gets colorList[3], the fourth palette color.
		Integer index = bankColorIndexes.get(bankID);
		assert (index != null);
		return (Color) colorList[index];
	}
	
	public static Color[] getComplementaryColors()
	{
		// A new 25-entry array is built on each call, which meets the length the assert above
		// expects, and callers may change the returned array without affecting later calls.
		Color[] colors = { 
				new Color(255, 219, 153),
				new Color(92, 149, 255), 
				new Color(255, 153, 189), 
				new Color(153, 255, 168),
				new Color(255, 176, 31), 
				new Color(240, 255, 153), 
				new Color(255, 51, 102),
				new Color(168, 153, 255), 
				new Color(51, 255, 204), 
				new Color(51, 255, 102),
				new Color(153, 204, 255), 
				new Color(245, 184, 0), 
				new Color(31, 143, 255), 
				new Color(204, 0, 102),
				new Color(0, 200, 255),
				new Color(255, 103, 61),
				new Color(200, 255, 0), 
				new Color(183, 0, 255), 
				new Color(255, 183, 0),
				new Color(0, 72, 255), 
				new Color(0, 255, 111), 
				new Color(255, 0, 145), 
				new Color(255, 238, 0),
				new Color(0, 17, 255), 
				new Color(31, 109, 255) 
			};
		return colors;
	}
	
}
