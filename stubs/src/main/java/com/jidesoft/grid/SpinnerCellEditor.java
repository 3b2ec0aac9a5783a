// Stand-in for the outside grid library: edits a cell with a spinner.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/** Edits a (number) cell with a spinner over the given spinner model. */
public class SpinnerCellEditor extends ContextSensitiveCellEditor {
    /** The editor context that asks for this editor. */
    public static final EditorContext CONTEXT = new EditorContext("SpinnerCellEditor");

    private final JSpinner m_spinner;

    public SpinnerCellEditor() {
        this(new SpinnerNumberModel());
    }

    public SpinnerCellEditor(SpinnerModel model) {
        m_spinner = createSpinner(model);
        m_spinner.setBorder(DEFAULT_CELL_EDITOR_BORDER);
    }

    protected JSpinner createSpinner(SpinnerModel model) {
        return new JSpinner(model);
    }

    public JSpinner getSpinner() {
        return m_spinner;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value != null) {
            try {
                m_spinner.setValue(value);
            } catch (IllegalArgumentException e) {
                // a value the model does not take leaves the spinner as it is
            }
        }
        return m_spinner;
    }

    public Object getCellEditorValue() {
        try {
            m_spinner.commitEdit();
        } catch (java.text.ParseException e) {
            // the last valid value is kept
        }
        return m_spinner.getValue();
    }
}
