/*
 * Pairs the internal frame showing a code view with the view itself, and gives typed access to
 * whichever concrete editor backs the view.
 */
package ui.views.texteditor;

import java.util.Optional;

import ui.views.HInternalFrame;
import ui.views.texteditor.monaco.Monaco;
import ui.views.workspace.texteditor.HCodeEditor;

/** Brings Together the current UI related to the view and the code editor independent from UI */
public class ICodeViewWithUI {
  private final HInternalFrame m_ui;
  private final ICodeView m_codeView;

  public ICodeViewWithUI(HInternalFrame ui, ICodeView codeView) {
    m_ui = ui;
    m_codeView = codeView;
  }

  public HInternalFrame getInternalFrame() {
    return m_ui;
  }

  public ICodeView getCodeView() {
    return m_codeView;
  }

  public ICodeEditor getCodeEditor() {
    return m_codeView.getCodeEditor();
  }

  /**
   * Only an HCodeView yields an HCodeEditor; any other view, or an HCodeView whose editor is null,
   * gives an empty Optional.
   */
  public Optional<HCodeEditor> getHCodeEditor() {
    if (m_codeView instanceof HCodeView) return Optional.ofNullable(((HCodeView) m_codeView).getEditor());
    return Optional.empty();
  }

  /**
   * Same pattern for a PAMonacoCodeView and its Monaco instance.
   */
  public Optional<Monaco> getMonaco() {
    if (m_codeView instanceof PAMonacoCodeView) return Optional.ofNullable(((PAMonacoCodeView) m_codeView).getMonaco());
    return Optional.empty();
  }
}
