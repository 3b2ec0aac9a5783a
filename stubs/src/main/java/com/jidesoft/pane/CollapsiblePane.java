// Stand-in for the outside component library: a panel with a title that collapses and expands its content.
package com.jidesoft.pane;

import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;
import com.jidesoft.plaf.CollapsiblePaneUI;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneUI;

import javax.swing.*;
import java.awt.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A panel with a title pane that collapses (hides) and expands (shows) its content pane. */
public class CollapsiblePane extends JPanel {
  public static final int TREE_STYLE = 0, DROPDOWN_STYLE = 1, PLAIN_STYLE = 2, SEPARATOR_STYLE = 3;
  private final List<CollapsiblePaneListener> m_listeners = new CopyOnWriteArrayList<>();
  private JComponent m_contentPane = new JPanel(new BorderLayout());
  private java.awt.Component m_titleComponent;
  private String m_title;
  private Icon m_titleIcon;
  private boolean m_collapsed, m_collapsible = true, m_showExpandButton = true, m_showTitleBar = true;
  private boolean m_contentBorderVisible = true, m_collapseOnTitleClick = true, m_focusPainted = true, m_titlePaneOpaque = true;
  private int m_style = TREE_STYLE;

  public CollapsiblePane() { this(""); }
  public CollapsiblePane(String title) {
    super(new BorderLayout());
    m_title = title;
    setUI(new BasicCollapsiblePaneUI());
    add((Component) m_contentPane, BorderLayout.CENTER);
  }

  @Override public void updateUI() { setUI(new BasicCollapsiblePaneUI()); }
  public void setUI(CollapsiblePaneUI ui) { super.setUI(ui); }

  public JComponent getContentPane() { return m_contentPane; }
  public void setContentPane(Container c) {
    remove((Component) m_contentPane);
    if (c instanceof JComponent) {
      m_contentPane = (JComponent) c;
    } else {
      m_contentPane = new JPanel(new BorderLayout());
      m_contentPane.add(c, BorderLayout.CENTER);
    }
    add(m_contentPane, BorderLayout.CENTER);
    m_contentPane.setVisible(!m_collapsed);
    revalidate();
  }
  public String getTitle() { return m_title; }
  public void setTitle(String t) { m_title = t; titleChanged(); }
  public Icon getTitleIcon() { return m_titleIcon; }
  public void setTitleIcon(Icon i) { m_titleIcon = i; titleChanged(); }
  public java.awt.Component getTitleComponent() { return m_titleComponent; }
  /** A component shown in the title pane instead of the title. */
  public void setTitleComponent(java.awt.Component c) { m_titleComponent = c; titleChanged(); }
  private void titleChanged() { if (ui instanceof BasicCollapsiblePaneUI) ((BasicCollapsiblePaneUI) ui).refresh(this); }

  public boolean isCollapsed() { return m_collapsed; }
  /**
   * Unlike the library, whose setCollapsed throws PropertyVetoException when a vetoable listener
   * rejects the change, this stub declares no exception and has no veto step.
   */
  public void setCollapsed(boolean b) {
    if (b == m_collapsed || (b && !m_collapsible)) return;
    fire(b ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSING : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDING);
    m_collapsed = b;
    m_contentPane.setVisible(!b);
    titleChanged();
    revalidate();
    repaint();
    fire(b ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSED : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDED);
  }
  public void collapse(boolean b) { setCollapsed(b); }
  public boolean isCollapsible() { return m_collapsible; }
  public void setCollapsible(boolean b) { m_collapsible = b; titleChanged(); }
  public boolean isShowExpandButton() { return m_showExpandButton; }
  public void setShowExpandButton(boolean b) { m_showExpandButton = b; titleChanged(); }
  public boolean isShowTitleBar() { return m_showTitleBar; }
  public void setShowTitleBar(boolean b) { m_showTitleBar = b; titleChanged(); }
  public boolean isContentBorderVisible() { return m_contentBorderVisible; }
  public void setContentBorderVisible(boolean b) { m_contentBorderVisible = b; titleChanged(); }
  public boolean isCollapseOnTitleClick() { return m_collapseOnTitleClick; }
  public void setCollapseOnTitleClick(boolean b) { m_collapseOnTitleClick = b; }
  public boolean isFocusPainted() { return m_focusPainted; }
  public void setFocusPainted(boolean b) { m_focusPainted = b; }
  public boolean isTitlePaneOpaque() { return m_titlePaneOpaque; }
  public void setTitlePaneOpaque(boolean b) { m_titlePaneOpaque = b; titleChanged(); }
  public int getStyle() { return m_style; }
  public void setStyle(int style) { m_style = style; titleChanged(); }

  public void addCollapsiblePaneListener(CollapsiblePaneListener l) { m_listeners.add(l); }
  public void removeCollapsiblePaneListener(CollapsiblePaneListener l) { m_listeners.remove(l); }
  private void fire(int id) {
    CollapsiblePaneEvent e = new CollapsiblePaneEvent(this, id);
    for (CollapsiblePaneListener l : m_listeners) e.dispatchTo(l);
  }
}
