/*
 * Property-grid row for a double, edited in a JIDE DoubleCellEditor whose inclusive bounds come
 * from the limits given at construction.
 */
package ui.utils.jide.property;

import com.jidesoft.grid.DoubleCellEditor;
import com.jidesoft.grid.EditorContext;

import javax.swing.CellEditor;
import javax.swing.SwingConstants;

public class DoubleProperty extends HProperty {

    /**
     * This context is public and shared by all instances, but the constructor assigns the default
     * editor context, not this one.
     */
    public static EditorContext CONTEXT = new EditorContext("Double");
    private double m_min;
    private double m_max;

    private Double m_val;

    public DoubleProperty(String name, String descr, String parent, double val) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative, so the default
        // minimum uses -Double.MAX_VALUE to allow zero and negatives.
        this(name, descr, parent, val, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public DoubleProperty(String name, String descr, String parent, double val, double min, double max) {
        super(name, descr, Double.class, parent);
        setEditorContext(EditorContext.DEFAULT_CONTEXT);
        m_min = min;
        m_max = max;
        m_val = val;
    }

    public boolean hasValue() {
        return true;
    }

    @Override
    public CellEditor getCellEditor() {
        // A new editor is built on each call, so it always starts from the current value and
        // bounds.
        DoubleCellEditor d = new DoubleCellEditor() {
            @Override
            protected void customizeTextField() {
                super.customizeTextField();
                // Aligns typed numbers to the leading edge of the text field.
                _textField.setHorizontalAlignment(SwingConstants.LEADING);
            }
        };
        d.setMinInclusive(m_min);
        d.setMaxInclusive(m_max);
        d.setCellEditorValue(m_val);
        return d;
    }


    @Override
    public Object getValue() {
        return m_val;
    }

    @Override
    public void setValue(Object o) {
        // Null is ignored; any non-null value other than a Double fails the cast with
        // ClassCastException.
        if(o != null) {
            m_val = (Double) o;
        }
    }

    @Override
    public DoubleProperty clone() {
        // The bounds and editor context carry over, so the copy edits within the same range.
        DoubleProperty prop = new DoubleProperty(getName(), getDescription(), getCategory(), (Double) getValue(), m_min, m_max);
        prop.setEditorContext(getEditorContext());
        return prop;
    }

}
