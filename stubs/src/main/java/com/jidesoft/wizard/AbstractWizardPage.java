// Stand-in for the outside component library: a page of a wizard.
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonNames;

import javax.swing.*;
import java.awt.BorderLayout;

/** A page of a wizard: its content is made once, when the page is first shown. */
public abstract class AbstractWizardPage extends AbstractDialogPage implements ButtonNames {
  private JComponent m_content;
  private WizardDialog m_owner;
  private int m_leftPaneItems;
  private String m_helpText;

  protected AbstractWizardPage(String title) { super(title); }
  protected AbstractWizardPage(String title, String description) { super(title, description); }
  protected AbstractWizardPage(String title, String description, Icon icon) { super(title, description, icon); }

  /** Makes the content of the page. */
  public abstract JComponent createWizardContent();

  public void lazyInitialize() {
    setLayout(new BorderLayout());
    add(getWizardContent(), BorderLayout.CENTER);
  }
  public JComponent getWizardContent() {
    if (m_content == null) m_content = createWizardContent();
    return m_content;
  }
  /** Sets up the buttons of the wizard when the page is shown; by default back is on except on the first page. */
  public void setupWizardButtons() {
    if (m_owner == null) return;
    m_owner.setButtonEnabled(WizardDialogPane.BACK, m_owner.getPageList().getPageIndexByFullTitle(getFullTitle()) > 0);
    m_owner.setButtonEnabled(WizardDialogPane.NEXT, m_owner.getPageAfter(this) != null);
  }
  /** The wizard that shows the page. */
  public WizardDialog getOwner() { return m_owner; }
  /** The narrow empty border around the content of a page. */
  public javax.swing.border.Border getContentThinBorder() { return javax.swing.BorderFactory.createEmptyBorder(6, 10, 6, 10); }
  void setOwner(WizardDialog owner) { m_owner = owner; }
  /** The number of page titles listed in the left pane; 0 for no left pane. */
  public int getLeftPaneItems() { return m_leftPaneItems; }
  public void setLeftPaneItems(int n) { m_leftPaneItems = n; }
  public String getHelpText() { return m_helpText; }
  /** Sets the page Next goes to from this page. */
  protected void setNextPage(AbstractDialogPage page) { if (m_owner != null) m_owner.setNextPageOf(this, page); }
  protected void setNextAction(javax.swing.AbstractAction a) { if (m_owner != null) m_owner.setNextAction(a); }
  protected void setFinishAction(javax.swing.AbstractAction a) { if (m_owner != null) m_owner.setFinishAction(a); }
  /** Puts back the Next action that goes to the next page. */
  public void setDefaultNextAction() { if (m_owner != null) m_owner.getWizardDialogPane().setDefaultNextAction(); }
  public void setHelpText(String text) { m_helpText = text; }
}
