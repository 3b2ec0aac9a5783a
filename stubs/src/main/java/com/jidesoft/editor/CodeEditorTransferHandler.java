// Stand-in for the outside component library: copies and pastes text of a code editor.
package com.jidesoft.editor;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/** Copies the selection of a code editor as text, and pastes (or drops) text at its caret. */
public class CodeEditorTransferHandler extends TransferHandler {
  private final CodeEditor m_editor;

  public CodeEditorTransferHandler(CodeEditor editor) { m_editor = editor; }

  @Override public int getSourceActions(JComponent c) { return m_editor.isEditable() ? COPY_OR_MOVE : COPY; }
  @Override protected Transferable createTransferable(JComponent c) {
    String s = m_editor.getSelectedText();
    return s == null ? null : new StringSelection(s);
  }
  @Override protected void exportDone(JComponent source, Transferable data, int action) {
    if (action == MOVE && m_editor.isEditable()) m_editor.setSelectedText("");
  }
  @Override public boolean canImport(JComponent c, DataFlavor[] flavors) {
    if (!m_editor.isEditable()) return false;
    for (DataFlavor f : flavors) if (DataFlavor.stringFlavor.equals(f)) return true;
    return false;
  }
  @Override public boolean importData(JComponent comp, Transferable t) {
    if (!m_editor.isEditable() || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) return false;
    try {
      m_editor.setSelectedText((String) t.getTransferData(DataFlavor.stringFlavor));
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
