// Stand-in for the outside grid library: edits number cells within optional bounds.
package com.jidesoft.grid;

import com.jidesoft.validation.ValidationResult;
import javax.swing.SwingConstants;

/** Edits a number of the cell class; a text that does not parse, or a value out of bounds, is refused. */
public class NumberCellEditor extends TextFieldCellEditor {
    private Double m_min;
    private Double m_max;

    public NumberCellEditor() {
        this(Number.class);
    }

    public NumberCellEditor(Class<?> type) {
        super(type);
    }

    /** Numbers are right aligned. */
    @Override
    protected void customizeTextField() {
        _textField.setHorizontalAlignment(SwingConstants.TRAILING);
    }

    void setBounds(Double min, Double max) {
        if (min != null) {
            m_min = min;
        }
        if (max != null) {
            m_max = max;
        }
    }

    @Override
    protected Object fromText(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        Class<?> type = getType();
        try {
            if (type == Integer.class || type == int.class) {
                return Integer.valueOf(text);
            } else if (type == Long.class || type == long.class) {
                return Long.valueOf(text);
            } else if (type == Float.class || type == float.class) {
                return Float.valueOf(text);
            } else if (type == Short.class || type == short.class) {
                return Short.valueOf(text);
            }
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return super.fromText(text);
        }
    }

    @Override
    public ValidationResult validate(Object oldValue, Object newValue) {
        if (newValue == null && !_textField.getText().trim().isEmpty() || newValue != null && !(newValue instanceof Number)) {
            return new ValidationResult(0, false, "Not a number: " + _textField.getText());
        }
        if (newValue != null) {
            double v = ((Number) newValue).doubleValue();
            if (m_min != null && v < m_min || m_max != null && v > m_max) {
                return new ValidationResult(0, false, "Out of range: " + v);
            }
        }
        return super.validate(oldValue, newValue);
    }
}
