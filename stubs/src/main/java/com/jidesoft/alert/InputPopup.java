// Stand-in for the outside component library: a popup with a label and a text field that asks for a value.
package com.jidesoft.alert;

import com.jidesoft.popup.JidePopup;

import javax.swing.*;
import java.awt.BorderLayout;

/** A popup that asks for a value: a title, a text field with the default value and a status line with help. */
public class InputPopup extends JidePopup {
  private final JTextField m_textField;
  private final JLabel m_statusLabel;

  public InputPopup(String title, String helpMessage, Object defaultValue) {
    JPanel p = new JPanel(new BorderLayout(0, 3));
    p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    p.add(new JLabel(title), BorderLayout.NORTH);
    m_textField = new JTextField(defaultValue == null ? "" : defaultValue.toString(), 20);
    p.add(m_textField, BorderLayout.CENTER);
    m_statusLabel = new JLabel(helpMessage);
    p.add(m_statusLabel, BorderLayout.SOUTH);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(p, BorderLayout.CENTER);
    setDefaultFocusComponent(m_textField);
  }
  public JTextField getTextField() { return m_textField; }
  public JLabel getStatusLabel() { return m_statusLabel; }
}
