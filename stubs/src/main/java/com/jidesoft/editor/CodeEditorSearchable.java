// Stand-in for the outside component library: searches the lines of a code editor.
package com.jidesoft.editor;

import com.jidesoft.swing.Searchable;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import java.awt.Color;

/** Searches the lines of a code editor as typed, anywhere in a line; a match selects the text found in its line. */
public class CodeEditorSearchable extends Searchable {
  private final CodeEditor m_editor;
  private Color m_highlightColor = new Color(255, 255, 0, 128);
  private Object m_highlight;

  public CodeEditorSearchable(CodeEditor editor) {
    super(editor.getPainter());
    m_editor = editor;
    setFromStart(false);
  }
  public CodeEditor getCodeEditor() { return m_editor; }
  protected int getSelectedIndex() { return m_editor.getLineNumber(m_editor.getCaretPosition()); }
  /** Selects the searched text in the matched line (the line when it is not there as typed) and marks it in the highlight color; no line is selected on a miss. */
  protected void setSelectedIndex(int index, boolean incremental) {
    if (m_highlight != null) m_editor.getHighlighter().removeHighlight(m_highlight);
    m_highlight = null;
    if (index < 0 || index >= m_editor.getLineCount()) return;
    String line = m_editor.getLineText(index), text = getSearchingText() == null ? "" : getSearchingText();
    int at = text.isEmpty() ? -1 : isCaseSensitive() ? line.indexOf(text) : line.toLowerCase().indexOf(text.toLowerCase());
    int start = m_editor.getLineStartOffset(index) + Math.max(0, at), end = at < 0 ? m_editor.getLineEndOffset(index) : start + text.length();
    m_editor.select(start, end);
    try {
      m_highlight = m_editor.getHighlighter().addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(m_highlightColor));
    } catch (BadLocationException e) {
      // the line went away meanwhile
    }
  }
  public Color getHighlightColor() { return m_highlightColor; }
  public void setHighlightColor(Color c) { m_highlightColor = c; }
  protected int getElementCount() { return m_editor.getLineCount(); }
  protected Object getElementAt(int index) { return m_editor.getLineText(index); }
  protected String convertElementToString(Object element) { return String.valueOf(element); }
}
