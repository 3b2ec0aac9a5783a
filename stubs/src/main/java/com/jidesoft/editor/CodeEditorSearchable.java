// Stand-in for the outside component library: searches the lines of a code editor.
package com.jidesoft.editor;

import com.jidesoft.swing.Searchable;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import java.awt.Color;

/** Searches the lines of a code editor as typed; a match selects its line. */
public class CodeEditorSearchable extends Searchable {
  private final CodeEditor m_editor;
  private Color m_highlightColor = new Color(255, 255, 0, 128);
  private Object m_highlight;

  public CodeEditorSearchable(CodeEditor editor) {
    super(editor.getPainter());
    m_editor = editor;
  }
  public CodeEditor getCodeEditor() { return m_editor; }
  protected int getSelectedIndex() { return m_editor.getLineNumber(m_editor.getCaretPosition()); }
  /** Selects the matched line and marks it in the highlight color. */
  protected void setSelectedIndex(int index, boolean incremental) {
    m_editor.selectLine(index);
    if (m_highlight != null) m_editor.getHighlighter().removeHighlight(m_highlight);
    m_highlight = null;
    if (index < 0 || index >= m_editor.getLineCount()) return;
    try {
      m_highlight = m_editor.getHighlighter().addHighlight(m_editor.getLineStartOffset(index), m_editor.getLineEndOffset(index),
          new DefaultHighlighter.DefaultHighlightPainter(m_highlightColor));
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
