package ui.dlg.labtools;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import ui.views.labtools.datamodels.CompareValue;

/**
 * Input of a single bit for a trigger compare value: 0 or 1, X (don't care) when allowed, and the
 * edge and transition letters when allowed.
 */
class OneBitValueChecker extends ValueChecker {

	OneBitValueChecker(boolean isXAllowed, boolean isFrtAllowed, JFormattedTextField textField) {
		super(CompareValue.Base.BINARY, 1, textField);

		try {
			// One-character mask: the field always holds exactly one symbol.
			m_formatter = new MaskFormatter("*");
			// An empty field shows X (don't care) when X is allowed, otherwise 0.
			m_formatter.setPlaceholderCharacter(isXAllowed ? 'X' : '0');
			StringBuilder validChars = new StringBuilder("01");
			if (isXAllowed) {
				validChars.append("xX");
			}
			if (isFrtAllowed) {
				// rising, falling, either and no transition, in both cases
				validChars.append("bfrtBFRTnN");
			}
			m_formatter.setValidCharacters(validChars.toString());
			m_formatter.install(textField);
		} catch (ParseException e) {
			// the field is left without a formatter
		}
	}
}
