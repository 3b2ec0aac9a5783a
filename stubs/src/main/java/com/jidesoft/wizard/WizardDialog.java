// Stand-in for the outside component library: a dialog that steps through its pages.
package com.jidesoft.wizard;

import com.jidesoft.dialog.*;

import javax.swing.*;
import java.awt.*;
import java.util.List;

/** A dialog that steps through its pages with Back and Next, and ends with Finish or Cancel. */
public class WizardDialog extends StandardDialog {
  protected WizardDialogPane _wizardDialogPane;
  private PageList m_pageList = new PageList();

  public WizardDialog() { this((Frame) null, ""); }
  public WizardDialog(Frame owner, String title) { super(owner, title, true); }
  public WizardDialog(Dialog owner, String title) { super(owner, title, true); }

  protected StandardDialogPane createStandardDialogPane() {
    _wizardDialogPane = new WizardDialogPane();
    return _wizardDialogPane;
  }
  private WizardDialogPane pane() {
    if (_wizardDialogPane == null) {
      _standardDialogPane = createStandardDialogPane();
      if (_wizardDialogPane == null) _wizardDialogPane = new WizardDialogPane();
    }
    return _wizardDialogPane;
  }
  /** Lays the wizard pane out in the dialog and shows the first page. */
  @Override protected void initComponents() {
    WizardDialogPane p = pane();
    _standardDialogPane = p;
    p.setOnClose(() -> setVisible(false));
    p.initComponents();
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(p, BorderLayout.CENTER);
    if (p.getCurrentPage() == null && m_pageList.getPageCount() > 0) p.setCurrentPage(m_pageList.getPage(0), false, null);
  }

  public JComponent createBannerPanel() { return pane().createBannerPanel(); }
  public JComponent createContentPanel() { return pane().createContentPanel(); }
  public ButtonPanel createButtonPanel() { return pane().createButtonPanel(); }

  public PageList getPageList() { return m_pageList; }
  public void setPageList(PageList list) {
    m_pageList = list;
    for (int i = 0; i < list.getPageCount(); i++) if (list.getPage(i) instanceof AbstractWizardPage) ((AbstractWizardPage) list.getPage(i)).setOwner(this);
    pane().setPageList(list);
  }
  public AbstractDialogPage getCurrentPage() { return pane().getCurrentPage(); }
  public void setCurrentPage(String title) { pane().setCurrentPage(title); }
  protected boolean setCurrentPage(AbstractDialogPage page, boolean isBack) { return pane().setCurrentPage(page, isBack, null); }
  public List<AbstractDialogPage> getVisitedPages() { return pane().getVisitedPages(); }
  public AbstractDialogPage getPageByTitle(String title) { return pane().getPageByTitle(title); }
  public AbstractDialogPage getNextPage() { return pane().getNextPage(); }
  AbstractDialogPage getPageAfter(AbstractDialogPage p) { return pane().getPageAfter(p); }
  public void setNextPage(AbstractDialogPage page) { pane().setNextPage(page); }
  void setNextPageOf(AbstractDialogPage from, AbstractDialogPage to) { pane().setNextPageOf(from, to); }
  /** Closes the current page; false when no page is shown. */
  public boolean closeCurrentPage() { return pane().closeCurrentPage(); }
  /** Tells the current page that it closes, from the component (a button). */
  public void closeCurrentPage(Component source) { if (getCurrentPage() != null) getCurrentPage().firePageEvent(source, PageEvent.PAGE_CLOSED); }
  public void setButtonEnabled(String name, boolean b) { pane().setButtonEnabled(name, b); }
  public void setNextAction(AbstractAction a) { pane().setNextAction(a); }
  public AbstractAction getNextAction() { return pane().getNextAction(); }
  /** Whether a click on a step in the left pane goes to that page. */
  public void setStepsPaneNavigable(boolean b) { pane().setStepsPaneNavigable(b); }
  public void setBackAction(AbstractAction a) { pane().setBackAction(a); }
  public void setFinishAction(AbstractAction a) { pane().setFinishAction(a); }
  public void setCancelAction(AbstractAction a) { pane().setCancelAction(a); }
  public void setLeftPanelWidth(int w) { pane().setLeftPanelWidth(w); }
  public void setDefaultGraphic(Image image) { pane().setDefaultGraphic(image); }
  public WizardDialogPane getWizardDialogPane() { return pane(); }
}
