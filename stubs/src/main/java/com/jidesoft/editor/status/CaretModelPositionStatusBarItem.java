// Stand-in for the outside component library: shows the caret line and column.
package com.jidesoft.editor.status;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.caret.CaretListener;
import com.jidesoft.status.LabelStatusBarItem;

/** Shows the line and column of the caret of a code editor. */
public class CaretModelPositionStatusBarItem extends LabelStatusBarItem {
  private CodeEditor m_editor;
  private final CaretListener m_listener = e -> caretUpdated(m_editor);

  public CaretModelPositionStatusBarItem(String name) { super(name); }

  /** Follows the caret of the editor (or of none). */
  public void setCodeEditor(CodeEditor editor) {
    if (m_editor != null) m_editor.getCaretModel().removeCaretListener(m_listener);
    m_editor = editor;
    if (editor != null) { editor.getCaretModel().addCaretListener(m_listener); caretUpdated(editor); }
    else setText("");
  }
  /** Shows the caret place. */
  public void caretUpdated(CodeEditor editor) { if (editor != null) setText(editor.getCaretModel().getModelPosition().toString()); }
}
