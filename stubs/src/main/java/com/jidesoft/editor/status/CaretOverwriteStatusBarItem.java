// Stand-in for the outside component library: shows insert or overwrite mode.
package com.jidesoft.editor.status;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.status.LabelStatusBarItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows whether a code editor inserts or overwrites what is typed (it always inserts) and follows its "editable" changes. */
public class CaretOverwriteStatusBarItem extends LabelStatusBarItem implements PropertyChangeListener {
  private CodeEditor m_editor;

  public CaretOverwriteStatusBarItem(String name) { super(name); }

  public void setCodeEditor(CodeEditor editor) {
    if (m_editor != null) m_editor.getPainter().removePropertyChangeListener(this);
    registerListener(editor);
  }
  /** Listens to the editor and shows its mode. */
  public void registerListener(CodeEditor editor) {
    m_editor = editor;
    if (editor == null) { setText(""); return; }
    editor.getPainter().addPropertyChangeListener(this);
    setText(editor.isEditable() ? "Insert" : "Read-only");
  }
  public void propertyChange(PropertyChangeEvent evt) { if (m_editor != null) setText(m_editor.isEditable() ? "Insert" : "Read-only"); }
}
