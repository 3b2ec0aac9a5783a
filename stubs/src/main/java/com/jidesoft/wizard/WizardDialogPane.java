// Stand-in for the outside component library: the pane of a wizard: the page and the buttons.
package com.jidesoft.wizard;

import com.jidesoft.dialog.*;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.util.*;
import java.util.List;

/**
 * The pane of a wizard: a banner with the page title, an optional left pane listing the steps, the current page,
 * and the Back, Next, Finish, Cancel and Help buttons. Next goes to the page after the current one (or the one
 * set with setNextPage), Back to the page visited before.
 */
public class WizardDialogPane extends StandardDialogPane {
  public static final String BACK = ButtonNames.BACK, NEXT = ButtonNames.NEXT, FINISH = ButtonNames.FINISH,
      CANCEL = ButtonNames.CANCEL, HELP = ButtonNames.HELP;
  private PageList m_pageList = new PageList();
  private AbstractDialogPage m_current;
  private final List<AbstractDialogPage> m_visited = new ArrayList<>();
  private final Map<AbstractDialogPage, AbstractDialogPage> m_next = new HashMap<>();
  private final JPanel m_pages = new JPanel(new BorderLayout());
  private final DefaultListModel<String> m_steps = new DefaultListModel<>();
  private final JList<String> m_stepList = new JList<>(m_steps);
  private int m_leftPanelWidth = 180;
  private Image m_defaultGraphic;
  private Runnable m_onClose;
  private boolean m_stepsPaneNavigable;
  private final AbstractAction m_defaultNextAction = new AbstractAction("Next >") {
    public void actionPerformed(ActionEvent e) { AbstractDialogPage n = getNextPage(); if (n != null) setCurrentPage(n, false, e.getSource()); }
  };
  private AbstractAction m_nextAction = m_defaultNextAction;
  private AbstractAction m_backAction = new AbstractAction("< Back") {
    public void actionPerformed(ActionEvent e) {
      if (!m_visited.isEmpty()) setCurrentPage(m_visited.get(m_visited.size() - 1), true, e.getSource());
    }
  };
  private AbstractAction m_finishAction = new AbstractAction("Finish") {
    public void actionPerformed(ActionEvent e) { close(); }
  };
  private AbstractAction m_cancelAction = new AbstractAction("Cancel") {
    public void actionPerformed(ActionEvent e) { close(); }
  };
  private AbstractAction m_helpAction;
  /** The button events of the current page (enable, disable, show, hide ... a named button) go to the button panel. */
  private final ButtonListener m_buttonListener = e -> { if (getButtonPanel() != null) getButtonPanel().buttonEventFired(e); };

  void setOnClose(Runnable r) { m_onClose = r; }
  private void close() { if (m_onClose != null) m_onClose.run(); }

  public PageList getPageList() { return m_pageList; }
  public void setPageList(PageList list) {
    m_pageList = list;
    m_steps.clear();
    for (int i = 0; i < list.getPageCount(); i++) m_steps.addElement(list.getPage(i).getTitle());
  }
  public AbstractDialogPage getCurrentPage() { return m_current; }
  public List<AbstractDialogPage> getVisitedPages() { return m_visited; }
  public AbstractDialogPage getPageByTitle(String title) { return m_pageList.getPageByFullTitle(title); }
  /** The page Next goes to from the current page. */
  public AbstractDialogPage getNextPage() { return m_current == null ? null : getPageAfter(m_current); }
  AbstractDialogPage getPageAfter(AbstractDialogPage page) {
    if (m_next.containsKey(page)) return m_next.get(page);
    int i = m_pageList.getPageIndexByFullTitle(page.getFullTitle());
    return i >= 0 && i + 1 < m_pageList.getPageCount() ? m_pageList.getPage(i + 1) : null;
  }
  /** Sets the page Next goes to from the current page. */
  public void setNextPage(AbstractDialogPage page) { if (m_current != null) m_next.put(m_current, page); }
  void setNextPageOf(AbstractDialogPage from, AbstractDialogPage to) { m_next.put(from, to); }

  public void setCurrentPage(String title) { AbstractDialogPage p = getPageByTitle(title); if (p != null) setCurrentPage(p, false, null); }
  protected boolean setCurrentPage(AbstractDialogPage page, boolean isBack) { return setCurrentPage(page, isBack, null); }
  /** Shows the page; going back drops it from the visited pages, going on adds the old one. */
  protected boolean setCurrentPage(AbstractDialogPage page, boolean isBack, Object source) {
    if (page == null || page == m_current) return false;
    if (m_current != null) {
      m_current.firePageEvent(source, PageEvent.PAGE_CLOSING);
      if (!m_current.allowClosing()) return false;
      m_current.firePageEvent(source, PageEvent.PAGE_CLOSED);
      if (isBack) m_visited.remove(page);
      else m_visited.add(m_current);
      m_current.removeButtonListener(m_buttonListener);
    }
    m_current = page;
    page.addButtonListener(m_buttonListener);
    page.initialize();
    m_pages.removeAll();
    m_pages.add(page, BorderLayout.CENTER);
    m_pages.revalidate();
    m_pages.repaint();
    m_stepList.setSelectedValue(page.getTitle(), true);
    if (getBannerPanel() != null) updateBannerPanel(getBannerPanel(), page);
    if (page instanceof AbstractWizardPage) ((AbstractWizardPage) page).setupWizardButtons();
    page.firePageEvent(source, PageEvent.PAGE_OPENED);
    return true;
  }
  /** Tells the current page that it is closing, then closed; false when no page is shown. */
  public boolean closeCurrentPage() {
    if (m_current == null) return false;
    m_current.firePageEvent(PageEvent.PAGE_CLOSING);
    m_current.firePageEvent(PageEvent.PAGE_CLOSED);
    return true;
  }

  /** Shows the title and description of the page in the banner. */
  protected void updateBannerPanel(JComponent banner, AbstractDialogPage page) {
    if (banner instanceof BannerPanel) {
      ((BannerPanel) banner).setTitle(page.getTitle());
      ((BannerPanel) banner).setSubtitle(page.getDescription());
    }
  }

  public JComponent createBannerPanel() {
    BannerPanel b = new BannerPanel("", "");
    b.setBackground(WizardStyle.getColor("Wizard.bannerBackground"));
    b.setBorder(WizardStyle.getBorder("Wizard.bannerBorder"));
    return b;
  }
  public JComponent createContentPanel() {
    JPanel p = new JPanel(new BorderLayout());
    int items = m_current instanceof AbstractWizardPage ? ((AbstractWizardPage) m_current).getLeftPaneItems() : 0;
    if (items > 0 || m_defaultGraphic != null) {
      m_stepList.setEnabled(m_stepsPaneNavigable);
      JComponent left = m_defaultGraphic != null ? new JLabel(new ImageIcon(m_defaultGraphic)) : new JScrollPane(m_stepList);
      left.setPreferredSize(new Dimension(m_leftPanelWidth, 10));
      p.add(left, BorderLayout.WEST);
    }
    p.add(m_pages, BorderLayout.CENTER);
    return p;
  }
  public ButtonPanel createButtonPanel() {
    ButtonPanel p = new ButtonPanel();
    p.addButton(button(BACK, m_backAction), ButtonPanel.OTHER_BUTTON);
    p.addButton(button(NEXT, m_nextAction), ButtonPanel.AFFIRMATIVE_BUTTON);
    p.addButton(button(FINISH, m_finishAction), ButtonPanel.AFFIRMATIVE_BUTTON);
    p.addButton(button(CANCEL, m_cancelAction), ButtonPanel.CANCEL_BUTTON);
    if (m_helpAction != null) p.addButton(button(HELP, m_helpAction), ButtonPanel.HELP_BUTTON);
    return p;
  }
  private static JButton button(String name, Action a) {
    JButton b = new JButton(a);
    b.setName(name);
    return b;
  }
  /** Turns a named button on or off. */
  public void setButtonEnabled(String name, boolean b) {
    Component c = getButtonPanel() == null ? null : getButtonPanel().getButtonByName(name);
    if (c != null) c.setEnabled(b);
  }
  private void replace(String name, AbstractAction a) {
    Component c = getButtonPanel() == null ? null : getButtonPanel().getButtonByName(name);
    if (c instanceof AbstractButton) ((AbstractButton) c).setAction(a);
  }
  public void setNextAction(AbstractAction a) { m_nextAction = a; replace(NEXT, a); }
  public void setDefaultNextAction() { setNextAction(m_defaultNextAction); }
  public AbstractAction getNextAction() { return m_nextAction; }
  /** Whether a click on a step in the left pane goes to that page. */
  public void setStepsPaneNavigable(boolean b) {
    if (b && !m_stepsPaneNavigable) {
      m_stepList.addListSelectionListener(e -> {
        String title = m_stepList.getSelectedValue();
        if (!m_stepsPaneNavigable || e.getValueIsAdjusting() || title == null || m_current == null || title.equals(m_current.getTitle())) return;
        AbstractDialogPage p = getPageByTitle(title);
        if (p != null) setCurrentPage(p, m_pageList.getPageIndexByFullTitle(title) < m_pageList.getPageIndexByFullTitle(m_current.getTitle()), m_stepList);
      });
    }
    m_stepsPaneNavigable = b;
    m_stepList.setEnabled(b);
  }
  public void setBackAction(AbstractAction a) { m_backAction = a; replace(BACK, a); }
  public void setFinishAction(AbstractAction a) { m_finishAction = a; replace(FINISH, a); }
  public void setCancelAction(AbstractAction a) { m_cancelAction = a; replace(CANCEL, a); }
  public void setHelpAction(AbstractAction a) { m_helpAction = a; replace(HELP, a); }
  public void setLeftPanelWidth(int w) { m_leftPanelWidth = w; }
  public void setDefaultGraphic(Image image) { m_defaultGraphic = image; }
}
