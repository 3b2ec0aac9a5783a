package ui.dlg.packager.dialog;

import java.awt.Dimension;

import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.views.packager.IpPackagerView;

/**
 * A specialized ChooserPanel that launches the CodeEditorDialog.
 */
@SuppressWarnings("serial")
public class CodeEditorChooserPanel extends ChooserPanel {

  /**
   * Stays null until the editor is first opened; getExprValue falls back to the text field while
   * it is null.
   */
  private CodeEditorDialog m_dlg;

  /** packager view */
  private IpPackagerView m_parent;

  /** expression */
  private String m_expression;

  /** editor title */
  private String m_editorTitle;

  /** info message */
  private String m_infoMessage;

  /**
   * Create code editor chooser panel.
   * 
   * @param parent packager view
   * @param expression expression string
   * @param title title
   * @param infoContent info message
   * @param resourceID resource id
   */
  protected CodeEditorChooserPanel(IpPackagerView parent, String expression, String title, String infoContent,
      HResource resourceID) {
    super(parent, resourceID, false);
    m_parent = parent;
    m_expression = expression;
    m_editorTitle = title;
    m_infoMessage = infoContent;
    // The height is read before the panel is laid out, so it may still be zero; only the width cap
    // of 50 is meaningful here.
    getTextField().setMaximumSize(new Dimension(50, getHeight()));
  }

  /**
   * Opens the code editor dialog and keeps the edited expression when the
   * dialog is confirmed.
   * 
   * @return true if the dialog was confirmed
   */
  @Override
  protected boolean selectObject() {

    // An empty stored expression means nothing has been edited yet, so the editor is seeded from
    // the current text field instead.
    m_dlg =
        new CodeEditorDialog(m_parent, m_expression.equals("") ? getText() : m_expression, m_editorTitle, m_infoMessage);
    m_dlg.showDialog();

    // A cancelled dialog leaves the stored expression unchanged.
    if (m_dlg.isOK()) {
      m_expression = m_dlg.getText();
    }

    return m_dlg.isOK();

  }

  /**
   * Returns the use friendly name of the selected object
   * 
   * @return object's name
   */
  @Override
  protected String getObjectName() {
    return m_expression;
  }

  /**
   * Get expression value.
   * 
   * @return expression value
   */
  public String getExprValue() {
    // Before any dialog has been opened the text field holds the value; afterwards the last
    // confirmed expression is returned, falling back to the text field while none is stored.
    if (m_dlg == null) {
      return getText();
    }
    return m_expression.equals("") ? getText() : m_expression;
  }
}
