// Stand-in for the outside component library: the title pane of a collapsible pane.
package com.jidesoft.plaf.basic;

import com.jidesoft.pane.CollapsiblePane;

import javax.swing.*;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The title pane of a collapsible pane: an expand button, the icon and title; a click collapses or expands. */
public class BasicCollapsiblePaneTitlePane extends JPanel {
  private final CollapsiblePane m_pane;
  private final JLabel m_label = new JLabel();
  private final JButton m_button = new JButton();

  public BasicCollapsiblePaneTitlePane(final CollapsiblePane pane) {
    super(new BorderLayout(4, 0));
    m_pane = pane;
    setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    m_button.setBorderPainted(false);
    m_button.setContentAreaFilled(false);
    m_button.setFocusable(false);
    m_button.addActionListener(e -> pane.setCollapsed(!pane.isCollapsed()));
    addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(MouseEvent e) { if (pane.isCollapseOnTitleClick()) pane.setCollapsed(!pane.isCollapsed()); }
    });
    refresh();
  }

  /** Builds the pane again from the state of the collapsible pane. */
  public void refresh() {
    removeAll();
    setOpaque(m_pane.isTitlePaneOpaque());
    m_button.setText(m_pane.isCollapsed() ? "\u25b6" : "\u25bc");
    if (m_pane.isShowExpandButton() && m_pane.isCollapsible()) add(m_button, BorderLayout.WEST);
    if (m_pane.getTitleComponent() != null) {
      add(m_pane.getTitleComponent(), BorderLayout.CENTER);
    } else {
      m_label.setText(m_pane.getTitle());
      m_label.setIcon(m_pane.getTitleIcon());
      add(m_label, BorderLayout.CENTER);
    }
    revalidate();
    repaint();
  }

  @Override protected void paintComponent(Graphics g) {
    if (isOpaque()) paintTitleBackground(g);
  }
  /** Paints the background of the title. */
  protected void paintTitleBackground(Graphics g) {
    g.setColor(UIManager.getColor("Panel.background").darker());
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
