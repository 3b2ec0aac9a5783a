// Stand-in for the outside component library: the text of a code editor as what a find and replace searches.
package com.jidesoft.editor;

import com.jidesoft.search.FindAndReplaceTarget;

import javax.swing.text.BadLocationException;

/** The whole text of a code editor as what a find and replace searches: one text, matches selected and replaced in place. */
public class CodeEditorFindAndReplaceTarget implements FindAndReplaceTarget {
  private final CodeEditor m_editor;

  public CodeEditorFindAndReplaceTarget(CodeEditor editor) { m_editor = editor; }

  public CodeEditor getCodeEditor() { return m_editor; }
  public Object getIntepreter() { return m_editor; }
  public CharSequence getCurrentText() { return m_editor.getText(); }
  public String getCurrentName() { return m_editor.getFileName() != null ? m_editor.getFileName() : "Text"; }
  public int getCurrentPosition(boolean forward) { return forward ? m_editor.getSelectionEnd() : m_editor.getSelectionStart(); }
  public boolean hasNext() { return false; }
  public void next() {}
  public boolean hasPrevious() { return false; }
  public void previous() {}
  public void highlight(int start, int end) { m_editor.select(start, end); }
  public void replace(int offset, int length, String text) throws BadLocationException { m_editor.replace(offset, length, text); }
  public void replaceAllStarts() { m_editor.getDocument().beginCompoundEdit(); }
  public void replaceAllEnds() { m_editor.getDocument().endCompoundEdit(); }
  public void showMessage(String message) { m_editor.showMessage(message); }
  public String getResourceString(String key) { return m_editor.getResourceString(key); }
}
