/*
 * Adapts the HCodeEditor of an HCodeView to ICodeEditor so callers can drive selection, caret and
 * navigation without depending on the concrete editor. The editor is fetched once in the
 * constructor, so later changes to the view's editor are not followed; every method forwards its
 * arguments unchanged.
 */
package ui.views.texteditor;

import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Code editor backed by the editor of an HCodeView.
 */
public class HCodeEditorWrapper implements ICodeEditor {

  private final HCodeEditor m_editor;

  /**
   * Instantiates a new h code editor wrapper.
   *
   * @param hCodeView the h code view
   */
  public HCodeEditorWrapper(final HCodeView hCodeView) {
    m_editor = hCodeView.getEditor();
  }

  @Override
  public void selectText(String txt) {
    m_editor.selectText(txt);
  }

  @Override
  public void selectLine(int line) {
    m_editor.selectLine(line);
  }

  @Override
  public void clearSelection() {
    m_editor.clearSelection();
  }

  @Override
  public void gotoLine(int line) {
    m_editor.gotoLine(line);
  }

  @Override
  public int getLineStartOffset(int line) {
    // The line offset is read from the editor's document, not from the editor itself.
    return m_editor.getDocument().getLineStartOffset(line);
  }

  @Override
  public void select(int start, int end) {
    m_editor.select(start, end);
  }

  @Override
  public void setCaretPosition(int pos) {
    m_editor.setCaretPosition(pos);
  }

  @Override
  public String getLineText(int lineIndex) {
    return m_editor.getLineText(lineIndex);
  }

  @Override
  public void requestFocus() {
    m_editor.requestFocus();
  }

  @Override
  public void select(int start, int end, boolean scroll) {
    m_editor.select(start, end, scroll);
  }

  @Override
  public boolean isVerilog() {
    return m_editor.isVerilog();
  }
}
