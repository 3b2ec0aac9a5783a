// Stand-in for the outside grid library: edits a cell value in a text field.
package com.jidesoft.grid;

import com.jidesoft.validation.ValidationResult;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a value as text (converted by the cell class); Enter stops editing. {@link #validate}
 * may refuse the new value, which keeps the editor open; in a {@link JideTable} the table asks it
 * once its own validators accept the value.
 */
public class TextFieldCellEditor extends ContextSensitiveCellEditor implements ActionListener {
    /** The text field (made by {@link #createTextField()}). */
    protected JTextField _textField;
    private boolean m_passEnterKeyToTable;

    /** True when Enter, once it stopped the editing, goes on to the table's own key bindings. */
    public boolean isPassEnterKeyToTable() {
        return m_passEnterKeyToTable;
    }

    public void setPassEnterKeyToTable(boolean b) {
        // This stub only stores the flag, and actionPerformed never passes Enter on; in the
        // library, setting it lets Enter reach the table once editing stops.
        m_passEnterKeyToTable = b;
    }
    private Object m_oldValue;

    public TextFieldCellEditor() {
        this(String.class);
    }

    public TextFieldCellEditor(Class<?> type) {
        setType(type);
        _textField = createTextField();
        _textField.setBorder(DEFAULT_CELL_EDITOR_BORDER);
        _textField.addActionListener(this);
        customizeTextField();
    }

    protected JTextField createTextField() {
        return new JTextField();
    }

    /** Sets up the text field after it is made (nothing more by default). */
    protected void customizeTextField() {
    }

    public JTextField getTextField() {
        return _textField;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_oldValue = value;
        if (table instanceof ContextSensitiveTable) {
            setConverterContext(((ContextSensitiveTable) table).getConverterContextAt(row, column));
        }
        setCellEditorValue(value);
        return _textField;
    }

    public void setCellEditorValue(Object value) {
        _textField.setText(toText(value));
    }

    public Object getCellEditorValue() {
        return fromText(_textField.getText());
    }

    /** @return whether the new value may replace the old one (valid by default) */
    public ValidationResult validate(Object oldValue, Object newValue) {
        return ValidationResult.OK;
    }

    @Override
    public boolean stopCellEditing() {
        ValidationResult r = _textField.getParent() instanceof JideTable ? null : validate(m_oldValue, getCellEditorValue());
        if (r != null && !r.isValid()) {
            return false;
        }
        return super.stopCellEditing();
    }

    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }
}
