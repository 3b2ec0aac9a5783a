package ui.utils.swing.panel.titled;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;


/**
 * A titled panel (with an icon) whose show/hide button on the right of its title collapses and
 * expands its content.
 */
public class HCollapsibleTitledPanel extends HTitledPanel {

    private final javax.swing.JButton m_showHideButton = new javax.swing.JButton();
    private boolean m_isCollapsed;

    /** @param isCollapsed whether it starts collapsed */
    public HCollapsibleTitledPanel(String title, Icon icon, JComponent content, boolean isAddBorder, boolean isBold,
            boolean isCollapsed) {
        super(title, content, isAddBorder, isBold);
        if (icon != null) {
            setLeftDecoration(new javax.swing.JLabel(icon));
        }
        m_showHideButton.setBorderPainted(false);
        m_showHideButton.setContentAreaFilled(false);
        // m_isCollapsed is read when the button fires, so the handler gets the state before the
        // toggle.
        m_showHideButton.addActionListener(e -> processShowHideButtonSelection(e, m_isCollapsed));
        setRightDecoration(m_showHideButton);
        // Sets the content's visibility and the button icon for the starting state.
        setCollapsed(isCollapsed);
    }

    public boolean isCollapsed() {
        return m_isCollapsed;
    }

    private void setCollapsed(boolean collapsed) {
        m_isCollapsed = collapsed;
        Container content = getContentContainer();
        // Without a content container, only the flag and the icon change.
        if (content != null) {
            content.setVisible(!collapsed);
        }
        m_showHideButton.setIcon(UIManager.getIcon(collapsed ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
        revalidate();
    }

    /** The show/hide button was pressed; wasCollapsed is the state before. */
    public void processShowHideButtonSelection(ActionEvent e, boolean wasCollapsed) {
        // setCollapsed is private, so overriding this method changes what the button press does.
        setCollapsed(!wasCollapsed);
    }

    public void showHideButtonDoClick() {
        // Goes through the button's action listener, so it toggles exactly as a user press does.
        m_showHideButton.doClick();
    }
}
