// Stand-in for the outside grid library: shows a cell as a button.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JTable;

/** Shows the value of a cell on a button; a click runs the action listener. */
public class ButtonTableCellEditorRenderer extends AbstractTableCellEditorRenderer {
    private ActionListener m_actionListener;

    public ActionListener getActionListener() {
        return m_actionListener;
    }

    public void setActionListener(ActionListener l) {
        m_actionListener = l;
    }

    public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
        return new JButton();
    }

    public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (editorRendererComponent instanceof JButton) {
            ((JButton) editorRendererComponent).setText(value == null ? "" : value.toString());
            if (!forRenderer && m_actionListener != null) {
                ((JButton) editorRendererComponent).addActionListener(m_actionListener);
            }
        }
    }
}
