/*
 * Configures a formatted text field to take a hex value of a set bit width and converts such text
 * into a bit string. The constructor builds a MaskFormatter mask and installs it on the field;
 * toBinaryStringBuffer expands each hex digit to four bits, lowest bit first, and trims surplus
 * high zeros or unknowns toward the bit count.
 */
package ui.dlg.labtools;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import ui.views.labtools.datamodels.CompareValue;

class HexValueChecker extends ValueChecker {

	HexValueChecker(boolean xValid, final CompareValue.Base displayMode, int bitCount,
			final JFormattedTextField textField) {
		super(displayMode, bitCount, textField);

		// One mask slot per 4 bits, rounded up, with '_' before every 16-bit group; e.g. 20 bits
		// builds "****_*", reversed to "*_****" so the short group sits leftmost.
		StringBuilder mask = new StringBuilder(bitCount);
		for (int i = 0; i < bitCount; i += 4) {
			if (i != 0) {
				if (i % 16 == 0) { // separator every 16 bits
					mask.append('_');
				}
			}
			mask.append('*');
		}
		mask.reverse();

		try {
			m_formatter = new MaskFormatter();
			m_formatter.setMask(mask.toString());
			if (xValid) {
				m_formatter.setPlaceholderCharacter('X');
				m_formatter.setValidCharacters("0123456789abcdefxABCDEFX?");
			} else {
				m_formatter.setPlaceholderCharacter('0');
				m_formatter.setValidCharacters("0123456789abcdefABCDEF");
			}
			m_formatter.install(textField);
		} catch (ParseException e) {
			// ignored
		}
	}

	protected StringBuffer toBinaryStringBuffer(String value) {
		StringBuffer res = new StringBuffer(value.length() * 4);

		// Digits are read right to left and each expands least significant bit first, so "1A"
		// becomes "01011000"; 'X' gives four unknowns and '_' separators add nothing.
		for (int i = value.length() - 1; i >= 0; i--) {
			String fourBits;
			switch (value.charAt(i)) {
			case '0':
				fourBits = "0000";
				break;
			case '1':
				fourBits = "1000";
				break;
			case '2':
				fourBits = "0100";
				break;
			case '3':
				fourBits = "1100";
				break;
			case '4':
				fourBits = "0010";
				break;
			case '5':
				fourBits = "1010";
				break;
			case '6':
				fourBits = "0110";
				break;
			case '7':
				fourBits = "1110";
				break;
			case '8':
				fourBits = "0001";
				break;
			case '9':
				fourBits = "1001";
				break;
			case 'A':
			case 'a':
				fourBits = "0101";
				break;
			case 'B':
			case 'b':
				fourBits = "1101";
				break;
			case 'C':
			case 'c':
				fourBits = "0011";
				break;
			case 'D':
			case 'd':
				fourBits = "1011";
				break;
			case 'E':
			case 'e':
				fourBits = "0111";
				break;
			case 'F':
			case 'f':
				fourBits = "1111";
				break;
			case 'X':
			case 'x':
				fourBits = "XXXX";
				break;
			case '_':
				fourBits = "";
				break;
			default:
				fourBits = "????";
				break;
			}
			res.append(fourBits);
		}

		// Drops surplus top bits only while they are '0', 'X' or '?'; with 5 bits "01011000" trims
		// to "01011", but a trailing '1' stops trimming early.
		while (res.length() > m_bitCount) {
			if ((res.charAt(res.length() - 1) == '0') || (res.charAt(res.length() - 1) == 'X') || (res
					.charAt(res.length() - 1) == '?')) {
				res.setLength(res.length() - 1);
			} else {
				break;
			}
		}
		return res;
	}
}
