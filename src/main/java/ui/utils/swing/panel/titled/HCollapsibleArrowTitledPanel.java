/*
 * Builds a section from a clickable label above a content panel in a border layout. The collapsed
 * flag, the content's visibility and the label's tree icon change together through setCollapsed. A
 * click on the title opens the section through the overridable updateExpand and closes it through
 * setCollapsed.
 */
package ui.utils.swing.panel.titled;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.utils.swing.SwingUtils;

/**
 * A section whose title (with an arrow) opens and closes its content when clicked.
 */
public class HCollapsibleArrowTitledPanel extends JPanel {

    private final JLabel m_titleLabel;
    private final JPanel m_contentPanel = new JPanel(new BorderLayout());
    private boolean m_isCollapsed;

    /** The content under the title; indented under it if asked. Starts open. */
    public HCollapsibleArrowTitledPanel(String title, Component content, boolean indent) {
        super(new BorderLayout());
        m_titleLabel = new JLabel(title);
        m_titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        m_titleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Opening goes through the hook so a subclass can prepare the content before it is
                // shown.
                if (isCollapsed()) {
                    updateExpand();
                } else {
                    setCollapsed(true);
                }
            }
        });
        if (content != null) {
            m_contentPanel.add(content, BorderLayout.CENTER);
        }
        // The 2-pixel top gap is always kept, and the 16-pixel left inset applies only with
        // indent.
        m_contentPanel.setBorder(SwingUtils.createEmptyBorder(2, indent ? 16 : 0, 0, 0));
        add(m_titleLabel, BorderLayout.NORTH);
        add(m_contentPanel, BorderLayout.CENTER);
        // m_isCollapsed starts false, so this sets the expanded icon and leaves the content
        // visible.
        updateArrow();
    }

    public JPanel getContentPanel() {
        return m_contentPanel;
    }

    public boolean isCollapsed() {
        return m_isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        m_isCollapsed = collapsed;
        m_contentPanel.setVisible(!collapsed);
        updateArrow();
        // Revalidate is needed because hidden content takes no space, so the section must be laid
        // out again at its new size.
        revalidate();
        repaint();
    }

    /** Opens the panel (subclasses may prepare the content first). */
    protected void updateExpand() {
        setCollapsed(false);
    }

    private void updateArrow() {
        m_titleLabel.setIcon(UIManager.getIcon(m_isCollapsed ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
    }
}
