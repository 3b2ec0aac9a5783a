package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * A group whose title is a check box: the grid of the group is enabled only while it is checked.
 */
public class HCheckableGridPanel extends JPanel {

    private final HCheckBox m_checkBox;
    private final GridPanel m_contentPanel;

    public HCheckableGridPanel(String title, boolean selected, HResource resource) {
        // The default border indents the grid 16 pixels from the left.
        this(title, selected, resource, SwingUtils.createEmptyBorder(0, 16, 0, 0), GridPanel.DEFAULT_INSETS);
    }

    /** The grid with the border and cell insets. */
    public HCheckableGridPanel(String title, boolean selected, HResource resource, Border border, Insets insets) {
        super(new BorderLayout());
        m_checkBox = new HCheckBox(title, selected, true, resource);
        m_contentPanel = new GridPanel(border, insets);
        add(m_checkBox, BorderLayout.NORTH);
        add(m_contentPanel, BorderLayout.CENTER);
        // Checking or unchecking the box turns the grid on or off.
        m_checkBox.addItemListener(e -> updateEnabled());
        // The grid is filled after construction: its state is set again when it is shown.
        addHierarchyListener(e -> {
            // Only on becoming shown, not on every hierarchy change.
            if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                updateEnabled();
            }
        });
        updateEnabled();
    }

    private void updateEnabled() {
        // The grid is on only while the box is checked and the panel itself is enabled.
        boolean on = m_checkBox.isSelected() && isEnabled();
        m_contentPanel.setEnabled(on);
        // Disabling a panel does not disable its children, so each child is set as well.
        for (Component c : m_contentPanel.getComponents()) {
            SwingUtils.setEnabled(c, on);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Guards a call made before the check box exists.
        if (m_checkBox != null) {
            // The check box follows the panel, so a disabled group cannot be checked.
            m_checkBox.setEnabled(enabled);
            updateEnabled();
        }
    }

    public HCheckBox getCheckBox() {
        return m_checkBox;
    }

    public GridPanel getContentPanel() {
        return m_contentPanel;
    }
}
