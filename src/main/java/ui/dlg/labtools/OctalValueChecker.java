package ui.dlg.labtools;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import ui.views.labtools.datamodels.CompareValue;

/**
 * Checks and formats octal input for a bit field of bitCount bits, through a MaskFormatter: one
 * digit per 3 bits, rounded up, with a separator every 4 digits.
 */
class OctalValueChecker extends ValueChecker {

	OctalValueChecker(boolean xValid, final CompareValue.Base displayMode, int bitCount,
			final JFormattedTextField textField) {
		super(displayMode, bitCount, textField);

		StringBuilder mask = new StringBuilder(bitCount);
		int digitCount = 0;
		// One digit per 3 bits, rounded up: 8 bits gives i = 0, 3, 6, so 3 digits. A bitCount of 0
		// gives an empty mask.
		for (int i = 0; i < bitCount; i += 3) {
			if (digitCount != 0 && digitCount % 4 == 0) { // separator every 4 digits
				mask.append('_');
			}
			mask.append('*');
			digitCount++;
		}
		// Reversed so the groups of 4 count from the rightmost, least significant digit. For 16
		// bits, 6 digits give "**_****".
		mask.reverse();

		try {
			m_formatter = new MaskFormatter();
			m_formatter.setMask(mask.toString());
			// With xValid, 'X' and '?' are accepted as unknown digits and empty positions show as
			// X; otherwise they show as 0.
			if (xValid) {
				m_formatter.setPlaceholderCharacter('X');
				m_formatter.setValidCharacters("01234567xX?");
			} else {
				m_formatter.setPlaceholderCharacter('0');
				m_formatter.setValidCharacters("01234567");
			}
			m_formatter.install(textField);
		} catch (ParseException e) {
			// the field is left without a formatter
		}
	}
}
