// Stand-in for the outside grid library: edits a cell by choosing one of a list of values.
package com.jidesoft.grid;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/** Edits a cell by choosing one of the values (of a class) in a list combo box. */
public class ListComboBoxCellEditor extends ExComboBoxCellEditor {
    public ListComboBoxCellEditor(Object[] values) {
        this(values, null);
    }

    @SuppressWarnings("unchecked")
    public ListComboBoxCellEditor(Object[] values, Class<?> type) {
        setType(type);
        _comboBox.setType(type);
        if (_comboBox.getModel() instanceof DefaultComboBoxModel) {
            for (Object v : values) {
                ((DefaultComboBoxModel<Object>) _comboBox.getModel()).addElement(v);
            }
        } else {
            _comboBox.setModel(new DefaultComboBoxModel<>(values));
        }
    }

    /** The values are added to the model once the combo box is made. */
    @Override
    public ExComboBox createExComboBox() {
        return createListComboBox(new DefaultComboBoxModel<>(), null);
    }

    /** Makes the list combo box over the values. */
    protected ListExComboBox createListComboBox(ComboBoxModel model, Class<?> type) {
        return new ListExComboBox(model, type);
    }
}
