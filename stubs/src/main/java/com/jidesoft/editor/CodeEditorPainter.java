// Stand-in for the outside component library: paints the lines of a code editor.
package com.jidesoft.editor;

import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.marker.Marker;

import javax.swing.*;
import javax.swing.text.*;
import java.awt.*;
import java.awt.event.MouseEvent;

/**
 * The text area of a code editor: Swing's text area edits the editor's document (caret, selection, keys), and
 * this painter paints it line by line, each through paintPlainLine or, with a token marker, paintSyntaxLine.
 */
public class CodeEditorPainter extends JTextArea implements TabExpander {
  protected final CodeEditor _editor;
  protected Segment currentLine = new Segment();
  protected int currentLineIndex;
  protected Token currentLineTokens;
  /** The metrics of the font the lines are painted in, set as each paint starts. */
  protected FontMetrics _fm;

  public CodeEditorPainter(CodeEditor editor) {
    _editor = editor;
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  public CodeEditor getCodeEditor() { return _editor; }
  /** A right click on the text shows the editor's menu. */
  @Override public JPopupMenu getComponentPopupMenu() { return _editor != null ? _editor.getComponentPopupMenu() : super.getComponentPopupMenu(); }

  /** Keys go to the editor, which hands them back to processKeyInArea when its key handler leaves them. */
  @Override protected void processKeyEvent(java.awt.event.KeyEvent e) {
    if (_editor != null) _editor.processKeyEvent(e); else super.processKeyEvent(e);
  }
  void processKeyInArea(java.awt.event.KeyEvent e) { super.processKeyEvent(e); }
  /** The metrics of the font of the text. */
  public FontMetrics getFontMetrics() { return getFontMetrics(getFont()); }
  public int getLineHeight() { return getFontMetrics(getFont()).getHeight(); }
  /** Repaints a line. */
  public void invalidateLine(int line) { repaint(0, getInsets().top + line * getLineHeight(), getWidth(), getLineHeight()); }

  public float nextTabStop(float x, int tabOffset) {
    int tab = Math.max(1, getTabSize() * getFontMetrics(getFont()).charWidth('m'));
    int x0 = getInsets().left;
    return x0 + ((int) (x - x0) / tab + 1) * tab;
  }

  @Override protected void paintComponent(Graphics g) {
    Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(getSize());
    g.setColor(getBackground());
    g.fillRect(clip.x, clip.y, clip.width, clip.height);
    _fm = g.getFontMetrics(getFont());
    if (_editor == null || !(getDocument() instanceof SyntaxDocument)) { super.paintComponent(g); return; }
    int h = getLineHeight(), top = getInsets().top, x = getInsets().left;
    int first = Math.max(0, (clip.y - top) / h), last = Math.min(_editor.getLineCount() - 1, (clip.y + clip.height - top) / h);
    getHighlighter().paint(g);
    CaretPosition s = _editor.offsetToModelPosition(getSelectionStart()), e = _editor.offsetToModelPosition(getSelectionEnd());
    TokenMarker tm = _editor.getTokenMarker();
    for (int line = first; line <= last; line++) {
      int y = top + line * h;
      currentLineIndex = line;
      g.setFont(getFont());
      if (tm == null) paintPlainLine(g, line, line, s, e, getFont(), getForeground(), x, y);
      else paintSyntaxLine(g, tm, line, line, _editor.getLineStartOffset(line), _editor.getLineEndOffset(line), s, e, getFont(), getForeground(), x, y, true);
    }
    if (getCaret() != null) getCaret().paint(g);
  }

  /** Paints a line in one colour; y is the top of the line. */
  protected void paintPlainLine(Graphics g, int line, int visualLine, CaretPosition selectionStartVp, CaretPosition selectionEndVp,
                                Font defaultFont, Color defaultColor, int x, int y) {
    paintHighlight(g, line, visualLine, selectionStartVp, selectionEndVp, y);
    paintMarkerUnderlines(g, line, y);
    if (!_editor.getLineText(line, currentLine)) return;
    g.setFont(defaultFont);
    g.setColor(defaultColor);
    Utilities.drawTabbedText(currentLine, x, y + getFontMetrics(defaultFont).getAscent(), g, this, _editor.getLineStartOffset(line));
  }

  /** Paints a line token by token in the styles of the editor; y is the top of the line. Answers the x after the text. */
  protected int paintSyntaxLine(Graphics g, TokenMarker tokenMarker, int line, int viewLine, int start, int end,
                                CaretPosition selectionStartVp, CaretPosition selectionEndVp, Font defaultFont, Color defaultColor,
                                int x, int y, boolean paintHighlight) {
    if (!_editor.getLineText(line, currentLine)) return x;
    if (paintHighlight) paintHighlight(g, line, viewLine, selectionStartVp, selectionEndVp, y);
    paintMarkerUnderlines(g, line, y);
    currentLineTokens = tokenMarker.markTokens(currentLine, line);
    g.setFont(defaultFont);
    g.setColor(defaultColor);
    return SyntaxUtils.paintSyntaxLine(_editor, currentLine, start, end, currentLineTokens, _editor.getStyles(), this, g, x, y + getLineHeight(),
        _editor.getLineStartOffset(line) - currentLine.offset);
  }

  /** Paints the highlight of the caret line. */
  protected void paintHighlight(Graphics g, int line, int visualLine, CaretPosition selectionStartVp, CaretPosition selectionEndVp, int y) {
    if (_editor.isLineHighlight() && _editor.getCaretModel().getModelPosition().line == line && !_editor.getSelectionModel().hasSelection()) {
      g.setColor(_editor.getLineHighlightColor());
      g.fillRect(0, y, getWidth(), getLineHeight());
    }
  }

  /** Underlines the markers of a line in their colours. */
  private void paintMarkerUnderlines(Graphics g, int line, int y) {
    if (_editor.getMarkerModel() == null) return;
    int ls = _editor.getLineStartOffset(line), le = _editor.getLineEndOffset(line);
    for (Marker m : _editor.getMarkerModel().getMarkers()) {
      if (m.getEndOffset() < ls || m.getStartOffset() > le) continue;
      try {
        Rectangle a = modelToView(Math.max(ls, m.getStartOffset())), b = modelToView(Math.min(le, m.getEndOffset()));
        if (a == null || b == null) continue;
        g.setColor(_editor.getMarkerArea() != null ? _editor.getMarkerArea().getMarkerColor(m.getType()) : Color.RED);
        int by = y + getLineHeight() - 2;
        for (int xx = a.x; xx < Math.max(b.x, a.x + 4); xx += 4) { g.drawLine(xx, by, xx + 2, by - 2); g.drawLine(xx + 2, by - 2, xx + 4, by); }
      } catch (BadLocationException ex) {
        // a marker beyond the text is not drawn
      }
    }
  }

  @Override public String getToolTipText(MouseEvent e) {
    if (_editor == null || _editor.getMarkerModel() == null || !_editor.isShowToolTipOverMarkedText()) return super.getToolTipText(e);
    int offset = viewToModel(e.getPoint());
    for (Marker m : _editor.getMarkerModel().getMarkers()) if (offset >= m.getStartOffset() && offset <= m.getEndOffset()) return m.getToolTipText();
    return super.getToolTipText(e);
  }
}
