package ui.views.systembuilder.utils;

import java.math.BigInteger;

import org.apache.commons.lang.StringUtils;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrVal;
import ui.utils.Strings;
import ui.views.systembuilder.addressmap.model.AddressBlock;

public class RSBUtils {

	/**
	 *  Helper function to convert a String representing a hex number into a BigInteger object.
	 *  The first two characters (the "0x" prefix) are always skipped. Underscore "_" characters
	 *  are ignored, so e.g. "0x00_D0_0000" is recognized.
	 *  Returns null if no digits remain.
	 */
	public static BigInteger prettyHexToBigInt(String hex) {
		// A null argument throws. A string without digits after two characters returns null. Other
		// non-hex characters make the BigInteger constructor throw NumberFormatException.
		char[] chars = hex.toCharArray();
		StringBuilder sb = new StringBuilder();
		// Starts at index 2 whatever the prefix, so an input without "0x" loses its first two
		// characters.
		for (int i = 2; i < chars.length; i++) {
			if (chars[i] != '_')
				sb.append(chars[i]);
		}
		if (sb.length() == 0)
			return null;
		return new BigInteger(sb.toString(), 16);
	}
	
	/**
	 * Check if the given string represents a valid hex number.
	 * String can be prepended with "0x" and can contain "_" characters.
	 * An empty string is considered valid.
	 */
	public static boolean isValidHex(String hex) {
		boolean valid = true;
		
		if (!StringUtils.isEmpty(hex)) {
			
			char[] chars = hex.toCharArray();
			int i = 0;
			// Only the "0x" and "0X" prefixes are skipped. A lone "0x" has no digits left and is
			// still accepted as valid.
			if (hex.startsWith("0x") || hex.startsWith("0X")) 
				i = 2;
			for (; i < chars.length; i++) {
				if (chars[i] != '_') {
					if (!Character.isDigit(chars[i])) {
						if (chars[i] < 'A' || chars[i] > 'F') {  // not uppercase
							if (chars[i] < 'a' || chars[i] > 'f') {  // not lowercase
								// not a legal hex character, so not a valid hex
								return false;
							}
						}
					}
				}
			}
			
		} 
		return valid;
	}

	
	/**
	 * Strips leading zeros and underscores from a hex string represented in RSB.
	 * 		E.g., "0x00D0_0000" --> "0xD0_0000".
	 * @param hex String representing a hex value with the "0x" prefix and possibly some "_" characters.
	 * @return A hex string without leading zeros and leading underscores, or "0x0" if nothing remains.
	 */
	public static String truncateHexString(String hex) {
		// Assumes a two-character prefix. For example "0x0000" has nothing left after zeros and
		// gives "0x0", and "0x00_1F" gives "0x1F".
		int i = 2;
		while (i < hex.length() && (hex.charAt(i) == '0' || hex.charAt(i) == '_')) 
			i++;

		if (i < hex.length()) 
			return ("0x" + hex.substring(i));
		else
			return "0x0";
	}

	/**
	 * Pretty print a hex number string, grouping digits by four with underscores.
	 * Expected format: "0x01000_000".
	 */
	public static String getPrettyHexString(String hex) {
		if (Strings.isEmpty(hex))
			return "";
		
		// remove 0x to just get hex number
		if (hex.startsWith("0x"))
			hex = hex.substring(2);
		StringBuilder sb = new StringBuilder(hex);

		// remove underscores
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == '_') {
				sb.replace(i,i+1, "");
			}
		}
		// The digits are reversed so that groups of four are counted from the least significant
		// digit. For example "0x1000000" becomes "0x100_0000".
		sb.reverse();
		
		// prettify: separate groups of 4 characters with underscore
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < sb.length(); i++) {
			if (i > 0 && i % 4 == 0)
				res.append('_');
			res.append(sb.charAt(i));
		}
		// The result always gets a lowercase "0x" prefix, even when the input had none.
		res.reverse().insert(0, "0x");
		
		return res.toString();
	}
	/**
	 * Creates an AddressBlock object based on an address path.
	 * Returns the logical address if {@code master} is true.
	 * Otherwise, returns the physical address.
	 * 
	 * @param addrPath The address path used.
	 * @param master If true, take the logical addr from the master segment.
	 * @return The new address block with the correctly formatted values.
	 */
	public static AddressBlock getValidAddressBlock(RSBAddrPath addrPath, boolean master) {
		// Returns null when there is no path or no master segment.
		if (addrPath != null && addrPath.getMasterSegment() != null) {
			RSBAddrSegment masterSegment = addrPath.getMasterSegment();
			
			if (master) {
				String baseAddress = getPrettyHexString(masterSegment.getLogicalBaseAddress());
				// The logical range is passed through unchanged. In the physical branch the range
				// is computed from the addresses instead.
				String range = masterSegment.getLogicalRange();
				String highAddress = getPrettyHexString(masterSegment.getLogicalHighAddress());
				
				return new AddressBlock(baseAddress, range, highAddress);
				
			} else {				
				String baseAddress = getPrettyHexString(masterSegment.getPhysicalBaseAddress());
				String highAddress = getPrettyHexString(masterSegment.getPhysicalHighAddress());
				// Range is exactly equivalent to high - base + 0x 1.
				String range = getRange(highAddress, baseAddress).getScaledIntStringValue();
				
				return new AddressBlock(baseAddress, range, highAddress);
			}
			
		}

		return null;
	}
	
	
	/**
	 * Computes the range of an aperture by subtracting the base address from the high address
	 * and adding one.
	 *
	 * @param highAddress The high address for the aperture.
	 * @param baseAddress The base address for the aperture.
	 * @return The resulting range of the address block.
	 */
	public static RSBAddrVal getRange(String highAddress, String baseAddress) {
		// The range is inclusive at both ends. For example, high 0x0FFF and base 0x0000 give
		// 0x0FFF - 0x0000 + 0x1 = 0x1000.
		RSBAddrVal r1 = new RSBAddrVal(highAddress);
		RSBAddrVal r2 = new RSBAddrVal(baseAddress);
		RSBAddrVal r3 = new RSBAddrVal("0x1");

		return r1.subtract(r2).sum(r3);	
	}
	
	
	/** 
	 * Converts a String representation of a memory value into a numeric value via {@link RSBAddrVal}.
	 * An empty string yields zero.
	 * @return A BigInteger representation of the memory value.
	 */
	public static BigInteger convertMemAbrv2BigInt(String range) {
		
		// An empty or null string gives zero, parsed through RSBAddrVal like any other input.
		if (!StringUtils.isEmpty(range)) {
			RSBAddrVal val = new RSBAddrVal(range);
			return val.getBigIntegerValue();
		}
			
		return new RSBAddrVal("0").getBigIntegerValue();
	}
	
}
