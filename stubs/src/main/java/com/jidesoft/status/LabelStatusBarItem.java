// Stand-in for the outside component library: a status bar item that shows a text.
package com.jidesoft.status;

import javax.swing.JLabel;
import java.awt.BorderLayout;
import java.awt.Dimension;

/** A status bar item that shows a text. */
public class LabelStatusBarItem extends StatusBarItem {
  private final JLabel m_label = new JLabel(" ");
  private int m_preferredWidth;

  public LabelStatusBarItem() { this(""); }
  public LabelStatusBarItem(String name) {
    super(name);
    add(m_label, BorderLayout.CENTER);
  }
  public String getText() { return m_label.getText(); }
  public void setText(String text) { m_label.setText(text == null || text.isEmpty() ? " " : text); }
  /** The horizontal alignment of the text (a SwingConstants value). */
  public void setAlignment(int a) { m_label.setHorizontalAlignment(a); }
  /** A fixed preferred width; 0 to fit the text. */
  public void setPreferredWidth(int w) { m_preferredWidth = w; revalidate(); }
  @Override public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    return m_preferredWidth > 0 ? new Dimension(m_preferredWidth, d.height) : d;
  }
}
