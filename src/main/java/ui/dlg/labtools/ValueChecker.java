package ui.dlg.labtools;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeUtils;
import ui.utils.Strings;
import ui.views.labtools.datamodels.CompareValue;

/**
 * Validates a formatted text field as the user types: converts the text to binary for the
 * configured base and width, tints the field pink and optionally beeps when it does not fit, then
 * notifies attached listeners.
 */
public class ValueChecker {
	// attributes/properties/fields
	protected CompareValue.Base  m_displayMode;  
	protected int                m_bitCount;
	protected JFormattedTextField m_textField;
	private   StringBuffer       m_buf;
	private   boolean            m_valueOK = true;
	protected boolean            m_turnOffVerify = false;
	protected boolean            m_allowBeep = true;

	/**
	 * Colour restored whenever the value is valid again; captured from the text field in the
	 * constructor unless replaced through setRegularTextBackground.
	 */
	private Color                m_regularTextBackground = null;
	
	// attached listeners
	protected ArrayList<TextValueChangeListener> m_listeners;

	// inner classes -----------------------------------------------------------

	// If you wanna get notified someone has changed the value
	public interface TextValueChangeListener {
		public void textValueChanged();
	}
	
	MaskFormatter m_formatter;

	/**
	 * @param displayMode Base (binary excluded)
	 * @param bitCount (width)
	 * @param textField
	 */
	protected ValueChecker(CompareValue.Base displayMode, int bitCount, JFormattedTextField textField) {
		m_displayMode = displayMode;
		m_bitCount = bitCount;
		m_textField = textField;
		if (m_regularTextBackground == null) {
			m_regularTextBackground = textField.getBackground();
		}
		m_listeners = new ArrayList<ValueChecker.TextValueChangeListener>();
	}
	
	/**
	 * @param xValid
	 * @param frtValid
	 * @param bitCount (width)
	 * @param textField
	 * @return a one-bit checker for a width of 1, otherwise a binary checker
	 */
	public static ValueChecker createBinaryDocument(boolean xValid, boolean frtValid, int bitCount, JFormattedTextField textField) {
		ValueChecker res;
		if (bitCount == 1) {
			res = new OneBitValueChecker(xValid, frtValid, textField);
		}
		else {
			res = new BinaryValueChecker(xValid, frtValid, bitCount, textField);
		}
		// The checker only reacts to edits after it is registered on the field's current document;
		// replacing the document detaches it.
		textField.getDocument().addDocumentListener(res.valueChangeListener);
		// Start as valid so an untouched field does not report an error before the first edit.
		res.m_valueOK = true;
		return res;
	}
	
	/**
	 * @param xValid whether or not x characters are valid
	 * @param displayMode Base (binary excluded)
	 * @param bitCount (width)
	 * @param textField
	 * @return the checker for the display mode, or null if there is none
	 */
	public static ValueChecker createBusDocument(boolean xValid, CompareValue.Base displayMode, int bitCount, JFormattedTextField textField) {
		// Stays null for any base not handled below, including binary, and then no listener is
		// attached.
		ValueChecker res = null;
		if (displayMode == CompareValue.Base.HEX)
			res = new HexValueChecker(xValid, displayMode, bitCount, textField);
		else if (displayMode == CompareValue.Base.OCTAL)
			res = new OctalValueChecker(xValid, displayMode, bitCount, textField);
		else if (displayMode == CompareValue.Base.UNSIGNED || displayMode == CompareValue.Base.SIGNED)
			res = new DecimalValueChecker(displayMode, bitCount, textField);
		if (res != null) {
			textField.getDocument().addDocumentListener(res.valueChangeListener);
			res.m_valueOK = true;
		}
		return res;
	}

	public void setAllowBeep(boolean b) {
		m_allowBeep = b;
	}
	
	public void chillOut(TextValueChangeListener listener) {
		// Swapping in a fresh document drops the document listener registered by the factory
		// methods, so later edits are no longer verified.
		m_textField.setDocument(new PlainDocument());
		removeTextValueChangeListener(listener);
	}

	public JFormattedTextField getTextField() {
		return m_textField;
	}

	/**
	 * extract any whitespace or underscore characters
	 * @param b
	 */
	public static void strip(StringBuffer b) {
		// Walks backwards so deleting a character does not shift the indexes still to be visited;
		// for example "1_0 1" becomes "101".
		for (int i = b.length() - 1; i >= 0; i--) {
			char ch = b.charAt(i);
			// 0x5f is the underscore character, accepted as a digit group separator.
			if (Character.isWhitespace(ch) || (b.charAt(i) == 0x5f)) {
				b.deleteCharAt(i);
			}
		}
	}

	public static boolean containsCharQ(String sVal) {
		return (sVal.contains("?"));	
	}
	
	public static boolean containsCharTransition(String sVal) {
		return (sVal.contains("B")  ||
				sVal.contains("R")  ||
				sVal.contains("F"));	
	}
	
	public static String replaceCharQ(String sVal){
		return sVal.replace('?', '0');
	}
	
	public static String replaceCharTransition(String sVal) {
		 return sVal.replace('B', '0').replace('R', '0').replace('F', '0');
	}
	
	public static String replaceCharX(String sVal) {
		 return sVal.replace('X', '0').replace('x', '0');
	}
	
	public boolean isValueOK() {
		return m_valueOK;
	}

	public String getBits() {
		return m_buf != null ? m_buf.toString() : null;
	}

	/**
	 * @param inValue
	 * @param displayMode
	 * @param width
	 * @return the inValue in binary
	 */
	protected static StringBuffer toBinaryStringBuffer(String inValue, CompareValue.Base displayMode, int width) {
		// Separators are stripped before conversion; the stripped text is passed to the converter
		// together with the raw input.
		StringBuffer b = new StringBuffer(inValue);
		strip(b);
		String res = b.toString();
		// convert all valid characters into binary
		if (displayMode == CompareValue.Base.HEX)
			res = DebugProbe.hex2Bin(inValue, width, res);
		else if (displayMode == CompareValue.Base.OCTAL)
			res = DebugProbe.oct2Bin(inValue, width, res);
		else if (displayMode == CompareValue.Base.UNSIGNED)
			res = DebugProbe.uInt2Bin(inValue, width, res);
		else if (displayMode == CompareValue.Base.SIGNED)
			res = DebugProbe.int2Bin(inValue, width, res);
		b = new StringBuffer(res);
		return b;
	}

	public void setRegularTextBackground(Color background) {
		m_regularTextBackground = background;
	}

	public void verifyValue() {
		if (m_turnOffVerify) {
			return;
		}
		// An empty field is neither flagged nor converted, but listeners are still told so they
		// can react to the cleared value.
		if (m_textField.getText().isEmpty()) {
			fireTextValueChanged();
			return;
		}
		Color background = m_regularTextBackground;
		m_buf = toBinaryStringBuffer(m_textField.getText(), m_displayMode, m_bitCount);
		// The binary form must hold at least one bit and no more than the field width; for example
		// "1FF" in hex needs 9 bits and fails for a width of 8.
		m_valueOK = (m_buf.length() <= m_bitCount) && (m_buf.length() > 0); // not too small and not too big
		// For decimal bases the binary length alone does not decide the range, so the decimal text
		// is also checked against the width.
		if (m_valueOK) { // maybe perform one more test!
			if (m_displayMode == CompareValue.Base.SIGNED) {
				m_valueOK = !DebugProbeUtils.isNumberTooLargeForBitLength(m_bitCount, 'd', m_textField.getText());
			} else if (m_displayMode == CompareValue.Base.UNSIGNED) {
				m_valueOK = !DebugProbeUtils.isNumberTooLargeForBitLength(m_bitCount, 'u', m_textField.getText());
			}
		}
		if (!m_valueOK) {
			if (m_allowBeep)
				Toolkit.getDefaultToolkit().beep();
			background = Color.PINK;
		}
		m_textField.setBackground(background);
		// Single-bit fields keep the caret at the start so the one character stays visible.
		if (m_bitCount <= 1) {
			m_textField.setCaretPosition(0);
		}
		fireTextValueChanged();
	}

	/**
	 * @param width
	 * @param base
	 * @param value
	 * @return whether the value fits the width; for decimal bases the number must not be too large,
	 *         otherwise its binary form must have a length > 0 and <= width
	 */
	public static boolean isValid(int width, CompareValue.Base base, String value) {
		// Text rejected by Strings.isValid never counts as valid; the width is not checked in that
		// case.
		if (!Strings.isValid(value)) {
			return false;
		}
		// Unlike verifyValue, decimal bases skip the binary length test and rely only on the range
		// check.
		if (base == CompareValue.Base.SIGNED) {
			return !DebugProbeUtils.isNumberTooLargeForBitLength(width, 'd', value);
		} else if (base == CompareValue.Base.UNSIGNED) {
			return !DebugProbeUtils.isNumberTooLargeForBitLength(width, 'u', value);
		} else {
			StringBuffer buf = toBinaryStringBuffer(value, base, width);
			return (buf.length() <= width) && (buf.length() > 0);
		}
	}

	public MaskFormatter getFormatter() {
		return m_formatter;
	}
	// listeners

	public void addTextValueChangeListener(TextValueChangeListener listener) {
		if (listener != null)
			m_listeners.add(listener);
	}

	public void removeTextValueChangeListener(TextValueChangeListener listener) {
		// Listeners are called in the order they were added; a listener can be present more than
		// once, and only one occurrence is removed here.
		if ((listener != null) && (m_listeners.contains(listener)))
			m_listeners.remove(listener);
	}

	public void fireTextValueChanged() {
		for (TextValueChangeListener l : m_listeners) {
			l.textValueChanged();
		}
	}

	public String getToolTipText(int pos) {
		return "";
	}

	// listeners
	private DocumentListener valueChangeListener = new DocumentListener() {
		@Override
		public void insertUpdate(DocumentEvent e) {
			verifyValue();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			verifyValue();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
		}

	};

}
