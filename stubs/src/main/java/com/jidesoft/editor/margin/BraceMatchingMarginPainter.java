// Stand-in for the outside component library: marks matching braces in a margin.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.CodeEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Marks, in a margin, the lines from the brace before the caret to the brace that matches it. */
public class BraceMatchingMarginPainter {
  /** Paints the bracket of the lines between the matching braces around the caret. */
  public void paint(CodeEditor editor, Graphics g, Rectangle r) {
    int caret = editor.getCaretPosition();
    String text = editor.getText();
    if (caret <= 0 || caret > text.length()) return;
    char c = text.charAt(caret - 1);
    int open = "([{".indexOf(c), close = ")]}".indexOf(c);
    if (open < 0 && close < 0) return;
    char o = open >= 0 ? c : "([{".charAt(close), e = open >= 0 ? ")]}".charAt(open) : c;
    int depth = 0, other = -1;
    if (open >= 0) { for (int i = caret - 1; i < text.length(); i++) { if (text.charAt(i) == o) depth++; else if (text.charAt(i) == e && --depth == 0) { other = i; break; } } }
    else { for (int i = caret - 1; i >= 0; i--) { if (text.charAt(i) == e) depth++; else if (text.charAt(i) == o && --depth == 0) { other = i; break; } } }
    if (other < 0) return;
    int a = editor.getLineNumber(Math.min(caret - 1, other)), b = editor.getLineNumber(Math.max(caret - 1, other));
    int h = editor.getLineHeight(), y1 = r.y + a * h + h / 2, y2 = r.y + b * h + h / 2;
    g.setColor(Color.BLUE);
    g.drawLine(r.x + r.width - 3, y1, r.x + r.width - 3, y2);
    g.drawLine(r.x + r.width - 3, y1, r.x + r.width - 1, y1);
    g.drawLine(r.x + r.width - 3, y2, r.x + r.width - 1, y2);
  }
}
