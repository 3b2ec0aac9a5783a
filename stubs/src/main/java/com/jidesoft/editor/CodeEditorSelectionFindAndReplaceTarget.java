// Stand-in for the outside component library: the selection of a code editor as what a find and replace searches.
package com.jidesoft.editor;

import javax.swing.text.BadLocationException;

/** The selected text of a code editor as what a find and replace searches; offsets are from the selection start. */
public class CodeEditorSelectionFindAndReplaceTarget extends CodeEditorFindAndReplaceTarget {
  private int m_start, m_end;
  private boolean m_highlighted;

  public CodeEditorSelectionFindAndReplaceTarget(CodeEditor editor) {
    super(editor);
    m_start = editor.getSelectionStart();
    m_end = editor.getSelectionEnd();
  }

  @Override public String getCurrentName() { return "Selection"; }
  @Override public CharSequence getCurrentText() { return getCodeEditor().getText(m_start, Math.max(0, m_end - m_start)); }
  @Override public int getCurrentPosition(boolean forward) { return forward ? 0 : m_end - m_start; }
  @Override public void highlight(int start, int end) { getCodeEditor().select(m_start + start, m_start + end); m_highlighted = true; }
  /** True once a match in the selection has been highlighted. */
  public boolean hasHighlight() { return m_highlighted; }
  @Override public void replace(int offset, int length, String text) throws BadLocationException {
    getCodeEditor().replace(m_start + offset, length, text);
    m_end += text.length() - length;
  }
}
