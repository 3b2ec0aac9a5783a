package ui.dlg.labtools;

import java.awt.Toolkit;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ui.views.labtools.datamodels.CompareValue;

/**
 * DecimalValueChecker
 * 
 * This helper class handles text input for decimal and signed decimal bases.
 */
class DecimalValueChecker extends ValueChecker
{
    DecimalValueChecker(CompareValue.Base displayMode, int bitCount, JFormattedTextField textField)
    {
        super(displayMode, bitCount, textField);
        // The checker's document replaces the field's own, so every insert passes through the
        // filter below.
        textField.setDocument(decimalDocument);
    }

    /**
     * decimalDocument() handles text input for decimal and signed decimal
     * bases.
     * 
     * The following characters are acceptable:
     * <ul>
     * <li>0 .. 9
     * <li>_ (underscore)
     * <li>- (minus) only if the associated base is SIGNED. A '-' is not
     * inserted itself; each one toggles the sign, that is, a leading '-' is
     * added to the text, or removed if one is already there.
     * </ul>
     */
    PlainDocument decimalDocument = new PlainDocument()
    {
        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
        {
            boolean ok = true;
            boolean negate = false;

            if(str.length() == 0)
            {
                return;
            }
            // Scans from the end so that removing a '-' at index i leaves the indexes still to be
            // visited unchanged.
            for(int i = str.length() - 1; i >= 0; i--)
            {
                char ch = str.charAt(i);
                if(ch >= '0' && ch <= '9' || ch == '_')
                {
                }
                else if(ch == '-' && m_displayMode == CompareValue.Base.SIGNED)
                {
                    // Each '-' flips the flag, so "--" gives no sign change and "-5-" leaves the
                    // sign as it was.
                    negate = !negate;
                    // remove character from the input
                    str = removeChar(str, i);
                }
                else
                {
                    ok = false;
                }
            }

            // Any character outside the allowed set rejects the whole inserted string, including
            // digits already scanned.
            if(!ok)
            {
                if(m_allowBeep)
                    Toolkit.getDefaultToolkit().beep();
                return;
            }
            // A string made only of '-' characters is empty by now and inserts no text, but can
            // still toggle the sign.
            if(str.length() > 0)
                super.insertString(offset, str, attr);

            // The sign is toggled after the digits are inserted, so a leading '-' is always
            // checked at offset 0 of the final text.
            if(negate)
            {
                // For simplicity, ignore the 'offset'.
                String s = getLength() > 0 ? getText(0, 1) : "";
                if(s.equals("-"))
                    remove(0, 1);
                else
                    super.insertString(0, "-", attr);
            }
        }

        /**
         * removeChar() removes the character at 'index' from the given string
         * 's'. It's less trouble to use a stringbuilder, which modifies in
         * place, than to create new strings.
         * 
         * Parameters:
         * <ul>
         * <li>s - the string from which the indexed character should be
         * removed.
         * <li>index - the 0-basd index of the character to be removed.
         * Requires that 0 <= index < s.length().
         * </ul>
         */
        private String removeChar(String s, int index)
        {
            StringBuilder sb = new StringBuilder(s);
            // shift characters down
            for(int i = index + 1; i < s.length(); i++)
                sb.setCharAt(i - 1, sb.charAt(i));
            // Truncate
            sb.setLength(s.length() - 1);
            return sb.toString();
        }
    };

}
