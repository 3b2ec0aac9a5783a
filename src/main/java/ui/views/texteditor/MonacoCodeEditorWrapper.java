/*
 * Adapts a PAMonacoCodeView to ICodeEditor: text operations go to the view's Monaco instance,
 * captured once at construction, while focus and the Verilog check go to the view itself.
 * IOExceptions from Monaco queries become sentinel results instead of propagating.
 */
package ui.views.texteditor;

import java.io.IOException;

import ui.views.texteditor.monaco.Monaco;

/**
 * Code editor backed by the Monaco editor of a PAMonacoCodeView.
 */
public class MonacoCodeEditorWrapper implements ICodeEditor {

  private final Monaco m_monaco;
  private final PAMonacoCodeView m_codeView;

  public MonacoCodeEditorWrapper(PAMonacoCodeView paMonacoCodeView) {
    m_codeView = paMonacoCodeView;
    m_monaco = paMonacoCodeView.getMonaco();
  }

  @Override
  public void selectText(String txt) {
    m_monaco.selectText(txt);
  }

  @Override
  public void selectLine(int line) {
    m_monaco.selectLine(line);
  }

  @Override
  public void clearSelection() {
    m_monaco.clearSelection();
  }

  @Override
  public void gotoLine(int line) {
    m_monaco.gotoLine(line);
  }

  @Override
  public int getLineStartOffset(int line) {
    // A failed query returns -1, so callers must check for a negative offset before using it.
    try {
      return m_monaco.getLineStartOffset(line);
    } catch (IOException e) {
      return -1;
    }
  }

  @Override
  public void select(int start, int end) {
    // The two-argument select always scrolls, the same as select(start, end, true).
    m_monaco.setSelection(start, end, true);
  }

  @Override
  public void setCaretPosition(int pos) {
    m_monaco.setCaretPosition(pos);
  }

  @Override
  public String getLineText(int lineIndex) {
    // A failed query returns null rather than an empty string.
    try {
      return m_monaco.getLineText(lineIndex);
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public void requestFocus() {
    m_codeView.requestFocus();
  }

  @Override
  public void select(int start, int end, boolean scroll) {
    m_monaco.setSelection(start, end, scroll);
  }

  @Override
  public boolean isVerilog() {
    return m_codeView.isVerilog();
  }
}
