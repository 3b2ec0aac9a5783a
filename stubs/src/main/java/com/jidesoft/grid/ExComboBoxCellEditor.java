// Stand-in for the outside grid library: edits a cell with an extended combo box.
package com.jidesoft.grid;

import com.jidesoft.combobox.ExComboBox;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Edits a cell with the combo box of {@link #createExComboBox()} (made in the constructor);
 * choosing an item stops editing unless auto stop is off.
 */
public class ExComboBoxCellEditor extends ContextSensitiveCellEditor implements PopupMenuListener, ActionListener {
    /** The combo box of the editor. */
    protected ExComboBox _comboBox;

    public ExComboBoxCellEditor() {
        _comboBox = createExComboBox();
        if (_comboBox != null) {
            _comboBox.putClientProperty("AbstractComboBox.isTableCellEditor", this);
            _comboBox.setBorder(DEFAULT_CELL_EDITOR_BORDER);
            _comboBox.addPopupMenuListener(this);
            _comboBox.addActionListener(this);
        }
    }

    /** Makes the combo box of the editor. */
    public ExComboBox createExComboBox() {
        return new ExComboBox();
    }

    public ExComboBox getComboBox() {
        return _comboBox;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (table instanceof ContextSensitiveTable) {
            setConverterContext(((ContextSensitiveTable) table).getConverterContextAt(row, column));
        }
        _comboBox.setSelectedItem(value, false);
        return _comboBox;
    }

    public Object getCellEditorValue() {
        if (_comboBox.isEditable() && _comboBox.getEditor() != null) {
            Object item = _comboBox.getEditor().getItem();
            return item instanceof String ? fromText((String) item) : item;
        }
        return _comboBox.getSelectedItem();
    }

    /** A chosen item stops editing (when auto stop is on and the popup is closed). */
    public void actionPerformed(ActionEvent e) {
        if (isAutoStopCellEditing() && !_comboBox.isPopupVisible() && "comboBoxChanged".equals(e.getActionCommand())) {
            stopCellEditing();
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
