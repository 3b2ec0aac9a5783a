package ui.dlg.common;

import com.jidesoft.swing.MultilineLabel;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

// This dialog is implemented for showing messages which need multiple lines on screen but user
// might want to copy the messages to the clipboard.
public class CopyableMsgDialog extends BaseOptionsDialog {
    private MultilineLabel m_textLabel;
    public CopyableMsgDialog(Component parent, int messageType, String title, String msg) {
        super(parent, messageType, title);
        // init() builds the content through createInfoContent, so m_textLabel is null until it
        // returns and the text can only be set after it.
        init();
        m_textLabel.setText(msg);
    }
    public MultilineLabel getTextLabel() {
        return m_textLabel;
    }
    @Override
    protected String getInfoText() {
        return null;
    }
    @Override
    protected Component createInfoContent() {
        m_textLabel = new MultilineLabel();
        // Set the copy key support.
        m_textLabel.setFocusable(true);
        m_textLabel.setRequestFocusEnabled(true);
        m_textLabel.setLineWrap(false);
        return m_textLabel;
    }
    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        // Only the OK button is needed. Hide the cancel, apply and close buttons.
        super.addReplyPanelButtons(replyPanel);

        if (m_okButton != null) {
            m_okButton.setVisible(true);
        }
        if (m_cancelButton != null) {
            m_cancelButton.setVisible(false);
        }
        if (m_applyButton != null) {
            m_applyButton.setVisible(false);
        }
        if (m_closeButton != null) {
            m_closeButton.setVisible(false);
        }
        // Make the OK button centered.
        FlowLayout layout = (FlowLayout)replyPanel.getLayout();
        layout.setAlignment(FlowLayout.CENTER);
        replyPanel.setLayout(layout);
    }
}
