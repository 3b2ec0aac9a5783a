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

    protected JCheckBox _checkBox;

    public BooleanCheckBoxCellEditor() {
        _checkBox = createCheckBox();
        _checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        _checkBox.addActionListener(e -> stopCellEditing());
        setClickCountToStart(1);
    }

    protected JCheckBox createCheckBox() {
        return new JCheckBox();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        _checkBox.setSelected(Boolean.TRUE.equals(value));
        _checkBox.setBackground(table.getSelectionBackground());
        _checkBox.setOpaque(true);
        return _checkBox;
    }

    public Object getCellEditorValue() {
        return _checkBox.isSelected();
    }
}
