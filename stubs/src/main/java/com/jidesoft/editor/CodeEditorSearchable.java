// Stand-in for the outside component library: searches the lines of a code editor.
package com.jidesoft.editor;

import com.jidesoft.swing.Searchable;

/** Searches the lines of a code editor as typed; a match selects its line. */
public class CodeEditorSearchable extends Searchable {
  private final CodeEditor m_editor;

  public CodeEditorSearchable(CodeEditor editor) {
    super(editor.getPainter());
    m_editor = editor;
  }
  public CodeEditor getCodeEditor() { return m_editor; }
  protected int getSelectedIndex() { return m_editor.getLineNumber(m_editor.getCaretPosition()); }
  protected void setSelectedIndex(int index, boolean incremental) { m_editor.selectLine(index); }
  protected int getElementCount() { return m_editor.getLineCount(); }
  protected Object getElementAt(int index) { return m_editor.getLineText(index); }
  protected String convertElementToString(Object element) { return String.valueOf(element); }
}
