/*
 * Wraps a Swing component as a JIDE DocumentComponent that also keeps the ICodeView it shows, so a
 * cloned document gets a cloned view instead of sharing the original.
 */
package ui.views.texteditor;

import com.jidesoft.document.CloneableDocumentComponent;
import com.jidesoft.document.DocumentComponent;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A document component that keeps its code view and clones it together with the component.
 */
public class ICodeViewAwareDocumentComponent extends DocumentComponent implements CloneableDocumentComponent {

  private final ICodeView m_codeView;

  public ICodeViewAwareDocumentComponent(
      final JComponent component, final String name, final String title, final Icon icon, final ICodeView codeView) {
    super(component, name, title, icon);
    m_codeView = codeView;
  }

  @Override
  public String getTooltip() {
    return null;
  }

  public ICodeView getCodeView() {
    return m_codeView;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The cloned view serves as both the displayed component and the stored view, so it must be a
    // JComponent; otherwise CloneNotSupportedException is thrown. Name, title and icon are copied
    // from this component.
    ICodeView hframe = m_codeView.cloneView();
    if (hframe instanceof JComponent) {
      DocumentComponent documentComponent = new ICodeViewAwareDocumentComponent(
          (JComponent) hframe, getName(), getTitle(), getIcon(), hframe);
      return documentComponent;
    }
    throw new CloneNotSupportedException();
  }
}
