// Stand-in for the outside component library: a wizard page with a title, a description and a content panel.
package com.jidesoft.wizard;

import javax.swing.*;
import java.awt.*;

/** A wizard page whose content is a column of components added in initContentPane. */
public abstract class DefaultWizardPage extends AbstractWizardPage {
  private JPanel m_contentPane;

  protected DefaultWizardPage(String title) { super(title); }
  protected DefaultWizardPage(String title, String description) { super(title, description); }
  protected DefaultWizardPage(String title, String description, Icon icon) { super(title, description, icon); }

  public JComponent createWizardContent() {
    m_contentPane = new JPanel();
    m_contentPane.setLayout(new BoxLayout(m_contentPane, BoxLayout.Y_AXIS));
    m_contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    initContentPane();
    return m_contentPane;
  }
  /** Adds the components of the page with addComponent, addText and addSpace. */
  protected void initContentPane() {}
  public JPanel getContentPane() { return m_contentPane; }
  public void addComponent(Component c) { addComponent(c, false); }
  /** Adds a component; expand lets it take the height left. */
  public void addComponent(Component c, boolean expand) {
    if (c instanceof JComponent) ((JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
    if (!expand) c.setMaximumSize(new Dimension(Integer.MAX_VALUE, c.getPreferredSize().height));
    m_contentPane.add(c);
  }
  public void addText(String text) { addComponent(new JLabel("<html>" + text + "</html>")); }
  public void addSpace() { m_contentPane.add(Box.createVerticalStrut(WizardStyle.getInt("Wizard.gap"))); }
}
