/*
 * Puts an icon at the left and, at the center, a read-only, transparent, borderless text area in
 * the label font that wraps at word boundaries, so it reads like a label spanning several lines.
 */
package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * An icon beside a text that wraps over several lines (such as a note or a warning).
 */
public class HIconMultilinePanel extends JPanel {

    private final JLabel m_iconLabel = new JLabel();
    private final JTextArea m_text = new JTextArea();

    public HIconMultilinePanel(Icon icon, String text) {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        // Keeps the icon level with the first line instead of centered on tall text.
        m_iconLabel.setVerticalAlignment(SwingConstants.TOP);
        m_iconLabel.setIcon(icon);
        m_text.setEditable(false);
        m_text.setFocusable(false);
        m_text.setLineWrap(true);
        m_text.setWrapStyleWord(true);
        m_text.setOpaque(false);
        m_text.setBorder(null);
        m_text.setFont(UIManager.getFont("Label.font"));
        m_text.setText(text);
        add(m_iconLabel, BorderLayout.WEST);
        add(m_text, BorderLayout.CENTER);
    }

    public void setIcon(Icon icon) {
        m_iconLabel.setIcon(icon);
    }

    public void setText(String text) {
        m_text.setText(text);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The JPanel constructor can set the foreground through the look and feel before this
        // field is assigned, so it may still be null here.
        if (m_text != null) {
            m_text.setForeground(fg);
        }
    }
}
