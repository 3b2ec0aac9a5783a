/*
 * Property-grid row for a boolean value, shown and edited through JIDE's checkbox cell editor.
 */
package ui.utils.jide.property;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;

public class BooleanProperty extends HProperty {

    private boolean m_val;

    public BooleanProperty(String name, String descr, String parent, boolean val) {
        super(name, descr, Boolean.class, parent);
        m_val = val;
        setEditorContext(BooleanCheckBoxCellEditor.CONTEXT);
    }

    @Override
    public void setValue(Object o) {
        // Input that is null or not a Boolean is ignored, so the row keeps its old value.
        if (o != null && o instanceof Boolean) {
            m_val = (Boolean) o;
        }
    }

    public boolean hasValue() {
        return true;
    }

    @Override
    public Object getValue() {
        return m_val;
    }

    @Override
    public BooleanProperty clone() {
        // The copy gets the name, description, category and current value, but not other settings
        // changed on this instance.
        return new BooleanProperty(getName(), getDescription(), getCategory(), m_val);
    }

}
