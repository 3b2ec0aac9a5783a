// Stand-in for the outside component library: syntax helpers.
package com.jidesoft.editor;

import com.jidesoft.editor.tokenmarker.Token;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;
import java.awt.Color;
import java.awt.Graphics;

/** Syntax helpers: matching text in a segment and painting a line token by token in its styles. */
public class SyntaxUtils {
  private SyntaxUtils() {}

  /** True when the segment holds the text at the offset. */
  public static boolean regionMatches(boolean ignoreCase, Segment text, int offset, String match) {
    int len = match.length();
    if (offset + len > text.offset + text.count) return false;
    for (int i = 0; i < len; i++) {
      char a = text.array[offset + i], b = match.charAt(i);
      if (ignoreCase ? Character.toUpperCase(a) != Character.toUpperCase(b) : a != b) return false;
    }
    return true;
  }

  /**
   * Paints the tokens of a line in the colours of their styles (the font is kept so that the text lines up with
   * the caret); y is the bottom of the line. Answers the x after the text.
   */
  public static int paintSyntaxLine(CodeEditor editor, Segment line, int start, int end, Token tokens, SyntaxStyleSchema styles,
                                    TabExpander expander, Graphics g, int x, int y, int offsetShift) {
    Color defaultColor = g.getColor();
    int baseline = y - g.getFontMetrics().getDescent();
    int offset = line.offset;
    for (Token t = tokens; t != null && t.id != Token.END; t = t.next) {
      SyntaxStyle s = styles == null ? null : styles.getStyle(t.id);
      g.setColor(s != null && s.getForeground() != null ? s.getForeground() : defaultColor);
      Segment part = new Segment(line.array, offset, Math.min(t.length, line.offset + line.count - offset));
      x = Utilities.drawTabbedText(part, x, baseline, g, expander, offset + offsetShift);
      offset += t.length;
    }
    g.setColor(defaultColor);
    return x;
  }
}
