/*
 * Builds a formatted text field whose NumberFormatter parses and formats Integer values without
 * grouping separators and holds the minimum and maximum, so getMin, setMin, getMax and setMax all
 * work on that one formatter. Invalid text is allowed while typing, and getIntValue reads the raw
 * text rather than the committed value and falls back to a default. The setValue overloads narrow
 * longs and strings to an int before handing it to the field.
 */
package ui.utils.swing.text;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/**
 * A text field for whole numbers (no grouping), between a minimum and a maximum.
 */
public class HIntegerFormattedTextField extends JFormattedTextField {

    private final NumberFormatter m_formatter;
    private final HResource m_resource;

    public HIntegerFormattedTextField(int columns, HResource resource) {
        this(columns, Integer.MIN_VALUE, Integer.MAX_VALUE, resource);
    }

    public HIntegerFormattedTextField(int columns, int min, int max, HResource resource) {
        super();
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setGroupingUsed(false);
        m_formatter = new NumberFormatter(format);
        m_formatter.setValueClass(Integer.class);
        // Lets the user type text that does not parse yet, so partial input such as a lone minus
        // sign is not rejected in the middle of an edit.
        m_formatter.setAllowsInvalid(true);
        m_formatter.setMinimum(min);
        m_formatter.setMaximum(max);
        setFormatterFactory(new DefaultFormatterFactory(m_formatter));
        setColumns(columns);
        m_resource = resource;
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
    }

    public HResource getResource() {
        return m_resource;
    }

    public int getMin() {
        return (Integer) m_formatter.getMinimum();
    }

    public void setMin(int min) {
        m_formatter.setMinimum(min);
    }

    public int getMax() {
        return (Integer) m_formatter.getMaximum();
    }

    public void setMax(int max) {
        m_formatter.setMaximum(max);
    }

    /** The number typed, or the default when the text is not a whole number in range. */
    public int getIntValue(int defaultValue) {
        try {
            // Parsing as a long keeps input beyond the int range, such as 3000000000, from
            // throwing, so it is compared with the limits and the default is returned.
            long v = Long.parseLong(getText().trim());
            return (v < getMin() || v > getMax()) ? defaultValue : (int) v;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setValue(int value) {
        super.setValue(Integer.valueOf(value));
    }

    public void setValue(long value) {
        // Clamps rather than truncates, so 5000000000 becomes Integer.MAX_VALUE instead of its
        // wrapped low 32 bits.
        setValue((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value)));
    }

    /** The number in the text (an empty or non numeric text is shown as it is). */
    public void setValue(String value) {
        try {
            setValue(Integer.parseInt(value.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            setText(value);
        }
    }
}
