// Stand-in for the outside grid library: edits boolean cells with a check box.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/** Edits a boolean with a check box; a click toggles it and stops editing. */
public class BooleanCheckBoxCellEditor extends ContextSensitiveCellEditor {
    /** The editor context that asks for this editor. */
    public static final EditorContext CONTEXT = new EditorContext("BooleanCheckBoxCellEditor");

    private final JCheckBox m_checkBox;

    public BooleanCheckBoxCellEditor() {
        m_checkBox = createCheckBox();
        m_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        m_checkBox.addActionListener(e -> stopCellEditing());
        setClickCountToStart(1);
    }

    protected JCheckBox createCheckBox() {
        return new JCheckBox();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_checkBox.setSelected(Boolean.TRUE.equals(value));
        m_checkBox.setBackground(table.getSelectionBackground());
        m_checkBox.setOpaque(true);
        return m_checkBox;
    }

    public Object getCellEditorValue() {
        return m_checkBox.isSelected();
    }
}
