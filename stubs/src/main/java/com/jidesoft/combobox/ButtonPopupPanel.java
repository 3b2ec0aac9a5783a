// Stand-in for the outside grid library: a combo box popup panel with OK and Cancel buttons.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** A popup panel with OK and Cancel buttons (made from the actions of the combo box) at the bottom. */
public class ButtonPopupPanel extends PopupPanel {
    private final Action m_okAction;
    private final Action m_cancelAction;
    protected JButton _okButton, _cancelButton;

    public ButtonPopupPanel() {
        this(null, null);
    }

    public ButtonPopupPanel(Action okAction, Action cancelAction) {
        m_okAction = okAction;
        m_cancelAction = cancelAction;
        if (okAction != null || cancelAction != null) {
            javax.swing.SwingUtilities.invokeLater(() -> {
                Component buttons = createButtonPanel(SwingConstants.RIGHT);
                if (buttons != null) {
                    add(buttons, BorderLayout.AFTER_LAST_LINE);
                    revalidate();
                }
            });
        }
    }

    public JButton getOkButton() {
        return _okButton;
    }

    /** @return the row of OK/Cancel buttons, aligned as given (a SwingConstants value), or null */
    public Component createButtonPanel(int alignment) {
        JPanel panel = new JPanel(new FlowLayout(alignment == SwingConstants.LEFT ? FlowLayout.LEADING
                : alignment == SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.TRAILING));
        if (m_okAction != null) {
            _okButton = new JButton(m_okAction);
            _okButton.setText("OK");
            panel.add(_okButton);
        }
        if (m_cancelAction != null) {
            _cancelButton = new JButton(m_cancelAction);
            _cancelButton.setText("Cancel");
            panel.add(_cancelButton);
        }
        return panel;
    }
}
