/*
 * Restricts a text field to a hex literal by rebuilding the whole text on every edit. Each insert
 * or replace removes the selected range, upper-cases the typed characters and adds a "0x" prefix
 * if the text lacks one. The result is then formatted with RSBUtils.getPrettyHexString and
 * accepted only if it matches REGEX. Removals are reformatted the same way, and small deletions at
 * the start are refused.
 */
package ui.utils.swing.text;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.views.systembuilder.utils.RSBUtils;

public class HHexTextField extends HTextField {
    public HHexTextField(HResource resource) {
        super(resource);
        setInactiveText("0x0000_0000");

        AbstractDocument doc = (AbstractDocument)super.getDocument();
        doc.setDocumentFilter(new HexDocumentFilter(this));
}

    private static class HexDocumentFilter extends DocumentFilter {
        private final JTextField m_textField;
        /**
         * Requires a first character of '0' or 'x', any second character, then one or more hex
         * digits or underscores, so "0x1F" passes and "0x" alone fails.
         */
        private static final String REGEX     = "^[0x].[0-9a-fA-F_]+$";

        public HexDocumentFilter(JTextField textField) {
            m_textField = textField;
        }

        private String getCurrentText(FilterBypass fb) throws BadLocationException {
            return fb.getDocument().getText(0, fb.getDocument().getLength());
        }

        @Override
        public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a)
        throws BadLocationException {
            String text = getCurrentText(fb);
            int caret = m_textField.getCaretPosition();
            int l = text.length();
            text = getReplaceString(text.substring(0, offs) + text.substring(offs + length), str, offs);
            if(!text.matches(REGEX))
                return;
            // The entire document is replaced with the formatted text, which may differ in length
            // from the edit, so the caret is advanced by one only for edits inside the existing
            // text.
            super.replace(fb, 0, l, text, a);
            if(offs > 0 && offs < l && caret < l-1)
                m_textField.setCaretPosition(caret+1);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            // Deletions of up to two characters starting at offset 0 or 1 are ignored, which keeps
            // Backspace or Delete from erasing the "0x" prefix.
            if (offset > -1 && offset <= 1 && length <= 2) {
                return;
            }
            super.remove(fb, offset, length);
            // The caret is read after the removal and restored only if it lies within the text
            // length before reformatting, since reformatting replaces the whole text.
            int caret = m_textField.getCaretPosition();
            String text = getCurrentText(fb);
            int l = text.length();
            text = RSBUtils.getPrettyHexString(text);
            super.replace(fb, 0, l, text, null);
            if (caret < l) {
                m_textField.setCaretPosition(caret);
            }
        }

        private String getReplaceString(String text, String str, int offs) {
            // Only the typed characters are upper-cased, so the added prefix keeps its lowercase
            // x.
            str = str.toUpperCase();
            if(!text.startsWith("0x")) {
                str = "0x" + str;
            }
            text = Strings.insertString(text, str, offs);
            return RSBUtils.getPrettyHexString(text);
        }
    }
}
