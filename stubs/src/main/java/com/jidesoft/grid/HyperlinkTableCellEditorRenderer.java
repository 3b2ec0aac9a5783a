// Stand-in for the outside grid library: shows a cell as a hyperlink that can be clicked.
package com.jidesoft.grid;

import com.jidesoft.swing.JideButton;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the value of a cell as a hyperlink button. A click on it (the cell turns into the editor
 * under the mouse, see {@link RolloverTableUtils}) runs the action listener and stops editing.
 */
public class HyperlinkTableCellEditorRenderer extends AbstractTableCellEditorRenderer implements CellRolloverSupport {
    private ActionListener m_actionListener;

    public ActionListener getActionListener() {
        return m_actionListener;
    }

    public void setActionListener(ActionListener l) {
        m_actionListener = l;
    }

    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
        JideButton button = new JideButton();
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setHorizontalAlignment(SwingConstants.LEADING);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return button;
    }

    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (editorRendererComponent instanceof JideButton) {
            JideButton button = (JideButton) editorRendererComponent;
            button.setText(value == null ? "" : value.toString());
            button.setOpaque(true);
            button.setBackground(isSelected && forRenderer ? table.getSelectionBackground() : table.getBackground());
            button.setForeground(isSelected && forRenderer ? table.getSelectionForeground() : table.getForeground());
            if (!forRenderer) {
                for (ActionListener l : button.getActionListeners()) {
                    button.removeActionListener(l);
                }
                button.addActionListener(e -> {
                    if (m_actionListener != null) {
                        m_actionListener.actionPerformed(e);
                    }
                    stopCellEditing();
                });
            }
        }
    }

    public boolean isRollover(JTable table, MouseEvent e, int row, int column) {
        return true;
    }
}
