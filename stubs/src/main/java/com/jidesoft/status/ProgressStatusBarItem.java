// Stand-in for the outside component library: shows a status text and a progress bar.
package com.jidesoft.status;

import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** Shows a progress text and bar, and a cancel button that calls the cancel callback. */
public class ProgressStatusBarItem extends StatusBarItem {
  /** Called when the user cancels the progress. */
  public interface CancelCallback {
    void cancelPerformed();
  }

  private final JLabel m_label = new JLabel(" ");
  private final JProgressBar m_bar = new JProgressBar();
  private AbstractButton m_cancel;
  private CancelCallback m_callback;

  public ProgressStatusBarItem() {
    super("Progress");
    add(m_label, BorderLayout.CENTER);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    right.setOpaque(false);
    right.add(m_bar);
    m_cancel = createCancelButton();
    m_cancel.addActionListener(e -> { if (m_callback != null) m_callback.cancelPerformed(); });
    right.add(m_cancel);
    add(right, BorderLayout.EAST);
    m_bar.setVisible(false);
    m_cancel.setVisible(false);
  }

  /** Makes the cancel button. */
  protected AbstractButton createCancelButton() {
    JButton b = new JButton(getCancelText());
    b.setMargin(new java.awt.Insets(0, 2, 0, 2));
    return b;
  }
  /** The text of the cancel button. */
  protected String getCancelText() { return "Cancel"; }
  public JLabel getProgressLabel() { return m_label; }
  public JProgressBar getProgressBar() { return m_bar; }
  public AbstractButton getCancelButton() { return m_cancel; }
  public void setCancelCallback(CancelCallback c) { m_callback = c; m_cancel.setVisible(c != null && m_bar.isVisible()); }
  public CancelCallback getCancelCallback() { return m_callback; }
  /** Shows the progress bar (and the cancel button when there is a callback). */
  public void showProgress() {
    m_bar.setVisible(true);
    m_cancel.setVisible(m_callback != null);
    revalidate();
  }
}
