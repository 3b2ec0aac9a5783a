/*
 * Document filter that lets an edit through only if the text it would produce is acceptable as an
 * integer of limited length. Each operation applies the change to a copy of the current text. The
 * change reaches the document only when shouldFilter says no.
 */
package ui.utils.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import ui.utils.Strings;

public class HIntMask extends DocumentFilter {
  private int m_maxLength;

  //----------------------------------------------------------------------------------
  public HIntMask(int maxLength) {
    m_maxLength = maxLength;
  }

  @Override
  public void remove(DocumentFilter.FilterBypass fb, int offset, int length)
      throws BadLocationException {
    String s = getString(fb).delete(offset, offset + length).toString();
    if (!shouldFilter(s)) {
      super.remove(fb, offset, length);
    }
  }

  @Override
  public void insertString(DocumentFilter.FilterBypass fb, int offset, String string,
      AttributeSet attr) throws BadLocationException {
    String s = getString(fb).insert(offset, string).toString();
    if (!shouldFilter(s)) {
      super.insertString(fb, offset, string, attr);
    }
  }

  @Override
  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text,
      AttributeSet attrs) throws BadLocationException {
    String s = getString(fb).replace(offset, offset + length, text).toString();
    if (!shouldFilter(s)) {
      super.replace(fb, offset, length, text, attrs);
    }
  }

  /**
   * Any text that Strings.isValid rejects passes. Otherwise the length, counting a minus sign,
   * must not exceed m_maxLength and Integer.parseInt must accept it. With a limit of 3, "-12"
   * passes while "1234", "12a" and a lone "-" are refused.
   */
  private boolean shouldFilter(String s) {
    if (!Strings.isValid(s))
      return false;

    if (s.length() > m_maxLength)
      return true;

    try {
      Integer.parseInt(s);
      return false;
    } catch (NumberFormatException ex) {
      return true;
    }
  }

  private StringBuilder getString(DocumentFilter.FilterBypass fb)
      throws BadLocationException {
    StringBuilder str = new StringBuilder();
    Document doc = fb.getDocument();
    str.append(doc.getText(0, doc.getLength()));
    return str;
  }
}
